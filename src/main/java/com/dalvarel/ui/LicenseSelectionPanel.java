/*
 * Shows one license-selection view at a time inside a bordered Swing panel, chosen by each change
 * to the model's license list. A loading header with a cancel link appears while the event is null
 * or loading. Otherwise a reflective test on the product list picks an account row, a count of one
 * picks a single product row, and any other count picks a radio list of products. Keys passed to
 * helpers are built from packed short/int/int parts XORed with constants. Text comes from a string
 * table that is decoded on first use and cached, and product-list calls go through `invoke` by
 * method id.
 */
package com.dalvarel.ui;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.dalvarel.client.core.LicenseBundle;
import com.app.plugin.core.Project2;
import com.app.cache.reflect.AssetRecord;
import com.app.cache.reflect.ReflectionHelper;
import com.m.m.m.plugins.AuthSession;
import com.m.m.m.plugins.FormatProvider;
import com.m.m.m.plugins.LicenseConfig;
import com.m.m.m.Z.engine.LicenseEvent;
import com.m.m.m.Z.engine.LicenseModel;
import com.dalvarel.client.core.ui.model.ListenerKind;
import com.dalvarel.client.core.ui.model.ModelKey;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The model is held by the base class, and every view is built in the listener registered by the
 * constructor, so the panel's content follows the model's license events.
 */
class LicenseSelectionPanel extends PanelBase<LicenseModel> {

  /**
   * Passed to each `LicenseRowBuilder` this panel creates, so product rows render through it.
   */
  @NotNull
  private final FormatProvider host;
  /**
   * Masked chunks produced once by `unpackStrings`, indexed by the slot that `decodeString`
   * derives.
   */
  private static final String[] encodedStrings;
  /**
   * Same length as `encodedStrings`; a null entry means that slot has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string constants; the decoded values are filled in lazily by decodeString
  static {
    String[] strings = new String[38];
    // The first call returns the next free index, so the second block is written straight after
    // the first.
    int count = unpackStrings("", 6, 124, strings, 0);
    unpackStrings("", 10, 55, strings, count);
    encodedStrings = strings;
    decodedStrings = new String[38];
  }

  /**
   * Half of the vertical spacing between radio rows: a gap is added before and after each row, so
   * neighbouring rows end up two gaps apart.
   */
  private static int getGap() {
    return 8;
  }

