/*
 * Renders each Project2 value of a Swing list as a cell holding an icon, a bold title and a
 * smaller status line, wrapped in a SelectablePanel that draws a rounded selection. Group header
 * separators are added above the first entry equal to the eventType's current value and above the
 * first other entry after such entries. Plugin icons are gathered once, at construction, into a
 * map keyed by product code, either at once or later on the Swing thread. Bundle keys, layout
 * constraints and a color name come from a static string table that decodeString decodes on first
 * use and caches.
 */
package com.m.m.m.plugins;

import com.intellij.icons.AllIcons;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;
import com.app.common.action.ActionContext;
import com.app.cache.reflect.Descriptor;
import com.vendor.plugin.core.EntryInfo;
import com.app.plugin.core.Project2;
import com.app.plugin.core.Strings2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer implements ListCellRenderer {
    /**
     * Product code to 40x40 plugin logo; filled by the constructor's consumer, which may run after
     * construction, so lookups can return null until then.
     */
    private final Map<String, Icon> pluginIcons;
    /**
     * Supplies the current value, per-value entries and display names that drive titles, subtitles
     * and grouping.
     */
    private final EventType eventType;
    /**
     * When false, the cell panels and header are left transparent so the list's own background
     * shows through; starts true.
     */
    private boolean backgroundPainted;
    /**
     * Raw table of 18 encoded entries built by the static initializer; each slot is decoded only
     * once by decodeString.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache parallel to encodedStrings; a null slot means that entry has not been
     * decoded yet.
     */
    private static final String[] decodedStrings;

    // Unpacks the encoded string table.
    static {
        // Each pass reads chunks from the packed text, the first chunk with a preset length and
        // each later one with the length held in the char that precedes it, and XORs every char
        // with seed ^ mask, the mask cycling through seven values by position; a second pass with
        // its own seed and start length runs before the loop ends.
        String[] strings = new String[18];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = 4;
        int offset = -1;
        int seed = 86;
        boolean lastBlock = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + partLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 105;
                        break;
                    case 1:
                        mask = 14;
                        break;
                    case 2:
                        mask = 78;
                        break;
                    case 3:
                        mask = 39;
                        break;
                    case 4:
                        mask = 9;
                        break;
                    case 5:
                        mask = 91;
                        break;
                    default:
                        mask = 74;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (seed ^ mask));
                position++;
            } while (position < chars.length);
            // Entries are stored in the order they are unpacked, so a slot's index is fixed by its
            // place in the packed text.
            strings[count++] = new String(chars).intern();
            if ((offset += partLength) < packedLength) {
                partLength = packed.charAt(offset);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = "".length();
            partLength = 17;
            offset = -1;
            seed = 79;
            lastBlock = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[18];
    }

    public PluginListCellRenderer(long key, EventType eventType) {
        // The mixed key is split into three parts: bits 48-63 as a short, bits 16-47 as an int,
        // and bits 0-15 as a non-negative int.
        long derivedKey = key ^ 0x5e372237a8b6L;
        short keyHigh = (short) ((int) (derivedKey >>> 48));
        int keyMiddle = (int) (derivedKey << 16 >>> 32);
        int keyLow = (int) (derivedKey << 48 >>> 48);
        this.backgroundPainted = true;
        // The map must exist before requestPlugins, because when plugins are already initialized
        // the consumer runs synchronously inside this constructor.
        this.pluginIcons = new HashMap<>();
        requestPlugins(keyHigh, (Consumer<List>) plugins -> {
            Iterator iterator = plugins.iterator();

            while (iterator.hasNext()) {
                IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) iterator.next();
                // Descriptors without a product code cannot be keyed and get no icon; a repeated
                // product code overwrites the earlier icon.
                if (descriptor.getProductCode() == null) {
                    continue;
                }

                Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, (ScaleContext) null);
                this.pluginIcons.put(descriptor.getProductCode(), icon);
            }
        }, keyMiddle, keyLow);
        this.eventType = eventType;
    }

    // Hands the plugin list to the consumer, on the UI thread once plugins finish loading.
    private static void requestPlugins(short keyHigh, Consumer consumer, int keyMiddle, int keyLow) {
        // Fast path: with plugins initialized, the whole plugin set is handed over immediately on
        // the calling thread.
        if (PluginManagerCore.arePluginsInitialized()) {
            consumer.accept(List.of(PluginManagerCore.getPlugins()));
            return;
        }

        CompletableFuture enabledPlugins = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
        // Otherwise the consumer runs once the enabled-plugin list completes, and the executor
        // posts it through invokeLater so the icon map is only written on the Swing event thread.
        enabledPlugins.thenAcceptAsync(consumer, (Executor) runnable -> SwingUtilities.invokeLater(runnable));
    }

    /**
     * Set before the list paints; it is read on every renderCell and createGroupHeader call.
     */
    public void setBackgroundPainted(boolean backgroundPainted) {
        this.backgroundPainted = backgroundPainted;
    }

    public Component renderCell(long key, JList list, Project2 value, int index, boolean isSelected, boolean cellHasFocus) {
        // Each helper receives its own key derived from the call's key; the color key is split
        // into three parts that getNameColor reassembles.
        long iconKey = key ^ 0x7486bb17e0cdL;
        long titleKey = key ^ 0x6a073ad2be91L;
        long subtitleKey = key ^ 0x33db37076e6cL;
        long colorKey = key ^ 0x3b6e6c2af3b1L;
        short colorKeyHigh = (short) ((int) (colorKey >>> 48));
        int colorKeyMiddle = (int) (colorKey << 16 >>> 32);
        int colorKeyLow = (int) (colorKey << 48 >>> 48);
        long headerKey = key ^ 0x7dc7b3c41e0cL;
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        // Foreground follows selection state with focus assumed, and is reused for the title and
        // for valid subtitles.
        Color foreground = UIUtil.getListForeground(isSelected, true);
        EntryInfo entry = this.eventType.getEntry(value);
        ActionContext context = entry == null ? null : entry.getContext();
        // An entry is shown as disabled when it is not the default kind and has no context or an
        // invalid one; this only adds an overlay to its icon.
        boolean disabled = !LicenseChecker.isDefaultKind(value) && (context == null || context.isInvalid());
        Icon icon = this.getPluginIcon(value, disabled, iconKey);
        JLabel iconLabel = new JLabel(icon);
        iconLabel.setBorder(JBUI.Borders.empty(6, 10));
        // The layout constraint string comes from the decoded table, so the slot chosen here
        // determines where the icon sits in the BorderLayout.
        panel.add(iconLabel, decodeString(-991413480 - -(char) -2385, 991282410 + (char) -9961, (int) key));
        // Axis 1 stacks children vertically; the glue before and after the labels centers them
        // vertically within the row.
        JBBox textBox = new JBBox(1);
        textBox.add(Box.createVerticalGlue());
        textBox.setBorder(JBUI.Borders.emptyRight(10));
        String title = this.getTitle(value, titleKey);
        JLabel titleLabel = new JLabel(title);
        // Title is 13pt bold: deriveFont(float) sets the size and deriveFont(int) sets style 1,
        // which is Font.BOLD.
        titleLabel.setFont(titleLabel.getFont().deriveFont(13.0F).deriveFont(1));
        titleLabel.setForeground(foreground);
        textBox.add(titleLabel);
        // JBUI.scale keeps the 3px gap proportional on HiDPI screens.
        textBox.add(Box.createVerticalStrut(JBUI.scale(3)));
        String subtitle = this.getSubtitle(value, subtitleKey);
        JLabel subtitleLabel = new JLabel(subtitle);
        Color subtitleColor;
        // Invalid contexts get a warning tint: pink when selected, otherwise the themed named
        // color; every other case uses the normal foreground.
        if (context != null && context.isInvalid() && isSelected) {
            subtitleColor = getHighlightColor();
        } else if (context != null && context.isInvalid()) {
            subtitleColor = getNameColor(colorKeyHigh, colorKeyMiddle, colorKeyLow);
        } else {
            subtitleColor = foreground;
        }

        subtitleLabel.setForeground(subtitleColor);
        // Outside Windows the subtitle is made one point smaller than the label's default font.
        if (!SystemInfo.isWindows) {
            Font font = subtitleLabel.getFont();
            subtitleLabel.setFont(font.deriveFont((float) (font.getSize() - 1)));
        }

        textBox.add(subtitleLabel);
        textBox.add(Box.createVerticalGlue());
        panel.add(textBox, decodeString(-991413480 - -(char) -2386, 991413480 - (char) -11418, (int) key));
        // The wrapper paints the rounded selection; the inner panel stays non-opaque so that
        // selection shows behind the labels.
        SelectablePanel selectablePanel = SelectablePanel.wrap(panel);
        if (!this.backgroundPainted) {
            selectablePanel.setOpaque(false);
        }

        // The selection color is only set for selected rows, so unselected rows show only the list
        // background.
        if (isSelected) {
            selectablePanel.setSelectionColor(UIUtil.getListBackground(isSelected, true));
        }

        selectablePanel.setBackground(UIUtil.getListBackground());
        selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
        // The same left/right popup inset is used for the selection shape and the border, so the
        // content lines up inside the rounded highlight.
        JBInsets insets = JBUI.insets(0, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
        selectablePanel.setSelectionInsets(insets);
        selectablePanel.setBorder(JBUI.Borders.empty(insets));
        Component result = selectablePanel;
        // A header starts each group: the first item of the list and the first special item after ordinary ones.
        if (this.isSpecialGroup(value) && (index == 0 || !this.isSpecialGroup((Project2) list.getModel().getElementAt(index - 1)))) {
            // Example for the list [current, a, b]: index 0 is not special and gets a header with
            // its line hidden; index 1 is special after a non-special item and gets a header with
            // a line; index 2 follows a special item and gets none. A special item at index 0 also
            // gets the lined header.
            result = this.createGroupHeader(list, headerKey, selectablePanel, Strings2.message(decodeString(-991413480 - -(char) -2387, 991413480 - (char) -1949, (int) key)), false);
        } else if (!this.isSpecialGroup(value) && index == 0) {
            // Only index 0 can trigger this header; a non-special value further down the list gets
            // no header.
            result = this.createGroupHeader(list, headerKey, selectablePanel, Strings2.message(decodeString(-991413480 - -(char) -2388, 991282410 + (char) -6578, (int) key)), true);
        }

        ((JPanel) result).getAccessibleContext().setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(titleLabel.getText(), decodeString(-991413480 - -(char) -2389, 991413480 - (char) -14560, (int) key), subtitleLabel.getText()));
        // The accessible name set just above joins title and subtitle with a decoded separator;
        // transparency is applied again here because result may be the header panel rather than
        // the selectable panel.
        if (!this.backgroundPainted) {
            ((JPanel) result).setOpaque(false);
        }

        return result;
    }

    /**
     * Compares by identity: only the very currentLicense instance gets the fixed bundle title;
     * every other value uses the eventType's display name.
     */
    @Nls
    private String getTitle(Project2 value, long key) {
        if (value == LicenseChecker.currentLicense) {
            return Strings2.message(decodeString(-29621820 - 29297, 29621820 + 24751, (int) key));
        } else {
            return this.eventType.getDisplayName(value);
        }
    }

    /**
     * Returns a new panel holding the row content and a separator with the caption, left-aligned
     * and indented 20px with 8px below; the header box's opacity follows backgroundPainted and it
     * takes the list's background. The decoded constraints fix which of the two sits on top.
     */
    @NotNull
    private JPanel createGroupHeader(JList list, long key, SelectablePanel content, @Nls String caption, boolean hideLine) {
        JBBox headerBox = new JBBox(0);
        headerBox.setOpaque(this.backgroundPainted);
        headerBox.setBackground(list.getBackground());
        GroupHeaderSeparator separator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
        separator.setCaption(caption);
        separator.setHideLine(hideLine);
        separator.setCaptionCentered(false);
        headerBox.add(separator);
        JPanel headerPanel = new GroupHeaderPanel(this, new BorderLayout());
        headerPanel.add(content, decodeString(1999472850 - 22789, 1999472850 - 31865, (int) key));
        headerPanel.add(headerBox, decodeString(1999472850 - 22790, -1999472850 - -26033, (int) key));
        return headerPanel;
    }

    /**
     * Uses equals on value, so value must not be null; the current value itself is the only
     * non-special value.
     */
    private boolean isSpecialGroup(Project2 value) {
        return !value.equals(this.eventType.getCurrent());
    }

    /**
     * Picks the status line: a single space, not empty text, for currentLicense and default-kind
     * values so the label still takes a line; otherwise a message chosen by whether the entry has
     * a context, whether it is invalid, and whether a date applies.
     */
    @NlsContexts.Label
    private String getSubtitle(Project2 value, long key) {
        if (value != LicenseChecker.currentLicense && !LicenseChecker.isDefaultKind(value)) {
            EntryInfo entry = this.eventType.getEntry(value);
            ActionContext context = entry == null ? null : entry.getContext();
            if (context == null) {
                // With no context, special and non-special values get different bundle messages.
                return this.isSpecialGroup(value) ? Strings2.message(decodeString(-202503150 - -21393, 202503150 - 10087, (int) key)) : Strings2.message(decodeString(-202503150 - -21392, 202503150 - 16721, (int) key));
            } else if (context.isInvalid()) {
                return Strings2.message(decodeString(-202503150 - -21391, 202503150 - 22843, (int) key));
            } else {
                Date date = context.getDate();
                // A dated message, with the date formatted long, is used only when a date exists
                // and the context is not a Descriptor; otherwise an undated message is used.
                return date != null && !(context instanceof Descriptor) ? Strings2.message(decodeString(-202503150 - -21397, 202503150 + 2, (int) key), NlsMessages.formatDateLong(date)) : Strings2.message(decodeString(-202503150 - -21390, 202503150 + 2344, (int) key));
            }
        } else {
            return " ";
        }
    }

    /**
     * Chooses the icon: special values look up the cached logo by product code, the current value
     * gets the 40px application icon, and currentLicense always gets the generic plugin logo.
     */
    private Icon getPluginIcon(Project2 value, boolean disabled, long key) {
        Icon icon = this.isSpecialGroup(value) ? (Icon) this.pluginIcons.get(value.getProductCode()) : AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
        if (value == LicenseChecker.currentLicense) {
            icon = AllIcons.Plugins.PluginLogo;
        }

        // A missing icon, such as a logo not yet loaded, gives a null icon and the label shows no
        // image.
        if (icon == null) {
            return null;
        } else {
            if (disabled) {
                // A two-layer icon keeps the base icon in layer 0 and puts the disabled badge in
                // layer 1 over it.
                LayeredIcon layeredIcon = new LayeredIcon(2);
                layeredIcon.setIcon(icon, 0, 0);
                layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
                icon = layeredIcon;
            }

            return icon;
        }
    }

    /**
     * Rebuilds the long key from its three parts to decode the color name; for example parts 1, 2
     * and 3 give 0x0001_00000002_0003. The named theme color falls back to the fixed light color
     * or Darcula red.
     */
    @NotNull
    private static JBColor getNameColor(short keyHigh, int keyMiddle, int keyLow) {
        // Shifting the middle part left by 32 before shifting right by 16 drops its sign
        // extension, so it lands cleanly in bits 16-47.
        long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        String colorName = decodeString(-1463527620 + -(char) -27455, -1463527620 - 24093, (int) key);
        Color defaultColor = new JBColor(new Color(13050413), DarculaColors.RED);
        return JBColor.namedColor(colorName, defaultColor);
    }

    /**
     * Used for the subtitle of a selected row whose context is invalid.
     */
    private static JBColor getHighlightColor() {
        return JBColor.PINK;
    }

    /**
     * Swing entry point; calls renderCell with a fixed key made from two constants, and casts
     * value to Project2, so the list model must hold only Project2 values.
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        return this.renderCell(0x722dcace534fL ^ 0x5f1d0e276a73L, list, (Project2) value, index, isSelected, cellHasFocus);
    }

    // Decodes and caches the string table entry selected by the arguments.
    private static String decodeString(int id, int salt, int key) {
        // The index is masked to 16 bits and must fall in 0..17 to hit the table; each slot is
        // decoded once and then read from the cache.
        int index = (id ^ key ^ 2299) & '\uffff';
        if (PluginListCellRenderer.decodedStrings[index] == null) {
            char[] chars = PluginListCellRenderer.encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the first encoded char picks a shift from a fixed 256-entry table.
            switch (chars[0] & 255) {
                case 0 -> shift = 140;
                case 1 -> shift = 154;
                case 2 -> shift = 103;
                case 3 -> shift = 246;
                case 4 -> shift = 156;
                case 5 -> shift = 155;
                case 6 -> shift = 53;
                case 7 -> shift = 186;
                case 8 -> shift = 32;
                case 9 -> shift = 254;
                case 10 -> shift = 122;
                case 11 -> shift = 65;
                case 12 -> shift = 139;
                case 13 -> shift = 180;
                case 14 -> shift = 80;
                case 15 -> shift = 166;
                case 16 -> shift = 218;
                case 17 -> shift = 102;
                case 18 -> shift = 170;
                case 19 -> shift = 83;
                case 20 -> shift = 46;
                case 21 -> shift = 206;
                case 22 -> shift = 185;
                case 23 -> shift = 1;
                case 24 -> shift = 107;
                case 25 -> shift = 151;
                case 26 -> shift = 40;
                case 27 -> shift = 51;
                case 28 -> shift = 28;
                case 29 -> shift = 97;
                case 30 -> shift = 110;
                case 31 -> shift = 119;
                case 32 -> shift = 235;
                case 33 -> shift = 22;
                case 34 -> shift = 215;
                case 35 -> shift = 146;
                case 36 -> shift = 167;
                case 37 -> shift = 43;
                case 38 -> shift = 20;
                case 39 -> shift = 203;
                case 40 -> shift = 223;
                case 41 -> shift = 148;
                case 42 -> shift = 78;
                case 43 -> shift = 81;
                case 44 -> shift = 145;
                case 45 -> shift = 4;
                case 46 -> shift = 229;
                case 47 -> shift = 104;
                case 48 -> shift = 36;
                case 49 -> shift = 224;
                case 50 -> shift = 184;
                case 51 -> shift = 79;
                case 52 -> shift = 190;
                case 53 -> shift = 238;
                case 54 -> shift = 209;
                case 55 -> shift = 55;
                case 56 -> shift = 8;
                case 57 -> shift = 2;
                case 58 -> shift = 90;
                case 59 -> shift = 216;
                case 60 -> shift = 120;
                case 61 -> shift = 159;
                case 62 -> shift = 134;
                case 63 -> shift = 44;
                case 64 -> shift = 245;
                case 65 -> shift = 101;
                case 66 -> shift = 240;
                case 67 -> shift = 222;
                case 68 -> shift = 200;
                case 69 -> shift = 12;
                case 70 -> shift = 195;
                case 71 -> shift = 29;
                case 72 -> shift = 87;
                case 73 -> shift = 132;
                case 74 -> shift = 220;
                case 75 -> shift = 117;
                case 76 -> shift = 221;
                case 77 -> shift = 23;
                case 78 -> shift = 171;
                case 79 -> shift = 33;
                case 80 -> shift = 202;
                case 81 -> shift = 164;
                case 82 -> shift = 73;
                case 83 -> shift = 15;
                case 84 -> shift = 49;
                case 85 -> shift = 3;
                case 86 -> shift = 169;
                case 87 -> shift = 144;
                case 88 -> shift = 34;
                case 89 -> shift = 86;
                case 90 -> shift = 125;
                case 91 -> shift = 72;
                case 92 -> shift = 189;
                case 93 -> shift = 18;
                case 94 -> shift = 69;
                case 95 -> shift = 109;
                case 96 -> shift = 137;
                case 97 -> shift = 111;
                case 98 -> shift = 131;
                case 99 -> shift = 9;
                case 100 -> shift = 226;
                case 101 -> shift = 88;
                case 102 -> shift = 211;
                case 103 -> shift = 176;
                case 104 -> shift = 227;
                case 105 -> shift = 82;
                case 106 -> shift = 106;
                case 107 -> shift = 141;
                case 108 -> shift = 66;
                case 109 -> shift = 172;
                case 110 -> shift = 213;
                case 111 -> shift = 89;
                case 112 -> shift = 133;
                case 113 -> shift = 250;
                case 114 -> shift = 198;
                case 115 -> shift = 214;
                case 116 -> shift = 232;
                case 117 -> shift = 205;
                case 118 -> shift = 30;
                case 119 -> shift = 212;
                case 120 -> shift = 178;
                case 121 -> shift = 93;
                case 122 -> shift = 204;
                case 123 -> shift = 128;
                case 124 -> shift = 237;
                case 125 -> shift = 6;
                case 126 -> shift = 91;
                case 127 -> shift = 179;
                case 128 -> shift = 92;
                case 129 -> shift = 121;
                case 130 -> shift = 162;
                case 131 -> shift = 217;
                case 132 -> shift = 37;
                case 133 -> shift = 17;
                case 134 -> shift = 158;
                case 135 -> shift = 124;
                case 136 -> shift = 77;
                case 137 -> shift = 244;
                case 138 -> shift = 143;
                case 139 -> shift = 31;
                case 140 -> shift = 157;
                case 141 -> shift = 248;
                case 142 -> shift = 243;
                case 143 -> shift = 70;
                case 144 -> shift = 94;
                case 145 -> shift = 241;
                case 146 -> shift = 201;
                case 147 -> shift = 54;
                case 148 -> shift = 175;
                case 149 -> shift = 14;
                case 150 -> shift = 182;
                case 151 -> shift = 25;
                case 152 -> shift = 255;
                case 153 -> shift = 230;
                case 154 -> shift = 219;
                case 155 -> shift = 113;
                case 156 -> shift = 210;
                case 157 -> shift = 147;
                case 158 -> shift = 7;
                case 159 -> shift = 136;
                case 160 -> shift = 39;
                case 161 -> shift = 13;
                case 162 -> shift = 191;
                case 163 -> shift = 168;
                case 164 -> shift = 95;
                case 165 -> shift = 38;
                case 166 -> shift = 76;
                case 167 -> shift = 177;
                case 168 -> shift = 26;
                case 169 -> shift = 233;
                case 170 -> shift = 135;
                case 171 -> shift = 108;
                case 172 -> shift = 207;
                case 173 -> shift = 196;
                case 174 -> shift = 126;
                case 175 -> shift = 52;
                case 176 -> shift = 231;
                case 177 -> shift = 63;
                case 178 -> shift = 5;
                case 179 -> shift = 47;
                case 180 -> shift = 116;
                case 181 -> shift = 253;
                case 182 -> shift = 50;
                case 183 -> shift = 208;
                case 184 -> shift = 188;
                case 185 -> shift = 150;
                case 186 -> shift = 225;
                case 187 -> shift = 16;
                case 188 -> shift = 234;
                case 189 -> shift = 160;
                case 190 -> shift = 174;
                case 191 -> shift = 68;
                case 192 -> shift = 96;
                case 193 -> shift = 153;
                case 194 -> shift = 58;
                case 195 -> shift = 115;
                case 196 -> shift = 228;
                case 197 -> shift = 112;
                case 198 -> shift = 199;
                case 199 -> shift = 21;
                case 200 -> shift = 100;
                case 201 -> shift = 74;
                case 202 -> shift = 0;
                case 203 -> shift = 249;
                case 204 -> shift = 165;
                case 205 -> shift = 161;
                case 206 -> shift = 41;
                case 207 -> shift = 192;
                case 208 -> shift = 239;
                case 209 -> shift = 64;
                case 210 -> shift = 105;
                case 211 -> shift = 35;
                case 212 -> shift = 181;
                case 213 -> shift = 194;
                case 214 -> shift = 11;
                case 215 -> shift = 183;
                case 216 -> shift = 236;
                case 217 -> shift = 85;
                case 218 -> shift = 67;
                case 219 -> shift = 57;
                case 220 -> shift = 61;
                case 221 -> shift = 123;
                case 222 -> shift = 118;
                case 223 -> shift = 19;
                case 224 -> shift = 75;
                case 225 -> shift = 187;
                case 226 -> shift = 251;
                case 227 -> shift = 129;
                case 228 -> shift = 98;
                case 229 -> shift = 130;
                case 230 -> shift = 42;
                case 231 -> shift = 48;
                case 232 -> shift = 127;
                case 233 -> shift = 149;
                case 234 -> shift = 45;
                case 235 -> shift = 60;
                case 236 -> shift = 252;
                case 237 -> shift = 24;
                case 238 -> shift = 138;
                case 239 -> shift = 197;
                case 240 -> shift = 99;
                case 241 -> shift = 193;
                case 242 -> shift = 247;
                case 243 -> shift = 10;
                case 244 -> shift = 27;
                case 245 -> shift = 142;
                case 246 -> shift = 152;
                case 247 -> shift = 242;
                case 248 -> shift = 62;
                case 249 -> shift = 56;
                case 250 -> shift = 114;
                case 251 -> shift = 163;
                case 252 -> shift = 59;
                case 253 -> shift = 71;
                case 254 -> shift = 84;
                default -> shift = 173;
            }

            // The even-position key is the low byte of salt ^ key minus the shift, wrapped into
            // 0..255; for example 10 - 140 = -130 becomes 126.
            int mixed = (salt ^ key) & 255;
            int evenKey = mixed - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }

            // The odd-position key is the second byte of salt ^ key minus the same shift, wrapped
            // the same way.
            mixed = (salt ^ key) & '\uffff';
            mixed >>>= 8;
            mixed -= shift;
            if (mixed < 0) {
                mixed += 256;
            }
            int oddKey = mixed;

            // Even and odd positions use separate keys; after each char is XORed, its key is
            // rotated right by 3 within 8 bits and XORed with the decoded char, so each char
            // depends on all earlier chars of the same parity.
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] ^= evenKey;
                    evenKey = (evenKey >>> 3 | evenKey << 5) ^ chars[i];
                    evenKey &= 255;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = (oddKey >>> 3 | oddKey << 5) ^ chars[i];
                    oddKey &= 255;
                }
            }

            // Interned so repeated lookups of the same slot return one shared String instance.
            PluginListCellRenderer.decodedStrings[index] = (new String(chars)).intern();
        }

        return PluginListCellRenderer.decodedStrings[index];
    }
}
