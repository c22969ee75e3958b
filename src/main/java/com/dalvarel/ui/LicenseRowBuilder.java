/*
 * Builds a Swing row for one license: a radio button or plain label with an icon on top, then
 * stacked text labels and, optionally, a separator and an HTML pane. Callers set options through
 * the chained setters and then call buildPanel, which creates a GroupLayout panel and passes its
 * two root groups to layoutRow; layoutRow can also be called directly to append a row to a layout
 * the caller owns. Every shown text comes from the FormatProvider, looked up with keys derived
 * from one long call key by XOR with fixed constants. The few fixed strings the HTML pane needs
 * come from decodeString, which unmasks entries of a static table filled once in the class
 * initializer and caches each result.
 */
package com.dalvarel.ui;

import com.intellij.ide.ui.laf.darcula.ui.DarculaRadioButtonUI;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.ColorUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.dsl.builder.components.DslLabel;
import com.intellij.ui.dsl.builder.components.DslLabelType;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.app.common.action.ActionContext;
import com.app.plugin.core.Project2;
import com.m.m.m.plugins.FormatProvider;

import static com.intellij.util.ui.JBUI.scale;
import static javax.swing.GroupLayout.Alignment.BASELINE;
import static javax.swing.GroupLayout.Alignment.CENTER;
import static javax.swing.GroupLayout.Alignment.LEADING;

/**
 * Mutable, single-use builder: the setters only record flags, and nothing is read until layoutRow
 * runs, so the setters may be called in any order before building.
 */
class LicenseRowBuilder {
    /**
     * Source of every text, icon path and date shown in the row; it is set once in the
     * constructor.
     */
    @NotNull
    private final FormatProvider textSource;
    /**
     * When null, the top radio button or label keeps its default font.
     */
    @Nullable
    private Font font;
    /**
     * Unscaled vertical gap between the top line (button or label plus icon) and the stacked
     * labels below it; layoutRow passes it through scale, so the default 1 and withLargeGap's 13
     * are logical pixels.
     */
    private int gap = 1;
    /**
     * When false, layoutRow shows a plain JLabel instead of a radio button and returns null.
     */
    private boolean showRadioButton = false;
    /**
     * Only when this is set and a license is present does layoutRow ask for the HTML text and add
     * the separator and the HTML pane.
     */
    private boolean showLink;
    /**
     * Recolors only the label built from getLabel, and only when that label exists.
     */
    private boolean emphasized;
    /**
     * Switches every label made by createTextLabel to the medium font; the HTML pane always uses
     * the medium font regardless.
     */
    private boolean useMediumFont;

    // masked strings, unmasked lazily by decodeString
    private static final String[] ENCODED_STRINGS;
    /**
     * Per-slot cache for decodeString, the same length as ENCODED_STRINGS; a null entry means that
     * slot has not been decoded yet.
     */
    private static final String[] DECODED_STRINGS;

    static {
        // The table holds 28 slots, filled in order by the two loops below; count is the next free
        // slot and carries over from the first loop to the second.
        String[] strings = new String[28];
        int count = 0;
        // first block of masked strings, each part prefixed by its length
        String data = "";
        int dataLength = ""
                .length();
        // Length of the first part; every later part length is read from the character that
        // follows the previous part.
        char partLength = '\u0015';
        int position = -1;
        // Starting position at -1 and incrementing first means each pass skips one length
        // character and then reads that many characters as the next part.
        while (true) {
            position++;
            strings[count++] = unmask(data.substring(position, position + partLength), 79);
            // The loop stops once the end of the current part reaches the block's length;
            // otherwise the character at that position becomes the next part's length.
            if ((position += partLength) >= dataLength) {
                break;
            }
            partLength = data.charAt(position);
        }
        // second block, masked with another key
        data = "";
        dataLength = ""
                .length();
        // The second block uses the same layout as the first but a different starting length and
        // unmask key (9 rather than 79).
        partLength = '\u0013';
        position = -1;
        while (true) {
            position++;
            strings[count++] = unmask(data.substring(position, position + partLength), 9);
            if ((position += partLength) >= dataLength) {
                break;
            }
            partLength = data.charAt(position);
        }
        // ENCODED_STRINGS is assigned only after both blocks are read, so decodeString never sees
        // a partly filled table.
        ENCODED_STRINGS = strings;
        DECODED_STRINGS = new String[28];
    }