  LicenseSelectionPanel(@NotNull LicenseConfig licenseConfig, short keyHigh, @NotNull LicenseModel model, @NotNull FormatProvider host, int keyMiddle, int keyLow) {
    super(model);
    // Places `keyHigh` in bits 48–63, the low 32 bits of `keyMiddle` in bits 16–47 and the low 16
    // bits of `keyLow` in bits 0–15. For example, parts 1, 2 and 3 give 0x0001_0000_0002_0003
    // before the XOR.
    long key = ((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x7ddd594b6fb3L;

    setLayout(new BorderLayout());
    this.host = host;

    // Gives the panel its default padding before any event arrives; the listener resets it each
    // time, because `createScrollPanel` may have swapped it.
    setBorder(createEmptyBorder());
    // Each event carries a pair: the first element is the license event and the second is the
    // project that is handed on to the row builders.
    model.addListener(LicenseModel.LICENSES, ListenerKind.DEFAULT, key, pair -> {
      long listenerKey = 52970381406536L;
      long headerKey = listenerKey ^ 0x7b78c3cb3880L;
      long showKey = listenerKey ^ 0x1497a80e6ef8L;
      long linkKey = listenerKey ^ 0x45de09742d98L;
      long optionKey = listenerKey ^ 0x687194f0d607L;
      long radioKey = listenerKey ^ 0x63a399d46f00L;
      // Restores the default border so that a border set for a previous radio view does not remain
      // on a different view.
      setBorder(createEmptyBorder());

      final LicenseEvent licenseEvent = (LicenseEvent) pair.getFirst();
      Project2 project = (Project2) pair.getSecond();

      // A null event is handled the same way as a loading one, so the header is shown until a
      // value arrives.
      if (licenseEvent == null || licenseEvent.isLoading()) {
        // Splits `headerKey` back into its top 16 bits, middle 32 bits and low 16 bits, reversing
        // the packing done in the constructor.
        showComponent(showKey, createHeaderPanel((short) (headerKey >>> 48), (int) (headerKey << 16 >>> 32), (int) (headerKey << 48 >>> 48), licenseEvent));
        return;
      }

      List products = (List) licenseEvent.getValue();
      // A null product list leaves whatever view is already showing.
      if (products == null) return;
      // When this reflective call on the list returns true, the account view is shown instead of
      // any product rows.
      if ((Boolean) invoke(8145190058801103651L, listenerKey, products, ReflectionHelper.noArgs())) {
        showComponent(showKey, createLinkPanel(linkKey));
        return;
      }

      // The integer result decides the layout: exactly one product gets a plain row, and every
      // other value gets the radio list.
      int count = (Integer) invoke(8150839391580009630L, listenerKey, products, ReflectionHelper.noArgs());
      if (count == 1) {
        AssetRecord product = (AssetRecord) invoke(8150892100480501305L, listenerKey, products, ReflectionHelper.args(0));
        showComponent(showKey, createOptionPanel(product, (short) (optionKey >>> 48), (int) (optionKey << 16 >>> 32), (int) (optionKey << 48 >>> 48), project));
      }
      else {
        showComponent(showKey, createRadioPanel(products, project, radioKey));
      }
    });
  }

  @NotNull
  final Border createEmptyBorder() {
    return JBUI.Borders.empty(createInsets());
  }

  @NotNull
  private JBInsets createInsets() {
    return new JBInsets(JBUI.scale(DialogInsets.getTop()), getHorizontalInset(), 0, getHorizontalInset());
  }

  @NotNull
  final Border createContentBorder() {
    int horizontalGap = getHorizontalInset() - getIndent();
    return JBUI.Borders.empty(4, horizontalGap, 8, horizontalGap);
  }

  /**
   * Unscaled side indent applied to the scroll pane and action row while the vertical scrollbar is
   * visible.
   */
  static int getIndent() {
    return 16;
  }

  @Override
  void onUpdate(long sessionContext) { }

  /**
   * Replaces all children with a single component; `revalidate` and `repaint` are needed because
   * Swing does not re-lay out or redraw after `removeAll`/`add` by itself.
   */
  private void showComponent(long key, @NotNull JComponent component) {
    removeAll();
    // The decoded string is the layout constraint used for the single child under the
    // `BorderLayout` set in the constructor.
    add(component, decodeString(1999997130 + 23518, 1999997130 + 15895, (int) key));
    revalidate();
    repaint();
  }

  /**
   * Builds the loading view: an animated-icon label followed by a link that cancels the given
   * event.
   */
  @NotNull
  private static JComponent createHeaderPanel(short keyHigh, int keyMiddle, int keyLow, LicenseEvent licenseEvent) {
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;

    JBPanel header = UiFactory.createFlowPanel();
    header.setBorder(createHeaderBorder());

    GroupLayout layout = new GroupLayout(header);
    header.setLayout(layout);
    GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
    GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
    layout.setHorizontalGroup(horizontalGroup);
    layout.setVerticalGroup(verticalGroup);

    JLabel label = new JLabel(LicenseBundle.message(decodeString(485483280 + (char) -12351, -485483280 + -(char) -21158, (int) key)));
    label.setIcon(AnimatedIcon.Default.INSTANCE);

    ActionLink link = UiFactory.createLink(LicenseBundle.message(decodeString(485483280 + (char) -12350, -485483280 + -(char) -15504, (int) key)), event -> licenseEvent.cancel());

    // Label, a scaled 16-pixel gap, the link, then a gap that can grow without limit and keeps
    // both items on the left.
    horizontalGroup.addComponent(label).addGap(JBUI.scale(16)).addComponent(link)
                          .addGap(0, 0, Short.MAX_VALUE);

    // Baseline alignment lines up the label text with the link text; the trailing flexible gap
    // keeps them at the top.
    verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(label).addComponent(link))
                        .addGap(0, 0, Short.MAX_VALUE);
    return header;
  }

  @NotNull
  private static JBEmptyBorder createHeaderBorder() {
    return JBUI.Borders.empty(15, 0, 18, 0);
  }

  /**
   * Builds the account view: a label showing the session email, and below it a row with an
   * account-switch button, the secondary action and the settings link.
   */
  @NotNull
  private JComponent createLinkPanel(long key) {
    long stateKey = key ^ 0xe8780538c10L;
    long configureKey = key ^ 0x7b250fdd162eL;
    long actionKey = key ^ 0x10cdbffd3f2fL;
    long settingsKey = key ^ 0x4d87c4f0a4f3L;
    long rowKey = key ^ 0x3a10cfade399L;

    // The account state may be null and may hold no session; each step checks for null, so the
    // email stays null in either case.
    LicenseEvent accountState = (LicenseEvent) model.getState((short) (stateKey >>> 48), (int) (stateKey << 16 >>> 32), (int) (stateKey << 48 >>> 48), ModelKey.ACCOUNT);
    @Nullable
    AuthSession session = accountState == null ? null : (AuthSession) accountState.getValue();
    @Nullable
    String email = session == null ? null : session.getEmail();

    // `notNullize` keeps a null email out of the formatted message.
    JLabel loginLabel = new JLabel(LicenseBundle.message(decodeString(-699389520 + -(char) -32283, 699389520 + 18832, (int) key), StringUtil.notNullize(email)));
    JButton button = createButton(LicenseBundle.message(decodeString(-699389520 + -(char) -32284, 699389520 + (char) -32554, (int) key)));
    // Text goes to the left of the icon, so the external-link arrow sits after the label.
    button.setHorizontalTextPosition(SwingConstants.LEFT);
    button.setIcon(AllIcons.Ide.External_link_arrow);
    button.addActionListener(event -> model.switchAccount(0x13ccccc237e4L ^ 0x56d2f682165dL));
    configureButton(configureKey, button);
    registerButton(button);

    // The row key and the action and settings keys are all derived from the key passed in, with
    // different XOR constants.
    JComponent panel = UiFactory.createRow(rowKey, button, createSecondaryAction(actionKey), createSettingsLink(settingsKey));
    return createPairPanel(loginLabel, panel);
  }

  /**
   * Builds the view for a single product: its row from the builder, with the action row
   * underneath, whose button always activates this product.
   */
  @NotNull
  private JComponent createOptionPanel(@NotNull AssetRecord product, short keyHigh, int keyMiddle, int keyLow, @Nullable Project2 project) {
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long panelKey = key ^ 0x15d27cfdceb5L;
    long buttonKey = key ^ 0xb58cbd4c244L;
    long actionKey = key ^ 0x3d622279c4b0L;
    long settingsKey = key ^ 0x602859745f6cL;
    long rowKey = key ^ 0x17bf52291806L;

    LicenseRowBuilder builder = createBuilder(project);

    JBBox panel = JBBox.createHorizontalBox();
    JComponent licensePanel = builder.buildPanel(product, panelKey);

    panel.add(licensePanel);
    // The horizontal glue takes up spare width, keeping the product row on the left.
    panel.add(Box.createHorizontalGlue());

    return createPairPanel(panel, UiFactory.createRow(rowKey, createActionButton((short) (buttonKey >>> 48), (int) (buttonKey << 16 >>> 32), (int) (buttonKey << 48 >>> 48), () -> product),
                                                      createSecondaryAction(actionKey), createSettingsLink(settingsKey)));
  }

  /**
   * Both single and multiple product views start from this builder configuration; the radio view
   * adds a radio button on top of it.
   */
  private LicenseRowBuilder createBuilder(@Nullable Project2 project) {
    return new LicenseRowBuilder(host).setLicense(project)
                                           .withEmphasis().withMediumFont();
  }

  /**
   * Builds a radio row for each product, inside a scroll pane, with an action row below whose
   * button activates the currently selected product.
   */
  @NotNull
  private JComponent createRadioPanel(@NotNull List<? extends AssetRecord> products, @Nullable Project2 project, long key) {
    long rowKey = key ^ 0x33949c4ea552L;
    long buttonKey = key ^ 0x8ac6f07b43L;
    long actionKey = key ^ 0x36b02f5d7db7L;
    long settingsKey = key ^ 0x6bfa5450e66bL;
    long actionRowKey = key ^ 0x1c6d5f0da101L;

    LicenseRowBuilder builder = createBuilder(project).withRadioButton();

    JBPanel radioPanel = UiFactory.createFlowPanel();
    GroupLayout layout = new GroupLayout(radioPanel);
    radioPanel.setLayout(layout);
    GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
    GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
    layout.setHorizontalGroup(horizontalGroup);
    layout.setVerticalGroup(verticalGroup);
    // The group keeps exactly one of the added radio buttons selected at a time.
    ButtonGroup buttonGroup = new ButtonGroup();
    // Shared between the radio listeners and the action button's supplier, which reads it through
    // `get()` when the button is pressed.
    AtomicReference<AssetRecord> ref = new AtomicReference<>();

    // The loop bound comes from a reflective call on the list and is evaluated again on each
    // iteration.
    for (int i = 0; i < (Integer) invoke(2170166153143868318L, key, products, ReflectionHelper.noArgs()); i++) {
      AssetRecord product = (AssetRecord) invoke(2170078120218585401L, key, products, ReflectionHelper.args(i));
      verticalGroup.addGap(JBUI.scale(getGap()));

      // The builder adds the row to both layout groups; its result goes through a static
      // reflective call whose return value is cast to the row's radio button.
      JRadioButton button = (JRadioButton) invoke(2167721056779821927L, key, null,
          ReflectionHelper.args(builder.layoutRow(product, layout, (short) (rowKey >>> 48), horizontalGroup, verticalGroup, (int) (rowKey << 16 >>> 32), (int) (rowKey << 48 >>> 48))));
      buttonGroup.add(button);

      // The first row starts selected, and the same call that its listener would make is made now,
      // so `ref` is set before the user clicks.
      if (i == 0) {
        button.setSelected(true);
        invoke(2162710314187128184L, key, ref, ReflectionHelper.args(product));
      }

      // Each listener captures its own product, so the same call on `ref` receives the product of
      // the row that was clicked.
      button.addActionListener(event -> invoke(1431670264668319909L, 139199842423701L, ref, ReflectionHelper.args(product)));
      verticalGroup.addGap(JBUI.scale(getGap()));
    }

    JComponent[] components = new JComponent[3];
    invoke(2167721056779821927L, key, null, ReflectionHelper.args(ref));
    // The supplier reads `ref` at click time rather than at build time, so the activated product
    // follows the current selection.
    components[0] = createActionButton((short) (buttonKey >>> 48), (int) (buttonKey << 16 >>> 32), (int) (buttonKey << 48 >>> 48), () -> ref.get());
    components[1] = createSecondaryAction(actionKey);
    components[2] = createSettingsLink(settingsKey);
    JComponent actionRow = UiFactory.createRow(actionRowKey, components);

    // The action row is passed to `createScrollPanel` so its border can follow the scrollbar, and
    // it is also placed under the scroll panel as the bottom part.
    return createPairPanel(createScrollPanel(UiFactory.createScrollPane(radioPanel), actionRow), actionRow);
  }

  /**
   * Wraps the scroll pane between two one-pixel separators and applies borders that depend on
   * whether the vertical scrollbar is currently showing; a listener updates them when that
   * changes.
   */
  @NotNull
  private JComponent createScrollPanel(@NotNull JScrollPane scrollPane, @NotNull JComponent secondComponent) {
    JBPanel scrollPanel = UiFactory.createFlowPanel();

    GroupLayout layout = new GroupLayout(scrollPanel);
    scrollPanel.setLayout(layout);
    GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
    GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
    layout.setHorizontalGroup(horizontalGroup);
    layout.setVerticalGroup(verticalGroup);
    JScrollBar vScrollBar = scrollPane.getVerticalScrollBar();
    // Both separators start out visible only when the scrollbar is, which marks the scrollable
    // area's edges.
    JSeparator top = createSeparator(vScrollBar.isVisible());
    JSeparator bottom = createSeparator(vScrollBar.isVisible());
    int separatorHeight = JBUI.scale(1);
    // Scaled dialog top inset minus one row gap, applied to the scrolled view while the scrollbar
    // shows.
    JBEmptyBorder newTopBorder = JBUI.Borders.emptyTop(DialogInsets.getTop() - getGap());

    // Changes the outer panel's own border, not the scroll panel's, which is why the constructor's
    // listener resets it on every event.
    setBorder(vScrollBar.isVisible() ? createContentBorder() : createEmptyBorder());

    setViewBorder(scrollPane, vScrollBar.isVisible() ? newTopBorder : null);
    scrollPane.setBorder(vScrollBar.isVisible() ? JBUI.Borders.empty(0, getIndent()) : null);
    secondComponent.setBorder(vScrollBar.isVisible() ? JBUI.Borders.empty(0, getIndent()) : null);

    // Receives this panel, both separators, the scroll pane, the top border and the action row, so
    // it can apply the same switches when the scrollbar's visibility changes later.
    vScrollBar.addComponentListener(new ScrollBarVisibilityListener(this, top, bottom, scrollPane, newTopBorder, secondComponent));

    horizontalGroup.addComponent(top).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                         .addComponent(bottom);
    // Equal minimum, preferred and maximum sizes fix each separator at one scaled pixel tall.
    verticalGroup.addComponent(top, separatorHeight, separatorHeight, separatorHeight)
                       .addComponent(scrollPane)
                       .addComponent(bottom, separatorHeight, separatorHeight, separatorHeight);
    return scrollPanel;
  }

  /**
   * Sets the border on the viewport's view only when that view is a `JComponent`; any other view
   * is left unchanged.
   */
  private static void setViewBorder(@NotNull JScrollPane scrollPane, @Nullable Border border) {
    Component c = scrollPane.getViewport().getView();
    if (!(c instanceof JComponent)) return;
    ((JComponent)c).setBorder(border);
  }

  /**
   * Builds a horizontal separator in the theme's license-list separator colour, shown or hidden
   * according to `visible`.
   */
  @NotNull
  static JSeparator createSeparator(boolean visible) {
    JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);

    separator.setBackground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getSeparatorColor());
    separator.setVisible(visible);
    // The component must be opaque for the background colour to be painted.
    separator.setOpaque(true);

