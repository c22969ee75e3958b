/*
 * Produces the user-facing text for a FormatProvider from an ActionContext, mostly by checking
 * whether the context is a PropertyHolder and passing small function objects to its verifier's
 * checkLicense, then inserting the results into message templates. The templates are not literals:
 * each is drawn from a static table that the class initializer fills by unpacking packed chunks,
 * and decryptString decodes an entry on first use and caches it. Public methods that take split
 * key parts (formatDate, buildMessage) first reassemble them into one long signature;
 * decryptString and ReflectionBridge.method both take a signature argument. Class initialization
 * must finish before any template lookup, which the JVM guarantees because the table is filled in
 * the static block.
 */
package com.m.m.m.plugins;

import com.intellij.BundleBase;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.text.DateFormatUtil;
import com.app.common.action.ActionContext;
import com.app.plugin.core.AppContext;
import com.app.plugin.core.Project2;
import com.app.plugin.core.Strings2;
import com.app.plugin.core.reflect.DateFunction;
import com.app.plugin.core.reflect.ExpiryFunction;
import com.app.cache.reflect.LicenseVerifier;
import com.app.cache.reflect.PropertyHolder;
import com.app.plugin.core.reflect.RenewalFunction;
import com.app.plugin.core.reflect.ReflectionBridge;
import com.app.plugin.core.reflect.ToStringMapper;
import com.app.plugin.core.reflect.TruthyFilter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ValueFormatter implements FormatProvider {
    /**
     * Wrapped info object; only getText reads it, and every other method works from the
     * ActionContext it is passed.
     */
    @NotNull
    private final LicenseInfo context;

    // Encrypted string table and the cache of already decrypted entries.
    private static final String[] sEncryptedStrings;
    /**
     * Per-slot cache parallel to sEncryptedStrings, sized to the same 32 entries; a slot stays
     * null until decryptString first fills it and is never cleared.
     */
    private static final String[] sDecryptedStrings;

    static {
        // Holds up to 32 unpacked entries; both loops below write through the shared count, so the
        // two groups together must not produce more than 32 chunks or the store throws
        // ArrayIndexOutOfBoundsException.
        String[] strings = new String[32];
        int count = 0;
        String packed = "";
        int length = "".length();
        // The first chunk of this group has a fixed length of 24; each later chunk's length is
        // read from the single character that precedes it in the packed text.
        int chunkLength = 24;
        // Starts at -1 so the increment at the top of the loop lands on 0 for the first chunk and,
        // on later rounds, steps past the length character read at the bottom.
        int index = -1;
        while (true) {
            index++;
            // Unpacks with mask 32; the second group uses 64, so the same character position
            // decodes differently depending on the group it belongs to.
            strings[count++] = unpack(packed.substring(index, index + chunkLength), 32);
            // Moves index to the character just after the chunk; if that is at or past the end the
            // group is finished, otherwise that character is the next chunk's length. Example:
            // first chunk 0..23, index becomes 24; if charAt(24) is 10, the next round reads
            // 25..34.
            if ((index += chunkLength) >= length) {
                break;
            }
            // A char used as an int, so a length can be any value from 0 to 65535; a length that
            // runs past the end makes substring throw during class initialization.
            chunkLength = packed.charAt(index);
        }
        packed = "";
        length = "".length();
        // Second group with the same layout as the first, except that its first chunk is 12
        // characters long and it is unpacked with mask 64; its entries follow the first group's in
        // the array.
        chunkLength = 12;
        index = -1;
        while (true) {
            index++;
            strings[count++] = unpack(packed.substring(index, index + chunkLength), 64);
            if ((index += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(index);
        }
        // Entries are stored in the order they were unpacked, so a table index used by
        // decryptString counts first through the first group and then through the second.
        sEncryptedStrings = strings;
        // Same size as the table, so any index that is valid for one array is valid for the other.
        sDecryptedStrings = new String[32];
    }

    /**
     * Keeps the reference as given, without copying it; the field is final, so it cannot change
     * after construction.
     */
    public ValueFormatter(@NotNull LicenseInfo context) {
        this.context = context;
    }

    /**
     * Delegates straight to the wrapped info object; neither the ActionContext nor the string
     * table is involved.
     */
    @NotNull
    @Override
    @NlsSafe
    public String getText(@NotNull Project2 project) {
        return context.getText(project);
    }

    /**
     * Returns one of two templates, or null when no condition holds. The priority is fixed:
     * isAvailable or isEnabled wins before isFlagged is even evaluated, so a context that is both
     * enabled and flagged gets the first message.
     */
    @Nullable
    @Override
    public String findValue(@NotNull ActionContext actionContext, long signature) {
        if (isAvailable(actionContext) || isEnabled(actionContext)) {
            // The casts to char are part of the key arithmetic: (char) -9591 becomes 55945, since
            // the cast keeps the low 16 bits as an unsigned value. (int) signature keeps only the
            // low 32 bits of the signature.
            return Strings2.message(decryptString(1172159010 - (char) -9591, -1172027940 + -(char) -4127, (int) signature));
        }
        // Reached only when the context is neither available nor enabled; isFlagged can still call
        // the verifier here, so this branch may cost a checkLicense call.
        if (isFlagged(actionContext)) {
            return Strings2.message(decryptString(1172159010 - (char) -9590, 1172027940 + (char) -10069, (int) signature));
        }
        return null;
    }

    /**
     * Overridable hook that reads the context's own flag; findValue and buildMessage call these
     * hooks instead of the context, so a subclass can change both at once.
     */
    protected boolean isAvailable(@NotNull ActionContext actionContext) {
        return actionContext.isAvailable();
    }

    protected boolean isEnabled(@NotNull ActionContext actionContext) {
        return actionContext.isEnabled();
    }

    /**
     * Returns false for any context that is not a PropertyHolder, without calling a verifier.
     */
    protected boolean isFlagged(@NotNull ActionContext actionContext) {
        if (actionContext instanceof PropertyHolder) {
            PropertyHolder holder = (PropertyHolder) actionContext;
            // Boolean.TRUE.equals makes a null result or any non-Boolean result count as false
            // instead of throwing.
            return Boolean.TRUE.equals(holder.getVerifier().checkLicense(new TruthyFilter()));
        }
        return false;
    }

    /**
     * Builds the value text and then places it into one template. PropertyHolder contexts get the
     * renewal result, followed by a prefix and the expiry result. Other contexts use their own
     * getText instead.
     */
    @NotNull
    @Override
    @NlsSafe
    public String formatValue(@NotNull ActionContext actionContext, long signature) {
        String value;
        if (actionContext instanceof PropertyHolder) {
            LicenseVerifier licenseVerifier = ((PropertyHolder) actionContext).getVerifier();
            // String.valueOf turns a null result into the text "null", so the emptiness check
            // below sees an empty result only when checkLicense returns an empty string itself.
            String expiryDate = String.valueOf(licenseVerifier.checkLicense(new ExpiryFunction()));
            String renewalDate = String.valueOf(licenseVerifier.checkLicense(new RenewalFunction()));
            // The prefix is added only when there is expiry text, so an empty expiry result leaves
            // no separator behind. Example: renewal "A" and expiry "B" give "A" + prefix + "B",
            // while renewal "A" and expiry "" give just "A".
            expiryDate = StringUtil.isEmpty(expiryDate) ? "" : decryptString(-209974140 + -(char) -20991, -209974140 + -(char) -4553, (int) signature) + expiryDate;
            value = renewalDate + expiryDate;
        } else {
            // Contexts that are not PropertyHolders skip the verifier entirely, and their text
            // goes into the same template unchanged.
            value = actionContext.getText();
        }

        // The template is fetched after the value is built, and every branch uses the same lookup,
        // so all contexts share one template.
        String template = decryptString(-209974140 + -(char) -20990, -209974140 + -(char) -22825, (int) signature);
        return Strings2.message(template, value);
    }


    /**
     * Returns null unless both dates exist. Otherwise the reflective check on the current time
     * picks one of two templates and decides whether the begin date or the end date is formatted
     * into it.
     */
    @NlsSafe
    @Nullable
    @Override
    public String formatDate(short msb, @NotNull ActionContext actionContext, int mid, int lsb) {
        // The three parts form the key used for string and method lookups.
        long signature = (((long) msb) << 48) | ((((long) mid) << 32) >>> Short.SIZE) | ((((long) lsb) << 48) >>> 48);
        // Both dates are read before the null check, so getEndDate's verifier call runs even when
        // the begin date is null.
        Date beginDate = getBeginDate(actionContext);
        Date endDate = getEndDate(actionContext);
        if (beginDate == null || endDate == null) {
            return null;
        }
        Date now = new Date();
        // The end date is wrapped as reflective call arguments and compared against the current
        // moment taken just above.
        Object[] args = ReflectionBridge.arguments(endDate);
        // A true result selects the template that shows the begin date; false falls through to the
        // template that shows the end date.
        if (quickPassCheck(now, signature, args)) {
            return Strings2.message(decryptString(1540858920 + 24764, -1540858920 + -(char) -21540, (int) signature),
                    DateFormatUtil.formatDate(beginDate));
        }
        // DateFormatUtil.formatDate renders the date in the IDE's date format; only the date, not
        // the time, is passed to the template.
        return Strings2.message(decryptString(1540858920 + 24765, 1540858920 + (char) -28962, (int) signature),
                DateFormatUtil.formatDate(endDate));
    }

    // Compares the given date against the arguments through a reflectively resolved method.
    private static boolean quickPassCheck(Date date, long signature, Object[] args) {
        // The method is resolved from a fixed constant together with the caller's signature, so a
        // wrong signature resolves a different method or none.
        Method method = ReflectionBridge.method(-7765636324615875873L, signature);
        try {
            // Invoked with the date as the receiver. The result is cast to Boolean and then
            // unboxed, so a null or non-Boolean result raises an exception, which the second catch
            // rethrows unchanged.
            return (Boolean) method.invoke(date, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so that callers see the exception the target method
            // itself threw.
            throw sneakyThrow(e.getTargetException());
        } catch (Throwable e) {
            // Covers reflection failures such as access or argument errors, and the cast and
            // unboxing failures above, rethrowing each as is without wrapping it.
            throw sneakyThrow(e);
        }
    }

    /**
     * Overridable hook that reads the context's own begin date; null makes formatDate return null.
     */
    @Nullable
    protected Date getBeginDate(@NotNull ActionContext actionContext) {
        return actionContext.getBeginDate();
    }

    /**
     * Only PropertyHolder contexts can have an end date, which comes from the verifier via a
     * DateFunction built from the holder's key; for every other context this returns null.
     */
    @Nullable
    protected Date getEndDate(@NotNull ActionContext actionContext) {
        Date validUpToDate = null;
        if (actionContext instanceof PropertyHolder) {
            PropertyHolder propertyHolder = (PropertyHolder) actionContext;
            // A null result passes through the cast and is returned as null; a non-Date result
            // throws ClassCastException here.
            validUpToDate = (Date) propertyHolder.getVerifier().checkLicense(new DateFunction(propertyHolder.getKey()));
        }
        return validUpToDate;
    }

    /**
     * Passes the context's label through unchanged; no template is applied.
     */
    @NlsSafe
    @Nullable
    @Override
    public String getLabel(@NotNull ActionContext actionContext) {
        return actionContext.getLabel();
    }

    /**
     * Returns null both for contexts that are not PropertyHolders and when the mapper yields null,
     * so a template is applied only when there is detail text to insert.
     */
    @Nullable
    @Override
    @NlsSafe
    public String getDescription(long signature, @NotNull ActionContext actionContext) {
        String details = null;
        if (actionContext instanceof PropertyHolder) {
            PropertyHolder h = (PropertyHolder) actionContext;
            // The result type is not fixed here, so toString is what turns it into the detail
            // text.
            Object map = h.getVerifier().checkLicense(new ToStringMapper());
            details = map == null ? null : map.toString();
        }
        if (details == null) {
            return null;
        }
        return Strings2.message(decryptString(-365292090 - -5675, -365292090 - -16374, (int) signature), details);
    }

    /**
     * Reassembles the three key parts the same way as formatDate, then returns a template only for
     * enabled contexts; disabled contexts get null without the project name being looked up.
     */
    @Nullable
    @Override
    public String buildMessage(@NotNull ActionContext actionContext, short keyHigh, int keyMiddle, int keyLow, @NotNull Project2 project) {
        // Places keyHigh in bits 48 to 63, all 32 bits of keyMiddle in bits 16 to 47, and the low
        // 16 bits of keyLow in bits 0 to 15. The shifts drop the sign-extension bits of the middle
        // and low parts. Example: 1, 2 and 3 give 0x0001000000020003.
        long key = ((long) keyHigh << 48) | ((((long) keyMiddle) << 32) >>> Short.SIZE) | ((((long) keyLow) << 48) >>> 48);
        // The project name has its mnemonic ampersand markers processed by BundleBase before it is
        // inserted, so a raw marker does not show up in the message.
        return isEnabled(actionContext) ? Strings2.message(decryptString(-1122876690 - -(char) -24066, 1122876690 - (char) -30748, (int) key), BundleBase.replaceMnemonicAmpersand(AppContext.getInstance().getNameProvider().getName(project, false))) : null;
    }

    // Decodes one chunk of the packed string table.
    private static String unpack(String chunk, int mask) {
        // Works on a copy of the characters and leaves the chunk string itself unchanged.
        char[] chars = chunk.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The per-position key repeats every 7 characters. Example: position 8 gives 8 % 7 =
            // 1, key 41, and with mask 32 the character is XORed with 32 ^ 41 = 9.
            switch (i % 7) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 27;
                    break;
                case 3:
                    key = 105;
                    break;
                case 4:
                    key = 127;
                    break;
                case 5:
                    key = 87;
                    break;
                default:
                    key = 101;
                    break;
            }
            // XOR with a value below 256 changes only the low byte of each char, so characters
            // keep their upper byte.
            chars[i] = (char) (chars[i] ^ (mask ^ key));
        }
        // Interning makes equal unpacked entries share one String instance.
        return new String(chars).intern();
    }

    // Decrypts and caches an entry of the string table.
    private static String decryptString(int key, int sum, int base) {
        // The table index comes from only the low 16 bits of key ^ base ^ constant, and it must
        // fall in 0..31 for the fixed-size arrays, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        int idx = (key ^ base ^ 0xffff9083) & 0xffff;
        // The cache is indexed by idx alone, so whatever sum and base the first call passes fixes
        // the decoded text for all later calls with the same idx. Concurrent first calls with the
        // same arguments compute the same text and store equal strings.
        if (sDecryptedStrings[idx] == null) {
            char[] chars = sEncryptedStrings[idx].toCharArray();
            int seed;
            // The low byte of the entry's first character selects a starting seed from a fixed
            // 256-case table. Values 0 to 254 have explicit cases, and 255 falls through to the
            // default. The first character is itself decoded by the loop below.
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 243;
                    break;
                case 1:
                    seed = 69;
                    break;
                case 2:
                    seed = 162;
                    break;
                case 3:
                    seed = 75;
                    break;
                case 4:
                    seed = 158;
                    break;
                case 5:
                    seed = 139;
                    break;
                case 6:
                    seed = 241;
                    break;
                case 7:
                    seed = 147;
                    break;
                case 8:
                    seed = 17;
                    break;
                case 9:
                    seed = 225;
                    break;
                case 10:
                    seed = 12;
                    break;
                case 11:
                    seed = 239;
                    break;
                case 12:
                    seed = 29;
                    break;
                case 13:
                    seed = 77;
                    break;
                case 14:
                    seed = 195;
                    break;
                case 15:
                    seed = 59;
                    break;
                case 16:
                    seed = 70;
                    break;
                case 17:
                    seed = 54;
                    break;
                case 18:
                    seed = 179;
                    break;
                case 19:
                    seed = 9;
                    break;
                case 20:
                    seed = 204;
                    break;
                case 21:
                    seed = 233;
                    break;
                case 22:
                    seed = 105;
                    break;
                case 23:
                    seed = 121;
                    break;
                case 24:
                    seed = 184;
                    break;
                case 25:
                    seed = 49;
                    break;
                case 26:
                    seed = 213;
                    break;
                case 27:
                    seed = 234;
                    break;
                case 28:
                    seed = 191;
                    break;
                case 29:
                    seed = 67;
                    break;
                case 30:
                    seed = 74;
                    break;
                case 31:
                    seed = 231;
                    break;
                case 32:
                    seed = 34;
                    break;
                case 33:
                    seed = 19;
                    break;
                case 34:
                    seed = 55;
                    break;
                case 35:
                    seed = 90;
                    break;
                case 36:
                    seed = 251;
                    break;
                case 37:
                    seed = 189;
                    break;
                case 38:
                    seed = 252;
                    break;
                case 39:
                    seed = 186;
                    break;
                case 40:
                    seed = 5;
                    break;
                case 41:
                    seed = 150;
                    break;
                case 42:
                    seed = 173;
                    break;
                case 43:
                    seed = 226;
                    break;
                case 44:
                    seed = 136;
                    break;
                case 45:
                    seed = 39;
                    break;
                case 46:
                    seed = 134;
                    break;
                case 47:
                    seed = 64;
                    break;
                case 48:
                    seed = 83;
                    break;
                case 49:
                    seed = 210;
                    break;
                case 50:
                    seed = 26;
                    break;
                case 51:
                    seed = 16;
                    break;
                case 52:
                    seed = 88;
                    break;
                case 53:
                    seed = 221;
                    break;
                case 54:
                    seed = 183;
                    break;
                case 55:
                    seed = 62;
                    break;
                case 56:
                    seed = 217;
                    break;
                case 57:
                    seed = 82;
                    break;
                case 58:
                    seed = 187;
                    break;
                case 59:
                    seed = 25;
                    break;
                case 60:
                    seed = 198;
                    break;
                case 61:
                    seed = 200;
                    break;
                case 62:
                    seed = 57;
                    break;
                case 63:
                    seed = 151;
                    break;
                case 64:
                    seed = 42;
                    break;
                case 65:
                    seed = 232;
                    break;
                case 66:
                    seed = 116;
                    break;
                case 67:
                    seed = 101;
                    break;
                case 68:
                    seed = 80;
                    break;
                case 69:
                    seed = 201;
                    break;
                case 70:
                    seed = 3;
                    break;
                case 71:
                    seed = 117;
                    break;
                case 72:
                    seed = 157;
                    break;
                case 73:
                    seed = 146;
                    break;
                case 74:
                    seed = 154;
                    break;
                case 75:
                    seed = 31;
                    break;
                case 76:
                    seed = 115;
                    break;
                case 77:
                    seed = 53;
                    break;
                case 78:
                    seed = 164;
                    break;
                case 79:
                    seed = 78;
                    break;
                case 80:
                    seed = 33;
                    break;
                case 81:
                    seed = 14;
                    break;
                case 82:
                    seed = 52;
                    break;
                case 83:
                    seed = 145;
                    break;
                case 84:
                    seed = 247;
                    break;
                case 85:
                    seed = 236;
                    break;
                case 86:
                    seed = 50;
                    break;
                case 87:
                    seed = 51;
                    break;
                case 88:
                    seed = 209;
                    break;
                case 89:
                    seed = 1;
                    break;
                case 90:
                    seed = 194;
                    break;
                case 91:
                    seed = 118;
                    break;
                case 92:
                    seed = 38;
                    break;
                case 93:
                    seed = 254;
                    break;
                case 94:
                    seed = 165;
                    break;
                case 95:
                    seed = 185;
                    break;
                case 96:
                    seed = 193;
                    break;
                case 97:
                    seed = 111;
                    break;
                case 98:
                    seed = 133;
                    break;
                case 99:
                    seed = 246;
                    break;
                case 100:
                    seed = 142;
                    break;
                case 101:
                    seed = 61;
                    break;
                case 102:
                    seed = 149;
                    break;
                case 103:
                    seed = 103;
                    break;
                case 104:
                    seed = 214;
                    break;
                case 105:
                    seed = 202;
                    break;
                case 106:
                    seed = 97;
                    break;
                case 107:
                    seed = 44;
                    break;
                case 108:
                    seed = 89;
                    break;
                case 109:
                    seed = 248;
                    break;
                case 110:
                    seed = 99;
                    break;
                case 111:
                    seed = 175;
                    break;
                case 112:
                    seed = 166;
                    break;
                case 113:
                    seed = 66;
                    break;
                case 114:
                    seed = 41;
                    break;
                case 115:
                    seed = 100;
                    break;
                case 116:
                    seed = 63;
                    break;
                case 117:
                    seed = 212;
                    break;
                case 118:
                    seed = 24;
                    break;
                case 119:
                    seed = 56;
                    break;
                case 120:
                    seed = 120;
                    break;
                case 121:
                    seed = 85;
                    break;
                case 122:
                    seed = 181;
                    break;
                case 123:
                    seed = 130;
                    break;
                case 124:
                    seed = 60;
                    break;
                case 125:
                    seed = 156;
                    break;
                case 126:
                    seed = 199;
                    break;
                case 127:
                    seed = 68;
                    break;
                case 128:
                    seed = 102;
                    break;
                case 129:
                    seed = 160;
                    break;
                case 130:
                    seed = 58;
                    break;
                case 131:
                    seed = 171;
                    break;
                case 132:
                    seed = 174;
                    break;
                case 133:
                    seed = 143;
                    break;
                case 134:
                    seed = 110;
                    break;
                case 135:
                    seed = 161;
                    break;
                case 136:
                    seed = 81;
                    break;
                case 137:
                    seed = 40;
                    break;
                case 138:
                    seed = 144;
                    break;
                case 139:
                    seed = 137;
                    break;
                case 140:
                    seed = 72;
                    break;
                case 141:
                    seed = 131;
                    break;
                case 142:
                    seed = 208;
                    break;
                case 143:
                    seed = 91;
                    break;
                case 144:
                    seed = 190;
                    break;
                case 145:
                    seed = 46;
                    break;
                case 146:
                    seed = 245;
                    break;
                case 147:
                    seed = 218;
                    break;
                case 148:
                    seed = 159;
                    break;
                case 149:
                    seed = 203;
                    break;
                case 150:
                    seed = 172;
                    break;
                case 151:
                    seed = 253;
                    break;
                case 152:
                    seed = 113;
                    break;
                case 153:
                    seed = 95;
                    break;
                case 154:
                    seed = 71;
                    break;
                case 155:
                    seed = 18;
                    break;
                case 156:
                    seed = 28;
                    break;
                case 157:
                    seed = 13;
                    break;
                case 158:
                    seed = 20;
                    break;
                case 159:
                    seed = 224;
                    break;
                case 160:
                    seed = 223;
                    break;
                case 161:
                    seed = 6;
                    break;
                case 162:
                    seed = 196;
                    break;
                case 163:
                    seed = 126;
                    break;
                case 164:
                    seed = 206;
                    break;
                case 165:
                    seed = 148;
                    break;
                case 166:
                    seed = 127;
                    break;
                case 167:
                    seed = 15;
                    break;
                case 168:
                    seed = 235;
                    break;
                case 169:
                    seed = 48;
                    break;
                case 170:
                    seed = 0;
                    break;
                case 171:
                    seed = 47;
                    break;
                case 172:
                    seed = 21;
                    break;
                case 173:
                    seed = 170;
                    break;
                case 174:
                    seed = 45;
                    break;
                case 175:
                    seed = 43;
                    break;
                case 176:
                    seed = 135;
                    break;
                case 177:
                    seed = 23;
                    break;
                case 178:
                    seed = 197;
                    break;
                case 179:
                    seed = 177;
                    break;
                case 180:
                    seed = 152;
                    break;
                case 181:
                    seed = 27;
                    break;
                case 182:
                    seed = 176;
                    break;
                case 183:
                    seed = 128;
                    break;
                case 184:
                    seed = 8;
                    break;
                case 185:
                    seed = 140;
                    break;
                case 186:
                    seed = 244;
                    break;
                case 187:
                    seed = 32;
                    break;
                case 188:
                    seed = 107;
                    break;
                case 189:
                    seed = 65;
                    break;
                case 190:
                    seed = 229;
                    break;
                case 191:
                    seed = 220;
                    break;
                case 192:
                    seed = 249;
                    break;
                case 193:
                    seed = 108;
                    break;
                case 194:
                    seed = 192;
                    break;
                case 195:
                    seed = 11;
                    break;
                case 196:
                    seed = 240;
                    break;
                case 197:
                    seed = 106;
                    break;
                case 198:
                    seed = 2;
                    break;
                case 199:
                    seed = 228;
                    break;
                case 200:
                    seed = 119;
                    break;
                case 201:
                    seed = 84;
                    break;
                case 202:
                    seed = 178;
                    break;
                case 203:
                    seed = 219;
                    break;
                case 204:
                    seed = 124;
                    break;
                case 205:
                    seed = 86;
                    break;
                case 206:
                    seed = 169;
                    break;
                case 207:
                    seed = 167;
                    break;
                case 208:
                    seed = 180;
                    break;
                case 209:
                    seed = 215;
                    break;
                case 210:
                    seed = 112;
                    break;
                case 211:
                    seed = 36;
                    break;
                case 212:
                    seed = 163;
                    break;
                case 213:
                    seed = 94;
                    break;
                case 214:
                    seed = 238;
                    break;
                case 215:
                    seed = 114;
                    break;
                case 216:
                    seed = 216;
                    break;
                case 217:
                    seed = 125;
                    break;
                case 218:
                    seed = 96;
                    break;
                case 219:
                    seed = 109;
                    break;
                case 220:
                    seed = 37;
                    break;
                case 221:
                    seed = 255;
                    break;
                case 222:
                    seed = 79;
                    break;
                case 223:
                    seed = 222;
                    break;
                case 224:
                    seed = 7;
                    break;
                case 225:
                    seed = 168;
                    break;
                case 226:
                    seed = 141;
                    break;
                case 227:
                    seed = 4;
                    break;
                case 228:
                    seed = 230;
                    break;
                case 229:
                    seed = 92;
                    break;
                case 230:
                    seed = 211;
                    break;
                case 231:
                    seed = 138;
                    break;
                case 232:
                    seed = 237;
                    break;
                case 233:
                    seed = 155;
                    break;
                case 234:
                    seed = 129;
                    break;
                case 235:
                    seed = 207;
                    break;
                case 236:
                    seed = 87;
                    break;
                case 237:
                    seed = 153;
                    break;
                case 238:
                    seed = 122;
                    break;
                case 239:
                    seed = 10;
                    break;
                case 240:
                    seed = 123;
                    break;
                case 241:
                    seed = 188;
                    break;
                case 242:
                    seed = 104;
                    break;
                case 243:
                    seed = 250;
                    break;
                case 244:
                    seed = 205;
                    break;
                case 245:
                    seed = 30;
                    break;
                case 246:
                    seed = 98;
                    break;
                case 247:
                    seed = 35;
                    break;
                case 248:
                    seed = 182;
                    break;
                case 249:
                    seed = 22;
                    break;
                case 250:
                    seed = 227;
                    break;
                case 251:
                    seed = 132;
                    break;
                case 252:
                    seed = 242;
                    break;
                case 253:
                    seed = 73;
                    break;
                case 254:
                    seed = 93;
                    break;
                default:
                    seed = 76;
                    break;
            }
            // sum and base together give two independent starting bytes: the low byte of mix feeds
            // the even positions, and the next byte up feeds the odd positions.
            int mix = sum ^ base;
            // Subtracts the seed and wraps the result back into 0..255. Example: low byte 10 and
            // seed 243 give -233, which the correction turns into 23.
            int charSum = (mix & 0xff) - seed;
            if (charSum < 0) {
                charSum += 256;
            }
            // Masking to 16 bits before shifting by 8 takes exactly bits 8 to 15 of mix, and the
            // same wraparound keeps the result in 0..255.
            int floatSum = ((mix & 0xffff) >>> 8) - seed;
            if (floatSum < 0) {
                floatSum += 256;
            }
            // Even and odd positions run two separate key streams, and each stream's next key
            // depends on the character it just decoded. A change at one position therefore alters
            // every later position of the same parity.
            for (int step = 0; step < chars.length; step++) {
                if (step % 2 == 0) {
                    chars[step] = (char) (chars[step] ^ charSum);
                    // Mixes in the decoded character, not the stored one, and masks back to 8
                    // bits, because rotr leaves extra high bits set.
                    charSum = (rotr(charSum, 3) ^ chars[step]) & 0xff;
                } else {
                    chars[step] = (char) (chars[step] ^ floatSum);
                    floatSum = (rotr(floatSum, 3) ^ chars[step]) & 0xff;
                }
            }
            // Stored interned, so repeated lookups return the identical instance.
            sDecryptedStrings[idx] = new String(chars).intern();
        }
        return sDecryptedStrings[idx];
    }

    /**
     * Rotates an 8-bit value right by offset, with bits that leave the bottom reappearing at the
     * top. Example: 6 (00000110) rotated by 3 gives 192 (11000000). Bits above bit 7 stay in the
     * result, so callers mask with 0xff.
     */
    private static int rotr(int val, int offset) {
        return (val << 8 - offset) | (val >>> offset);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is inferred at the call site, checked exceptions pass through without a throws
        // clause. The method never returns normally; callers write throw sneakyThrow(...) only to
        // show the compiler that control ends there.
        throw (T) thrown;
    }
}
