/*
 * Builds the license-related dialogs, notices and status lines of a plugin on the IntelliJ
 * Platform and reports the user's choices back through the ProjectScope contract. Every
 * user-visible string is looked up through Strings2.get with a key from decode. decode reads a
 * table of 45 masked strings that the static initializer unpacks once, and it caches each entry on
 * first use. Modal dialogs run through EdtInvocationManager.invokeAndWaitIfNeeded, so callers
 * block until the user answers. Shared state is the LicenseState host, which supplies every URL
 * opened in the browser, and the two static string arrays.
 */
package com.m.m.m.plugins;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.app.core.license.ProjectScope;
import com.app.plugin.core.Project2;
import com.app.plugin.core.Strings2;
import com.app.core.license.TrialResult;
import com.app.cache.reflect.AssetException;
import com.app.core.license.reflect.ExpiryQuery;
import com.app.cache.reflect.ExtendedLicense;
import com.app.core.license.reflect.LicenseKeyPattern;
import com.app.cache.reflect.LicenseVerifier;
import com.app.plugin.core.reflect.ReflectionBridge;
import com.app.core.license.reflect.VerifierInput;
import com.app.core.license.usage.events.DialogUsage;
import com.app.core.license.usage.events.FreeLicenseUsage;
import com.app.core.license.usage.events.PaidLicenseUsage;
import com.app.core.license.usage.events.TrialUsage;
import com.app.common.action.ActionContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Implements ProjectScope by showing dialogs and formatting license text. Plain URL getters,
 * without a project id, are used for the application-wide case and the id-based ones for the
 * project-specific case.
 */
public class LicenseDialogs implements ProjectScope {
    /**
     * Source of the purchase and options URLs, set once by the constructor. It is protected, so
     * subclasses can reach it directly.
     */
    protected LicenseState host;
    /**
     * First-stage strings produced by the static initializer. decode indexes into them, and each
     * slot it computes must fall in 0..44.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache parallel to encodedStrings. A null slot means that entry has not been decoded
     * yet.
     */
    private static final String[] decodedStrings;

    // Unpacks the masked string table: two packed blocks, each a sequence of length-prefixed chunks.
    static {
        // Holds 45 entries, so the two blocks together must yield exactly that many chunks or the
        // writes at count overflow.
        String[] decoded = new String[45];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Length of the first chunk in the first block. Later lengths are read from the packed
        // data itself, one char before each chunk.
        char chunkLength = '<';
        // Starts at -1 because each pass pre-increments, which skips the length char that precedes
        // the chunk.
        int pos = -1;
        int key = 67;
        boolean secondBlock = false;
        while (true) {
            // Takes chunkLength chars after the length char; for example, with pos -1 and length
            // 60 it reads chars 0..59.
            char[] chars = packed.substring(++pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period 7 over the chunk and is combined with the block key,
                // so the same char value decodes differently by position and by block.
                switch (index % 7) {
                    case 0: mask = 51; break;
                    case 1: mask = 107; break;
                    case 2: mask = 92; break;
                    case 3: mask = 120; break;
                    case 4: mask = 46; break;
                    case 5: mask = 24; break;
                    default: mask = 36; break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            // pos now points at the next length char. Reading it and continuing keeps both blocks
            // in the same length-prefixed format.
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            // The second block ends the loop once its data runs out. The first block instead
            // resets the state for the second one.
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            packed = "";
            packedLength = packed.length();
            // The second block uses a first chunk length of 28 and key 126 instead of 60 and 67.
            chunkLength = '\u001c';
            pos = -1;
            key = 126;
        }
        encodedStrings = decoded;
        decodedStrings = new String[45];
    }
    
    public LicenseDialogs(LicenseState host) {
        this.host = host;
    }
    
    /**
     * Returns false here, so freeOffer in requestLicense and the key choice in getMessage depend
     * on it only when a subclass overrides it.
     */
    @Override public boolean isCheckSkipped() {
        return false;
    }
 
    /**
     * Shows a fixed error dialog with no arguments. The catch swallows any failure, so callers
     * never see an exception from here.
     */
    @Override public void showError(Project2 project) {
        try {
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                long key = 100629607313683L;
                Messages.showMessageDialog(JOptionPane.getRootFrame(),
                        Strings2.get(decode(1476503550 - (char) -1073, -1476372480 + -(char) -4735, (int) key)),
                        Strings2.get(decode(1476503550 - (char) -1066, -1476503550 - -(char) -10022, (int) key)),
                        Messages.getErrorIcon());
            });
        } catch (Throwable ignore) {}
    }
    