    return separator;
  }

  /**
   * Stacks two components, left-aligned, with a scaled 16-pixel gap between them.
   */
  @NotNull
  private static JComponent createPairPanel(@NotNull JComponent topComponent, @NotNull JComponent bottomComponent) {
    JBPanel pairPanel = UiFactory.createFlowPanel();

    GroupLayout layout = new GroupLayout(pairPanel);
    pairPanel.setLayout(layout);
    GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
    GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
    layout.setHorizontalGroup(horizontalGroup);
    layout.setVerticalGroup(verticalGroup);

    horizontalGroup.addComponent(topComponent).addComponent(bottomComponent);
    // A maximum of `PREFERRED_SIZE` stops either part from growing past its preferred height.
    verticalGroup.addComponent(topComponent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(JBUI.scale(16))
                        .addComponent(bottomComponent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);

    // Only a scroll pane on top gets a trailing flexible gap, which takes up any remaining
    // vertical space below the bottom part.
    if (topComponent instanceof JScrollPane) {
      verticalGroup.addGap(0, 0, Short.MAX_VALUE);
    }

    return pairPanel;
  }

  /**
   * Builds the activate button from a supplier, so the product is chosen when the button is
   * clicked rather than when it is built.
   */
  @NotNull
  private JButton createActionButton(short keyHigh, int keyMiddle, int keyLow, @NotNull Supplier<AssetRecord> buttonAction) {
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long buttonKey = key ^ 0x998fbb6bbacL;

    // The supplier is called through `invoke` with no arguments, and its result is passed to
    // `model.activate`.
    JButton disabledButton = createActionButton(buttonKey, LicenseBundle.message(decodeString(-2145353760 + -(char) -7734, -2145353760 + -(char) -19603, (int) key)), () -> {
      long supplierKey = 93111171306544L;
      long activateKey = supplierKey ^ 0x3dd9e91f969eL;
      model.activate(activateKey, (AssetRecord) invoke(6056635552264195986L, supplierKey, buttonAction, ReflectionHelper.noArgs()));
    });
    registerButton(disabledButton);
    return disabledButton;
  }

  /**
   * Builds a link that asks the model to show all licenses.
   */
  @NotNull
  private JComponent createSettingsLink(long key) {
    return UiFactory.createLink(LicenseBundle.message(decodeString(314568000 - (char) -5629, -314568000 - -30536, (int) key)),
                                event -> model.showAllLicenses(0x29ba671e24b7L ^ 0x541d55f2ee45L));
  }

  // Calls a method looked up by id, passing on whatever the target throws
  private static Object invoke(long methodId, long key, Object target, Object[] args) {
    // A lookup failure also ends in `sneakyThrow`, so callers receive the original throwable
    // unwrapped and unchecked.
    try {
      Method method = ReflectionHelper.findMethod(methodId, key);
      try {
        return method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        // Unwrapping passes on the target's own exception instead of the reflection wrapper.
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Splits a packed block into length-prefixed chunks and unmasks each one
  private static int unpackStrings(String packed, int firstLength, int key, String[] target, int offset) {
    // The first chunk's length is given by the caller; each later length is read from the
    // character that follows the previous chunk.
    int chunkLength = firstLength;
    int position = -1;
    while (true) {
      position++;
      // `position` is incremented before each slice, which steps past the length character, or
      // from -1 to 0 for the first chunk.
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int i = 0;
      do {
        // Each character is XORed with the caller's key combined with a mask that repeats every
        // seven positions.
        chars[i] = (char) (chars[i] ^ (key ^ chunkMask(i)));
        i++;
      } while (i < chars.length);
      // Each chunk takes the next slot in `target`, and `offset` ends up just past the last one
      // written.
      target[offset++] = new String(chars).intern();
      position += chunkLength;
      if (position >= packed.length()) {
        return offset;
      }
      chunkLength = packed.charAt(position);
    }
  }

  /**
   * Because the lookup uses `position % 7`, position 9 gets the same mask as position 2.
   */
  private static int chunkMask(int position) {
    switch (position % 7) {
      case 0: return 78;
      case 1: return 86;
      case 2: return 119;
      case 3: return 36;
      case 4: return 25;
      case 5: return 124;
      default: return 91;
    }
  }

  /**
   * Decodes on first request and then returns the cached copy; the same slot always resolves to
   * the same string.
   */
  private static String decodeString(int index, int seed, int key) {
    // Only the low 16 bits of the XOR form the slot, so the combined arguments must land on an
    // index below the table length.
    int slot = (index ^ key ^ 0xfffffb18) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      // The mask comes from the low byte of the still-encoded first character, so it is read
      // before any character is changed.
      int mask = stringMask(chars[0] & 0xff);
      int mixed = seed ^ key;
      // Two running bytes are used, one for even positions and one for odd positions, seeded from
      // the low byte and the second byte of `seed ^ key` minus the mask and wrapped into 0–255.
      // For example, a low byte of 52 with a mask of 60 gives -8, which becomes 248.
      int even = (mixed & 0xff) - mask;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - mask;
      if (odd < 0) {
        odd += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ even);
          // Rotates the byte right by three within 8 bits and then mixes in the decoded character,
          // so every later character at this parity depends on the earlier ones.
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning lets equal decoded strings share a single instance.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Maps each byte value 0–255 to a single byte; 255 is the only value that reaches the default
   * branch.
   */
  private static int stringMask(int seed) {
    switch (seed) {
      case 0: return 180; case 1: return 208; case 2: return 130; case 3: return 177;
      case 4: return 230; case 5: return 242; case 6: return 210; case 7: return 56;
      case 8: return 80; case 9: return 34; case 10: return 41; case 11: return 119;
      case 12: return 110; case 13: return 78; case 14: return 77; case 15: return 123;
      case 16: return 224; case 17: return 83; case 18: return 0; case 19: return 197;
      case 20: return 71; case 21: return 26; case 22: return 35; case 23: return 165;
      case 24: return 33; case 25: return 138; case 26: return 65; case 27: return 233;
      case 28: return 234; case 29: return 190; case 30: return 220; case 31: return 85;
      case 32: return 134; case 33: return 170; case 34: return 116; case 35: return 106;
      case 36: return 137; case 37: return 141; case 38: return 153; case 39: return 14;
      case 40: return 163; case 41: return 154; case 42: return 67; case 43: return 135;
      case 44: return 69; case 45: return 127; case 46: return 164; case 47: return 64;
      case 48: return 171; case 49: return 30; case 50: return 48; case 51: return 84;
      case 52: return 232; case 53: return 128; case 54: return 173; case 55: return 81;
      case 56: return 101; case 57: return 27; case 58: return 118; case 59: return 205;
      case 60: return 145; case 61: return 187; case 62: return 216; case 63: return 36;
      case 64: return 161; case 65: return 104; case 66: return 8; case 67: return 47;
      case 68: return 199; case 69: return 227; case 70: return 105; case 71: return 97;
      case 72: return 74; case 73: return 20; case 74: return 169; case 75: return 159;
      case 76: return 39; case 77: return 183; case 78: return 215; case 79: return 50;
      case 80: return 96; case 81: return 1; case 82: return 54; case 83: return 13;
      case 84: return 219; case 85: return 43; case 86: return 109; case 87: return 168;
      case 88: return 236; case 89: return 156; case 90: return 207; case 91: return 204;
      case 92: return 240; case 93: return 188; case 94: return 201; case 95: return 94;
      case 96: return 213; case 97: return 250; case 98: return 212; case 99: return 63;
      case 100: return 6; case 101: return 75; case 102: return 113; case 103: return 121;
      case 104: return 142; case 105: return 40; case 106: return 44; case 107: return 241;
      case 108: return 158; case 109: return 251; case 110: return 10; case 111: return 60;
      case 112: return 202; case 113: return 172; case 114: return 18; case 115: return 12;
      case 116: return 98; case 117: return 193; case 118: return 206; case 119: return 91;
      case 120: return 68; case 121: return 15; case 122: return 126; case 123: return 139;
      case 124: return 246; case 125: return 89; case 126: return 237; case 127: return 86;
      case 128: return 23; case 129: return 222; case 130: return 129; case 131: return 152;
      case 132: return 125; case 133: return 114; case 134: return 151; case 135: return 120;
      case 136: return 32; case 137: return 174; case 138: return 200; case 139: return 55;
      case 140: return 133; case 141: return 2; case 142: return 11; case 143: return 178;
      case 144: return 181; case 145: return 235; case 146: return 5; case 147: return 247;
      case 148: return 24; case 149: return 29; case 150: return 248; case 151: return 102;
      case 152: return 4; case 153: return 175; case 154: return 19; case 155: return 244;
      case 156: return 209; case 157: return 254; case 158: return 122; case 159: return 103;
      case 160: return 117; case 161: return 132; case 162: return 231; case 163: return 194;
      case 164: return 198; case 165: return 70; case 166: return 218; case 167: return 144;
      case 168: return 136; case 169: return 49; case 170: return 22; case 171: return 100;
      case 172: return 255; case 173: return 223; case 174: return 253; case 175: return 99;
      case 176: return 155; case 177: return 46; case 178: return 166; case 179: return 225;
      case 180: return 214; case 181: return 115; case 182: return 31; case 183: return 76;
      case 184: return 61; case 185: return 176; case 186: return 243; case 187: return 140;
      case 188: return 162; case 189: return 211; case 190: return 16; case 191: return 179;
      case 192: return 90; case 193: return 191; case 194: return 25; case 195: return 7;
      case 196: return 186; case 197: return 92; case 198: return 28; case 199: return 73;
      case 200: return 93; case 201: return 21; case 202: return 143; case 203: return 221;
      case 204: return 229; case 205: return 52; case 206: return 112; case 207: return 87;
      case 208: return 196; case 209: return 9; case 210: return 228; case 211: return 51;
      case 212: return 150; case 213: return 62; case 214: return 108; case 215: return 59;
      case 216: return 217; case 217: return 147; case 218: return 167; case 219: return 238;
      case 220: return 185; case 221: return 226; case 222: return 58; case 223: return 203;
      case 224: return 195; case 225: return 252; case 226: return 239; case 227: return 53;
      case 228: return 45; case 229: return 146; case 230: return 107; case 231: return 184;
      case 232: return 124; case 233: return 148; case 234: return 82; case 235: return 57;
      case 236: return 38; case 237: return 37; case 238: return 131; case 239: return 189;
      case 240: return 111; case 241: return 66; case 242: return 245; case 243: return 160;
      case 244: return 79; case 245: return 72; case 246: return 3; case 247: return 157;
      case 248: return 88; case 249: return 42; case 250: return 192; case 251: return 95;
      case 252: return 149; case 253: return 182; case 254: return 17;
      default: return 249;
    }
  }

  /**
   * Because of erasure the cast to `T` is not checked, so a checked throwable leaves without being
   * declared; the return type lets callers write `throw sneakyThrow(t)`.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