    /**
     * The provider is required and cannot be replaced later; the other settings keep their field
     * defaults until a setter changes them.
     */
    LicenseRowBuilder(@NotNull FormatProvider formatProvider) {
        textSource = formatProvider;
    }

    /**
     * A null license makes the top text empty and suppresses the HTML text even when withLink was
     * called.
     */
    LicenseRowBuilder setLicense(@Nullable Project2 value) {
        license = value;
        return this;
    }

    LicenseRowBuilder setFont(@NotNull Font value) {
        font = value;
        return this;
    }

    /**
     * Sets the top-to-details gap to 13 logical pixels instead of 1; calling it more than once has
     * the same effect.
     */
    LicenseRowBuilder withLargeGap() {
        gap = 13;
        return this;
    }

    @NotNull
    LicenseRowBuilder withRadioButton() {
        showRadioButton = true;
        return this;
    }

    @NotNull
    LicenseRowBuilder withLink() {
        showLink = true;
        return this;
    }

    @NotNull
    LicenseRowBuilder withEmphasis() {
        emphasized = true;
        return this;
    }

    @NotNull
    LicenseRowBuilder withMediumFont() {
        useMediumFont = true;
        return this;
    }

    /**
     * Declared after the setters but read only in layoutRow, by the top text lookup and the HTML
     * text lookup.
     */
    @Nullable
    private Project2 license;

    /**
     * Creates a fresh panel with its own GroupLayout and adds exactly one row to it; the radio
     * button that layoutRow returns is discarded, so callers that need it must call layoutRow
     * themselves.
     */
    @NotNull
    JComponent buildPanel(@NotNull ActionContext context, long key) {
        // split the call key into the parts layoutRow expects
        long rowKey = key ^ 0x2d94ed97d2e0L;
        // The call key is split into bits 48–63, 32–47 as the upper half of the int, and 0–15,
        // which layoutRow reassembles; for example, rowKey 0x0001000000020003 gives keyHigh 1,
        // keyMiddle 0x00000002 shifted into place and keyLow 3.
        int keyHigh = (int) (rowKey >>> 48);
        int keyMiddle = (int) (rowKey << 16 >>> 32);
        int keyLow = (int) (rowKey << 48 >>> 48);

        // The flow layout that UiFactory's panel may carry is replaced on the next lines, so only
        // the GroupLayout positions the children.
        JBPanel<?> parentPanel = UiFactory.createFlowPanel();

        GroupLayout layout = new GroupLayout(parentPanel);
        parentPanel.setLayout(layout);

        // Both root groups are registered before layoutRow fills them; GroupLayout reads them only
        // at layout time, so adding children afterwards still takes effect.
        GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(LEADING);
        GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(horizontalGroup);
        layout.setVerticalGroup(verticalGroup);

        layoutRow(context, layout, (short) keyHigh, horizontalGroup, verticalGroup, keyMiddle, keyLow);

        return parentPanel;
    }

