/*
 * Builds the sign-in panel of a login dialog: a back link, an application icon and title, and a
 * card area that switches between a logged-out footer with sign-in and provider buttons, a
 * logged-in panel whose button calls notifyDone, and a manual code-entry panel. LoginService is
 * the hub: the panel subscribes handler objects and state-change listeners to it, takes the
 * provider-list future from it, and tells it which provider was picked or when to restart login.
 * Work in progress lives in the session and consentSession tasks, which dispose and several links
 * cancel only while isSessionValid reports them unfinished. Most methods take a long key that they
 * XOR or split into per-call keys handed on to the service, handlers and helpers. Shown text comes
 * from a static table that decodeString decodes lazily, and many library calls go through methods
 * resolved by ReflectionHelper, with any throwable rethrown unchanged through sneakyThrow.
 */
package com.app.ide.core.tasks;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.auth.providers.OAuthInfo;
import com.app.plugin.core.AppContext;
import com.app.cache.reflect.ReflectionHelper;
import com.elrora.logging.events.EventMeta;
import com.elrora.logging.events.LicenseTracker;
import com.elrora.logging.events.ProjectContext;
import com.m.m.m.plugins.ProviderIcon;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginPanel extends JPanel implements Disposable {
  /**
   * Assigned at the end of the static initializer, after the string table is built; loadIcon and
   * the agreement link's task log through it.
   */
  static final Logger logger;

  /**
   * Shared by every section of the panel: each handler, state listener and click action below
   * reaches the login flow through this one service.
   */
  final LoginService service;
  /**
   * Running login task; it can be null, and the back link, submitCode and dispose all check it
   * with isSessionValid before cancelling it or scheduling work on it.
   */
  LoadTask session;
  /**
   * Separate task that dispose and the cancel link in the footer cancel while it is still running.
   */
  ConsentSession consentSession;
  /**
   * Inserted into the title built by the dialog context and into the logged-in message shown once
   * the state becomes LOGGED_IN.
   */
  private final String userName;
  /**
   * Run by notifyDone only after the consent controller, if present, has been completed.
   */
  final Runnable onComplete;
  /**
   * Null in SimpleLoginContext or when ConsentDialogs finds no consent; createLoggedInPanel puts a
   * 40 px strut where this controller would otherwise go.
   */
  @Nullable private final ConsentController consentPanel;

  /**
   * Filled once by the static initializer with 39 entries that are still encoded; decodeString
   * reads an entry the first time its slot is requested.
   */
  private static final String[] strings;
  /**
   * Same size as strings; a null slot means that entry has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table from its two blobs
  static {
    // Sized for the 39 entries the two blobs hold together; the cache array below uses the same
    // size so every slot maps one to one.
    String[] encoded = new String[39];
    int count = 0;
    String blob = "";
    int length = "".length();
    // The first chunk of each blob has a fixed length (13 here, 6 for the second blob); every
    // later chunk's length is read from the character just before it.
    int chunkLength = 13;
    // XORed with the position-dependent mask, so each character is XORed with key ^ mask rather
    // than with the mask alone; the second blob switches this to 61.
    int key = 79;
    boolean lastBlob = false;
    int pos = -1;
    // One pass per chunk: pos points at the length character before the chunk, so the pos++ below
    // steps past it to the chunk's first character.
    while (true) {
      pos++;
      // Start at pos and take chunkLength characters; for the first chunk pos is 0 because it has
      // no length prefix.
      char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask cycles with period 7 over the chunk's positions, so positions 0, 7, 14 share
        // mask 120, positions 1, 8, 15 share 84, and so on.
        switch (j % 7) {
          case 0: mask = 120; break;
          case 1: mask = 84; break;
          case 2: mask = 42; break;
          case 3: mask = 55; break;
          case 4: mask = 33; break;
          case 5: mask = 107; break;
          default: mask = 73; break;
        }
        // XOR is its own inverse, so this same step turns a stored character back into its plain
        // form.
        chars[j] = (char) (chars[j] ^ (key ^ mask));
        j++;
      }
      while (j < chars.length);
      // Interned so equal entries share one String instance.
      encoded[count++] = new String(chars).intern();
      // For example, after the first chunk pos is 0 + 13 = 13; if 13 is still inside the blob, the
      // character at 13 gives the next chunk's length L, and the next pass reads from 14 to 14 +
      // L.
      if ((pos += chunkLength) < length) {
        chunkLength = blob.charAt(pos);
        continue;
      }
      // Reached when the current blob is used up; the second time this happens both blobs are done
      // and the loop ends.
      if (lastBlob) {
        break;
      }
      // Resets every per-blob variable so the next pass starts at the first chunk of the second
      // blob, with its own first length and key.
      lastBlob = true;
      blob = "";
      length = "".length();
      chunkLength = 6;
      key = 61;
      pos = -1;
    }
    strings = encoded;
    // Empty cache the same size as the table; decodeString fills slots on demand.
    decodedStrings = new String[39];
    logger = Logger.getInstance(LoginPanel.class);
  }

  /**
   * The key argument is XORed with a fixed constant per use, so each collaborator gets its own
   * derived key from the one the caller passed in.
   */
  public LoginPanel(@NotNull LoginService service, @NotNull Runnable onComplete,
                    DialogContext context, @NotNull @NlsSafe String userName, long key) {
    long consentKey = key ^ 0x69279c9697f5L;
    long controllerKey = key ^ 0x120fb3c9e5efL;
    long listenerKey = key ^ 0x75c823345cd4L;
    long layoutKey = key ^ 0x50719bb5d7abL;
    // Splits the 64-bit layoutKey into its top 16 bits, middle 32 bits and bottom 16 bits;
    // buildLayout joins the three parts back into the same value.
    int layoutKeyHigh = (int) (layoutKey >>> 48);
    int layoutKeyMid = (int) (layoutKey << 16 >>> 32);
    int layoutKeyLow = (int) (layoutKey << 48 >>> 48);
    this.userName = userName;
    this.service = service;
    this.onComplete = onComplete;
    // SimpleLoginContext skips the consent lookup, which leaves consentPanel null and makes the
    // logged-in panel show a strut instead.
    Consent consent = context == DialogContext.SimpleLoginContext ? null : ConsentDialogs.findConsent(consentKey);
    consentPanel = consent != null ? new ConsentController(consent, controllerKey) : null;
    // StateHandler is subscribed before buildLayout creates any component, and DoneHandler after
    // it, so the two run in different positions among the layout's own subscribers.
    this.service.subscribe(listenerKey, new StateHandler(this));

    // layoutKeyHigh is cast to short here; buildLayout widens it back and shifts it into the top
    // 16 bits.
    buildLayout((short) layoutKeyHigh, context, layoutKeyMid, layoutKeyLow);
    setBackground(JBColor.background());

    // Registered last, after every subscriber added while the cards were built.
    service.subscribe(listenerKey, new DoneHandler(this));

    // sets the login state token when the application context has none
    if (AppContext.token() == null) {
      LoginState.setToken("");
    }
  }

  /**
   * Cancels the consent task first and then the login task, each only if it exists and is not
   * done; consentCancelKey and sessionCancelKey are derived from the same constant, so both
   * cancels receive the same key.
   */
  @Override
  public void dispose() {
    long key = 16725695911847L;
    long checkKey = key ^ 0x6aab9e6d39fcL;
    long consentCancelKey = key ^ 0xe80e31f1a36L;
    long sessionCancelKey = key ^ 0xe80e31f1a36L;
    if (isSessionValid(consentSession, checkKey)) {
      consentSession.cancel(consentCancelKey);
    }
    if (isSessionValid(session, checkKey)) {
      session.cancel(sessionCancelKey);
    }
  }

  private void buildLayout(short keyHigh, DialogContext context, int keyMid, int keyLow) {
    // Rebuilds the 64-bit key from its three parts: for high 0x0000, mid 0x12345678 and low
    // 0x9ABC, mid << 32 >>> 16 gives 0x0000123456780000 and low << 48 >>> 48 gives 0x9ABC, so key
    // is 0x000012345678_9ABC; shifting out the upper bits also drops any sign extension from the
    // widening casts.
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long backLinkKey = key ^ 0x7e0db6508cc3L;
    long titleKey = key ^ 0xfc45a3912a8L;
    int titleKeyHigh = (int) (titleKey >>> 48);
    int titleKeyMid = (int) (titleKey << 16 >>> 32);
    int titleKeyLow = (int) (titleKey << 48 >>> 48);
    long stateKey = key ^ 0x5488cce97ae4L;
    int stateKeyHigh = (int) (stateKey >>> 48);
    int stateKeyMid = (int) (stateKey << 16 >>> 32);
    int stateKeyLow = (int) (stateKey << 48 >>> 48);
    long footerKey = key ^ 0x7a5a01baab59L;
    long loggedInKey = key ^ 0x5318d8dda7beL;
    int loggedInKeyHigh = (int) (loggedInKey >>> 48);
    int loggedInKeyMid = (int) (loggedInKey << 16 >>> 32);
    int loggedInKeyLow = (int) (loggedInKey << 48 >>> 48);
    long manualKey = key ^ 0x77a362f2d78eL;
    int manualKeyHigh = (int) (manualKey >>> 48);
    int manualKeyMid = (int) (manualKey << 16 >>> 32);
    int manualKeyLow = (int) (manualKey << 48 >>> 48);
    long pathKey = key ^ 0xeb89e6b77c5L;
    int pathKeyHigh = (int) (pathKey >>> 48);
    int pathKeyMid = (int) (pathKey << 16 >>> 32);
    int pathKeyLow = (int) (pathKey << 48 >>> 48);
    long subscribeKey = key ^ 0x25b9b8818b7fL;
    // A single GridBag column; each section goes in the next row by incrementing gridy, and only
    // the last row (the cards) takes extra vertical space.
    setLayout(new GridBagLayout());

    // weightx 1 lets every row share the full width; fill and insets are changed per row below.
    GridBagConstraints constr = new GridBagConstraints();
    constr.gridx = 0;
    constr.gridy = 0;
    constr.fill = GridBagConstraints.NONE;
    constr.anchor = GridBagConstraints.CENTER;
    constr.weightx = 1;

    // The back link row fills horizontally so the link can sit at the left edge of the full width.
    constr.insets = JBInsets.emptyInsets();
    constr.fill = GridBagConstraints.HORIZONTAL;
    add(createBackLink(backLinkKey), constr);

    // The icon and title rows are centred at their preferred size.
    constr.fill = GridBagConstraints.NONE;
    // May return null; the icon row is then left out and the title moves up into row 1.
    Icon largeIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
    Icon successIcon = AllIcons.General.SuccessLogin;
    JLabel iconLabel = new JLabel();
    // The label gets a row only when an application icon exists, with 24 px space below it.
    if (largeIcon != null) {
      constr.gridy++;
      constr.insets = JBUI.insetsBottom(24);
      iconLabel.setIcon(largeIcon);
      add(iconLabel, constr);
    }
    // Advanced unconditionally so the title always sits one row below whatever row was last used.
    constr.gridy++;
    constr.insets = JBInsets.emptyInsets();

    // rawTitle is kept so the state listener can restore it when the state leaves LOGGED_IN.
    String rawTitle = context.buildTitle((short) titleKeyHigh, titleKeyMid, titleKeyLow, userName);
    JLabel titleLabel = new JLabel(rawTitle);
    titleLabel.setFont(JBFont.h1());
    add(titleLabel, constr);

    // Runs on every state change: LOGGED_IN shows the success icon and a message that includes
    // userName, any other state restores the application icon and rawTitle.
    service.onStateChange(state -> {
      long messageKey = 50556723858852L;
      // In the other states largeIcon is set even when it is null, which clears the label's icon.
      iconLabel.setIcon(state == LoginState.LOGGED_IN ? successIcon : largeIcon);
      String msg = state == LoginState.LOGGED_IN
                   ? IdeBundle.message(decodeString(-663869550 - -(char) -21083, -663869550 - -(char) -30095, (int) messageKey), userName)
                   : rawTitle;
      titleLabel.setText(msg);
    }, (short) stateKeyHigh, stateKeyMid, stateKeyLow);

    // Each card is built before the CardLayout so its subscriptions are registered in this order:
    // footer, logged-in panel, manual panel.
    JComponent footer = createFooter(footerKey);
    JComponent loggedIn = createLoggedInPanel((short) loggedInKeyHigh, loggedInKeyMid, loggedInKeyLow);
    JComponent manual = createManualLoginPanel((short) manualKeyHigh, manualKeyMid, manualKeyLow);
    // Cards are named after LoginState values so a handler can show the card for a state by its
    // name.
    CardLayout cardLayout = new CardLayout();
    JPanel cards = new JPanel(cardLayout);
    cards.setOpaque(false);
    // LOGGED_OUT shows the footer with the sign-in and provider buttons, LOGGED_IN shows the
    // logged-in panel.
    cards.add(LoginState.LOGGED_OUT.name(), footer);
    cards.add(LoginState.LOGGED_IN.name(), loggedIn);
    // The manual panel uses a name from the string table rather than a LoginState value.
    cards.add(decodeString(-1347661740 - -16260, 1347661740 - 14594, (int) key), manual);
    // The card shown first is chosen by the dialog context from the service, not fixed to
    // LOGGED_OUT.
    cardLayout.show(cards, context.buildPath((short) pathKeyHigh, pathKeyMid, pathKeyLow, service));
    // In ManualLoginContext no card handler is subscribed or registered for state changes, so the
    // cards switch only through what ManualLoginHandler does.
    if (context == DialogContext.ManualLoginContext) {
      service.subscribe(subscribeKey, new ManualLoginHandler(this));
    }
    else {
      // The same handler is both a service subscriber and a state listener, so card switching
      // reacts to both kinds of events.
      CardHandler cardHandler = new CardHandler(this, cardLayout, cards);
      service.subscribe(subscribeKey, cardHandler);
      service.onStateChange(cardHandler, (short) stateKeyHigh, stateKeyMid, stateKeyLow);
    }

    // Last row: the card area fills both directions and its weighty of 1 gives it all leftover
    // height.
    constr.gridy++;
    constr.fill = GridBagConstraints.BOTH;
    constr.weighty = 1;
    add(cards, constr);
  }

  /**
   * Returns a fixed-height box holding a hidden back link whose visibility is left to
   * LinkStateHandler.
   */
  private JComponent createBackLink(long key) {
    long handlerKey = key ^ 0x5bb40ed107bcL;
    JBBox result = JBBox.createHorizontalBox();
    // Minimum and preferred height are both 75 px, so the row stays the same height whether the
    // link is shown or hidden.
    result.setMinimumSize(new Dimension(0, 75));
    result.setPreferredSize(new Dimension(0, 75));
    result.setOpaque(false);
    // Clicking the link cancels the login task only if it exists and is not done; otherwise the
    // click does nothing.
    ActionLink back = new ActionLink(IdeBundle.message(decodeString(435938820 + 7446, -435938820 - 26835, (int) key)), e -> {
      long linkKey = 32200163119485L;
      long checkKey = linkKey ^ 0x78d4f00c3f26L;
      long cancelKey = linkKey ^ 0x1cff8d7e1cecL;
      if (isSessionValid(session, checkKey)) {
        session.cancel(cancelKey);
      }
    });
    // Starts hidden; only LinkStateHandler, subscribed below, changes that.
    back.setVisible(false);
    back.setBorder(JBUI.Borders.empty(12));
    back.setAlignmentX(Component.LEFT_ALIGNMENT);
    back.setAlignmentY(Component.TOP_ALIGNMENT);
    // The handler receives the link itself so it can toggle it as the service's state changes.
    service.subscribe(handlerKey, new LinkStateHandler(this, back));
    result.add(back);
    return result;
  }

  /**
   * Builds the LOGGED_IN card in four rows: consent controller or strut, the done button, glue
   * that takes the spare height, and the provider icon at the bottom left.
   */
  private JComponent createLoggedInPanel(short keyHigh, int keyMid, int keyLow) {
    // Same recombination of the three key parts as in buildLayout.
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long buttonKey = key ^ 0xba2d6ba314bL;
    long iconKey = key ^ 0x24d559d72fa5L;
    int iconKeyHigh = (int) (iconKey >>> 48);
    int iconKeyMid = (int) (iconKey << 16 >>> 32);
    int iconKeyLow = (int) (iconKey << 48 >>> 48);
    JPanel result = new JPanel(new GridBagLayout());
    result.setOpaque(false);
    GridBagConstraints myConstraints = new GridBagConstraints();
    myConstraints.gridx = 0;
    myConstraints.gridy = 0;
    myConstraints.fill = GridBagConstraints.NONE;
    myConstraints.anchor = GridBagConstraints.CENTER;
    myConstraints.weightx = 1;
    myConstraints.insets = JBUI.insetsTop(22);

    // The first row keeps a 22 px top inset in both branches, so the button below sits at about
    // the same place with or without consent.
    if (consentPanel != null) {
      result.add(consentPanel, myConstraints);
    }
    else {
      // With no consent controller a 40 px vertical strut fills its place.
      result.add(Box.createVerticalStrut(40), myConstraints);
    }
    // The button row sits 26 px below the first row.
    myConstraints.gridy++;
    myConstraints.insets = JBUI.insetsTop(26);

    // Clicking calls notifyDone, which completes consent if present and then runs onComplete.
    JButton button = ButtonFactory.create(
      IdeBundle.message(decodeString(2003929230 - 24618, 2003929230 - 25495, (int) key)),
      e -> notifyDone(0x39e09638b44L ^ 0x52bdbc1e1d14L), buttonKey);
    // A fixed 121 x 38 size, scaled by JBDimension, used for both preferred and minimum so the
    // button does not shrink.
    button.setPreferredSize(new JBDimension(121, 38));
    button.setMinimumSize(new JBDimension(121, 38));
    result.add(button, myConstraints);

    myConstraints.gridy++;
    myConstraints.weighty = 1;
    myConstraints.insets = JBInsets.emptyInsets();
    result.add(Box.createGlue(), myConstraints); // takes up the remaining height

    // The provider icon is anchored WEST with 20 px left and bottom insets, putting it in the
    // bottom-left corner below the glue.
    myConstraints.gridy++;
    myConstraints.weighty = 0;
    myConstraints.anchor = GridBagConstraints.WEST;
    myConstraints.insets = JBUI.insets(0, 20, 20, 0);
    // ProviderIcon gets the service, so what it shows is driven by the service rather than by this
    // panel.
    ProviderIcon providerIcon = new ProviderIcon((short) iconKeyHigh, iconKeyMid, iconKeyLow, service);
    providerIcon.setOpaque(false);
    result.add(providerIcon, myConstraints);
    return result;
  }

  /**
   * Completes the consent controller before running onComplete, so consent is recorded before
   * whatever the callback does next; without a controller only the callback runs.
   */
  void notifyDone(long key) {
    long completeKey = key ^ 0x588c9c145c37L;
    if (consentPanel != null) {
      consentPanel.complete(completeKey);
    }

    onComplete.run();
  }

  /**
   * Builds the manual-login card: a read-only hyperlink pane, a code field and a submit button,
   * stacked in a GridBag with vertical glue at the bottom.
   */
  private JComponent createManualLoginPanel(short keyHigh, int keyMid, int keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long buttonKey = key ^ 0x2f196c95417bL;
    long handlerKey = key ^ 0x521ada735cf1L;
    JPanel result = new JPanel(new GridBagLayout());
    result.setOpaque(false);
    // Defaults fill both ways with weightx 1; the submit button below overrides this with no fill
    // and weightx 0 so it keeps its own size.
    GridBag gbc = new GridBag().
      setDefaultAnchor(GridBagConstraints.CENTER).
      setDefaultFill(GridBagConstraints.BOTH).
      setDefaultWeightX(1.0).
      setDefaultInsets(JBInsets.emptyInsets());
    // Not editable, so it only shows text, and its links are handled by HyperlinkHandler.
    JEditorPane labelField = new JEditorPane();
    labelField.setEditable(false);
    // The content type comes from the string table and decides how the pane renders the text that
    // StateUpdater puts into it.
    labelField.setContentType(decodeString(-849464670 - -9651, 849464670 - 12718, (int) key));
    labelField.setOpaque(false);
    // The handler receives the pane itself along with this panel.
    labelField.addHyperlinkListener(new HyperlinkHandler(this, labelField));
    labelField.setAlignmentX(Component.CENTER_ALIGNMENT);

    // LoginUtils.configure runs first; the settings after it then apply on top of whatever it set.
    JBTextField codeField = new JBTextField();
    LoginUtils.configure(codeField);
    codeField.setAlignmentX(Component.CENTER_ALIGNMENT);
    // Placeholder text shown while the field is empty.
    codeField.getEmptyText().setText(
      IdeBundle.message(decodeString(-849464670 - -9648, 849464670 - 14360, (int) key)));
    codeField.setOpaque(false);
    // Both the key listener and the document listener receive the field, so they can react to
    // keystrokes and to every text change.
    codeField.addKeyListener(new KeyHandler(this, codeField));
    codeField.getDocument().addDocumentListener(new DocumentHandler(this, codeField));

    // Clicking passes the code field to submitCode, which reads and trims its text.
    JButton submitButton = ButtonFactory.create(
      IdeBundle.message(decodeString(-849464670 - -9649, -849464670 - -8023, (int) key)),
      e -> submitCode(codeField, 0xc58f35b16dbL ^ 0x40190c938c47L), buttonKey);
    submitButton.setPreferredSize(new JBDimension(121, 38));
    submitButton.setMinimumSize(new JBDimension(121, 38));

    // Both handlers use the same subscription key; StateUpdater gets all three controls,
    // FieldStateHandler only the code field.
    service.subscribe(handlerKey, new StateUpdater(this, labelField, codeField, submitButton));
    service.subscribe(handlerKey, new FieldStateHandler(this, codeField));

    // Large side insets (120 px for the pane, 150 px for the field) keep these rows narrower than
    // the panel.
    result.add(labelField, gbc.nextLine().next().insets(20, 120, 0, 120));
    result.add(codeField, gbc.nextLine().next().insets(22, 150, 0, 150));
    result.add(submitButton, gbc.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
    result.add(Box.createVerticalGlue(), gbc.nextLine().next().weighty(1.0));
    return result;
  }

  /**
   * Hands the trimmed code to the login task if it is still running; otherwise marks the code
   * field with an error message instead.
   */
  private void submitCode(JTextComponent codeField, long key) {
    long checkKey = key ^ 0x29dc208c74c7L;
    long errorKey = key ^ 0x6caea059c070L;
    long loadKey = key ^ 0xae2f4f565d6L;
    // A null or finished task takes the error branch, so a stale task is never given the code.
    if (isSessionValid(session, checkKey)) {
      // trim() drops surrounding whitespace, so a code pasted with spaces or a newline is still
      // sent as entered.
      session.scheduleLoad(codeField.getText().trim(), loadKey);
      LicenseTracker.getInstance().finishRequest();
    }
    else {
      // The message comes from the string table through IdeBundle.
      setErrorMessage(codeField,
                      IdeBundle.message(decodeString(3669960 - (char) -16969, -3669960 - -(char) -606, (int) key)),
                      errorKey);
    }
  }

  /**
   * Sets two client properties on the field; a null message sets both to null, which clears a
   * previous error.
   */
  private static void setErrorMessage(JComponent field, @Nls @Nullable String message, long key) {
    String propertyKey = decodeString(-1603379310 - -8910, 1603379310 - (char) -29939, (int) key);
    // The first property gets a fixed string from the table whenever a message exists, and null
    // otherwise.
    String value = message != null ? decodeString(-1603379310 - -8925, 1603379310 - 19200, (int) key) : null;

    // Both property names come from the string table.
    field.putClientProperty(propertyKey, value);
    // The second property carries the message text itself.
    field.putClientProperty(decodeString(-1603379310 - -8924, 1603379310 - 31309, (int) key), message);
  }

  /**
   * Builds the LOGGED_OUT card: consent and sign-in controls centred in the top row, then an
   * agreement line, a hidden progress line with a cancel link, glue, and a web link at the bottom.
   */
  private JComponent createFooter(long key) {
    long consentKey = key ^ 0x3b387b3c2781L;
    long boxKey = key ^ 0x5fe3b93b2026L;
    JPanel result = new JPanel(new GridBagLayout());
    result.setOpaque(false);
    // Columns 0 and 2 take all spare width and column 1 none, so whatever sits in the middle
    // column stays centred.
    GridBag gbc = new GridBag().
      setDefaultAnchor(GridBagConstraints.CENTER).
      setDefaultFill(GridBagConstraints.NONE).
      setDefaultWeightX(0, 1.0).
      setDefaultWeightX(1, 0.0).
      setDefaultWeightX(2, 1.0).
      setDefaultWeightY(0.0);
    // Built first; it starts loading the provider list as it is created.
    JComponent consentComponent = createConsentPanel(consentKey);

    JLabel agreementLabel = new JLabel(IdeBundle.message(decodeString(-1374268950 - 11615, 1374268950 + 4063, (int) key)));
    agreementLabel.setForeground(ButtonFactory.COLOR);
    // The click starts a task on the application executor service, so reading the address and
    // opening the browser happen outside the click handler.
    ActionLink agreement = new ActionLink(IdeBundle.message(decodeString(-1374268950 - 11616, 1374268950 + 20304, (int) key)), e -> {
      try {
        long executeKey = 95187929621327L;
        ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
        // The Runnable passed as the argument of the resolved method invoked below on the executor
        // service.
        Object[] executeArgs = ReflectionHelper.args((Runnable) () -> {
          try {
            long urlKey = 82137806191001L;
            long argKey = urlKey ^ 0x639dd100d1b8L;
            try {
              // The method is static (invoked on null) and gets argKey as its only argument; its
              // String result is the address opened in the browser.
              Object[] urlArgs = ReflectionHelper.args(argKey);
              Method urlMethod = ReflectionHelper.resolveMethod(-5061489322796338676L, urlKey);
              String url;
              try {
                // Catching InvocationTargetException and rethrowing its target makes the invoked
                // method's own exception surface rather than the reflection wrapper; the same
                // pattern follows every reflective call below.
                url = (String) urlMethod.invoke(null, urlArgs);
              }
              catch (InvocationTargetException e1) {
                throw e1.getTargetException();
              }
              BrowserUtil.browse(url);
            }
            catch (IOException e1) {
              // An IOException is logged as an error and swallowed; anything else goes to the
              // outer catch.
              logger.error(decodeString(-851561790 + -(char) -11843, -851692860 - -(char) -3745, (int) urlKey), e1);
            }
          }
          catch (Throwable t) {
            // Rethrows without wrapping; the compiler accepts it because sneakyThrow declares no
            // checked exception.
            throw sneakyThrow(t);
          }
        });
        // Resolved from ReflectionHelper and invoked on the application executor service with the
        // Runnable above as its argument.
        Method executeMethod = ReflectionHelper.resolveMethod(7135927706379078777L, executeKey);
        try {
          executeMethod.invoke(appExecutorService, executeArgs);
        }
        catch (InvocationTargetException e1) {
          throw e1.getTargetException();
        }
      }
      catch (Throwable t) {
        throw sneakyThrow(t);
      }
    });
    // Opens a fixed address from the string table directly on click, without the executor.
    ActionLink webLink = new ActionLink(IdeBundle.message(decodeString(-1374268950 - 11613, 1374268950 + 6894, (int) key)),
                                   e -> BrowserUtil.browse(decodeString(-1167047280 + -(char) -11463, 1167178350 - (char) -8549, (int) 133892477594314L)));
    // The label carries the default animated icon, and it lives in the hidden row built below.
    JLabel recaptcha = new JLabel(IdeBundle.message(decodeString(-1374268950 - 11614, 1374268950 + 18233, (int) key)), AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
    // Cancels the consent task if it is still running, flushes the tracker, then restarts login by
    // calling startLogin with true and a null last argument.
    ActionLink cancelLink = new ActionLink(IdeBundle.message(decodeString(-1374268950 - 11611, -1374268950 - 20124, (int) key)),
                                           e -> {
                                             long cancelKey = 80100586165212L;
                                             long checkKey = cancelKey ^ 0x2d4401b8fd87L;
                                             long consentCancelKey = cancelKey ^ 0x496f7ccade4dL;
                                             long loginKey = cancelKey ^ 0x354ec9b1f227L;
                                             if (isSessionValid(consentSession, checkKey)) {
                                               consentSession.cancel(consentCancelKey);
                                             }
                                             LicenseTracker.getInstance().flush();

                                             service.startLogin(true, loginKey, null);
                                           });
    // Label, 5 px gap and cancel link in one row, hidden until BoxStateHandler shows it.
    JBBox recaptchaTitle = JBBox.createHorizontalBox();
    recaptchaTitle.add(recaptcha);
    recaptchaTitle.add(Box.createHorizontalStrut(5));
    recaptchaTitle.add(cancelLink);
    recaptchaTitle.setVisible(false);
    // The handler receives the row itself so it can toggle its visibility.
    service.subscribe(boxKey, new BoxStateHandler(this, recaptchaTitle));
    // Label, 5 px gap and agreement link in one row that is always visible.
    JBBox agreementTitle = JBBox.createHorizontalBox();
    agreementTitle.add(agreementLabel);
    agreementTitle.add(Box.createHorizontalStrut(5));
    agreementTitle.add(agreement);
    agreementTitle.setBorder(JBUI.Borders.empty());

    // First row: glue, consent panel with a 32 px top inset, glue; the outer glue columns centre
    // the middle one.
    result.add(Box.createHorizontalGlue(), gbc.nextLine().next());
    result.add(consentComponent, gbc.next().insets(JBUI.insetsTop(32)));
    result.add(Box.createHorizontalGlue(), gbc.next());
    // The rows below each span all three columns; the vertical glue row takes the spare height, so
    // the web link always ends up at the bottom.
    result.add(agreementTitle, gbc.nextLine().next().coverLine(3).insetTop(22));
    result.add(recaptchaTitle, gbc.nextLine().next().coverLine(3).insetTop(25));
    result.add(Box.createVerticalGlue(), gbc.nextLine().next().coverLine(3).weighty(1.0));
    result.add(webLink, gbc.nextLine().next().coverLine(3).insetBottom(16));
    return result;
  }

  // true when the task exists and is not done yet
  private static boolean isSessionValid(TaskBase session, long key) {
    // The key is XORed once more before isDone receives it; && stops at a null session, so isDone
    // is only called on an existing task.
    long checkKey = key ^ 0x61e9021aba64L;
    return session != null && !session.isDone(checkKey);
  }

  /**
   * Holds the main sign-in button and, once the provider list arrives and is not empty, a
   * separator and a row of provider buttons.
   */
  @NotNull
  private JComponent createConsentPanel(long key) {
    // loadKey is handed to loadProviders, which resolves its reflective methods with it.
    long buttonKey = key ^ 0x19d874e11a2dL;
    long loadKey = key ^ 0x2b7c74221015L;
    JPanel result = new JPanel(new GridBagLayout());
    result.setOpaque(false);
    result.setBorder(JBUI.Borders.empty());
    GridBag gbc = new GridBag().
      setDefaultWeightX(1.0).
      setDefaultFill(GridBagConstraints.HORIZONTAL).
      setDefaultPaddingX(0).
      setDefaultInsets(JBUI.emptyInsets());
    // The main button passes null as the provider, so onProviderClicked selects no specific
    // provider and logs a fixed name.
    JButton signIn = ButtonFactory.create(IdeBundle.message(decodeString(-718656810 - 10183, -718656810 - -12164, (int) key)),
                                          e -> onProviderClicked(0x7362598d2969L ^ 0x33d7401a9ab3L, null, e), buttonKey);
    signIn.setPreferredSize(new JBDimension(230, 38));
    signIn.setMinimumSize(new JBDimension(230, 38));
    result.add(signIn, gbc.nextLine().next());

    // The callback runs when the future chain built in loadProviders delivers the list of
    // (provider, icon) pairs.
    loadProviders((Consumer<List>) providers -> {
      try {
        long emptyKey = 131735382020842L;
        long separatorKey = emptyKey ^ 0x56e7647f5361L;
        // Emptiness is read through a resolved method called on the list with no arguments.
        Object[] emptyArgs = ReflectionHelper.noArgs();
        Method emptyMethod = ReflectionHelper.resolveMethod(5957066902630047873L, emptyKey);
        boolean empty;
        try {
          empty = (Boolean) emptyMethod.invoke(providers, emptyArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // An empty list adds nothing, so the panel keeps only the main sign-in button and no
        // separator.
        if (!empty) {
          result.add(createSeparator(separatorKey), gbc.nextLine().next().insets(5, 0, 5, 0));
          // A horizontal box that takes every provider button in list order.
          JBBox resultRow = createColumn();
          providers.forEach((Consumer<Pair>) info -> {
            long providerKey = 0x64987b8e30bfL ^ 0x3f9dea84386L;
            // Glue goes only between buttons: for three providers the row is button, glue, button,
            // glue, button, so the spacing spreads evenly with no glue at the ends.
            if (resultRow.getComponentCount() > 0) {
              resultRow.add(Box.createHorizontalGlue());
            }

            // Each pair holds the provider in first and its loaded image in second; the image can
            // be null when loading failed.
            resultRow.add(createProviderButton(providerKey, (OAuthInfo) info.first, (Image) info.second));
          });
          result.add(resultRow, gbc.nextLine().next());
          // Called on the whole panel, because rows are added to an already shown layout.
          revalidate();
        }
      }
      catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }, loadKey);

    return result;
  }

  /**
   * A ColumnBox created with 0; the row of provider buttons is built on it.
   */
  @NotNull
  private static JBBox createColumn() {
    return new ColumnBox(0);
  }

  /**
   * Builds a 30 px wide icon-only button for one provider, using the provider's name as the
   * accessible name since the button shows no text.
   */
  private JComponent createProviderButton(long key, OAuthInfo info, Image icon) {
    try {
      // The button is given this panel.
      JButton button = new ProviderButton(this);
      AccessibleContext accessibleContext = button.getAccessibleContext();
      Object[] nameArgs = ReflectionHelper.noArgs();
      // The resolved method is called on info with no arguments, and its String result becomes the
      // accessible name.
      Method nameMethod = ReflectionHelper.resolveMethod(8312167759386128338L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(info, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      accessibleContext.setAccessibleName(name);
      // Falls back to the warning icon when loadIcon returned null.
      button.setIcon(icon != null ? new ImageIcon(icon) : AllIcons.General.NotificationWarning);
      button.setOpaque(false);
      button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      button.setContentAreaFilled(false);
      // Clicking selects this provider and starts the tracked request in onProviderClicked.
      button.addActionListener(e -> onProviderClicked(0x1a3432d5e29aL ^ 0x5a812b425140L, info, e));
      // Only the width is fixed at 30 px; the preferred height stays what the button computed.
      Dimension size = button.getPreferredSize();
      size.width = 30;
      button.setPreferredSize(size);
      return button;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a chain on the service's provider future: a 5000 ms limit, an error fallback, a mapping
   * step that loads icons, and the consumer; each step is a resolved method invoked on the object
   * the previous step returned.
   */
  private void loadProviders(Consumer consumer, long key) {
    try {
      // The chain starts from this future, and the consumer only runs once it has moved through
      // every stage below.
      CompletableFuture future = service.getFuture();
      // Arguments 5000 and MILLISECONDS for the first resolved method, called on the future
      // itself.
      Object[] timeoutArgs = ReflectionHelper.args(5000L, TimeUnit.MILLISECONDS);
      Method timeoutMethod = ReflectionHelper.resolveMethod(-3747598225727482579L, key);
      Object limited;
      try {
        limited = timeoutMethod.invoke(future, timeoutArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Ignores the throwable it receives and returns the List produced by a resolved static
      // method, so an error becomes a list result.
      Object[] fallbackArgs = ReflectionHelper.args((Function<Throwable, List>) err -> {
        try {
          long fallbackKey = 103295309627835L;
          Object[] listArgs = ReflectionHelper.noArgs();
          Method listMethod = ReflectionHelper.resolveMethod(-4468856231455101688L, fallbackKey);
          try {
            return (List) listMethod.invoke(null, listArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      // Invoked on the result of the previous step with the fallback function as its argument.
      Method fallbackMethod = ReflectionHelper.resolveMethod(-3748662537658387179L, key);
      Object withFallback;
      try {
        withFallback = fallbackMethod.invoke(limited, fallbackArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Maps each provider to a Pair of the provider and its icon; the application executor
      // service is passed along with the function, and loadIcon reads an icon per provider.
      Object[] mapArgs = ReflectionHelper.args((Function<List, List>) providers -> ContainerUtil.map(providers, provider -> {
        Image icon = loadIcon((OAuthInfo) provider, 0x342b7a82987dL ^ 0x20e3add54ca2L);
        return new Pair(provider, icon);
      }), AppExecutorUtil.getAppExecutorService());
      // Invoked on the object with the fallback, so the mapping sees either the real list or the
      // fallback list.
      Method mapMethod = ReflectionHelper.resolveMethod(-3748559446275250121L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(withFallback, mapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The consumer is passed with the EdtExecutorService instance, and the consumer adds Swing
      // components.
      Object[] consumeArgs = ReflectionHelper.args(consumer, EdtExecutorService.getInstance());
      Method consumeMethod = ReflectionHelper.resolveMethod(-3763604242337166537L, key);
      try {
        // Its result is not kept; the consumer is the chain's only output.
        consumeMethod.invoke(mapped, consumeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns an image loaded from the provider's dark or light icon path, or null when loading
   * fails.
   */
  private static Image loadIcon(OAuthInfo info, long key) {
    try {
      String path;
      // The Darcula check picks which of the two path methods is called on info.
      if (UIUtil.isUnderDarcula()) {
        Object[] darkArgs = ReflectionHelper.noArgs();
        Method darkMethod = ReflectionHelper.resolveMethod(-3117730872417602788L, key);
        try {
          path = (String) darkMethod.invoke(info, darkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        Object[] lightArgs = ReflectionHelper.noArgs();
        Method lightMethod = ReflectionHelper.resolveMethod(-3117624353260178427L, key);
        try {
          path = (String) lightMethod.invoke(info, lightArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        String source = path;
        // Any path not equal to the table string is read as a URL and loaded as an SVG at scale
        // 1.0.
        if (!source.equals(decodeString(682088280 + 13548, 682088280 + 11736, (int) key))) {
          return SVGLoader.load(new URL(path), 1.0F);
        }
        // For that one value the SVG is loaded from a string in the table instead of from a URL.
        source = decodeString(682088280 + 13549, 682088280 + 25704, (int) key);

        // Encoded as UTF-8 bytes so the loader reads it as a stream.
        return SVGLoader.load(new ByteArrayInputStream(source.getBytes(StandardCharsets.UTF_8)), 1.0F);
      }
      catch (IOException e) {
        // An IOException is logged as a warning together with the path.
        logger.warn(decodeString(682088280 + 13550, -682088280 - 31762, (int) key) + path, e);
      }
      catch (Exception e) {
        // Any other exception is logged as an error, and the method then also returns null.
        logger.error(decodeString(682088280 + 13551, 682088280 + 20873, (int) key), e);
      }

      // Null here makes createProviderButton use the warning icon.
      return null;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Selects the provider on the service first and then starts a tracked request naming it; info is
   * null for the main sign-in button.
   */
  private void onProviderClicked(long key, OAuthInfo info, ActionEvent event) {
    try {
      // Each sub-key is the caller's key XORed with its own constant, so the select key and the
      // log key always differ.
      long selectKey = key ^ 0x1e28accd97d8L;
      long logKey = key ^ 0x3e37c38147a7L;
      // The log key is passed to the tracker split into 16-bit high, 32-bit middle and 16-bit low
      // parts.
      int logKeyHigh = (int) (logKey >>> 48);
      int logKeyMid = (int) (logKey << 16 >>> 32);
      int logKeyLow = (int) (logKey << 48 >>> 48);

      // select runs before the tracker call, so a failure while reading the name does not stop the
      // selection.
      service.select(selectKey, info);

      String providerName;
      // Without a provider a fixed name from the table is logged; otherwise the provider's own
      // name, read through a resolved method.
      if (info == null) {
        providerName = decodeString(-429385320 - -20909, 429385320 - 3857, (int) key);
      }
      else {
        Object[] nameArgs = ReflectionHelper.noArgs();
        Method nameMethod = ReflectionHelper.resolveMethod(-5511014513732367539L, key);
        try {
          providerName = (String) nameMethod.invoke(info, nameArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // FusInputEvent.from(event) records the click event with the request.
      LicenseTracker.getInstance().startRequest(ProjectContext.LoginDialog, EventMeta.LoginDialog, providerName,
                                       (short) logKeyHigh, FusInputEvent.from(event), logKeyMid, logKeyLow);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * A centred caption on a horizontal line, shown between the main button and the provider row.
   */
  @NotNull
  private static JComponent createSeparator(long key) {
    SeparatorWithText result = new SeparatorWithText();
    result.setCaption(IdeBundle.message(decodeString(-1826198310 - -27707, 1826198310 - 6769, (int) key)));

    result.setCaptionCentered(true);
    result.setFont(JBFont.regular());

    return result;
  }

  /**
   * Shows text in a bordered popup above the component and hides it after 3000 ms.
   */
  private void showTooltip(@NotNull @Nls String text, @NotNull JComponent component) {
    JPanel label = new JPanel();
    label.add(new JLabel(text));
    label.setBackground(JBColor.background());
    label.setBorder(JBUI.Borders.customLine(JBColor.gray));

    // The alarm is created with this panel as its parent, so the scheduled hide is tied to the
    // panel's disposal.
    Popup icon = createPopup(component, label);
    icon.show();

    (new Alarm(this)).addRequest(() -> icon.hide(), 3000);
  }

  /**
   * Places content centred horizontally over component and 5 px above its top edge, in screen
   * coordinates.
   */
  private static Popup createPopup(JComponent component, JComponent content) {
    Dimension contentSize = content.getPreferredSize();
    // For a component 200 px wide and content 80 x 20, x = 100 - 40 = 60 and y = -20 - 5 = -25,
    // relative to the component's top left.
    int x = component.getSize().width / 2 - contentSize.width / 2;
    int y = -contentSize.height - 5;
    Point point = new Point(x, y);
    // Converts the point from the component's coordinates to screen coordinates, as PopupFactory
    // expects.
    SwingUtilities.convertPointToScreen(point, component);
    return PopupFactory.getSharedInstance().getPopup(component, content, point.x, point.y);
  }

  // Decodes an entry of the string table once and caches it
  private static String decodeString(int index, int mix, int key) {
    // The masked slot must fall in 0..38 to index the 39-entry table; the same value serves as the
    // cache slot, so each table entry is decoded once.
    int slot = (index ^ key ^ 0xffffd88b) & 0xffff;

    // A cached slot returns at once without decoding again.
    if (decodedStrings[slot] == null) {
      // A copy of the stored characters, decoded in place.
      char[] change = strings[slot].toCharArray();

      int encryptionKey;
      // The low byte of the first stored character picks a value from a fixed 256-entry byte
      // table; the default covers 255.
      switch (change[0] & 0xFF) {
        case 0: encryptionKey = 128; break;
        case 1: encryptionKey = 207; break;
        case 2: encryptionKey = 197; break;
        case 3: encryptionKey = 120; break;
        case 4: encryptionKey = 201; break;
        case 5: encryptionKey = 22; break;
        case 6: encryptionKey = 250; break;
        case 7: encryptionKey = 225; break;
        case 8: encryptionKey = 69; break;
        case 9: encryptionKey = 243; break;
        case 10: encryptionKey = 130; break;
        case 11: encryptionKey = 76; break;
        case 12: encryptionKey = 55; break;
        case 13: encryptionKey = 239; break;
        case 14: encryptionKey = 226; break;
        case 15: encryptionKey = 60; break;
        case 16: encryptionKey = 253; break;
        case 17: encryptionKey = 30; break;
        case 18: encryptionKey = 17; break;
        case 19: encryptionKey = 42; break;
        case 20: encryptionKey = 62; break;
        case 21: encryptionKey = 232; break;
        case 22: encryptionKey = 49; break;
        case 23: encryptionKey = 89; break;
        case 24: encryptionKey = 88; break;
        case 25: encryptionKey = 164; break;
        case 26: encryptionKey = 200; break;
        case 27: encryptionKey = 139; break;
        case 28: encryptionKey = 214; break;
        case 29: encryptionKey = 10; break;
        case 30: encryptionKey = 13; break;
        case 31: encryptionKey = 85; break;
        case 32: encryptionKey = 47; break;
        case 33: encryptionKey = 86; break;
        case 34: encryptionKey = 248; break;
        case 35: encryptionKey = 56; break;
        case 36: encryptionKey = 92; break;
        case 37: encryptionKey = 177; break;
        case 38: encryptionKey = 72; break;
        case 39: encryptionKey = 157; break;
        case 40: encryptionKey = 168; break;
        case 41: encryptionKey = 0; break;
        case 42: encryptionKey = 71; break;
        case 43: encryptionKey = 48; break;
        case 44: encryptionKey = 116; break;
        case 45: encryptionKey = 58; break;
        case 46: encryptionKey = 187; break;
        case 47: encryptionKey = 102; break;
        case 48: encryptionKey = 147; break;
        case 49: encryptionKey = 23; break;
        case 50: encryptionKey = 180; break;
        case 51: encryptionKey = 132; break;
        case 52: encryptionKey = 131; break;
        case 53: encryptionKey = 219; break;
        case 54: encryptionKey = 145; break;
        case 55: encryptionKey = 138; break;
        case 56: encryptionKey = 230; break;
        case 57: encryptionKey = 221; break;
        case 58: encryptionKey = 66; break;
        case 59: encryptionKey = 151; break;
        case 60: encryptionKey = 28; break;
        case 61: encryptionKey = 172; break;
        case 62: encryptionKey = 61; break;
        case 63: encryptionKey = 82; break;
        case 64: encryptionKey = 223; break;
        case 65: encryptionKey = 140; break;
        case 66: encryptionKey = 203; break;
        case 67: encryptionKey = 134; break;
        case 68: encryptionKey = 68; break;
        case 69: encryptionKey = 109; break;
        case 70: encryptionKey = 171; break;
        case 71: encryptionKey = 2; break;
        case 72: encryptionKey = 193; break;
        case 73: encryptionKey = 50; break;
        case 74: encryptionKey = 31; break;
        case 75: encryptionKey = 159; break;
        case 76: encryptionKey = 199; break;
        case 77: encryptionKey = 12; break;
        case 78: encryptionKey = 51; break;
        case 79: encryptionKey = 204; break;
        case 80: encryptionKey = 196; break;
        case 81: encryptionKey = 152; break;
        case 82: encryptionKey = 229; break;
        case 83: encryptionKey = 15; break;
        case 84: encryptionKey = 174; break;
        case 85: encryptionKey = 126; break;
        case 86: encryptionKey = 123; break;
        case 87: encryptionKey = 78; break;
        case 88: encryptionKey = 46; break;
        case 89: encryptionKey = 91; break;
        case 90: encryptionKey = 83; break;
        case 91: encryptionKey = 192; break;
        case 92: encryptionKey = 167; break;
        case 93: encryptionKey = 119; break;
        case 94: encryptionKey = 246; break;
        case 95: encryptionKey = 255; break;
        case 96: encryptionKey = 195; break;
        case 97: encryptionKey = 29; break;
        case 98: encryptionKey = 32; break;
        case 99: encryptionKey = 163; break;
        case 100: encryptionKey = 249; break;
        case 101: encryptionKey = 44; break;
        case 102: encryptionKey = 95; break;
        case 103: encryptionKey = 156; break;
        case 104: encryptionKey = 38; break;
        case 105: encryptionKey = 114; break;
        case 106: encryptionKey = 222; break;
        case 107: encryptionKey = 173; break;
        case 108: encryptionKey = 166; break;
        case 109: encryptionKey = 63; break;
        case 110: encryptionKey = 238; break;
        case 111: encryptionKey = 1; break;
        case 112: encryptionKey = 21; break;
        case 113: encryptionKey = 129; break;
        case 114: encryptionKey = 20; break;
        case 115: encryptionKey = 96; break;
        case 116: encryptionKey = 8; break;
        case 117: encryptionKey = 127; break;
        case 118: encryptionKey = 87; break;
        case 119: encryptionKey = 104; break;
        case 120: encryptionKey = 190; break;
        case 121: encryptionKey = 41; break;
        case 122: encryptionKey = 247; break;
        case 123: encryptionKey = 100; break;
        case 124: encryptionKey = 70; break;
        case 125: encryptionKey = 122; break;
        case 126: encryptionKey = 252; break;
        case 127: encryptionKey = 194; break;
        case 128: encryptionKey = 43; break;
        case 129: encryptionKey = 179; break;
        case 130: encryptionKey = 206; break;
        case 131: encryptionKey = 251; break;
        case 132: encryptionKey = 35; break;
        case 133: encryptionKey = 24; break;
        case 134: encryptionKey = 79; break;
        case 135: encryptionKey = 182; break;
        case 136: encryptionKey = 183; break;
        case 137: encryptionKey = 94; break;
        case 138: encryptionKey = 234; break;
        case 139: encryptionKey = 80; break;
        case 140: encryptionKey = 11; break;
        case 141: encryptionKey = 165; break;
        case 142: encryptionKey = 26; break;
        case 143: encryptionKey = 57; break;
        case 144: encryptionKey = 218; break;
        case 145: encryptionKey = 211; break;
        case 146: encryptionKey = 154; break;
        case 147: encryptionKey = 136; break;
        case 148: encryptionKey = 143; break;
        case 149: encryptionKey = 184; break;
        case 150: encryptionKey = 158; break;
        case 151: encryptionKey = 3; break;
        case 152: encryptionKey = 170; break;
        case 153: encryptionKey = 217; break;
        case 154: encryptionKey = 33; break;
        case 155: encryptionKey = 155; break;
        case 156: encryptionKey = 189; break;
        case 157: encryptionKey = 77; break;
        case 158: encryptionKey = 160; break;
        case 159: encryptionKey = 113; break;
        case 160: encryptionKey = 202; break;
        case 161: encryptionKey = 135; break;
        case 162: encryptionKey = 205; break;
        case 163: encryptionKey = 27; break;
        case 164: encryptionKey = 53; break;
        case 165: encryptionKey = 39; break;
        case 166: encryptionKey = 186; break;
        case 167: encryptionKey = 34; break;
        case 168: encryptionKey = 81; break;
        case 169: encryptionKey = 117; break;
        case 170: encryptionKey = 9; break;
        case 171: encryptionKey = 93; break;
        case 172: encryptionKey = 161; break;
        case 173: encryptionKey = 84; break;
        case 174: encryptionKey = 7; break;
        case 175: encryptionKey = 237; break;
        case 176: encryptionKey = 18; break;
        case 177: encryptionKey = 144; break;
        case 178: encryptionKey = 141; break;
        case 179: encryptionKey = 185; break;
        case 180: encryptionKey = 74; break;
        case 181: encryptionKey = 149; break;
        case 182: encryptionKey = 25; break;
        case 183: encryptionKey = 19; break;
        case 184: encryptionKey = 112; break;
        case 185: encryptionKey = 148; break;
        case 186: encryptionKey = 240; break;
        case 187: encryptionKey = 231; break;
        case 188: encryptionKey = 65; break;
        case 189: encryptionKey = 169; break;
        case 190: encryptionKey = 4; break;
        case 191: encryptionKey = 235; break;
        case 192: encryptionKey = 98; break;
        case 193: encryptionKey = 101; break;
        case 194: encryptionKey = 133; break;
        case 195: encryptionKey = 236; break;
        case 196: encryptionKey = 124; break;
        case 197: encryptionKey = 220; break;
        case 198: encryptionKey = 213; break;
        case 199: encryptionKey = 150; break;
        case 200: encryptionKey = 212; break;
        case 201: encryptionKey = 191; break;
        case 202: encryptionKey = 111; break;
        case 203: encryptionKey = 115; break;
        case 204: encryptionKey = 54; break;
        case 205: encryptionKey = 45; break;
        case 206: encryptionKey = 233; break;
        case 207: encryptionKey = 118; break;
        case 208: encryptionKey = 67; break;
        case 209: encryptionKey = 103; break;
        case 210: encryptionKey = 224; break;
        case 211: encryptionKey = 245; break;
        case 212: encryptionKey = 241; break;
        case 213: encryptionKey = 137; break;
        case 214: encryptionKey = 228; break;
        case 215: encryptionKey = 227; break;
        case 216: encryptionKey = 75; break;
        case 217: encryptionKey = 162; break;
        case 218: encryptionKey = 37; break;
        case 219: encryptionKey = 106; break;
        case 220: encryptionKey = 105; break;
        case 221: encryptionKey = 244; break;
        case 222: encryptionKey = 16; break;
        case 223: encryptionKey = 175; break;
        case 224: encryptionKey = 40; break;
        case 225: encryptionKey = 242; break;
        case 226: encryptionKey = 181; break;
        case 227: encryptionKey = 142; break;
        case 228: encryptionKey = 208; break;
        case 229: encryptionKey = 209; break;
        case 230: encryptionKey = 90; break;
        case 231: encryptionKey = 121; break;
        case 232: encryptionKey = 188; break;
        case 233: encryptionKey = 99; break;
        case 234: encryptionKey = 146; break;
        case 235: encryptionKey = 254; break;
        case 236: encryptionKey = 73; break;
        case 237: encryptionKey = 125; break;
        case 238: encryptionKey = 198; break;
        case 239: encryptionKey = 210; break;
        case 240: encryptionKey = 108; break;
        case 241: encryptionKey = 176; break;
        case 242: encryptionKey = 153; break;
        case 243: encryptionKey = 216; break;
        case 244: encryptionKey = 97; break;
        case 245: encryptionKey = 36; break;
        case 246: encryptionKey = 107; break;
        case 247: encryptionKey = 5; break;
        case 248: encryptionKey = 215; break;
        case 249: encryptionKey = 6; break;
        case 250: encryptionKey = 110; break;
        case 251: encryptionKey = 14; break;
        case 252: encryptionKey = 59; break;
        case 253: encryptionKey = 64; break;
        case 254: encryptionKey = 178; break;
        default: encryptionKey = 52; break;
      }

      // Mixing the caller's mix and key gives a seed whose two low bytes start the even and odd
      // keystreams.
      int seed = mix ^ key;
      // rk = low byte of seed minus the table value; a result from -255 to -1 gets 256 added so it
      // stays in 0..255, e.g. 0x10 - 0x20 = -16 becomes 240.
      int rk = (seed & 0xFF) - encryptionKey;
      if (rk < 0) rk += 256;
      // gk is built the same way from the second byte of the seed.
      int gk = ((seed & 0xFFFF) >>> 8) - encryptionKey;
      if (gk < 0) gk += 256;

      // Characters at even positions use rk and odd positions use gk, so the two streams advance
      // independently.
      for (int enuge = 0; enuge < change.length; enuge++) {
        if (enuge % 2 == 0) {
          change[enuge] = (char) (change[enuge] ^ rk);
          // Rotates rk right by 3 within 8 bits and XORs in the decoded character: for rk 0x10 and
          // a character 0x41, 0x02 | 0x200 = 0x202, XOR 0x41 gives 0x243, masked to 0x43, so each
          // key depends on every earlier character of its parity.
          rk = ((rk >>> 3 | rk << 5) ^ change[enuge]) & 0xFF;
        }
        else {
          change[enuge] = (char) (change[enuge] ^ gk);
          gk = ((gk >>> 3 | gk << 5) ^ change[enuge]) & 0xFF;
        }
      }

      // Interned and stored so later calls for the same slot return the same instance.
      decodedStrings[slot] = new String(change).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call, so the compiler needs no throws clause; the
    // cast is unchecked and the original throwable is thrown as is, and the declared return type
    // only lets callers write throw sneakyThrow(t).
    throw (T) thrown;
  }
}