    /**
     * Unlike showError, this has no catch, so a failure while showing the dialog reaches the
     * caller.
     */
    @Override public void showException(Project2 project, AssetException e) {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            long key = 27581532434548L;
            // Prefers the cause's message, which reports the underlying failure when the exception
            // wraps one. Without a cause it falls back to the exception's own message.
            String message = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
            Messages.showMessageDialog(JOptionPane.getRootFrame(),
                    Strings2.get(decode(747492210 + (char) -9768, -747492210 + -(char) -103, (int) key), message),
                    Strings2.get(decode(747492210 + (char) -9769, 747492210 + (char) -7437, (int) key)),
                    Messages.getErrorIcon());
        });
    }
    
    /**
     * The unchecked casts are on results of reflective calls, whose declared type is Object.
     */
    @SuppressWarnings("unchecked")
    @Override public List<String> buildDetails(Project2 project, ActionContext status) {
        // Every failure in the body, checked or not, leaves through the single catch below as the
        // original throwable.
        try {
            long key = 103189599375240L;
            List<String> lines = new ArrayList<>();
            // ExtendedLicense statuses get a list built line by line from verifier results. Any
            // other status gets one combined text handed to a different resolved method.
            if(status instanceof ExtendedLicense) {
                ExtendedLicense ops = (ExtendedLicense) status;
                LicenseVerifier verifier = ops.getVerifier();
                
                // Boolean.TRUE.equals treats a null or non-Boolean verifier result as false, so
                // the line is added only on an explicit true.
                if(Boolean.TRUE.equals(verifier.checkLicense(new VerifierInput(project.getId(), ops.getKey())))) {
                    Object[] args = ReflectionBridge.pack(
                            Strings2.get(decode(1284879210 - 8395, -1284879210 - 5749, (int) key)));
                    Method method = ReflectionBridge.resolve(5749561881123849124L, key);
                    // Each reflective call unwraps InvocationTargetException so the target's own
                    // exception, not the reflection wrapper, reaches the outer catch.
                    try {
                        ((Boolean) method.invoke(lines, args)).booleanValue();
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                
                Date d1 = status.getDate();
                // The verifier result is cast to Date, so a non-Date result throws
                // ClassCastException and propagates through rethrow.
                Date d2 = (Date)verifier.checkLicense(new ExpiryQuery(project.getId()));
                // Both dates are needed: d2 is the argument of the comparison and d1 is shown when
                // it succeeds, so a missing one skips the date line entirely.
                if(d2 != null && d1 != null) {
                    Date now = new Date();
                    Object[] args = ReflectionBridge.pack(d2);
                    Method method = ReflectionBridge.resolve(5751537616489761076L, key);
                    boolean dateCheck;
                    try {
                        dateCheck = (Boolean) method.invoke(now, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A true comparison shows the status date d1, and a false one shows the
                    // verifier's date d2. Both use NlsMessages.formatDateLong, which follows the
                    // IDE locale rather than the fixed English of formatDate.
                    String message = dateCheck
                            ? Strings2.get(decode(1284879210 - 8396, 1284879210 + 14578, (int) key),
                                    NlsMessages.formatDateLong(d1))
                            : Strings2.get(decode(1284879210 - 8397, -1284879210 - -2619, (int) key),
                                    NlsMessages.formatDateLong(d2));
                    Object[] addArgs = ReflectionBridge.pack(message);
                    Method addMethod = ReflectionBridge.resolve(5749561881123849124L, key);
                    try {
                        addMethod.invoke(lines, addArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                
                // The name line comes last, after the verifier and date lines, so its position in
                // the list follows this order.
                String name = status.getName();
                if(!StringUtil.isEmpty(name)) {
                    Object[] args = ReflectionBridge.pack(name.endsWith("") ? name : name + "");
                    Method method = ReflectionBridge.resolve(5749561881123849124L, key);
                    try {
                        method.invoke(lines, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                
                // The finished list is passed to a resolved static method, since the receiver is
                // null, and that method's result is returned in place of lines.
                Object[] args = ReflectionBridge.pack(lines);
                Method method = ReflectionBridge.resolve(5758636421105167880L, key);
                try {
                    return (List<String>) method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            
            // Builds one string for the non-extended case: an optional date phrase or paid phrase,
            // then the license name.
            StringBuilder text = new StringBuilder();
            Date date = status.getDate();
            if(date != null) {
                // formatDate always renders in English long style, so this text does not follow
                // the default locale.
                String message = Strings2.get(decode(1284879210 - 8398, 1284879210 - 2618, (int) key), formatDate(date));
                // isExpiring wins over isLifetime. A LicenseKeyPattern status with neither flag
                // adds no date text, while any other status adds the plain date message.
                if(status.isExpiring()) text.append(
                        Strings2.get(decode(1284879210 - 8399, -1284879210 - -11952, (int) key), message));
                else if(status.isLifetime()) text.append(
                        Strings2.get(decode(1284879210 - 8400, -1284879210 - 17022, (int) key), message));
                else if(!(status instanceof LicenseKeyPattern)) text.append(message);
            }
            else if(status.isPaid()) {
                text.append(Strings2.get(decode(1284879210 - 8401, 1284879210 + 13384, (int) key)));
            }
            
            String message = status.getName();
            if(message != null && !message.isEmpty()) {
                // Captured before the name is appended, so the separator is added only when a date
                // or paid phrase already exists.
                boolean hasText = !text.isEmpty();
                if(hasText) text.append(decode(1284879210 - 8402, -1284879210 - 2221, (int) key));
                text.append(message);
                if(hasText && !message.endsWith("")) text.append("");
            }
            
            // The combined text goes to a resolved static method, which produces the returned list
            // from it.
            Object[] args = ReflectionBridge.pack(text.toString());
            Method method = ReflectionBridge.resolve(5755432845674893807L, key);
            try {
                return (List<String>) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally. The throw keyword only satisfies the compiler that
            // this path does not fall through.
            throw rethrow(thrown);
        }
    }
    
    /**
     * Returns RequestFreeLicense only when the free offer is shown and its first button is chosen.
     * Every other path, including a failed dialog, returns EnterPaidLicense.
     */
    @Override public TrialResult requestLicense(Project2 project, boolean paid1, boolean paid2) {
        // The free offer applies when paid2 is set, paid1 is not, and checks are not skipped. For
        // example, paid1=false and paid2=true gives freeOffer=true, since isCheckSkipped is false
        // here.
        boolean freeOffer = paid2 && !paid1 && !isCheckSkipped();
        // Resolved on the calling thread before the dialog. It is used only in the non-free path
        // when button 1 is chosen.
        String url = paid1 ? host.getUrl(project.getId()) : host.getUrl();
        // A one-element array lets the EDT lambda report the exit code. The -1 default stays when
        // the dialog throws or is never shown, and then matches no case below.
        int[] result = new int[] {-1};
        
        try {
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                long key = 22589622356191L;
                // Uses the project title for the paid case and the application name otherwise, so
                // the same title and message keys serve both products.
                String content = getProductName(project, paid1);
                
                // Each of the four paid1/paid2 combinations selects its own title key, and the
                // product name fills the title.
                String titleKey = paid1
                        ? (paid2
                                ? decode(1905626730 - 14488, 1905626730 - 9435, (int) key)
                                : decode(1905626730 - 14487, 1905626730 - 10853, (int) key))
                        : (paid2
                                ? decode(1905626730 - 14486, -1905626730 - -7034, (int) key)
                                : decode(1905626730 - 14485, 1905626730 - 11736, (int) key));
                String title = Strings2.get(titleKey, content);
                
                String message;
                // The free offer message also takes host.getUrl(), the URL without a project id,
                // as a second argument.
                if(freeOffer) message = Strings2.get(decode(1905626730 - 14463, 1905626730 - 12943, (int) key),
                        content, host.getUrl());
                else if(paid2) message = Strings2.get(decode(1905626730 - 14462, 1905626730 - (char) -31857, (int) key),
                        content);
                else message = Strings2.get(decode(1905626730 - 14461, 1905626730 - 10369, (int) key), content);
                
                // The free offer and the other cases use different button labels. The exit code
                // index refers to this array's order, 0 for the first label.
                String[] choices = freeOffer
                        ? new String[] {
                        Strings2.get(decode(1905626730 - 14460, 1905626730 - 18027, (int) key)),
                        Strings2.get(decode(1905626730 - 14459, 1905626730 - 16582, (int) key))
                }
                        : new String[] {
                        Strings2.get(decode(1905626730 - 14474, -1905626730 - -4053, (int) key)),
                        Strings2.get(decode(1905626730 - 14465, -1905626730 - -11993, (int) key))
                };
                
                ChoiceDialog dialog = new ChoiceDialog(JOptionPane.getRootFrame(),
                        message, title,
                        choices, 0, Messages.getErrorIcon());
                
                // Logged before show, so the event is recorded even if the user just closes the
                // dialog.
                DialogUsage.log(paid1, paid2, freeOffer);
                dialog.show();
                result[0] = dialog.getExitCode();
            });
        }
        catch(Throwable ignore) {}
        
        if(freeOffer) {
            // Codes 1 and 2 only log which path was taken and still return EnterPaidLicense. Any
            // other code, such as -1 or a closed dialog, logs nothing.
            switch(result[0]) {
                case 0:
                    FreeLicenseUsage.log();
                    return TrialResult.RequestFreeLicense;
                case 1:
                    PaidLicenseUsage.log();
                    break;
                case 2:
                    TrialUsage.log();
                    break;
            }
            return TrialResult.EnterPaidLicense;
        }
        
        // Outside the free offer, the second button opens the purchase URL. The result is
        // EnterPaidLicense either way.
        if(result[0] == 1) {
            BrowserUtil.browse(url);
        }
        return TrialResult.EnterPaidLicense;
    }
    
    /**
     * Returns true only when the user picks the first of three buttons. Picking the second opens
     * the options page and returns false.
     */
    @Override public boolean confirmBrowse(Project2 project, boolean pro, boolean showPro) {
        // Ref carries the chosen index out of the EDT lambda. It stays empty if the dialog call
        // throws before ref.set runs.
        Ref<Integer> ref = new Ref<>();
        
        try {
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                long key = 129649687473666L;
                String productName = getProductName(project, pro);
                
                // The four pro/showPro combinations choose a title key. The message key depends
                // only on showPro.
                String titleKey = pro
                        ? (showPro
                                ? decode(-1804702830 - -(char) -30851, -1804702830 - -25536, (int) key)
                                : decode(-1804702830 - -(char) -30852, -1804702830 - -22342, (int) key))
                        : (showPro
                                ? decode(-1804702830 - -(char) -30857, 1804702830 - 26785, (int) key)
                                : decode(-1804702830 - -(char) -30858, -1804702830 - -23229, (int) key));
                String toc = Strings2.get(titleKey, productName);
                String message = Strings2.get(showPro
                        ? decode(-1804702830 - -(char) -30855, 1804702830 - 14198, (int) key)
                        : decode(-1804702830 - -(char) -30856, -1804702830 - -31675, (int) key), productName);
                
                ref.set(Messages.showDialog(JOptionPane.getRootFrame(),
                        message, toc,
                        new String[] {
                                Strings2.get(decode(-1804702830 - -(char) -30813, -1804702830 - -6467, (int) key)),
                                Strings2.get(decode(-1804702830 - -(char) -30814, 1804702830 - (char) -29252, (int) key)),
                                Strings2.get(decode(-1804702830 - -(char) -30811, -1804702830 - -30229, (int) key))},
                        0, Messages.getErrorIcon()));
                
                // Only button index 1 opens the browser. It does so inside the lambda, so the page
                // opens on the EDT right after the dialog closes.
                if(ref.get() != 1) {
                    return;
                }
                // pro selects the project-specific options URL, and otherwise the general one,
                // matching the product name used in the texts.
                BrowserUtil.browse(pro ? host.getOptionsUrl(project.getId()) : host.getOptionsUrl());
            });
        }
        catch(Throwable ignore) {}
        return ref.get() == 0;
    }
    
    /**
     * Unlike the other dialogs, this calls Messages.showDialog on the caller's thread without EDT
     * dispatch, so the caller must already be on a thread where a modal dialog can be shown.
     */
    @Override public void showNotice(Project2 project, boolean pro1, boolean pro2) {
        long key = 486407847778L;
        String productName = getProductName(project, pro1);
        
        String header = Strings2.get(pro1
                ? (pro2
                        ? decode(-1076477910 + -(char) -8787, 1076608980 - (char) -8698, (int) key)
                        : decode(-1076477910 + -(char) -8786, 1076477910 + (char) -11590, (int) key))
                : (pro2
                        ? decode(-1076477910 + -(char) -8789, 1076477910 + (char) -636, (int) key)
                        : decode(-1076477910 + -(char) -8788, 1076608980 - (char) -6773, (int) key)), productName);
        String rationale = Strings2.get(pro1
                ? (pro2
                        ? decode(-1076477910 + -(char) -8783, 1076608980 - (char) -2370, (int) key)
                        : decode(-1076477910 + -(char) -8782, 1076477910 + (char) -14749, (int) key))
                : (pro2
                        ? decode(-1076477910 + -(char) -8785, 1076477910 + (char) -5984, (int) key)
                        : decode(-1076477910 + -(char) -8784, 1076477910 + (char) -11698, (int) key)), productName);
        
        // Starts at 1 so that a dialog failure, which the catch swallows, leaves a non-zero result
        // and no browser is opened.
        int result = 1;
        try {
            result = Messages.showDialog(JOptionPane.getRootFrame(),
                    rationale, header,
                    new String[] {
                            Strings2.get(decode(-1076477910 + -(char) -8763, 1076477910 + (char) -15130, (int) key)),
                            Strings2.get(decode(-1076477910 + -(char) -8762, -1076608980 - -(char) -14900, (int) key))},
                    0, Messages.getErrorIcon());
        } catch (Throwable ignore) {}
    
        // Only the first button, index 0, opens the URL. Here index 0 is the affirmative choice,
        // unlike confirmBrowse, where the browser opens on index 1.
        if(result != 0) {
            return;
        }
        BrowserUtil.browse(pro1 ? host.getUrl(project.getId()) : host.getUrl());
    }
    
    /**
     * Non-pro returns a fixed message. Pro picks a key by isCheckSkipped and always formats it
     * with the application name, since getProductName is called with pro false.
     */
    @Override public String getMessage(Project2 project, boolean pro) {
        long key = 48891895069920L;
        if(!pro) {
            return Strings2.get(decode(2012579850 + (char) -9767, 2012579850 + (char) -7524, (int) key));
        }
        return Strings2.get(isCheckSkipped()
                ? decode(2012579850 + (char) -9765, 2012579850 + (char) -19792, (int) key)
                : decode(2012579850 + (char) -9766, -2012579850 + -(char) -31214, (int) key),
                getProductName(project, false));
    }
    
    /**
     * Uses a fixed English locale, so output matches regardless of the JVM default locale.
     * buildDetails uses it only for non-extended statuses.
     */
    private static String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(date);
    }
    
    /**
     * Same URL choice as requestLicense and showNotice, so callers get the same page the dialogs
     * would open.
     */
    @Override public String getUrl(Project2 project, boolean pro) {
        return pro ? host.getUrl(project.getId()) : host.getUrl();
    }
    
    @Override public LicenseState getHost() {
        return host;
    }
    
    /**
     * pro takes the project title and otherwise the full IDE product name. A null name falls back
     * to the project title, which may itself be null.
     */
    private static String getProductName(Project2 project, boolean pro) {
        String productName = pro ? project.getTitle() : ApplicationNamesInfo.getInstance().getFullProductName();
        return productName != null ? productName : project.getTitle();
    }
    
    /**
     * Fixed button label with no arguments.
     */
    @Override public String getButtonText(Project2 project) {
        return Strings2.get(decode(392423580 - 27390, 392423580 - 29400, (int) 37163959623836L));
    }
    
    @Override public String getSubtitle(Project2 project) {
        return Strings2.get(decode(-752603940 + -(char) -27304, 752603940 + 30426, (int) 120380096006789L));
    }
    
    @Override public String getFooterText(Project2 project) {
        return Strings2.get(decode(-2044036650 - 30881, -2044036650 - 13439, (int) 112998338649141L));
    }
    
    @Override public String formatText(Project2 project, String text) {
        // Supplies text as both format arguments, so the message can use it in two places.
        return Strings2.get(decode(-125433990 - -8368, 125433990 - 27532, (int) 49795976262949L), text, text);
    }
    
    /**
     * Wraps a license key string in a fixed message format.
     */
    @Override public String formatKey(String key) {
        return Strings2.get(decode(254800080 + (char) -14514, -254931150 - -(char) -59, (int) 21216883598608L), key);
    }
    
    // Decodes one entry of the string table on first use and caches it.
    private static String decode(int index, int seed, int key) {
        // Folds index and key into a table slot. Only the low 16 bits are kept, and the result
        // must be below 45 or the array access throws.
        int slot = (index ^ key ^ 0xffffdd17) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int offset;
            // Selects a starting offset from the low byte of the entry's first char. Every value
            // 0..255 has exactly one offset, and the default case covers 255.
            switch (chars[0] & 0xff) {
                case 0: offset = 147; break;
                case 1: offset = 244; break;
                case 2: offset = 95; break;
                case 3: offset = 236; break;
                case 4: offset = 45; break;
                case 5: offset = 27; break;
                case 6: offset = 135; break;
                case 7: offset = 220; break;
                case 8: offset = 66; break;
                case 9: offset = 69; break;
                case 10: offset = 225; break;
                case 11: offset = 143; break;
                case 12: offset = 163; break;
                case 13: offset = 250; break;
                case 14: offset = 113; break;
                case 15: offset = 221; break;
                case 16: offset = 137; break;
                case 17: offset = 107; break;
                case 18: offset = 216; break;
                case 19: offset = 104; break;
                case 20: offset = 36; break;
                case 21: offset = 17; break;
                case 22: offset = 136; break;
                case 23: offset = 213; break;
                case 24: offset = 224; break;
                case 25: offset = 139; break;
                case 26: offset = 86; break;
                case 27: offset = 243; break;
                case 28: offset = 156; break;
                case 29: offset = 2; break;
                case 30: offset = 177; break;
                case 31: offset = 174; break;
                case 32: offset = 192; break;
                case 33: offset = 217; break;
                case 34: offset = 37; break;
                case 35: offset = 114; break;
                case 36: offset = 127; break;
                case 37: offset = 240; break;
                case 38: offset = 195; break;
                case 39: offset = 33; break;
                case 40: offset = 152; break;
                case 41: offset = 231; break;
                case 42: offset = 60; break;
                case 43: offset = 88; break;
                case 44: offset = 245; break;
                case 45: offset = 44; break;
                case 46: offset = 23; break;
                case 47: offset = 251; break;
                case 48: offset = 242; break;
                case 49: offset = 73; break;
                case 50: offset = 128; break;
                case 51: offset = 206; break;
                case 52: offset = 172; break;
                case 53: offset = 42; break;
                case 54: offset = 38; break;
                case 55: offset = 57; break;
                case 56: offset = 39; break;
                case 57: offset = 77; break;
                case 58: offset = 199; break;
                case 59: offset = 70; break;
                case 60: offset = 237; break;
                case 61: offset = 54; break;
                case 62: offset = 238; break;
                case 63: offset = 168; break;
                case 64: offset = 246; break;
                case 65: offset = 178; break;
                case 66: offset = 182; break;
                case 67: offset = 188; break;
                case 68: offset = 81; break;
                case 69: offset = 249; break;
                case 70: offset = 124; break;
                case 71: offset = 254; break;
                case 72: offset = 59; break;
                case 73: offset = 0; break;
                case 74: offset = 97; break;
                case 75: offset = 116; break;
                case 76: offset = 169; break;
                case 77: offset = 87; break;
                case 78: offset = 22; break;
                case 79: offset = 58; break;
                case 80: offset = 167; break;
                case 81: offset = 28; break;
                case 82: offset = 15; break;
                case 83: offset = 204; break;
                case 84: offset = 197; break;
                case 85: offset = 117; break;
                case 86: offset = 125; break;
                case 87: offset = 183; break;
                case 88: offset = 74; break;
                case 89: offset = 159; break;
                case 90: offset = 198; break;
                case 91: offset = 200; break;
                case 92: offset = 29; break;
                case 93: offset = 215; break;
                case 94: offset = 79; break;
                case 95: offset = 8; break;
                case 96: offset = 30; break;
                case 97: offset = 130; break;
                case 98: offset = 162; break;
                case 99: offset = 9; break;
                case 100: offset = 115; break;
                case 101: offset = 34; break;
                case 102: offset = 96; break;
                case 103: offset = 56; break;
                case 104: offset = 196; break;
                case 105: offset = 149; break;
                case 106: offset = 145; break;
                case 107: offset = 32; break;
                case 108: offset = 176; break;
                case 109: offset = 10; break;
                case 110: offset = 164; break;
                case 111: offset = 187; break;
                case 112: offset = 247; break;
                case 113: offset = 232; break;
                case 114: offset = 98; break;
                case 115: offset = 4; break;
                case 116: offset = 102; break;
                case 117: offset = 121; break;
                case 118: offset = 150; break;
                case 119: offset = 118; break;
                case 120: offset = 154; break;
                case 121: offset = 71; break;
                case 122: offset = 119; break;
                case 123: offset = 84; break;
                case 124: offset = 205; break;
                case 125: offset = 52; break;
                case 126: offset = 26; break;
                case 127: offset = 62; break;
                case 128: offset = 184; break;
                case 129: offset = 228; break;
                case 130: offset = 190; break;
                case 131: offset = 64; break;
                case 132: offset = 223; break;
                case 133: offset = 24; break;
                case 134: offset = 110; break;
                case 135: offset = 6; break;
                case 136: offset = 105; break;
                case 137: offset = 239; break;
                case 138: offset = 229; break;
                case 139: offset = 180; break;
                case 140: offset = 158; break;
                case 141: offset = 49; break;
                case 142: offset = 131; break;
                case 143: offset = 170; break;
                case 144: offset = 85; break;
                case 145: offset = 63; break;
                case 146: offset = 227; break;
                case 147: offset = 173; break;
                case 148: offset = 214; break;
                case 149: offset = 112; break;
                case 150: offset = 40; break;
                case 151: offset = 138; break;
                case 152: offset = 65; break;
                case 153: offset = 157; break;
                case 154: offset = 129; break;
                case 155: offset = 161; break;
                case 156: offset = 175; break;
                case 157: offset = 13; break;
                case 158: offset = 103; break;
                case 159: offset = 126; break;
                case 160: offset = 55; break;
                case 161: offset = 185; break;
                case 162: offset = 233; break;
                case 163: offset = 208; break;
                case 164: offset = 67; break;
                case 165: offset = 140; break;
                case 166: offset = 166; break;
                case 167: offset = 101; break;
                case 168: offset = 72; break;
                case 169: offset = 11; break;
                case 170: offset = 202; break;
                case 171: offset = 47; break;
                case 172: offset = 43; break;
                case 173: offset = 53; break;
                case 174: offset = 212; break;
                case 175: offset = 226; break;
                case 176: offset = 20; break;
                case 177: offset = 46; break;
                case 178: offset = 100; break;
                case 179: offset = 141; break;
                case 180: offset = 83; break;
                case 181: offset = 201; break;
                case 182: offset = 91; break;
                case 183: offset = 148; break;
                case 184: offset = 75; break;
                case 185: offset = 108; break;
                case 186: offset = 222; break;
                case 187: offset = 191; break;
                case 188: offset = 234; break;
                case 189: offset = 209; break;
                case 190: offset = 203; break;
                case 191: offset = 189; break;
                case 192: offset = 181; break;
                case 193: offset = 151; break;
                case 194: offset = 89; break;
                case 195: offset = 133; break;
                case 196: offset = 155; break;
                case 197: offset = 122; break;
                case 198: offset = 19; break;
                case 199: offset = 146; break;
                case 200: offset = 160; break;
                case 201: offset = 68; break;
                case 202: offset = 93; break;
                case 203: offset = 25; break;
                case 204: offset = 51; break;
                case 205: offset = 5; break;
                case 206: offset = 82; break;
                case 207: offset = 18; break;
                case 208: offset = 194; break;
                case 209: offset = 253; break;
                case 210: offset = 235; break;
                case 211: offset = 78; break;
                case 212: offset = 241; break;
                case 213: offset = 252; break;
                case 214: offset = 210; break;
                case 215: offset = 99; break;
                case 216: offset = 12; break;
                case 217: offset = 35; break;
                case 218: offset = 144; break;
                case 219: offset = 248; break;
                case 220: offset = 111; break;
                case 221: offset = 230; break;
                case 222: offset = 123; break;
                case 223: offset = 207; break;
                case 224: offset = 48; break;
                case 225: offset = 1; break;
                case 226: offset = 61; break;
                case 227: offset = 94; break;
                case 228: offset = 3; break;
                case 229: offset = 92; break;
                case 230: offset = 120; break;
                case 231: offset = 41; break;
                case 232: offset = 106; break;
                case 233: offset = 255; break;
                case 234: offset = 165; break;
                case 235: offset = 31; break;
                case 236: offset = 90; break;
                case 237: offset = 153; break;
                case 238: offset = 50; break;
                case 239: offset = 7; break;
                case 240: offset = 211; break;
                case 241: offset = 109; break;
                case 242: offset = 80; break;
                case 243: offset = 219; break;
                case 244: offset = 21; break;
                case 245: offset = 193; break;
                case 246: offset = 179; break;
                case 247: offset = 16; break;
                case 248: offset = 14; break;
                case 249: offset = 186; break;
                case 250: offset = 76; break;
                case 251: offset = 171; break;
                case 252: offset = 132; break;
                case 253: offset = 218; break;
                case 254: offset = 142; break;
                default: offset = 134; break;
            }
            // The low byte of seed^key seeds the even positions and the next byte seeds the odd
            // positions, each minus the offset modulo 256. For example, a low byte of 16 with
            // offset 45 gives 16-45=-29, then 227.
            int mixed = seed ^ key;
            int even = (mixed & 0xff) - offset;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mixed & 0xffff) >>> 8) - offset;
            if (odd < 0) {
                odd += 256;
            }
            // Each char is XORed with its parity's running key, and that key then becomes an 8-bit
            // right rotation by 3 XORed with the decoded char. Because each step depends on the
            // previous output, chars must be processed in order from position 0.
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Caching means each slot is decoded once. Later calls with any arguments that map to
            // the same slot return the cached string without using their seed.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }
    
    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not, is
        // thrown unchanged, and the declared RuntimeException return is never produced.
        throw (T) thrown;
    }
}
