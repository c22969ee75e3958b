package com.m.m.m.plugins;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.app.common.action.ActionContext;
import com.app.cache.reflect.ConsentSource;
import com.app.plugin.core.Project2;
import com.vendor.plugin.core.EntryInfo;
import com.app.ide.core.tasks.LoginService;
import com.app.ide.core.tasks.SessionImpl;
import com.app.plugin.core.Strings2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nullable;

/**
 * Plugin selection panel: renders and manages the list of plugins.
 */
public final class PluginSelectionPanel extends JPanel implements Disposable {

    /** The keys the string table decoding cycles through by position. */
    private static final int[] BLOCK_KEYS = {47, 56, 123, 5, 72, 39, 86};

    /** The offset table looked up by the first character. */
    private static final int[] SHIFT_TABLE = {
            230, 178, 55, 7, 241, 236, 172, 110, 248, 73,
            227, 229, 26, 204, 193, 118, 1, 240, 161, 99,
            9, 46, 81, 28, 3, 202, 141, 98, 254, 252,
            189, 203, 103, 144, 153, 29, 84, 54, 122, 220,
            238, 113, 45, 57, 2, 93, 143, 188, 200, 79,
            72, 66, 109, 233, 134, 156, 100, 235, 92, 218,
            232, 102, 187, 251, 132, 51, 37, 22, 151, 89,
            86, 166, 31, 94, 249, 74, 8, 4, 76, 219,
            11, 242, 231, 96, 185, 171, 47, 177, 36, 0,
            23, 39, 234, 33, 198, 53, 157, 131, 190, 152,
            64, 174, 164, 87, 83, 78, 165, 91, 115, 60,
            160, 167, 95, 179, 243, 38, 111, 34, 117, 225,
            163, 250, 105, 201, 126, 130, 226, 59, 199, 210,
            41, 25, 180, 246, 181, 61, 217, 255, 10, 124,
            212, 224, 196, 40, 6, 207, 48, 175, 137, 44,
            176, 191, 71, 125, 114, 12, 120, 247, 52, 16,
            77, 140, 101, 170, 162, 223, 75, 146, 42, 228,
            214, 106, 62, 35, 116, 145, 215, 205, 182, 123,
            97, 14, 221, 90, 119, 209, 155, 154, 65, 69,
            56, 50, 149, 139, 19, 148, 197, 150, 107, 129,
            216, 17, 253, 208, 15, 239, 195, 136, 147, 186,
            88, 68, 49, 183, 80, 27, 206, 24, 194, 85,
            70, 173, 30, 104, 138, 222, 158, 121, 20, 21,
            237, 142, 169, 245, 211, 32, 213, 5, 58, 244,
            192, 18, 133, 108, 168, 82, 13, 184, 127, 43,
            159, 67, 63, 128, 112, 135
    };

    private static final String[] ENCODED_STRINGS;
    private static final String[] DECODED_STRINGS;

    private final PluginListModel listModel;
    private final Box detailBox = JBBox.createHorizontalBox();
    private final Map<Project2, ItemPanel> itemPanels;

    final JList<Project2> pluginList;
    final LicenseInfo selectionModel;
    final StatusListener statusListener;

