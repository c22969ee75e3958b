/*
 * Builds the license dialog panel where the user enters a server URL, with apply, optional, reset,
 * test and help controls under the field, all wrapped in a loading overlay. The constructor
 * derives per-call keys from one 64-bit key, subscribes to the model's server URL and to a status
 * and URL pair, and connects the buttons to model calls. URL events from the model set the
 * validity flag and the field text, and edits in the field go back through notifyUrlChanged; two
 * guard flags stop each direction from echoing the other. Pending status events and a running
 * connection test set busy flags that refreshLoading folds into one loading state, which
 * updateButtons uses to enable or disable controls. Labels come from decodeString, which decrypts
 * entries of a static string table on first use and caches them.
 */
package com.app.plugin.core.license.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.app.plugin.core.AppContext;
import com.app.plugin.core.Strings2;
import com.m.m.m.plugins.LicenseConfig;
import com.m.m.m.plugins.UrlValidator;
import com.m.m.m.Z.engine.DialogKey;
import com.m.m.m.Z.engine.EventFactory;
import com.m.m.m.Z.engine.LicenseEvent;
import com.m.m.m.Z.engine.LicenseModel;
import com.app.cache.reflect.ReflectionHelper;
import com.dalvarel.ui.UiFactory;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Panel for entering the license server URL.
 */
class ServerUrlPanel extends BaseLicensePanel<LicenseModel> {
    // Per-position keys for the string table blocks
    private final static int[] BLOCK_KEYS = {110, 19, 48, 36, 120, 105, 16};
    // Seed per first character of an encoded string
    private final static int[] SEED_TABLE = {
        14, 42, 84, 53, 108, 217, 222, 162, 187, 224,
        112, 241, 78, 34, 103, 39, 190, 70, 237, 208,
        240, 142, 231, 160, 230, 64, 105, 110, 204, 148,
        114, 235, 111, 46, 107, 5, 227, 219, 29, 88,
        238, 211, 175, 183, 35, 152, 161, 96, 128, 181,
        23, 89, 87, 10, 151, 158, 186, 140, 255, 141,
        137, 17, 13, 80, 168, 33, 251, 123, 19, 165,
        52, 225, 116, 81, 63, 24, 157, 21, 249, 223,
        124, 239, 26, 221, 176, 50, 213, 174, 76, 169,
        171, 102, 147, 202, 69, 193, 83, 38, 229, 57,
        8, 12, 117, 226, 62, 127, 155, 86, 206, 91,
        27, 6, 166, 59, 173, 182, 126, 104, 100, 67,
        143, 44, 145, 150, 242, 32, 73, 210, 28, 90,
        109, 48, 207, 156, 232, 253, 133, 132, 154, 82,
        20, 215, 68, 177, 22, 101, 56, 188, 146, 192,
        92, 119, 58, 99, 172, 180, 191, 250, 196, 93,
        170, 201, 30, 118, 15, 203, 4, 72, 245, 159,
        220, 49, 9, 149, 216, 40, 138, 189, 121, 199,
        134, 153, 95, 209, 97, 0, 51, 184, 236, 45,
        136, 31, 94, 194, 228, 135, 1, 85, 75, 98,
        18, 247, 66, 2, 164, 248, 74, 163, 130, 129,
        79, 179, 205, 198, 11, 77, 43, 55, 115, 218,
        139, 61, 167, 54, 25, 71, 234, 47, 214, 122,
        178, 252, 212, 65, 7, 244, 200, 106, 246, 185,
        125, 243, 60, 41, 144, 37, 197, 113, 3, 195,
        16, 233, 36, 131, 254, 120
    };
    /**
     * Filled by the static initializer; decodeString reads it by an index derived from its
     * arguments, so every index it computes must be below the table size of 16.
     */
    private final static String[] encodedStrings;
    /**
     * Decoded strings parallel to encodedStrings; a null slot means the entry has not been decoded
     * yet.
     */
    private final static String[] decodedCache;

