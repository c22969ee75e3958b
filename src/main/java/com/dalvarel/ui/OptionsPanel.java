package com.dalvarel.ui;

import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;
import com.app.plugin.core.AppContext;
import com.app.plugin.core.Strings2;
import com.m.m.m.plugins.ValueComponent;
import com.m.m.m.Z.engine.Batch;
import com.m.m.m.Z.engine.Callback;
import com.m.m.m.Z.engine.DialogKey;
import com.m.m.m.Z.engine.LicenseEvent;
import com.app.plugin.core.license.engine.SettingsModel;
import com.app.cache.reflect.ReflectionHelper;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Builds a panel from the Callback model: an HTML description, a summary value, a block of option
 * check boxes and a section holding a purchase button. Every UI string is looked up through
 * Strings2.message using a key that decodeString rebuilds from the file's own string table. Each
 * helper takes a long key and XORs it with its own constants to get the keys for the calls it
 * makes, so the same caller key must flow down unchanged.
 */
class OptionsPanel extends BannerPanel<Callback> {
    /**
     * Passes the callback to BannerPanel together with a title looked up through Strings2.message;
     * decodeString picks the key from the table using only the low 32 bits of key, since the cast
     * to int drops the rest.
     */
    OptionsPanel(@NotNull Callback callback, long key) {
        super(callback, Strings2.message(decodeString(
                961660590 - 23247, 961660590 - 26070, (int) key)));
    }