    /**
     * Adds one row to the given groups and returns the radio button, or null when withRadioButton
     * was not called, so a caller stacking several rows can put the buttons in one ButtonGroup.
     * The key arrives in three parts and is rebuilt into one long before any lookup.
     */
    @Nullable
    JRadioButton layoutRow(@NotNull ActionContext context,
                           @NotNull GroupLayout layout,
                           short keyHigh,
                           @NotNull GroupLayout.ParallelGroup horizontalGroup,
                           @NotNull GroupLayout.SequentialGroup verticalGroup,
                           int keyMiddle,
                           int keyLow) {
        // rebuild the call key from its three parts and derive the keys of the text lookups
        long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        // Reassembly example: keyHigh 1, keyMiddle 2 and keyLow 3 give 0x0001000000020003. Each
        // lookup key is that value XOR a different constant, so every provider call below receives
        // its own key.
        long iconKey = key ^ 0x65dd9f7df400L;
        long planNameKey = key ^ 0x495029da7518L;
        long datesKey = key ^ 0x47d681792f79L;
        long licenseIdKey = key ^ 0x555f309b006eL;
        long detailsKey = key ^ 0x4a0a67b3cf72L;
        long htmlKey = key ^ 0x5fbb08a1ce85L;

        // Text for the top button or label; it is empty rather than null when there is no license,
        // so a component is always created.
        final String licensePlanName = license == null ? "" : textSource.getText(license);

        JRadioButton button = null;
        if (showRadioButton) {
            button = UiFactory.createRadioButton(licensePlanName);
        }
        // Whichever component is chosen fills the same slot in both layout directions, so the
        // layout code below never has to check which one it is.
        JComponent radioButtonOrLabel = button != null ? button : new JLabel(licensePlanName);

        if (font != null) radioButtonOrLabel.setFont(font);
        // The icon label is always added to the layout even when the provider returns no path, so
        // the top line keeps the same structure either way.
        final JLabel iconLabel = new JLabel();
        String iconUrl = textSource.findValue(context, iconKey);
        if (iconUrl != null) {
            iconLabel.setIcon(UiFactory.loadIcon(iconUrl));
        }

        // This label is always present, unlike the other text labels, because the value from
        // formatValue is passed on without a null check.
        final JComponent licensePlanNameLabel = createTextLabel(textSource.formatValue(context,
                planNameKey));

        // formatDate gets its key split the same way buildPanel splits the call key: bits 48–63 as
        // a short, bits 16–47 as an int, bits 0–15 as an int.
        String subscriptionDates = textSource
                .formatDate((short) (datesKey >>> 48),
                        context, (int) (datesKey << 16 >>> 32), (int) (datesKey << 48 >>> 48)
                );
        // Each optional label below stays null when its lookup returns null, and the layout code
        // skips null labels in both directions.
        JComponent subscriptionDatesLabel = null;
        if (subscriptionDates != null) {
            subscriptionDatesLabel = createTextLabel(subscriptionDates);
        }

        String licenseIdText = textSource.getDescription(
                licenseIdKey,
                context
        );
        JComponent licenseIdLabel = null;
        if (licenseIdText != null) {
            licenseIdLabel = createTextLabel(licenseIdText);
            // The ID label keeps the license-list ID color from the current theme even in
            // medium-font mode.
            licenseIdLabel.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseIdColor());
        }