    // Decrypts the encoded string table in two blocks
    static {
        // Each entry is a chunk whose characters are XORed with the block key combined with
        // BLOCK_KEYS, cycling every 7 characters; the character after a chunk gives the next
        // chunk's length.
        String[] table = new String[16];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 24;
        int position = -1;
        int key = 105;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                // Example: with key 105 the first character is XORed with 105 ^ 110 = 7, and so is
                // the eighth, because index 7 wraps back to BLOCK_KEYS[0].
                chars[index] = (char) (chars[index] ^ (key ^ BLOCK_KEYS[index % 7]));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            position += chunkLength;
            // While data remains, the character at position holds the next chunk's length, and the
            // position increment at the top of the loop steps past it.
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // After the second block the loop ends; otherwise the state is reset to read the
            // second block with key 75, appending to the same table after the first block's
            // entries.
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = 24;
            position = -1;
            key = 75;
            secondBlock = true;
        }
        encodedStrings = table;
        decodedCache = new String[16];
    }

    private final @NotNull UrlValidator urlValidator = new UrlValidator();
    private final @NotNull JButton primaryButton;
    /**
     * Nullable, so updateButtons checks it before use; createRow receives it as it is.
     */
    private final @Nullable JButton secondaryButton;
    private final @NotNull JButton resetButton;
    private final @NotNull JButton testButton;
    final @NotNull JBTextField urlField;
    private final @NotNull JButton helpButton;
    private final @NotNull LoadingDecorator loadingDecorator;
    /**
     * True while notifyUrlChanged is pushing field text into the model.
     */
    private boolean updatingUrl;
    /**
     * True while setUrlText is writing model text into the field.
     */
    private boolean settingText;
    /**
     * Pending flag of the first event of the status and URL pair; secondValid holds the second.
     */
    private boolean firstValid;
    private boolean secondValid;
    private boolean testing;
    /**
     * Last busy state applied by refreshLoading, compared with the new one to detect a change.
     */
    private boolean loading;
    /**
     * Result of validating the latest URL from the model, read by updateButtons.
     */
    private boolean validUrl;

    /**
     * keyHigh, keyMiddle and keyLow are the three pieces of one 64-bit key; each keyed call made
     * here gets a value derived from it by XOR with a fixed constant.
     */
    ServerUrlPanel(final @NotNull LicenseConfig config, final short keyHigh, final int keyMiddle, final int keyLow, final @NotNull LicenseModel model, final @NotNull Disposable disposable) {
        super(model);
        // The three parts form one 64-bit key from which all call keys are derived
        long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        // Packing example: keyHigh 1, keyMiddle 2 and keyLow 3 give 0x0001000000020003, with
        // keyHigh in bits 48 to 63, the low 32 bits of keyMiddle in bits 16 to 47 and the low 16
        // bits of keyLow in bits 0 to 15.
        long primaryKey = key ^ 0x713b5f2a2209L;
        long secondaryKey = key ^ 0x4e994d319f51L;
        long helpKey = key ^ 0x795cd1d9604eL;
        long rowKey = key ^ 0x64443d6143e7L;
        long subscribeKey = key ^ 0x52ee7503f458L;
        // subscribeKey is split back into the same three-part form that the constructor receives,
        // for the subscribe call below.
        int subscribeHigh = (int) (subscribeKey >>> 48);
        int subscribeMiddle = (int) (subscribeKey << 16 >>> 32);
        int subscribeLow = (int) (subscribeKey << 48 >>> 48);
        long pairKey = key ^ 0xfcfa4967d67L;
        AppContext[] flow = BaseLicensePanel.flowState();

        try {
            JBPanel contentPanel = UiFactory.createPanel(new GridBagLayout());
            this.setLayout(new GridLayout(1, 1));
            // The decorator wraps the content panel and becomes this panel's only child under the
            // 1x1 grid; the 300 ms start delay keeps the overlay hidden for operations that finish
            // sooner.
            this.loadingDecorator = new LoadingDecorator(contentPanel, disposable, 300);
            // Each label's id and salt come from constant arithmetic plus the low 32 bits of key,
            // so the same key must reach every decodeString call for the entries to resolve.
            this.loadingDecorator.setLoadingText(Strings2.message(decodeString(612621180 - (char) -31451, -612621180 - -27923, (int) key)));
            this.add(this.loadingDecorator.getComponent());
            GroupLayout layout = new GroupLayout(contentPanel);
            contentPanel.setLayout(layout);
            GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            JLabel urlLabel = new JLabel(Strings2.message(decodeString(612621180 - (char) -31450, 612621180 - (char) -16244, (int) key)));
            this.urlField = new JBTextField(30);
            UiFactory.makeTransparent(this.urlField);
            this.urlField.getEmptyText().setText(Strings2.message(decodeString(612621180 - (char) -31449, -612621180 - -(char) -22041, (int) key)));
            urlLabel.setLabelFor(this.urlField);
            String message = Strings2.message(decodeString(612621180 - (char) -31448, -612621180 - -(char) -11262, (int) key));
            // Reflective static call taking the model
            Object[] modelArgs = ReflectionHelper.args(model);
            // The method is looked up from a constant and the panel key, then invoked statically
            // with the model; InvocationTargetException is unwrapped so the invoked method's own
            // exception propagates.
            Method method = ReflectionHelper.method(-219775909449563775L, key);
            try {
                method.invoke(null, modelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.primaryButton = createActionButton(primaryKey, message, () -> model.apply());
            // Starts disabled; updateButtons enables it once a valid URL arrives from the model
            // and nothing is loading.
            this.primaryButton.setEnabled(false);
            this.secondaryButton = createOptionalButton(secondaryKey);
            this.resetButton = createButton(Strings2.message(decodeString(612621180 - (char) -31447, 612621180 - 26504, (int) key)));
            this.testButton = createButton(Strings2.message(decodeString(612621180 - (char) -31446, -612621180 - -26081, (int) key)));
            this.testButton.setEnabled(false);
            this.helpButton = UiFactory.createDocsLink(helpKey);
            JComponent primaryRow = UiFactory.createRow(rowKey, this.primaryButton, this.secondaryButton);
            JSeparator separator = new JSeparator(0);
            separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
            JComponent secondaryRow = UiFactory.createRow(rowKey, this.testButton, this.resetButton, this.helpButton);
            try {
                // Horizontally the label sits left of one leading-aligned column holding the
                // field, the primary row, the separator and the secondary row, with a 4 scaled
                // pixel gap.
                horizontalGroup.addComponent(urlLabel).addGap(JBUI.scale(4)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.urlField).addComponent(primaryRow).addComponent(separator).addComponent(secondaryRow));
                // Label and field share a baseline, followed by the rows at 8 scaled pixel gaps;
                // sizes -1, -1, -2 mean default minimum and preferred sizes and a maximum capped
                // at the preferred size, so the rows do not stretch vertically.
                verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(urlLabel, -1, -1, -2).addComponent(this.urlField, -1, -1, -2)).addGap(JBUI.scale(8)).addComponent(primaryRow, -1, -1, -2).addGap(JBUI.scale(8)).addComponent(separator, -1, -1, -2).addGap(JBUI.scale(8)).addComponent(secondaryRow, -1, -1, -2);
                // Axis 0 is horizontal, so both button rows and the separator share one width.
                layout.linkSize(0, new Component[] {
                    primaryRow, separator, secondaryRow
                });
                this.registerTextField(this.urlField);
                this.urlField.getDocument().addDocumentListener(new UrlDocumentListener(this));
                // The reset key is the XOR of two constants, fixed at compile time and not derived
                // from the panel key.
                this.resetButton.addActionListener(event -> model.reset(0xc2fb4b5e420L ^ 0x65b4ed20aa7eL));
                this.testButton.addActionListener(event -> this.testConnection(0x7364fd942ac1L ^ 0x74f2c88c3181L));
                // A null event or null value counts as an empty URL; validity is computed before
                // updateButtons so enablement matches the new text.
                model.subscribe(LicenseModel.SERVER_URL, (Consumer<LicenseEvent>) event -> {
                    String text = "";
                    if (event != null) {
                        String value = (String) event.getValue();
                        if (value != null) {
                            text = value;
                        }
                    }
                    this.validUrl = this.urlValidator.isValid(text);
                    this.updateButtons();
                    // Skipped when the event comes from notifyUrlChanged, so the text being typed
                    // is not overwritten by its own echo.
                    this.setUrlText(text);
                }, (short) subscribeHigh, subscribeMiddle, subscribeLow);
                final DialogKey statusKey = DialogKey.STATUS;
                // A pair slot counts as busy only when its event is non-null and pending;
                // refreshLoading combines both slots with the test flag.
                final Consumer<Pair> consumer = pair -> {
                    LicenseEvent first = (LicenseEvent) pair.first;
                    LicenseEvent second = (LicenseEvent) pair.second;
                    this.firstValid = first != null && first.isPending();
                    this.secondValid = second != null && second.isPending();
                    this.refreshLoading();
                };
                model.subscribePair(statusKey, LicenseModel.SERVER_URL, pairKey, consumer);
                if (flow != null) {
                    AppContext.update(new String[4]);
                }
            }
            catch (IllegalArgumentException ex) {
                // passThrough returns the exception unchanged, and the outer catch then rethrows
                // it as it is.
                throw passThrough(ex);
            }
        }
        catch (Throwable thrown) {
            // Any failure during construction, checked or not, is rethrown without wrapping, so no
            // partly built panel reaches the caller.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * key is XORed into testKey for the model and is passed unchanged to the method lookup.
     */
    private void testConnection(final long key) {
        try {
            long testKey = key ^ 0x402a208f323L;
            // Setting testing and refreshing before the test starts disables the controls at once,
            // so a second click cannot start another test while this one runs.
            this.testing = true;
            this.refreshLoading();
            CompletionStage stage = this.model.runConnectionTest(testKey);
            // The callback ignores both result and error and clears testing in either case, so a
            // failed test also ends the loading state.
            Object[] callbackArgs = ReflectionHelper.args((BiConsumer<Void, Throwable>) (result, error) -> {
                this.testing = false;
                this.refreshLoading();
            });
            // Reflective call on the stage registering the completion callback
            Method method = ReflectionHelper.method(1960107039834613514L, key);
            try {
                method.invoke(stage, callbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void refreshLoading() {
        // Example: a pending status event with no test running makes busy true, and it stays true
        // until both pair slots are not pending and testing is false.
        final boolean busy = this.firstValid || this.secondValid || this.testing;
        // Acting only on a change avoids restarting the overlay and reapplying button states on
        // every event.
        if (this.loading != busy) {
            this.loading = busy;
            // Buttons are updated before the overlay starts or stops, because updateButtons reads
            // the new loading value.
            this.updateButtons();
            if (this.loading) {
                this.loadingDecorator.startLoading(false);
            }
            else {
                this.loadingDecorator.stopLoading();
            }
        }
    }

    private void updateButtons() {
        // The primary and test buttons need a valid URL as well as no loading; the other controls
        // depend on loading alone, and help stays visible either way.
        this.primaryButton.setEnabled(this.validUrl && !this.loading);
        this.resetButton.setEnabled(!this.loading);
        if (this.secondaryButton != null) {
            this.secondaryButton.setEnabled(!this.loading);
        }
        this.urlField.setEnabled(!this.loading);
        this.testButton.setEnabled(this.validUrl && !this.loading);
        this.helpButton.setEnabled(!this.loading);
        this.helpButton.setVisible(true);
    }

    void notifyUrlChanged(final long key, final @NotNull String url) {
        long valueKey = key ^ 0x4977a0cbff23L;
        // Edits are dropped while the field is being set from the model or while an update is
        // already going out, which breaks the loop between field and model.
        if (this.updatingUrl || this.settingText) {
            return;
        }
        // Kept set for the whole of setValue so a synchronous SERVER_URL event does not rewrite
        // the field; finally clears it even if setValue throws.
        this.updatingUrl = true;
        try {
            this.model.setValue(LicenseModel.SERVER_URL, valueKey, EventFactory.of(url));
        }
        finally {
            this.updatingUrl = false;
        }
    }

    private void setUrlText(final @NotNull String text) {
        if (this.settingText || this.updatingUrl) {
            return;
        }
        // While this is set, notifyUrlChanged returns early, so text placed here from the model is
        // not sent back as a user edit.
        this.settingText = true;
        try {
            this.urlField.setText(text);
        }
        finally {
            this.settingText = false;
        }
    }

    @Override
    void onStateChanged(final long key) {
    }

    void dispatchLicenseCheck(final short keyHigh, final int keyMiddle, final int keyLow) {
        // Packs the three parts the same way as the constructor and XORs in a constant before
        // asking the model to validate.
        this.model.validate(((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x54e2fb18e431L);
    }

    private static IllegalArgumentException passThrough(final IllegalArgumentException exception) {
        return exception;
    }

    private static String decodeString(int id, int salt, int key) {
        // The index is the low 16 bits of id ^ key ^ 0xffffaaf9; the caller's id and key must
        // combine to a value below 16, or the array lookup throws ArrayIndexOutOfBoundsException.
        final int index = (id ^ key ^ 0xffffaaf9) & 0xffff;
        if (ServerUrlPanel.decodedCache[index] == null) {
            final char[] chars = ServerUrlPanel.encodedStrings[index].toCharArray();
            // The seed is chosen by the low byte of the entry's first encoded character;
            // SEED_TABLE has 256 entries, so every low byte is in range.
            final int seed = ServerUrlPanel.SEED_TABLE[chars[0] & 0xff];
            final int mixed = salt ^ key;
            // Even positions start from the low byte of salt ^ key and odd positions from its
            // second byte, each minus the seed and wrapped into 0 to 255; a low byte of 16 with
            // seed 20 gives -4, which becomes 252.
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // After each character the running key is rotated right by 3 within 8 bits and
                    // XORed with the decoded character; for example 252 (0xFC) rotates to 0x9F
                    // before that XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                }
                else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Later calls that resolve to the same index return this cached string without
            // decoding again.
            ServerUrlPanel.decodedCache[index] = new String(chars).intern();
        }
        return ServerUrlPanel.decodedCache[index];
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(x) so the compiler
        // treats the path as ending; the unchecked cast to T lets the original throwable propagate
        // unchanged.
        throw (T) thrown;
    }
}