    // unpack the encoded strings of the two data blocks up front
    static {
        String[] strings = new String[9];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0006';
        int position = -1;
        int key = 102;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ BLOCK_KEYS[index % 7]));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '7';
            position = -1;
            key = 91;
            lastBlock = true;
        }
        ENCODED_STRINGS = strings;
        DECODED_STRINGS = new String[9];
    }

    private static int defaultListWidth() {
        return JBUI.scale(250);
    }

    public PluginSelectionPanel(long seed, LicenseInfo selectionModel, StatusListener statusListener) {
        super(new BorderLayout());
        long entrySalt = seed ^ 0x214bae1b1effL;
        long listSalt = seed ^ 0x5515e5fb1d86L;
        long iconSalt = seed ^ 0x72f911cdbe12L;
        this.selectionModel = selectionModel;
        this.statusListener = statusListener;
        this.listModel = new PluginListModel(selectionModel, seed ^ 0x70519922acbcL);

        // add the filter entry when the plugin list is not empty
        if (!LicenseChecker.getCommercialPlugins().isEmpty()) {
            this.listModel.addItem(
                    LicenseChecker.currentLicense,
                    (short) (entrySalt >>> 48),
                    (int) (entrySalt << 16 >>> 32),
                    (int) (entrySalt << 48 >>> 48)
            );
        }
        this.pluginList = createPluginList(
                (short) (listSalt >>> 48),
                (int) (listSalt << 16 >>> 32),
                this.listModel,
                new PluginListCellRenderer(seed ^ 0x319c9fe3a807L, selectionModel),
                (int) (listSalt << 48 >>> 48)
        );

        LoginService loginService = new SessionImpl(selectionModel.getProduct(), ConsentSource.OTHER);
        this.itemPanels = createItemPanels(seed ^ 0x621749d4f8baL, selectionModel, loginService);

        JScrollPane scrollPane = new JBScrollPane(this.pluginList);
        scrollPane.setBorder(null);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        ProviderIcon providerIcon = new ProviderIcon(
                (short) (iconSalt >>> 48),
                (int) (iconSalt << 16 >>> 32),
                (int) (iconSalt << 48 >>> 48),
                loginService
        );
        providerIcon.setOpaque(false);
        providerIcon.setBorder(JBUI.Borders.empty(10));

        JPanel listWrapper = new JPanel(new BorderLayout());
        listWrapper.setBackground(UIUtil.getListBackground());
        listWrapper.add(scrollPane, decodeString(1064026260 + 4343, 1064026260 + 15240, (int) seed));
        listWrapper.add(providerIcon, decodeString(1064026260 + 4342, -1064026260 - -4832, (int) seed));

        this.pluginList.addListSelectionListener(event -> {
            long localSeed = 16048567611731L;
            Project2 selected = this.pluginList.getSelectedValue();
            if (selected == null) {
                this.pluginList.setSelectedIndex(0);
                return;
            }
            if (selected == LicenseChecker.currentLicense) {
                showFilterPanel(localSeed ^ 0x2258f3e144aaL);
            } else {
                showPluginDetails(selected, localSeed ^ 0x7aa070e3b848L);
            }
        });

        this.detailBox.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 1, 0, 0));
        this.add(listWrapper, decodeString(1064026260 + 4341, 1064026260 - 3963, (int) seed));
        this.add(this.detailBox, decodeString(1064026260 + 4340, 1064026260 - 16078, (int) seed));

        Project2 initialSelection = selectionModel.getSelectedProject();
        if (initialSelection == null) {
            this.pluginList.setSelectedIndex(0);
        } else {
            this.pluginList.setSelectedValue(initialSelection, true);
        }

        updateSelection(seed ^ 0x5dad8da416feL);
        bindGroupListener(loginService, seed ^ 0x308c2f26a5b9L);
        loginService.addListener(seed ^ 0x208d2846bd76L, new ItemRefresher(this, selectionModel));
    }

    /**
     * Returns the panel that shows the given plugin.
     */
    @Nullable
    public ItemPanel getItemPanel(short keyHigh, Project2 item, int keyMiddle, int keyLow) {
        return itemPanels.get(item);
    }

    private void showFilterPanel(long seed) {
        List<IdeaPluginDescriptor> descriptors = LicenseChecker.getCommercialPlugins();
        List<JBCheckBox> checkBoxes = new ArrayList<>();
        JButton okButton = new JButton(Strings2.get(
                decodeString(-1791726900 - -(char) -26016, -1791726900 - -(char) -11052, (int) seed)));
        Runnable updateOkState = () -> {
            for (JBCheckBox checkBox : checkBoxes) {
                if (checkBox.isSelected()) {
                    okButton.setEnabled(true);
                    return;
                }
            }
            okButton.setEnabled(false);
        };

        descriptors.forEach(descriptor -> {
            JBCheckBox checkBox = new JBCheckBox(descriptor.getName());
            checkBoxes.add(checkBox);
            checkBox.setTextIcon(PluginLogoApi.getIcon(descriptor, 16, 16, null));
            checkBox.setBorder(JBUI.Borders.empty(4, 12, 8, 0));
            checkBox.addChangeListener(e -> updateOkState.run());
        });
        updateOkState.run();
        okButton.addActionListener(new ButtonListener(this, descriptors, checkBoxes));

        JPanel filterPanel = new JPanel();
        filterPanel.setLayout(new BoxLayout(filterPanel, BoxLayout.Y_AXIS));
        filterPanel.add(new JLabel(Strings2.get(
                decodeString(-1791726900 - -(char) -26015, -1791726900 - -(char) -26896, (int) seed))));
        checkBoxes.forEach(filterPanel::add);
        filterPanel.add(okButton);
        filterPanel.setBorder(JBUI.Borders.empty(16));

        SwingUtilities.invokeLater(() -> {
            detailBox.removeAll();
            detailBox.add(JBUI.Panels.simplePanel().addToTop(JBUI.Panels.simplePanel().addToLeft(filterPanel)));
            detailBox.revalidate();
            detailBox.repaint();
        });
    }

    private JList<Project2> createPluginList(
            short keyHigh,
            int keyMiddle,
            PluginListModel model,
            PluginListCellRenderer renderer,
            int keyLow
    ) {
        long seed = ((long) keyHigh << 48) | ((long) keyMiddle << 32) >>> 16 | ((long) keyLow << 48) >>> 48;
        long salt = seed ^ 0x643585e3df7fL;
        long rendererSalt = seed ^ 0x3cc1e18645e0L;

        boolean hasApplication = ApplicationManager.getApplication() != null;
        JList<Project2> list = hasApplication
                ? new JBList<>(model)
                : new JList<>(model);
        list.setCellRenderer(renderer);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        int maxWidth = defaultListWidth();
        for (int index = 0; index < model.getSize(); index++) {
            Project2 project = model.getItem(salt, index);
            Component rendered = renderer.renderCell(rendererSalt, list, project, 0, false, false);
            maxWidth = Integer.max(maxWidth, rendered.getPreferredSize().width);
        }

        Dimension max = list.getMaximumSize();
        max.width = maxWidth;
        list.setMaximumSize(max);

        Dimension preferredSize = list.getPreferredSize();
        preferredSize.width = maxWidth;
        list.setPreferredSize(preferredSize);

        if (hasApplication) {
            ((JBList<?>) list).setExpandableItemsEnabled(true);
        } else {
            list.addMouseMotionListener(new PluginMouseHandler(this, list, model));
        }

        list.getAccessibleContext().setAccessibleName(Strings2.get(
                decodeString(-628087440 - -(char) -22885, 628087440 - (char) -11186, (int) seed)));
        return list;
    }

    @Override
    public void dispose() {
    }

    private static void bindGroupListener(LoginService loginService, long seed) {
        loginService.addListener(seed ^ 0x1001076018cfL, new GroupListener(loginService));
    }

    /**
     * Returns the highlighted panel of the detail panel shown now, or null if there is none.
     */
    @Nullable
    public JComponent getDetailPanel(long seed) {
        if (detailBox.getComponentCount() <= 0) {
            return null;
        }
        java.awt.Component component = detailBox.getComponent(0);
        if (!(component instanceof ItemPanel)) {
            return null;
        }
        return ((ItemPanel) component).getHighlightPanel(seed ^ 0x78a3beedec98L);
    }

    private Map createItemPanels(long seed, LicenseInfo selectionModel, LoginService loginService) {
        long salt = seed ^ 0x70834079dbecL;
        short keyHigh = (short) (salt >>> 48);
        int keyMiddle = (int) (salt << 16 >>> 32);
        int keyLow = (int) (salt << 48 >>> 48);

        Map<Project2, ItemPanel> panels = new HashMap<>();
        Project2 current = selectionModel.getCurrent();
        if (current != null) {
            panels.put(current, createItemPanel(keyHigh, current, this.selectionModel, keyMiddle, keyLow, loginService));
        }
        selectionModel.getCommercialProjects().forEach(project -> {
            long inner = 8890606638745L ^ 0x5e66c84a1495L;
            panels.put(
                    project,
                    createItemPanel(
                            (short) (inner >>> 48),
                            project,
                            this.selectionModel,
                            (int) (inner << 16 >>> 32),
                            (int) (inner << 48 >>> 48),
                            loginService
                    )
            );
        });
        return panels;
    }

    private ItemPanel createItemPanel(
            short keyHigh,
            Project2 item,
            LicenseInfo selectionModel,
            int keyMiddle,
            int keyLow,
            LoginService loginService
    ) {
        long seed = ((long) keyHigh << 48) | ((long) keyMiddle << 32) >>> 16 | ((long) keyLow << 48) >>> 48;
        long salt = seed ^ 0x29b70a3f6fc5L;
        long innerSalt = seed ^ 0x12a113c5cc18L;
        String description = selectionModel.getSelectedProject() == item ? selectionModel.getDescription() : null;
        ItemPanel panel = new ItemPanel(salt, item, selectionModel, loginService, description);
        Disposer.register(this, panel);
        panel.addListener(listModel, innerSalt);
        panel.addListener(event -> updateSelection(0x7f4501bee367L ^ 0x660c4c8e94c3L), innerSalt);
        panel.addListener(new ItemClickHandler(this), innerSalt);
        panel.setMinimumSize(panel.getPreferredSize());
        return panel;
    }

    private void showPluginDetails(Project2 item, long seed) {
        JPanel panel = itemPanels.get(item);
        detailBox.removeAll();
        detailBox.add(panel);
        detailBox.revalidate();
        detailBox.repaint();
    }

    private void updateSelection(long seed) {
        long salt = seed ^ 0x1815ed99c42fL;
        long statusSalt = seed ^ 0x18da8f4ce5feL;
        Project2 current = this.selectionModel.getCurrent();
        boolean statusVisible = current == null || !collectSelectedPlugins(false, salt).contains(current);
        statusListener.setStatusVisible(statusSalt, statusVisible);
        Set<Project2> missing = collectSelectedPlugins(true, salt);
        if (current != null && !statusVisible) {
            missing.add(current);
        }
        if (!statusVisible || missing.isEmpty()) {
            return;
        }
        int invalidCount = 0;
        int validCount = 0;
        for (Project2 item : missing) {
            EntryInfo info = selectionModel.getEntry(item);
            if (info == null) {
                continue;
            }
            if (info.isEnabled()) {
                validCount++;
            } else {
                invalidCount++;
            }
        }
        String message = invalidCount > 0
                ? Strings2.get(decodeString(-1294971600 + -(char) -31298, 1294971600 + (char) -22546, (int) seed),
                        invalidCount)
                : Strings2.get(decodeString(-1294971600 + -(char) -31309, 1294971600 + 31762, (int) seed),
                        validCount);
        statusListener.setStatusText(message);
    }

    private Set<Project2> collectSelectedPlugins(boolean ignoreIncompatible, long seed) {
        Set<Project2> result = null;
        long salt = seed ^ 0x749800251028L;
        for (int index = 0; index < listModel.getSize(); index++) {
            Project2 item = listModel.getItem(salt, index);
            EntryInfo info = this.selectionModel.getEntry(item);
            if (info != null) {
                ActionContext model = info.getContext();
                boolean valid = model == null ? true : (ignoreIncompatible ? model.isEnabled() : false);
                if (valid) {
                    if (result == null) {
                        result = new HashSet<>();
                    }
                    result.add(item);
                }
            }
        }
        return result != null ? result : Collections.emptySet();
    }

    // decode an entry of the string table by index and cache it
    private static String decodeString(int index, int salt, int seed) {
        int slot = (index ^ seed ^ 0xffffb0d1) & 0xffff;
        if (DECODED_STRINGS[slot] == null) {
            char[] chars = ENCODED_STRINGS[slot].toCharArray();
            int shift = SHIFT_TABLE[chars[0] & 0xff];
            int mixed = salt ^ seed;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            DECODED_STRINGS[slot] = new String(chars).intern();
        }
        return DECODED_STRINGS[slot];
    }
}