        String assignedTo = textSource.getLabel(context);
        JComponent assignedToLabel = null;
        if (assignedTo != null) {
            assignedToLabel = createTextLabel(assignedTo);
            if (emphasized) {
                assignedToLabel.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseDetailsColor());
            }
        }

        // The HTML text is requested only when withLink was called and a license is set; the
        // provider may still return null, in which case neither the separator nor the pane is
        // created.
        String htmlText = showLink ? (license == null ? null
                : textSource.buildMessage(context,
                (short) (detailsKey >>> 48), (int) (detailsKey << 16 >>> 32), (int) (detailsKey << 48 >>> 48),
                license)) : null;
        JComponent htmlTextPane = null;
        JSeparator separator = null;
        // The separator and the HTML pane are created together, so later code can test only
        // htmlTextPane before using both.
        if (htmlText != null) {
            separator = LicenseSelectionPanel.createSeparator(true);
            htmlTextPane = createHtmlPane(htmlText,
                    htmlKey);
        }

        // Indenting the stacked labels by the x of the radio button's text lines them up under the
        // button's text rather than under its circle; plain labels need no indent.
        int indent = button == null ? 0 : getRadioTextX(button);

        // Horizontal axis: the stacked components all share one LEADING-aligned column.
        GroupLayout.ParallelGroup leftColumnGroup = layout.createParallelGroup(LEADING);
        if (assignedToLabel != null) {
            leftColumnGroup.addComponent(assignedToLabel);
        }
        leftColumnGroup.addComponent(licensePlanNameLabel);
        // Dates and ID sit side by side with a 12-pixel scaled gap, which is added only when the
        // dates label exists, so a lone ID label starts at the column edge.
        GroupLayout.SequentialGroup bottomRowGroup = layout.createSequentialGroup();
        if (subscriptionDatesLabel != null) {
            bottomRowGroup.addComponent(subscriptionDatesLabel).addGap(scale(12));
        }
        if (licenseIdLabel != null) bottomRowGroup.addComponent(licenseIdLabel);
        leftColumnGroup.addGroup(bottomRowGroup);
        if (htmlTextPane != null) {
            leftColumnGroup.addGap(scale(16));
            // Minimum 0 and maximum Integer.MAX_VALUE let the separator stretch horizontally to
            // the widest component in the column.
            leftColumnGroup.addComponent(separator, 0, 0, Integer.MAX_VALUE);
            leftColumnGroup.addGap(scale(16));
            leftColumnGroup.addComponent(htmlTextPane);
        }

        // GroupLayout requires each component to appear in both the horizontal and the vertical
        // group; every component added here is added again below, so a component added in one
        // place must be added in the other too.
        horizontalGroup.addGroup(layout.createSequentialGroup()
                        .addComponent(radioButtonOrLabel)
                        .addGap(scale(8))
                        .addComponent(iconLabel))
                .addGroup(indent == 0 ? leftColumnGroup
                        : layout.createSequentialGroup().addGap(scale(indent)).addGroup(leftColumnGroup));

        // Vertical axis: the same components stacked top to bottom in the same order as the
        // horizontal column.
        GroupLayout.SequentialGroup rightColumnGroup = layout.createSequentialGroup();
        if (assignedToLabel != null) rightColumnGroup.addComponent(assignedToLabel);
        rightColumnGroup.addComponent(licensePlanNameLabel);
        // BASELINE alignment keeps the dates and ID text on one line even though the two labels
        // may differ in color.
        GroupLayout.ParallelGroup bottomRowGroup2 = layout.createParallelGroup(BASELINE);
        if (subscriptionDatesLabel != null) {
            bottomRowGroup2.addComponent(subscriptionDatesLabel);
        }
        if (licenseIdLabel != null) bottomRowGroup2.addComponent(licenseIdLabel);
        rightColumnGroup.addGroup(bottomRowGroup2);
        if (htmlTextPane != null) {
            rightColumnGroup.addGap(scale(16));
            // Vertically the separator's height is capped at one scaled pixel, so it draws as a
            // thin line instead of taking spare height.
            rightColumnGroup.addComponent(separator, 0, 0, scale(1));
            rightColumnGroup.addGap(scale(16));
            rightColumnGroup.addComponent(htmlTextPane);
        }
        // The button or label and the icon are centered against each other, then the configured
        // gap, then the stacked column.
        verticalGroup.addGroup(
                layout.createParallelGroup(CENTER)
                        .addComponent(radioButtonOrLabel)
                        .addComponent(iconLabel)
        ).addGap(scale(gap)).addGroup(rightColumnGroup);

        return button;
    }

    /**
     * Returns the text offset that the Darcula radio-button UI computes for this button; any other
     * UI gets a fixed 28, which layoutRow then passes through scale like the Darcula value.
     */
    private static int getRadioTextX(@NotNull JRadioButton button) {
        ButtonUI ui = button.getUI();
        if (!(ui instanceof DarculaRadioButtonUI)) return 28;
        DarculaRadioButtonUI darculaRadioButtonUI = (DarculaRadioButtonUI) ui;
        return darculaRadioButtonUI.getTextRect(button).x;
    }

    /**
     * Every stacked text label is made here, so the medium-font flag and the 3-pixel top and
     * bottom padding apply to all of them alike.
     */
    @NotNull
    private JComponent createTextLabel(@NlsSafe @NotNull String text) {
        JLabel textLabel = new JLabel(text);
        if (useMediumFont) {
            textLabel.setFont(JBFont.medium());
        }
        textLabel.setBorder(JBUI.Borders.empty(3, 0));
        return textLabel;
    }

    /**
     * Builds a read-only HTML label whose links open through BrowserHyperlinkListener. The key's
     * low 32 bits select and unmask the fixed strings used for the style rules, the wrapping
     * attribute and the client property key.
     */
    @NotNull
    private static JComponent createHtmlPane(@NlsSafe String htmlText,
                                             long key) {
        HTMLEditorKit kit = new HTMLEditorKitBuilder()
                .build();
        StyleSheet styleSheet = kit.getStyleSheet();
        // Each rule is a string from decodeString; the first argument picks the slot and the
        // second, together with the key, seeds the unmasking.
        styleSheet.addRule(decodeString(771740160 - 29446, -771740160 - -(char) -15896, (int) key));
        styleSheet.addRule(decodeString(771740160 - 29445, -771740160 - -(char) -30455, (int) key));

        JEditorPane htmlTextPane = new DslLabel(DslLabelType.LABEL);
        htmlTextPane.setFont(JBFont.medium());
        // The editor kit is set before the text so that setText parses the HTML with this kit and
        // its added style rules.
        htmlTextPane.setEditorKit(kit);

        htmlTextPane.addHyperlinkListener(BrowserHyperlinkListener.INSTANCE);

        // wrap with a div that carries the license details color
        HtmlChunk.Element styledHtml = HtmlChunk.raw(htmlText).wrapWith(HtmlChunk.div())
                .attr(decodeString(771740160 - 29448, -771740160 - -(char) -19564, (int) key),
                        ColorUtil.toHex(JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseDetailsColor()));
        // The provider's HTML is inserted raw, not escaped, inside a div that carries the theme's
        // license-details color as a hex value.
        htmlTextPane.setText(new HtmlBuilder().append(styledHtml).toString());

        // The stored value is the pane's text with the HTML tags stripped and replaced by spaces,
        // so the property holds plain text rather than markup.
        htmlTextPane.putClientProperty(decodeString(771740160 - 29447, -771740160 - -(char) -12011, (int) key),
                StringUtil.stripHtml(htmlTextPane.getText(),
                        " "));
        return htmlTextPane;
    }

    /**
     * Reverses the class-initializer masking: each char is XORed with key XOR a mask that cycles
     * through seven fixed values by position. For example, index 8 gives 8 % 7 = 1, mask 3, and
     * with key 79 the char is XORed with 79 ^ 3 = 76.
     */
    private static String unmask(String part, int key) {
        char[] chars = part.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0: mask = 115; break;
                case 1: mask = 3; break;
                case 2: mask = 77; break;
                case 3: mask = 56; break;
                case 4: mask = 107; break;
                case 5: mask = 63; break;
                default: mask = 72; break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        // Interning lets equal unmasked parts share one String instance.
        return new String(chars).intern();
    }

    /**
     * Returns the cached string for a slot, unmasking it on first use. The slot is the low 16 bits
     * of indexPart XOR key XOR 0x2b65; the seed for unmasking is seedPart XOR key.
     */
    private static String decodeString(int indexPart, int seedPart, int key) {
        int slot = (indexPart ^ key ^ 0x2b65) & 0xffff;
        if (DECODED_STRINGS[slot] == null) {
            char[] chars = ENCODED_STRINGS[slot].toCharArray();
            int shift;
            // The low 8 bits of the first still-masked char select a shift from this fixed table;
            // only the value 255 reaches the default branch.
            switch (chars[0] & 0xff) {
                case 0: shift = 50; break;
                case 1: shift = 134; break;
                case 2: shift = 71; break;
                case 3: shift = 33; break;
                case 4: shift = 167; break;
                case 5: shift = 238; break;
                case 6: shift = 136; break;
                case 7: shift = 67; break;
                case 8: shift = 148; break;
                case 9: shift = 84; break;
                case 10: shift = 89; break;
                case 11: shift = 0; break;
                case 12: shift = 171; break;
                case 13: shift = 35; break;
                case 14: shift = 22; break;
                case 15: shift = 246; break;
                case 16: shift = 65; break;
                case 17: shift = 195; break;
                case 18: shift = 72; break;
                case 19: shift = 117; break;
                case 20: shift = 153; break;
                case 21: shift = 129; break;
                case 22: shift = 154; break;
                case 23: shift = 208; break;
                case 24: shift = 17; break;
                case 25: shift = 43; break;
                case 26: shift = 112; break;
                case 27: shift = 106; break;
                case 28: shift = 225; break;
                case 29: shift = 164; break;
                case 30: shift = 178; break;
                case 31: shift = 245; break;
                case 32: shift = 3; break;
                case 33: shift = 87; break;
                case 34: shift = 158; break;
                case 35: shift = 252; break;
                case 36: shift = 110; break;
                case 37: shift = 131; break;
                case 38: shift = 107; break;
                case 39: shift = 216; break;
                case 40: shift = 223; break;
                case 41: shift = 218; break;
                case 42: shift = 155; break;
                case 43: shift = 100; break;
                case 44: shift = 19; break;
                case 45: shift = 82; break;
                case 46: shift = 193; break;
                case 47: shift = 66; break;
                case 48: shift = 200; break;
                case 49: shift = 157; break;
                case 50: shift = 122; break;
                case 51: shift = 94; break;
                case 52: shift = 151; break;
                case 53: shift = 81; break;
                case 54: shift = 221; break;
                case 55: shift = 36; break;
                case 56: shift = 255; break;
                case 57: shift = 8; break;
                case 58: shift = 24; break;
                case 59: shift = 161; break;
                case 60: shift = 1; break;
                case 61: shift = 128; break;
                case 62: shift = 88; break;
                case 63: shift = 130; break;
                case 64: shift = 69; break;
                case 65: shift = 230; break;
                case 66: shift = 5; break;
                case 67: shift = 228; break;
                case 68: shift = 96; break;
                case 69: shift = 242; break;
                case 70: shift = 243; break;
                case 71: shift = 188; break;
                case 72: shift = 226; break;
                case 73: shift = 85; break;
                case 74: shift = 102; break;
                case 75: shift = 28; break;
                case 76: shift = 177; break;
                case 77: shift = 175; break;
                case 78: shift = 176; break;
                case 79: shift = 75; break;
                case 80: shift = 18; break;
                case 81: shift = 137; break;
                case 82: shift = 92; break;
                case 83: shift = 31; break;
                case 84: shift = 219; break;
                case 85: shift = 45; break;
                case 86: shift = 56; break;
                case 87: shift = 52; break;
                case 88: shift = 197; break;
                case 89: shift = 190; break;
                case 90: shift = 34; break;
                case 91: shift = 76; break;
                case 92: shift = 213; break;
                case 93: shift = 68; break;
                case 94: shift = 46; break;
                case 95: shift = 206; break;
                case 96: shift = 212; break;
                case 97: shift = 162; break;
                case 98: shift = 135; break;
                case 99: shift = 145; break;
                case 100: shift = 73; break;
                case 101: shift = 78; break;
                case 102: shift = 207; break;
                case 103: shift = 163; break;
                case 104: shift = 101; break;
                case 105: shift = 77; break;
                case 106: shift = 74; break;
                case 107: shift = 181; break;
                case 108: shift = 51; break;
                case 109: shift = 37; break;
                case 110: shift = 234; break;
                case 111: shift = 203; break;
                case 112: shift = 42; break;
                case 113: shift = 49; break;
                case 114: shift = 86; break;
                case 115: shift = 25; break;
                case 116: shift = 170; break;
                case 117: shift = 61; break;
                case 118: shift = 7; break;
                case 119: shift = 139; break;
                case 120: shift = 159; break;
                case 121: shift = 90; break;
                case 122: shift = 20; break;
                case 123: shift = 215; break;
                case 124: shift = 217; break;
                case 125: shift = 70; break;
                case 126: shift = 160; break;
                case 127: shift = 156; break;
                case 128: shift = 55; break;
                case 129: shift = 114; break;
                case 130: shift = 150; break;
                case 131: shift = 15; break;
                case 132: shift = 194; break;
                case 133: shift = 54; break;
                case 134: shift = 172; break;
                case 135: shift = 250; break;
                case 136: shift = 222; break;
                case 137: shift = 2; break;
                case 138: shift = 27; break;
                case 139: shift = 169; break;
                case 140: shift = 187; break;
                case 141: shift = 253; break;
                case 142: shift = 142; break;
                case 143: shift = 115; break;
                case 144: shift = 39; break;
                case 145: shift = 99; break;
                case 146: shift = 80; break;
                case 147: shift = 10; break;
                case 148: shift = 6; break;
                case 149: shift = 165; break;
                case 150: shift = 133; break;
                case 151: shift = 205; break;
                case 152: shift = 202; break;
                case 153: shift = 11; break;
                case 154: shift = 174; break;
                case 155: shift = 109; break;
                case 156: shift = 64; break;
                case 157: shift = 143; break;
                case 158: shift = 58; break;
                case 159: shift = 166; break;
                case 160: shift = 59; break;
                case 161: shift = 209; break;
                case 162: shift = 210; break;
                case 163: shift = 199; break;
                case 164: shift = 147; break;
                case 165: shift = 138; break;
                case 166: shift = 63; break;
                case 167: shift = 41; break;
                case 168: shift = 179; break;
                case 169: shift = 16; break;
                case 170: shift = 119; break;
                case 171: shift = 13; break;
                case 172: shift = 183; break;
                case 173: shift = 233; break;
                case 174: shift = 62; break;
                case 175: shift = 240; break;
                case 176: shift = 149; break;
                case 177: shift = 214; break;
                case 178: shift = 249; break;
                case 179: shift = 116; break;
                case 180: shift = 227; break;
                case 181: shift = 57; break;
                case 182: shift = 211; break;
                case 183: shift = 108; break;
                case 184: shift = 247; break;
                case 185: shift = 132; break;
                case 186: shift = 9; break;
                case 187: shift = 120; break;
                case 188: shift = 185; break;
                case 189: shift = 111; break;
                case 190: shift = 124; break;
                case 191: shift = 29; break;
                case 192: shift = 168; break;
                case 193: shift = 180; break;
                case 194: shift = 251; break;
                case 195: shift = 14; break;
                case 196: shift = 48; break;
                case 197: shift = 105; break;
                case 198: shift = 220; break;
                case 199: shift = 173; break;
                case 200: shift = 103; break;
                case 201: shift = 60; break;
                case 202: shift = 47; break;
                case 203: shift = 118; break;
                case 204: shift = 236; break;
                case 205: shift = 201; break;
                case 206: shift = 144; break;
                case 207: shift = 30; break;
                case 208: shift = 32; break;
                case 209: shift = 123; break;
                case 210: shift = 104; break;
                case 211: shift = 146; break;
                case 212: shift = 126; break;
                case 213: shift = 244; break;
                case 214: shift = 44; break;
                case 215: shift = 237; break;
                case 216: shift = 26; break;
                case 217: shift = 184; break;
                case 218: shift = 23; break;
                case 219: shift = 91; break;
                case 220: shift = 83; break;
                case 221: shift = 186; break;
                case 222: shift = 40; break;
                case 223: shift = 239; break;
                case 224: shift = 98; break;
                case 225: shift = 4; break;
                case 226: shift = 38; break;
                case 227: shift = 21; break;
                case 228: shift = 248; break;
                case 229: shift = 97; break;
                case 230: shift = 232; break;
                case 231: shift = 95; break;
                case 232: shift = 196; break;
                case 233: shift = 235; break;
                case 234: shift = 127; break;
                case 235: shift = 121; break;
                case 236: shift = 12; break;
                case 237: shift = 140; break;
                case 238: shift = 182; break;
                case 239: shift = 229; break;
                case 240: shift = 191; break;
                case 241: shift = 152; break;
                case 242: shift = 93; break;
                case 243: shift = 125; break;
                case 244: shift = 198; break;
                case 245: shift = 204; break;
                case 246: shift = 192; break;
                case 247: shift = 254; break;
                case 248: shift = 141; break;
                case 249: shift = 224; break;
                case 250: shift = 79; break;
                case 251: shift = 241; break;
                case 252: shift = 53; break;
                case 253: shift = 113; break;
                case 254: shift = 231; break;
                default: shift = 189; break;
            }
            int seed = seedPart ^ key;
            // Two running keys, one for even and one for odd positions, start from the seed's low
            // byte and second byte minus the shift, wrapped into 0–255. For example, seed 0x1234
            // with shift 50 gives even key 52 − 50 = 2 and odd key 18 − 50 + 256 = 224.
            int evenKey = (seed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Each char is unmasked with its parity's current key, and that key is then rotated
            // right by 3 within 8 bits and XORed with the unmasked char, so each char depends on
            // all earlier chars of the same parity.
            for (int index = 0; index < chars.length; index++) {
                if (index % 2 == 0) {
                    chars[index] = (char) (chars[index] ^ evenKey);
                    // Rotation example: key 2 gives 2 >>> 3 = 0 and 2 << 5 = 64, so the key
                    // becomes 64 XOR the char just unmasked, masked to 8 bits.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[index] = (char) (chars[index] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            // The result is cached, so later calls for the same slot skip the table lookup and the
            // loop and return the same instance.
            DECODED_STRINGS[slot] = new String(chars).intern();
        }
        return DECODED_STRINGS[slot];
    }

}