    @Override
    @NotNull
    JPanel createContentPanel(long key) {
        // Any Throwable from the steps below reaches the outer catch and is rethrown by
        // sneakyThrow without wrapping, so checked exceptions escape although the method declares
        // none.
        try {
            // per-call keys derived from the caller's key
            long buttonKey = key ^ 0x5012cee08e08L;
            long statusKey = key ^ 0x73c7e4c95859L;
            // The derived key is split into three parts that the subscribe call takes as (short,
            // int, int): bits 48–63, bits 16–47 and bits 0–15. For example, 0x0001_00000002_0003
            // gives high 1, mid 2 and low 3.
            int statusHigh = (int) (statusKey >>> 48);
            int statusMid = (int) (statusKey << 16 >>> 32);
            int statusLow = (int) (statusKey << 48 >>> 48);
            long linkKey = key ^ 0x6fb0dcfb3350L;
            long rowKey = key ^ 0x456dacabefe6L;
            long optionsKey = key ^ 0x569daf27bf4L;
            long sectionKey = key ^ 0x19613c8467cfL;
            // These three parts go to UiFactory.createOptionPanel in the order short high, mid,
            // model, low, which differs from the order subscribe takes.
            int sectionHigh = (int) (sectionKey >>> 48);
            int sectionMid = (int) (sectionKey << 16 >>> 32);
            int sectionLow = (int) (sectionKey << 48 >>> 48);
            long summaryKey = key ^ 0xd255cbda92L;
            long footerKey = key ^ 0x48dd769bdcL;
            JBPanel panel = UiFactory.createPanel(new GridBagLayout());
            // In GridBagConstraints, fill 1 is BOTH and anchor 18 is NORTHWEST. With weightx 1.0
            // every cell stretches to the full width and sits at the top left.
            GridBag bag = (new GridBag())
                    .setDefaultFill(1)
                    .setDefaultAnchor(18)
                    .setDefaultWeightX(1.0D);

            String buyMessage = Strings2.message(decodeString(
                    1253422410 + 24541, 1253422410 + 21272, (int) key));
            // The model is copied into a local variable so that the reflective call and the
            // purchase action below both use the same instance.
            Callback lambda = this.model;
            // ReflectionHelper builds the argument array from the model and resolves a static
            // method from a constant and the caller's key. The null target passed to invoke means
            // the resolved method must be static.
            Object[] arguments = ReflectionHelper.buildArguments(lambda);
            Method method = ReflectionHelper.resolveMethod(5832746251922746752L, key);
            try {
                method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                // Unwrapping InvocationTargetException makes the exception thrown by the invoked
                // method itself propagate through the outer catch and sneakyThrow, instead of its
                // reflective wrapper.
                throw e.getTargetException();
            }
            // The button runs startPurchase on the captured model when pressed. buildButtonRow
            // later ties its enabled state to the primary option.
            JButton purchaseButton = createActionButton(buttonKey, buyMessage, () -> lambda.startPurchase());

            JEditorPane descriptionPane = (new SwingHelper.HtmlViewerBuilder()).create();
            // Two extra style sheets are layered on top of the default one. Because the later
            // sheet is added last, its rules sit after the earlier ones in the combined sheet.
            StyleSheet sheet = StyleSheetUtil.getDefaultStyleSheet();
            sheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(
                    1253422410 + 24538, -1253422410 + -(char) -16966, (int) key)));
            sheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString(
                    1253422410 + 24539, -1253422410 + -(char) -17430, (int) key)));
            // The editor kit must be set before setText: JEditorPane.setEditorKit installs a fresh
            // document from the new kit, which would throw away any text set earlier.
            descriptionPane.setEditorKit((new HTMLEditorKitBuilder()).withStyleSheet(sheet).build());
            descriptionPane.setText(Strings2.message(decodeString(
                    1253422410 + 24536, -1253422410 - 21200, (int) key)));
            // The third argument, 10, is SwingConstants.LEADING. The label starts hidden and is
            // shown only while a STATUS event reports busy, so the animated icon acts as a
            // progress indicator.
            JLabel messageLabel = new JLabel(Strings2.message(decodeString(
                    1253422410 + 24537, 1253422410 + (char) -28516, (int) key)), AnimatedIcon.Default.INSTANCE, 10);
            messageLabel.setBorder(JBUI.Borders.emptyTop(14));
            messageLabel.setVisible(false);
            // When FlowGuard.current() returns null, a null event counts as not busy and hides the
            // label. Otherwise isBusy is read from the event directly. The trailing arguments are
            // the three parts of statusKey.
            this.model.subscribe(DialogKey.STATUS, (Consumer<LicenseEvent>) event -> {
                AppContext[] contexts = FlowGuard.current();
                boolean visible;
                try {
                    if (contexts != null) {
                        visible = event.isBusy();
                    } else {
                        visible = event != null && event.isBusy();
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }

                messageLabel.setVisible(visible);
            }, (short) statusHigh, statusMid, statusLow);
            // The purchase button and the link are placed in one row, and the busy label is
            // stacked directly under that row.
            JPanel topRow = createStackedPanel(UiFactory.createRow(rowKey, purchaseButton, createLink(linkKey)), messageLabel);

            // The option section receives the button row built from the model and the purchase
            // button, so the check boxes inside it can switch that button on and off.
            SectionPanel optionsPanel = UiFactory.createOptionPanel(owner, (short) sectionHigh, sectionMid, this.model, sectionLow, new JBPanel(), this.buildButtonRow(this.model, purchaseButton, optionsKey), null, null, false);
            try {
                // Rows are added top to bottom: description, summary value, options, then the
                // purchase section. nextLine().next() starts a new row for each, and coverLine
                // makes a cell span the whole row.
                panel.add(descriptionPane, bag.nextLine().next().coverLine());
                panel.add(wrapField(this.model, summaryKey), bag.nextLine().next());
                panel.add(optionsPanel, bag.nextLine().next());
                // Only this last cell has weighty 1.0, so it takes all spare vertical space and
                // the rows above keep their preferred heights. insetTop(16) separates it from the
                // options above.
                panel.add(createSection((SettingsModel) this.model, topRow, Strings2.message(decodeString(
                        1253422410 + 24534,
                        -1253422410 - 29615, (int) key)), null, false, footerKey), bag.nextLine().next()
                        .coverLine()
                        .insetTop(16)
                        .weighty(1.0D));
                return panel;
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stacks two components in one left-aligned column using GroupLayout. The groups are attached
     * to the layout first and filled afterwards; GroupLayout reads them only when it lays out, so
     * the order works.
     */
    @NotNull
    private static JPanel createStackedPanel(@NotNull JComponent first, @NotNull JComponent second) {
        JBPanel panel = UiFactory.createFlowPanel();
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();

        try {
            layout.setHorizontalGroup(horizontal);
            layout.setVerticalGroup(vertical);
            horizontal.addComponent(first)
                    .addComponent(second);
            // The last gap grows from 0 up to 32767, which is Short.MAX_VALUE. Any extra height
            // therefore collects below the second component instead of spreading both apart.
            vertical.addComponent(first)
                    .addComponent(second)
                    .addGap(0, 0, 32767);
            return panel;
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }
    }

    /**
     * Reads the SUMMARY value from the callback, using the split parts of valueKey, and shows it
     * in a ValueComponent. The result is cast to Batch, so a value of another type throws
     * ClassCastException.
     */
    @NotNull
    private static JComponent wrapField(@NotNull Callback callback, long key) {
        long valueKey = key ^ 0x7128b69e5afdL;
        int valueHigh = (int) (valueKey >>> 48);
        int valueMid = (int) (valueKey << 16 >>> 32);
        int valueLow = (int) (valueKey << 48 >>> 48);
        long componentKey = key ^ 0x5a25b604e0fL;
        return new ValueComponent((Batch) callback.getValue((short) valueHigh, valueMid, valueLow, Callback.SUMMARY), componentKey);
    }

    /**
     * Lays out the option check boxes in a left-aligned column. The primary row is always added.
     * The secondary row is added only when SECONDARY_DETAILS returns a non-null Batch.
     */
    @NotNull
    private JComponent buildButtonRow(@NotNull Callback callback, @NotNull JButton button, long key) {
        long enabledKey = key ^ 0x76ae3e3b23adL;
        int enabledHigh = (int) (enabledKey >>> 48);
        int enabledMid = (int) (enabledKey << 16 >>> 32);
        int enabledLow = (int) (enabledKey << 48 >>> 48);
        long checkBoxRowKey = key ^ 0x485469cee186L;
        long detailsKey = key ^ 0x749339a7fb9bL;
        int detailsHigh = (int) (detailsKey >>> 48);
        int detailsMid = (int) (detailsKey << 16 >>> 32);
        int detailsLow = (int) (detailsKey << 48 >>> 48);
        long simpleRowKey = key ^ 0xfedd594ee0dL;

        JBPanel panel = UiFactory.createFlowPanel();
        GroupLayout layout = new GroupLayout(panel);
        GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
        layout.setHorizontalGroup(horizontal);
        layout.setVerticalGroup(vertical);
        panel.setLayout(layout);
        // The button passed in follows the primary option: each Boolean the model publishes for
        // PRIMARY_OPTION enables or disables it.
        callback.subscribe(Callback.PRIMARY_OPTION, (Consumer<Boolean>) enabled -> button.setEnabled(enabled), (short) enabledHigh, enabledMid, enabledLow);
        this.addCheckBoxRow(checkBoxRowKey, callback, layout, horizontal, vertical);
        Batch details = (Batch) callback.getValue((short) detailsHigh, detailsMid, detailsLow, Callback.SECONDARY_DETAILS);
        try {
            if (details != null) {
                addSimpleCheckBoxRow(simpleRowKey, callback, layout, horizontal, vertical, details);
            }
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }

        return panel;
    }

    /**
     * Adds the primary check box row with two-way binding. Model updates set the box, and user
     * clicks write isSelected back through setValue. The row also shows a details value and an
     * HTML hint underneath.
     */
    private void addCheckBoxRow(long key, @NotNull Callback callback, @NotNull GroupLayout layout, @NotNull GroupLayout.ParallelGroup horizontal, @NotNull GroupLayout.SequentialGroup vertical) {
        long selectedKey = key ^ 0x3efa57f5c22bL;
        int selectedHigh = (int) (selectedKey >>> 48);
        int selectedMid = (int) (selectedKey << 16 >>> 32);
        int selectedLow = (int) (selectedKey << 48 >>> 48);
        long paneKey = key ^ 0x3483052692cL;
        int paneHigh = (int) (paneKey >>> 48);
        int paneMid = (int) (paneKey << 16 >>> 32);
        int paneLow = (int) (paneKey << 48 >>> 48);
        long detailsKey = key ^ 0x3cc750691a1dL;
        int detailsHigh = (int) (detailsKey >>> 48);
        int detailsMid = (int) (detailsKey << 16 >>> 32);
        int detailsLow = (int) (detailsKey << 48 >>> 48);
        long componentKey = key ^ 0x484dbd970eefL;

        JCheckBox checkBox = UiFactory.createCheckBox(Strings2.message(decodeString(
                -108394890 -
                        -(char) -30499, -108394890 - -(char) -28979, (int) key)) + ' ');
        callback.subscribe(Callback.PRIMARY_OPTION, (Consumer<Boolean>) selected -> {
            // JCheckBox.setSelected fires item and change events but no ActionEvent. Updating the
            // box from the model therefore never triggers the listener below, so there is no
            // write-back loop.
            checkBox.setSelected(selected);
        }, (short) selectedHigh, selectedMid, selectedLow);
        checkBox.addActionListener(event -> {
            callback.setValue(Callback.PRIMARY_OPTION, 0x47aa24517ff0L ^ 0x5de213b9d52cL, Boolean.valueOf(checkBox.isSelected()));
        });
        this.styleComponent((Component) checkBox);
        JEditorPane hintPane = UiFactory.createHtmlPane((short) paneHigh, Strings2.message(decodeString(
                -108394890 - -(char) -30490, -108394890 - -(char) -21638, (int) key)), JBFont.medium(), paneMid, paneLow);
        // BrowserHyperlinkListener opens any link the user activates in the hint.
        hintPane.addHyperlinkListener(new BrowserHyperlinkListener());
        ValueComponent valueComponent = new ValueComponent((Batch) callback.getValue((short) detailsHigh, detailsMid, detailsLow, Callback.PRIMARY_DETAILS), componentKey);
        // The hint is indented by the check box's text inset minus the pane's own left inset, so
        // the hint text lines up under the check box label instead of under its box.
        horizontal.addGroup(layout.createSequentialGroup()
                .addComponent(checkBox)
                .addComponent(valueComponent))
                .addGroup(layout.createSequentialGroup()
                        .addGap(JBUI.scale(getCheckBoxTextInset(checkBox)) - hintPane.getInsets().left)
                        .addComponent(hintPane));
        // Vertically the row starts with a scaled 14-pixel gap. The check box and value share a
        // baseline, and the hint follows 1 scaled pixel below.
        vertical.addGap(JBUI.scale(14))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(checkBox)
                        .addComponent(valueComponent))
                .addGap(JBUI.scale(1))
                .addComponent(hintPane);
    }

    /**
     * Finds how far a check box's label text starts from its left edge. Under DarculaCheckBoxUI it
     * takes the x of the UI's text rectangle. Under any other UI it uses a fixed 28.
     */
    private static int getCheckBoxTextInset(@NotNull JCheckBox checkBox) {
        AppContext[] contexts = FlowGuard.current();

        ButtonUI ui = checkBox.getUI();

        int darcula;
        try {
            darcula = ui instanceof DarculaCheckBoxUI ? 1 : 0;
            if (contexts != null) {
                return darcula;
            }

            if (darcula == 0) {
                // fixed text offset when the Darcula check box UI is not active
                darcula = 28;
                return darcula;
            }
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }

        // The cast is reached only when the UI is DarculaCheckBoxUI, because a 0 flag has already
        // returned 28 above.
        return ((DarculaCheckBoxUI) ui).getTextRect(checkBox).x;
    }

    /**
     * Adds the secondary check box row with the same two-way binding as the primary one, but for
     * SECONDARY_OPTION. It has no hint pane, and the caller supplies the details Batch instead of
     * reading it here.
     */
    private static void addSimpleCheckBoxRow(long key, @NotNull Callback callback, @NotNull GroupLayout layout, @NotNull GroupLayout.ParallelGroup horizontal, @NotNull GroupLayout.SequentialGroup vertical, @NotNull Batch details) {
        long selectedKey = key ^ 0x7943ebafcda0L;
        int selectedHigh = (int) (selectedKey >>> 48);
        int selectedMid = (int) (selectedKey << 16 >>> 32);
        int selectedLow = (int) (selectedKey << 48 >>> 48);
        long componentKey = key ^ 0xff401cd0164L;

        JCheckBox checkBox = UiFactory.createCheckBox(Strings2.message(decodeString(
                1171241520 +
                        (char) -14682, 1171372590 - (char) -6847, (int) key)) + ' ');
        callback.subscribe(Callback.SECONDARY_OPTION, (Consumer<Boolean>) selected -> {
            checkBox.setSelected(selected);
        }, (short) selectedHigh, selectedMid, selectedLow);
        checkBox.addActionListener(event -> {
            callback.setValue(Callback.SECONDARY_OPTION, 0x700a2e064e8cL ^ 0x6a4219eee450L, Boolean.valueOf(checkBox.isSelected()));
        });
        ValueComponent valueComponent = new ValueComponent(details, componentKey);
        horizontal.addGroup(layout.createSequentialGroup()
                .addComponent(checkBox)
                .addComponent(valueComponent));
        // A scaled 3-pixel gap keeps this row close under the primary row's hint; the primary row
        // itself starts with a 14-pixel gap.
        vertical.addGap(JBUI.scale(3))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(checkBox)
                        .addComponent(valueComponent));
    }

    /**
     * Returns its argument unchanged, so throw passThrough(e) rethrows the very same exception
     * object.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    /**
     * Holds the 33 table entries filled in by the static block. decodeString reads an entry here
     * and XORs it again before use.
     */
    private static final String[] encodedStrings;
    /**
     * Cache parallel to encodedStrings. Each slot stays null until decodeString first resolves
     * that index, then keeps the interned result.
     */
    private static final String[] decodedStrings;

    // Unpacks the encoded string table: two packed parts, each split into length-prefixed chunks
    static {
        String[] strings = new String[33];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u001b';
        int position = -1;
        int key = 116;
        boolean lastPart = false;
        while (true) {
            position++;
            // position is incremented at the top of each pass to step over the length character.
            // The chunk is then the next chunkLength characters.
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            // the first character is decoded before the length is checked
            do {
                int mask;
                // The mask cycles with a period of seven through the character index. Each
                // character is XORed with the part key combined with the mask for its position.
                switch (index % 7) {
                    case 0:
                        mask = 71;
                        break;
                    case 1:
                        mask = 71;
                        break;
                    case 2:
                        mask = 93;
                        break;
                    case 3:
                        mask = 14;
                        break;
                    case 4:
                        mask = 116;
                        break;
                    case 5:
                        mask = 5;
                        break;
                    default:
                        mask = 50;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            // After a chunk, position points at the character that holds the next chunk's length.
            // The loop keeps reading chunks until the current part is used up.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // The second part is the last: when it runs out the loop ends, leaving count entries
            // in the 33-slot array.
            if (lastPart) {
                break;
            }
            // Resets the state for the second part, which has its own first chunk length and part
            // key. position goes back to -1 so that the increment at the loop top lands on 0.
            packed = "";
            packedLength = ""
                    .length();
            chunkLength = '\u0013';
            position = -1;
            key = 29;
            lastPart = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[33];
    }

    // Decodes the string at the index selected by id and key, caching the result
    private static String decodeString(int id, int seed, int key) {
        // The low 16 bits of id ^ key ^ 0x4589 select the entry. This index must fall in 0–32, or
        // the array access throws ArrayIndexOutOfBoundsException.
        int index = (id ^ key ^ 0x4589) & 0xffff;
        // A string is decoded once. Later calls for the same index return the cached value
        // whatever seed they pass.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int offset;
            // The low byte of the entry's first character picks a per-entry offset from a 256-case
            // table. Any value above 254 falls to the default.
            switch (chars[0] & 0xff) {
                case 0: offset = 14; break;
                case 1: offset = 240; break;
                case 2: offset = 141; break;
                case 3: offset = 51; break;
                case 4: offset = 86; break;
                case 5: offset = 104; break;
                case 6: offset = 68; break;
                case 7: offset = 135; break;
                case 8: offset = 215; break;
                case 9: offset = 159; break;
                case 10: offset = 243; break;
                case 11: offset = 83; break;
                case 12: offset = 115; break;
                case 13: offset = 57; break;
                case 14: offset = 102; break;
                case 15: offset = 19; break;
                case 16: offset = 148; break;
                case 17: offset = 196; break;
                case 18: offset = 20; break;
                case 19: offset = 182; break;
                case 20: offset = 137; break;
                case 21: offset = 106; break;
                case 22: offset = 197; break;
                case 23: offset = 42; break;
                case 24: offset = 184; break;
                case 25: offset = 54; break;
                case 26: offset = 233; break;
                case 27: offset = 78; break;
                case 28: offset = 154; break;
                case 29: offset = 130; break;
                case 30: offset = 168; break;
                case 31: offset = 10; break;
                case 32: offset = 108; break;
                case 33: offset = 134; break;
                case 34: offset = 121; break;
                case 35: offset = 167; break;
                case 36: offset = 172; break;
                case 37: offset = 143; break;
                case 38: offset = 128; break;
                case 39: offset = 112; break;
                case 40: offset = 237; break;
                case 41: offset = 52; break;
                case 42: offset = 132; break;
                case 43: offset = 252; break;
                case 44: offset = 27; break;
                case 45: offset = 161; break;
                case 46: offset = 16; break;
                case 47: offset = 33; break;
                case 48: offset = 64; break;
                case 49: offset = 15; break;
                case 50: offset = 8; break;
                case 51: offset = 234; break;
                case 52: offset = 74; break;
                case 53: offset = 118; break;
                case 54: offset = 75; break;
                case 55: offset = 170; break;
                case 56: offset = 214; break;
                case 57: offset = 150; break;
                case 58: offset = 46; break;
                case 59: offset = 244; break;
                case 60: offset = 23; break;
                case 61: offset = 117; break;
                case 62: offset = 229; break;
                case 63: offset = 1; break;
                case 64: offset = 163; break;
                case 65: offset = 90; break;
                case 66: offset = 53; break;
                case 67: offset = 26; break;
                case 68: offset = 202; break;
                case 69: offset = 231; break;
                case 70: offset = 91; break;
                case 71: offset = 195; break;
                case 72: offset = 107; break;
                case 73: offset = 76; break;
                case 74: offset = 55; break;
                case 75: offset = 96; break;
                case 76: offset = 110; break;
                case 77: offset = 164; break;
                case 78: offset = 208; break;
                case 79: offset = 92; break;
                case 80: offset = 36; break;
                case 81: offset = 158; break;
                case 82: offset = 157; break;
                case 83: offset = 169; break;
                case 84: offset = 7; break;
                case 85: offset = 41; break;
                case 86: offset = 190; break;
                case 87: offset = 255; break;
                case 88: offset = 232; break;
                case 89: offset = 24; break;
                case 90: offset = 101; break;
                case 91: offset = 12; break;
                case 92: offset = 65; break;
                case 93: offset = 109; break;
                case 94: offset = 88; break;
                case 95: offset = 192; break;
                case 96: offset = 160; break;
                case 97: offset = 37; break;
                case 98: offset = 175; break;
                case 99: offset = 120; break;
                case 100: offset = 31; break;
                case 101: offset = 11; break;
                case 102: offset = 103; break;
                case 103: offset = 29; break;
                case 104: offset = 43; break;
                case 105: offset = 49; break;
                case 106: offset = 205; break;
                case 107: offset = 38; break;
                case 108: offset = 238; break;
                case 109: offset = 185; break;
                case 110: offset = 133; break;
                case 111: offset = 34; break;
                case 112: offset = 249; break;
                case 113: offset = 131; break;
                case 114: offset = 181; break;
                case 115: offset = 183; break;
                case 116: offset = 99; break;
                case 117: offset = 230; break;
                case 118: offset = 173; break;
                case 119: offset = 71; break;
                case 120: offset = 193; break;
                case 121: offset = 9; break;
                case 122: offset = 100; break;
                case 123: offset = 6; break;
                case 124: offset = 59; break;
                case 125: offset = 209; break;
                case 126: offset = 253; break;
                case 127: offset = 40; break;
                case 128: offset = 228; break;
                case 129: offset = 147; break;
                case 130: offset = 56; break;
                case 131: offset = 247; break;
                case 132: offset = 97; break;
                case 133: offset = 72; break;
                case 134: offset = 129; break;
                case 135: offset = 85; break;
                case 136: offset = 179; break;
                case 137: offset = 223; break;
                case 138: offset = 69; break;
                case 139: offset = 144; break;
                case 140: offset = 60; break;
                case 141: offset = 77; break;
                case 142: offset = 149; break;
                case 143: offset = 226; break;
                case 144: offset = 89; break;
                case 145: offset = 116; break;
                case 146: offset = 254; break;
                case 147: offset = 250; break;
                case 148: offset = 138; break;
                case 149: offset = 216; break;
                case 150: offset = 114; break;
                case 151: offset = 171; break;
                case 152: offset = 61; break;
                case 153: offset = 222; break;
                case 154: offset = 13; break;
                case 155: offset = 174; break;
                case 156: offset = 111; break;
                case 157: offset = 212; break;
                case 158: offset = 211; break;
                case 159: offset = 191; break;
                case 160: offset = 125; break;
                case 161: offset = 218; break;
                case 162: offset = 45; break;
                case 163: offset = 188; break;
                case 164: offset = 44; break;
                case 165: offset = 201; break;
                case 166: offset = 199; break;
                case 167: offset = 198; break;
                case 168: offset = 177; break;
                case 169: offset = 66; break;
                case 170: offset = 206; break;
                case 171: offset = 80; break;
                case 172: offset = 62; break;
                case 173: offset = 235; break;
                case 174: offset = 180; break;
                case 175: offset = 189; break;
                case 176: offset = 178; break;
                case 177: offset = 30; break;
                case 178: offset = 48; break;
                case 179: offset = 94; break;
                case 180: offset = 81; break;
                case 181: offset = 73; break;
                case 182: offset = 127; break;
                case 183: offset = 22; break;
                case 184: offset = 145; break;
                case 185: offset = 67; break;
                case 186: offset = 124; break;
                case 187: offset = 58; break;
                case 188: offset = 70; break;
                case 189: offset = 39; break;
                case 190: offset = 220; break;
                case 191: offset = 0; break;
                case 192: offset = 151; break;
                case 193: offset = 166; break;
                case 194: offset = 251; break;
                case 195: offset = 248; break;
                case 196: offset = 186; break;
                case 197: offset = 239; break;
                case 198: offset = 3; break;
                case 199: offset = 155; break;
                case 200: offset = 119; break;
                case 201: offset = 241; break;
                case 202: offset = 236; break;
                case 203: offset = 162; break;
                case 204: offset = 82; break;
                case 205: offset = 63; break;
                case 206: offset = 176; break;
                case 207: offset = 84; break;
                case 208: offset = 18; break;
                case 209: offset = 165; break;
                case 210: offset = 242; break;
                case 211: offset = 194; break;
                case 212: offset = 187; break;
                case 213: offset = 32; break;
                case 214: offset = 50; break;
                case 215: offset = 156; break;
                case 216: offset = 17; break;
                case 217: offset = 203; break;
                case 218: offset = 246; break;
                case 219: offset = 227; break;
                case 220: offset = 87; break;
                case 221: offset = 219; break;
                case 222: offset = 79; break;
                case 223: offset = 140; break;
                case 224: offset = 122; break;
                case 225: offset = 25; break;
                case 226: offset = 213; break;
                case 227: offset = 105; break;
                case 228: offset = 98; break;
                case 229: offset = 146; break;
                case 230: offset = 210; break;
                case 231: offset = 153; break;
                case 232: offset = 113; break;
                case 233: offset = 245; break;
                case 234: offset = 4; break;
                case 235: offset = 152; break;
                case 236: offset = 136; break;
                case 237: offset = 5; break;
                case 238: offset = 95; break;
                case 239: offset = 2; break;
                case 240: offset = 221; break;
                case 241: offset = 35; break;
                case 242: offset = 217; break;
                case 243: offset = 93; break;
                case 244: offset = 139; break;
                case 245: offset = 28; break;
                case 246: offset = 207; break;
                case 247: offset = 142; break;
                case 248: offset = 200; break;
                case 249: offset = 204; break;
                case 250: offset = 225; break;
                case 251: offset = 21; break;
                case 252: offset = 224; break;
                case 253: offset = 126; break;
                case 254: offset = 47; break;
                default: offset = 123; break;
            }
            // Two 8-bit running keys come from seed ^ key: the low byte for even positions and the
            // next byte for odd ones. Each has the offset subtracted and wraps into 0–255; for
            // example, 10 minus 20 gives -10, which becomes 246.
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    // After each character is decoded, its key is rotated right by 3 within 8 bits
                    // and XORed with the decoded character. For example, 1 rotates to 32. Each
                    // character therefore depends on every earlier one at the same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interning makes equal decoded strings share one instance, like the table entries
            // interned in the static block.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * T is inferred as RuntimeException at the call site, and the cast to T is erased, so any
     * Throwable, checked or not, is thrown unchanged. The method never returns; its
     * RuntimeException return type only lets callers write throw sneakyThrow(x) so the compiler
     * sees that branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
