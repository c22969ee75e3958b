package com.m.m.m.Z.engine;

import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.util.containers.ContainerUtil;
import com.app.common.action.ActionContext;
import com.app.plugin.core.AppContext;
import com.licensing.client.ide.ProductInfo;
import com.app.plugin.core.Strings2;
import com.app.ide.core.tasks.LoginService;
import com.app.ide.core.tasks.LoginState;
import com.licensing.client.ide.registration.RegistrationType;
import com.m.m.m.plugins.LicenseConfig;
import com.m.m.m.plugins.DesktopLicenseSource;
import com.m.m.m.plugins.LicenseManager;
import com.licensing.client.ide.wizard.WizardOptions;
import com.licensing.client.ide.wizard.WizardSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class SurveyWizard extends AbstractLicenseService implements DialogHolder {
    private static final Logger LOG;

    private final List<ActionSource> steps;
    private final LicenseManager navigator;
    private final Executor executor;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the encoded string table and sets up the logger.
    static {
        String[] table = new String[21];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u001b';
        int offset = -1;
        chunks:
        while (true) {
            int seed = 7;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int end = charCount;
                char[] buffer = chars;
                int mask = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        if (end <= index) {
                            String decoded = new String(buffer).intern();
                            switch (currentStage) {
                                case 0:
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    encodedStrings = table;
                                    decodedStrings = new String[21];
                                    LOG = Logger.getInstance(SurveyWizard.class);
                                    break chunks;
                                default:
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue chunks;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u0006';
                                    offset = -1;
                                    break;
                            }
                            seed = 9;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int currentMask = mask;
                    char[] target = buffer;
                    int position = index;
                    while (true) {
                        char current = target[position];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 59;
                                break;
                            case 1:
                                salt = 87;
                                break;
                            case 2:
                                salt = 68;
                                break;
                            case 3:
                                salt = 90;
                                break;
                            case 4:
                                salt = 11;
                                break;
                            case 5:
                                salt = 88;
                                break;
                            default:
                                salt = 48;
                                break;
                        }
                        target[position] = (char) (current ^ (currentMask ^ salt));
                        index++;
                        if (mask != 0) {
                            pending = 1;
                            break;
                        }
                        currentMask = mask;
                        target = buffer;
                        position = mask;
                    }
                }
            }
        }
    }

    public SurveyWizard(
            short keyHigh,
            @NotNull ProductInfo product,
            int keyMid,
            int keyLow,
            @NotNull WizardSettings settings,
            @NotNull LoginService loginService,
            @NotNull SurveyPage surveyPage,
            @NotNull List stepList,
            @NotNull Executor executor) {
        // The three key parts are packed into one long and split again for each call.
        this((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48,
                product, settings, loginService, surveyPage, stepList, executor);
    }

    // Java 17 wants the superclass constructor first, so the packed key comes in as a parameter.
    private SurveyWizard(long key, ProductInfo product, WizardSettings settings, LoginService loginService,
                         SurveyPage surveyPage, List stepList, Executor executor) {
        super(product, settings, (short) ((key ^ 0x8bffc4497a4L) >>> 48), loginService,
                (int) ((key ^ 0x8bffc4497a4L) << 16 >>> 32), (int) ((key ^ 0x8bffc4497a4L) << 48 >>> 48),
                LicenseConfig.WIZARD);
        long stepsKey = key ^ 0x98aa2bd682bL;
        long listenerKey = key ^ 0x1c70947d1d08L;
        int listenerHigh = (int) (listenerKey >>> 48);
        int listenerMid = (int) (listenerKey << 16 >>> 32);
        int listenerLow = (int) (listenerKey << 48 >>> 48);
        long stepListenerKey = key ^ 0x1c70947d1d08L;
        int stepListenerHigh = (int) (stepListenerKey >>> 48);
        int stepListenerMid = (int) (stepListenerKey << 16 >>> 32);
        int stepListenerLow = (int) (stepListenerKey << 48 >>> 48);
        long actionsKey = key ^ 0x786ca2282f6L;
        int actionsHigh = (int) (actionsKey >>> 48);
        int actionsMid = (int) (actionsKey << 16 >>> 32);
        int actionsLow = (int) (actionsKey << 48 >>> 48);
        final String[] flags = Flags.get();
        this.executor = executor;
        SurveyWizard.requireSteps(stepsKey, stepList);
        this.steps = new ArrayList<>();
        this.addListener(
                EventType.STEP_STATE,
                (Consumer<StepState>) state ->
                        surveyPage.subscribe(EventType.STEP_STATE, 0x455c3a8128e5L ^ 0x5f140d698239L, state),
                (short) listenerHigh,
                listenerMid,
                listenerLow);
        surveyPage.addListener(
                EventType.STEP_STATE,
                (Consumer<StepState>) state ->
                        subscribe(EventType.STEP_STATE, 0x2839883589ecL ^ 0x3271bfdd2330L, state),
                (short) stepListenerHigh,
                stepListenerMid,
                stepListenerLow);
        this.steps.add(surveyPage);
        this.steps.addAll(stepList);
        this.navigator = new LicenseManager(loginService, settings, product);
        attachStepActions((short) actionsHigh, product, actionsMid, actionsLow);
        Iterator iterator = stepList.iterator();

        while (true) {
            if (iterator.hasNext()) {
                ActionSource step = (ActionSource) iterator.next();
                step.addListener(
                        EventType.LOGIN,
                        (Consumer<LicenseEvent>) event ->
                                subscribe(EventType.LOGIN, 0x6cee841651b3L ^ 0x76a6b3fefb6fL, event),
                        (short) stepListenerHigh,
                        stepListenerMid,
                        stepListenerLow);
                step.addListener(
                        EventType.STEP_STATE,
                        (Consumer<StepState>) state ->
                                subscribe(EventType.STEP_STATE, 0x6b4c86fee8f5L ^ 0x7104b1164229L, state),
                        (short) stepListenerHigh,
                        stepListenerMid,
                        stepListenerLow);
                step.addListener(
                        EventType.REGISTRATION,
                        (Consumer<RegistrationType>) type ->
                                subscribe(EventType.REGISTRATION, 0x4474ca5e5245L ^ 0x5e3cfdb6f899L, type),
                        (short) stepListenerHigh,
                        stepListenerMid,
                        stepListenerLow);
                if (flags == null) {
                    break;
                }
                continue;
            }

            this.addListener(
                    EventType.OPTIONS,
                    (Consumer<WizardOptions>) options -> {
                        final long optionsKey = 104088762971348L;
                        final long modeKey = optionsKey ^ 0x9c5c95f3f45L;
                        final int modeHigh = (int) (modeKey >>> 48);
                        final int modeMid = (int) (modeKey << 16 >>> 32);
                        final int modeLow = (int) (modeKey << 48 >>> 48);
                        final long forwardKey = optionsKey ^ 0x44e33a555e08L;
                        options.configure((short) modeHigh, WizardOptions.MODE, () -> LicenseConfig.WIZARD, modeMid, modeLow);
                        surveyPage.subscribe(EventType.OPTIONS, forwardKey, options);
                        stepList.forEach(
                                (Consumer<ActionSource>) step ->
                                        step.subscribe(EventType.OPTIONS, 0x7687de30745bL ^ 0x6ccfe9d8de87L, options));
                    },
                    (short) listenerHigh,
                    listenerMid,
                    listenerLow);
            break;
        }
        if (AppContext.getInstance() == null) {
            Flags.set(new String[3]);
        }
    }

    private static void requireSteps(long key, List stepList) {
        final String[] flags = Flags.get();
        boolean valid = stepList.isEmpty();
        if (flags != null) {
            if (valid) {
                throw new IllegalArgumentException(
                        decodeString(1732352190 - (char) -20477, 1732221120 + (char) -2387, (int) key));
            }
            valid = ContainerUtil.exists(stepList, step -> step instanceof LicenseModel);
        }
        if (!valid) {
            throw new IllegalStateException(
                    decodeString(1732352190 - (char) -20476, -1732352190 - -(char) -25087, (int) key));
        }
    }

    private void attachStepActions(short keyHigh, ProductInfo product, int keyMid, int keyLow) {
        final long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        final long scheduleKey = key ^ 0x526f99e9b53eL;
        final int scheduleHigh = (int) (scheduleKey >>> 48);
        final int scheduleMid = (int) (scheduleKey << 16 >>> 32);
        final int scheduleLow = (int) (scheduleKey << 48 >>> 48);
        final long publishKey = key ^ 0x78f7c7c83dd4L;

        // Every step except the survey page gets an action leading back to the survey page.
        bind(
                (short) scheduleHigh,
                backAction,
                currentStep,
                scheduleMid,
                (Function<ActionSource, Runnable>) step -> {
                    if (step instanceof SurveyPage) {
                        return null;
                    }
                    return () -> subscribe(
                            currentStep,
                            0xe76f96df069L ^ 0x143ece855ab5L,
                            ContainerUtil.find(this.steps, candidate -> candidate instanceof SurveyPage));
                },
                scheduleLow);
        subscribe(EventType.PRODUCT, publishKey, product);
        subscribe(
                currentStep,
                publishKey,
                ContainerUtil.find(this.steps, candidate -> candidate instanceof SurveyPage));
    }

    static List collectStepsOfKind(long key, @NotNull DialogHolder actions, List stepList) {
        final String[] flags = Flags.get();
        ArrayList items = new ArrayList<>();
        Iterator iterator = stepList.iterator();

        do {
            if (!iterator.hasNext()) {
                return items;
            }

            ActionSource step = (ActionSource) iterator.next();
            if (flags == null) {
                continue;
            }

            if (step instanceof Argument) {
                final String label =
                        Strings2.resolve(decodeString(-221115090 - 4508, 221115090 + (char) -32387, (int) key));
                items.add(SurveyWizard.createPage(label, actions::resumeLoginStep));
            }

            if (step instanceof TrialHandler) {
                final String label =
                        Strings2.resolve(decodeString(-221115090 - 4507, -221115090 - 15205, (int) key));
                final String description =
                        Strings2.resolve(decodeString(-221115090 - 4506, -221115090 - 18557, (int) key));
                items.add(SurveyWizard.createNamedPage(label, description, actions::start));
            }

            if (step instanceof LicenseModel) {
                final String label =
                        Strings2.resolve(decodeString(-221115090 - 4505, 221115090 + 13110, (int) key));
                items.add(SurveyWizard.createPage(label, actions::confirmLogin));
            }
        } while (flags != null);
        return items;
    }

    @Override
    public CompletionStage<Void> confirmLogin() {
        final long key = 37764095295694L;
        final long stepKey = key ^ 0x38109494ea12L;
        final long statusKey = key ^ 0x592c0a9f900eL;
        final int statusHigh = (int) (statusKey >>> 48);
        final int statusMid = (int) (statusKey << 16 >>> 32);
        final int statusLow = (int) (statusKey << 48 >>> 48);
        final long confirmKey = key ^ 0x5fff91908a3cL;
        LicenseModel model =
                (LicenseModel) ContainerUtil.find(this.steps, step -> step instanceof LicenseModel);
        final String[] flags = Flags.get();
        subscribe(currentStep, stepKey, model);
        if (flags == null
                || ((LicenseEvent) model.getValue((short) statusHigh, statusMid, statusLow, loginStatus))
                                .getState()
                        == LoginState.LOGGED_IN) {
            model.confirm(confirmKey);
        }
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public CompletionStage<Void> resumeLoginStep() {
        final long key = 84806971321826L;
        final long errorKey = key ^ 0x575cfb66f427L;
        final long stepKey = key ^ 0x57699e8ec73eL;
        final String[] flags = Flags.get();
        final ActionSource loginStep = ContainerUtil.find(this.steps, step -> step instanceof Argument);
        if (flags != null) {
            if (loginStep == null) {
                final String message =
                        Strings2.resolve(decodeString(1452910950 + 20260, 1452910950 + 22006, (int) key));
                addTask(errorKey, EventType.ERROR, message, new ErrorAction[0]);
                return CompletableFuture.failedFuture(new IllegalArgumentException(message));
            }
            subscribe(currentStep, stepKey, loginStep);
        }
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public CompletionStage<Void> start() {
        final long key = 98201134501284L;
        final long stepKey = key ^ 0x43180c55a778L;
        final long statusKey = key ^ 0x2224925edd64L;
        final int statusHigh = (int) (statusKey >>> 48);
        final int statusMid = (int) (statusKey << 16 >>> 32);
        final int statusLow = (int) (statusKey << 48 >>> 48);
        final long openKey = key ^ 0x219e14d00aa4L;
        final long refreshKey = key ^ 0x536c869344e0L;
        final String[] flags = Flags.get();
        Object state;
        resolved:
        {
            if (ShowTrialSurveyOption.isTrialSurveyEnabled()) {
                state = getConfig();
                if (flags == null) {
                    break resolved;
                }
                if (state == LicenseConfig.WIZARD) {
                    TrialHandler trialHandler =
                            (TrialHandler) ContainerUtil.find(this.steps, step -> step instanceof TrialHandler);
                    subscribe(currentStep, stepKey, trialHandler);
                    return CompletableFuture.completedFuture(null);
                }
            }
            state = ((LicenseEvent) getValue((short) statusHigh, statusMid, statusLow, loginStatus))
                    .getState();
        }
        final boolean loggedIn = state == LoginState.LOGGED_IN;
        CompletableFuture future;
        if (flags == null) {
            future = navigator.refreshSession(refreshKey);
        } else {
            subscribe(EventType.LOGIN, stepKey, EventFactory.loading(null));
            future = loggedIn
                    ? navigator.startTrial(openKey, List.of())
                    : navigator.refreshSession(refreshKey);
        }
        return future.handleAsync(
                (BiFunction<ActionContext, Throwable, Void>) (account, error) -> {
                    final long resultKey = 51017411676490L;
                    final long registrationKey = resultKey ^ 0x1620a19ecf1cL;
                    final long valueKey = resultKey ^ 0x342e5d5be396L;
                    final long clearKey = resultKey ^ 0x3cd5f63cdac1L;
                    final int clearHigh = (int) (clearKey >>> 48);
                    final int clearMid = (int) (clearKey << 16 >>> 32);
                    final int clearLow = (int) (clearKey << 48 >>> 48);
                    final long describeKey = resultKey ^ 0x5a39a84c2cfdL;
                    final String[] resultFlags = Flags.get();
                    if (resultFlags != null) {
                        if (error == null) {
                            RegistrationType type =
                                    loggedIn ? RegistrationType.JBA : RegistrationType.AnonymousTrial;
                            setRegistrationType(type, registrationKey);
                            subscribe(EventType.LOGIN, valueKey, EventFactory.of(account));
                            sendEvent(EventType.ERROR, (short) clearHigh, clearMid, null, clearLow);
                            return null;
                        }
                        subscribe(EventType.LOGIN, valueKey, EventFactory.of((Object) null));
                    }
                    subscribe(EventType.ERROR, valueKey, DesktopLicenseSource.describe(error, describeKey));
                    return null;
                },
                this.executor);
    }

    @NotNull
    private static Step createPage(String label, Supplier<CompletionStage<Void>> action) {
        return createNamedPage(label, label, action);
    }

    private static Step createNamedPage(String label, String description, Supplier<CompletionStage<Void>> action) {
        return new ActionStep(action, label, description);
    }

    @Override
    public void openHelpPage(long key) {
        final long helpKey = key ^ 0x6bd2e800b6eeL;
        BrowserUtil.browse(
                AppContext.getInstance()
                        .getUrlBuilder()
                        .getUrl(
                                (ProductInfo) getValue(
                                        (short) (helpKey >>> 48),
                                        (int) (helpKey << 16 >>> 32),
                                        (int) (helpKey << 48 >>> 48),
                                        EventType.PRODUCT),
                                false));
    }

    private static String decodeString(int id, int keyPart, int salt) {
        int slot = (id ^ salt ^ 0xffff956e) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 255) {
                case 0:
                    shift = 124;
                    break;
                case 1:
                    shift = 105;
                    break;
                case 2:
                    shift = 165;
                    break;
                case 3:
                    shift = 27;
                    break;
                case 4:
                    shift = 192;
                    break;
                case 5:
                    shift = 38;
                    break;
                case 6:
                    shift = 252;
                    break;
                case 7:
                    shift = 4;
                    break;
                case 8:
                    shift = 234;
                    break;
                case 9:
                    shift = 176;
                    break;
                case 10:
                    shift = 132;
                    break;
                case 11:
                    shift = 178;
                    break;
                case 12:
                    shift = 125;
                    break;
                case 13:
                    shift = 206;
                    break;
                case 14:
                    shift = 215;
                    break;
                case 15:
                    shift = 196;
                    break;
                case 16:
                    shift = 110;
                    break;
                case 17:
                    shift = 197;
                    break;
                case 18:
                    shift = 95;
                    break;
                case 19:
                    shift = 114;
                    break;
                case 20:
                    shift = 140;
                    break;
                case 21:
                    shift = 243;
                    break;
                case 22:
                    shift = 174;
                    break;
                case 23:
                    shift = 40;
                    break;
                case 24:
                    shift = 139;
                    break;
                case 25:
                    shift = 135;
                    break;
                case 26:
                    shift = 205;
                    break;
                case 27:
                    shift = 39;
                    break;
                case 28:
                    shift = 202;
                    break;
                case 29:
                    shift = 53;
                    break;
                case 30:
                    shift = 247;
                    break;
                case 31:
                    shift = 12;
                    break;
                case 32:
                    shift = 227;
                    break;
                case 33:
                    shift = 90;
                    break;
                case 34:
                    shift = 156;
                    break;
                case 35:
                    shift = 25;
                    break;
                case 36:
                    shift = 217;
                    break;
                case 37:
                    shift = 186;
                    break;
                case 38:
                    shift = 191;
                    break;
                case 39:
                    shift = 245;
                    break;
                case 40:
                    shift = 248;
                    break;
                case 41:
                    shift = 56;
                    break;
                case 42:
                    shift = 101;
                    break;
                case 43:
                    shift = 136;
                    break;
                case 44:
                    shift = 242;
                    break;
                case 45:
                    shift = 115;
                    break;
                case 46:
                    shift = 70;
                    break;
                case 47:
                    shift = 241;
                    break;
                case 48:
                    shift = 26;
                    break;
                case 49:
                    shift = 64;
                    break;
                case 50:
                    shift = 239;
                    break;
                case 51:
                    shift = 167;
                    break;
                case 52:
                    shift = 237;
                    break;
                case 53:
                    shift = 170;
                    break;
                case 54:
                    shift = 216;
                    break;
                case 55:
                    shift = 194;
                    break;
                case 56:
                    shift = 134;
                    break;
                case 57:
                    shift = 180;
                    break;
                case 58:
                    shift = 3;
                    break;
                case 59:
                    shift = 173;
                    break;
                case 60:
                    shift = 204;
                    break;
                case 61:
                    shift = 82;
                    break;
                case 62:
                    shift = 19;
                    break;
                case 63:
                    shift = 153;
                    break;
                case 64:
                    shift = 14;
                    break;
                case 65:
                    shift = 77;
                    break;
                case 66:
                    shift = 75;
                    break;
                case 67:
                    shift = 74;
                    break;
                case 68:
                    shift = 189;
                    break;
                case 69:
                    shift = 63;
                    break;
                case 70:
                    shift = 123;
                    break;
                case 71:
                    shift = 42;
                    break;
                case 72:
                    shift = 85;
                    break;
                case 73:
                    shift = 102;
                    break;
                case 74:
                    shift = 182;
                    break;
                case 75:
                    shift = 50;
                    break;
                case 76:
                    shift = 98;
                    break;
                case 77:
                    shift = 179;
                    break;
                case 78:
                    shift = 106;
                    break;
                case 79:
                    shift = 233;
                    break;
                case 80:
                    shift = 9;
                    break;
                case 81:
                    shift = 2;
                    break;
                case 82:
                    shift = 240;
                    break;
                case 83:
                    shift = 200;
                    break;
                case 84:
                    shift = 127;
                    break;
                case 85:
                    shift = 255;
                    break;
                case 86:
                    shift = 44;
                    break;
                case 87:
                    shift = 143;
                    break;
                case 88:
                    shift = 219;
                    break;
                case 89:
                    shift = 10;
                    break;
                case 90:
                    shift = 68;
                    break;
                case 91:
                    shift = 213;
                    break;
                case 92:
                    shift = 96;
                    break;
                case 93:
                    shift = 138;
                    break;
                case 94:
                    shift = 104;
                    break;
                case 95:
                    shift = 80;
                    break;
                case 96:
                    shift = 22;
                    break;
                case 97:
                    shift = 16;
                    break;
                case 98:
                    shift = 83;
                    break;
                case 99:
                    shift = 119;
                    break;
                case 100:
                    shift = 99;
                    break;
                case 101:
                    shift = 21;
                    break;
                case 102:
                    shift = 84;
                    break;
                case 103:
                    shift = 49;
                    break;
                case 104:
                    shift = 126;
                    break;
                case 105:
                    shift = 195;
                    break;
                case 106:
                    shift = 31;
                    break;
                case 107:
                    shift = 222;
                    break;
                case 108:
                    shift = 116;
                    break;
                case 109:
                    shift = 201;
                    break;
                case 110:
                    shift = 97;
                    break;
                case 111:
                    shift = 172;
                    break;
                case 112:
                    shift = 66;
                    break;
                case 113:
                    shift = 147;
                    break;
                case 114:
                    shift = 34;
                    break;
                case 115:
                    shift = 128;
                    break;
                case 116:
                    shift = 121;
                    break;
                case 117:
                    shift = 35;
                    break;
                case 118:
                    shift = 184;
                    break;
                case 119:
                    shift = 111;
                    break;
                case 120:
                    shift = 62;
                    break;
                case 121:
                    shift = 43;
                    break;
                case 122:
                    shift = 214;
                    break;
                case 123:
                    shift = 181;
                    break;
                case 124:
                    shift = 155;
                    break;
                case 125:
                    shift = 177;
                    break;
                case 126:
                    shift = 212;
                    break;
                case 127:
                    shift = 162;
                    break;
                case 128:
                    shift = 166;
                    break;
                case 129:
                    shift = 209;
                    break;
                case 130:
                    shift = 37;
                    break;
                case 131:
                    shift = 112;
                    break;
                case 132:
                    shift = 137;
                    break;
                case 133:
                    shift = 7;
                    break;
                case 134:
                    shift = 69;
                    break;
                case 135:
                    shift = 113;
                    break;
                case 136:
                    shift = 117;
                    break;
                case 137:
                    shift = 13;
                    break;
                case 138:
                    shift = 8;
                    break;
                case 139:
                    shift = 71;
                    break;
                case 140:
                    shift = 109;
                    break;
                case 141:
                    shift = 228;
                    break;
                case 142:
                    shift = 24;
                    break;
                case 143:
                    shift = 190;
                    break;
                case 144:
                    shift = 67;
                    break;
                case 145:
                    shift = 218;
                    break;
                case 146:
                    shift = 183;
                    break;
                case 147:
                    shift = 148;
                    break;
                case 148:
                    shift = 249;
                    break;
                case 149:
                    shift = 41;
                    break;
                case 150:
                    shift = 141;
                    break;
                case 151:
                    shift = 226;
                    break;
                case 152:
                    shift = 210;
                    break;
                case 153:
                    shift = 225;
                    break;
                case 154:
                    shift = 11;
                    break;
                case 155:
                    shift = 54;
                    break;
                case 156:
                    shift = 185;
                    break;
                case 157:
                    shift = 28;
                    break;
                case 158:
                    shift = 223;
                    break;
                case 159:
                    shift = 120;
                    break;
                case 160:
                    shift = 47;
                    break;
                case 161:
                    shift = 65;
                    break;
                case 162:
                    shift = 224;
                    break;
                case 163:
                    shift = 61;
                    break;
                case 164:
                    shift = 207;
                    break;
                case 165:
                    shift = 48;
                    break;
                case 166:
                    shift = 130;
                    break;
                case 167:
                    shift = 199;
                    break;
                case 168:
                    shift = 78;
                    break;
                case 169:
                    shift = 20;
                    break;
                case 170:
                    shift = 164;
                    break;
                case 171:
                    shift = 229;
                    break;
                case 172:
                    shift = 131;
                    break;
                case 173:
                    shift = 171;
                    break;
                case 174:
                    shift = 187;
                    break;
                case 175:
                    shift = 72;
                    break;
                case 176:
                    shift = 208;
                    break;
                case 177:
                    shift = 254;
                    break;
                case 178:
                    shift = 81;
                    break;
                case 179:
                    shift = 32;
                    break;
                case 180:
                    shift = 23;
                    break;
                case 181:
                    shift = 100;
                    break;
                case 182:
                    shift = 118;
                    break;
                case 183:
                    shift = 91;
                    break;
                case 184:
                    shift = 232;
                    break;
                case 185:
                    shift = 154;
                    break;
                case 186:
                    shift = 76;
                    break;
                case 187:
                    shift = 175;
                    break;
                case 188:
                    shift = 108;
                    break;
                case 189:
                    shift = 230;
                    break;
                case 190:
                    shift = 87;
                    break;
                case 191:
                    shift = 150;
                    break;
                case 192:
                    shift = 46;
                    break;
                case 193:
                    shift = 89;
                    break;
                case 194:
                    shift = 144;
                    break;
                case 195:
                    shift = 59;
                    break;
                case 196:
                    shift = 163;
                    break;
                case 197:
                    shift = 142;
                    break;
                case 198:
                    shift = 203;
                    break;
                case 199:
                    shift = 88;
                    break;
                case 200:
                    shift = 251;
                    break;
                case 201:
                    shift = 133;
                    break;
                case 202:
                    shift = 29;
                    break;
                case 203:
                    shift = 157;
                    break;
                case 204:
                    shift = 250;
                    break;
                case 205:
                    shift = 231;
                    break;
                case 206:
                    shift = 236;
                    break;
                case 207:
                    shift = 146;
                    break;
                case 208:
                    shift = 73;
                    break;
                case 209:
                    shift = 6;
                    break;
                case 210:
                    shift = 5;
                    break;
                case 211:
                    shift = 238;
                    break;
                case 212:
                    shift = 45;
                    break;
                case 213:
                    shift = 94;
                    break;
                case 214:
                    shift = 52;
                    break;
                case 215:
                    shift = 55;
                    break;
                case 216:
                    shift = 129;
                    break;
                case 217:
                    shift = 93;
                    break;
                case 218:
                    shift = 1;
                    break;
                case 219:
                    shift = 221;
                    break;
                case 220:
                    shift = 36;
                    break;
                case 221:
                    shift = 92;
                    break;
                case 222:
                    shift = 161;
                    break;
                case 223:
                    shift = 107;
                    break;
                case 224:
                    shift = 188;
                    break;
                case 225:
                    shift = 160;
                    break;
                case 226:
                    shift = 103;
                    break;
                case 227:
                    shift = 168;
                    break;
                case 228:
                    shift = 244;
                    break;
                case 229:
                    shift = 211;
                    break;
                case 230:
                    shift = 151;
                    break;
                case 231:
                    shift = 198;
                    break;
                case 232:
                    shift = 18;
                    break;
                case 233:
                    shift = 15;
                    break;
                case 234:
                    shift = 253;
                    break;
                case 235:
                    shift = 149;
                    break;
                case 236:
                    shift = 235;
                    break;
                case 237:
                    shift = 159;
                    break;
                case 238:
                    shift = 33;
                    break;
                case 239:
                    shift = 17;
                    break;
                case 240:
                    shift = 79;
                    break;
                case 241:
                    shift = 158;
                    break;
                case 242:
                    shift = 220;
                    break;
                case 243:
                    shift = 57;
                    break;
                case 244:
                    shift = 193;
                    break;
                case 245:
                    shift = 145;
                    break;
                case 246:
                    shift = 60;
                    break;
                case 247:
                    shift = 86;
                    break;
                case 248:
                    shift = 51;
                    break;
                case 249:
                    shift = 0;
                    break;
                case 250:
                    shift = 246;
                    break;
                case 251:
                    shift = 152;
                    break;
                case 252:
                    shift = 30;
                    break;
                case 253:
                    shift = 58;
                    break;
                case 254:
                    shift = 122;
                    break;
                default:
                    shift = 169;
            }

            int mixed;
            int evenKey = (mixed = keyPart ^ salt) & 255;
            int oddKey = (mixed & '\uffff') >>> 8;
            evenKey -= shift;
            if (evenKey < 0) {
                evenKey += 256;
            }

            oddKey -= shift;
            if (oddKey < 0) {
                oddKey += 256;
            }

            for (int index = 0; index < chars.length; index++) {
                if (index % 2 == 0) {
                    chars[index] = (char) (chars[index] ^ evenKey);
                    evenKey = (evenKey >>> 3 | evenKey << 5) ^ chars[index];
                    evenKey &= 255;
                } else {
                    chars[index] = (char) (chars[index] ^ oddKey);
                    oddKey = (oddKey >>> 3 | oddKey << 5) ^ chars[index];
                    oddKey &= 255;
                }
            }

            decodedStrings[slot] = new String(chars).intern();
        }

        return decodedStrings[slot];
    }
}
