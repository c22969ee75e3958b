package com.m.m.m.Z.engine;

import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import com.app.common.action.ActionContext;
import com.app.plugin.core.AppContext;
import com.app.cache.reflect.AssetException;
import com.product.ide.plugin.LicenseItem;
import com.app.plugin.core.Project2;
import com.app.plugin.core.Strings2;
import com.m.m.m.plugins.EventType;
import com.m.m.m.plugins.ItemState;
import com.app.cache.reflect.AssetCacheUpdater;
import com.app.cache.reflect.AssetRecord;
import com.app.cache.reflect.AssetRequest;
import com.app.cache.reflect.BundleHandler;
import com.app.cache.reflect.ConsentSource;
import com.app.cache.reflect.LoadMode;
import com.app.ide.core.tasks.LoginService;
import com.app.ide.core.tasks.LoginState;
import com.app.ide.core.tasks.SessionImpl;
import com.elrora.logging.events.EventGroup;
import com.elrora.logging.events.EventMeta;
import com.elrora.logging.events.ProjectContext;
import com.elrora.logging.events.UsageEventLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TrialActionController {
    private static final Logger LOG;
    private final List<Consumer<String>> listeners;
    @NotNull
    private final EventType context;
    @NotNull
    private final LoginService license;
    @NotNull
    final UsageEventLogger usageTracker;
    @NotNull
    final Runnable onSuccess;
    @Nullable ItemState trial;

    private static final String[] encryptedStrings, decryptedStrings;

    static {
        long key = 80537842353290L;
        String[] decoded = new String[20];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char chunkLength = '\u0018';
        int position = -1;
        int blobKey = 71;
        boolean lastBlob = false;
        // two blobs of length-prefixed chunks; every char is masked with the blob key and a seven-step pattern
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 70;
                        break;
                    case 1:
                        mask = 46;
                        break;
                    case 2:
                        mask = 106;
                        break;
                    case 3:
                        mask = 38;
                        break;
                    case 4:
                        mask = 31;
                        break;
                    case 5:
                        mask = 102;
                        break;
                    default:
                        mask = 105;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (blobKey ^ mask));
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '\u000f';
            position = -1;
            blobKey = 65;
            lastBlob = true;
        }
        encryptedStrings = decoded;
        decryptedStrings = new String[20];
        LOG = Logger.getInstance(decryptString(-1384361340 - 14909, 1384361340 + 11731, (int) key));
    }

    public TrialActionController(@NotNull EventType licensePage, @NotNull UsageEventLogger usageTracker, @NotNull Runnable onSuccess) {
        this.listeners = new ArrayList<>();
        this.context = licensePage;
        this.license = new SessionImpl(this.context.getOwner(), ConsentSource.OTHER);
        this.onSuccess = onSuccess;
        this.usageTracker = usageTracker;
    }

    @Nullable
    public ItemState getTrial() {
        return trial;
    }

    @NlsSafe
    @NotNull
    public String getFullApplicationName2() {
        return ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
    }

    @NotNull
    public String getVersionName2() {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    public List createActions(long key) {
        AbstractAction trialAction = new TrialAction(this, Strings2.message(decryptString(1228650180 + 8888, -1228650180 - -7817, (int) key)));
        Item item = new Item(this, Strings2.message(decryptString(1228650180 + 8889, 1228650180 + 2799, (int) key)));
        AbstractAction accountAction = new AccountAction(this, Strings2.message(decryptString(1228650180 + 8890, 1228650180 + 3616, (int) key), getVersionName2()));
        Project2 project = this.context.getProject();
        if (project != null && project.isActive()) {
            accountAction.putValue(decryptString(1228650180 + 8891, 1228650180 + 14550, (int) key), true);
            return List.of((Action) accountAction, (Action) trialAction, (Action) item);
        } else {
            trialAction.putValue(decryptString(1228650180 + 8884, 1228650180 + 17382, (int) key), true);
            return List.of((Action) trialAction, (Action) item);
        }
    }

    public void openTrialPage(long key) {
        this.usageTracker.logContextEvent(ProjectContext.StartTrialDialog, key ^ 0x596cba37ad82L, EventMeta.TrialWizard);
        BrowserUtil.browse(AppContext.getInstance().getUrls().getTrialPageUrl(this.context.getProject(), false));
    }

    public void startTrial(Runnable disableUI, short keyHigh, Runnable enableUI, int keyMid, int keyLow) {
        long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long trackerKey = key ^ 0x202945aedd61L;
        long taskKey = key ^ 0x30c4809b321bL;
        int taskKeyHigh = (int) (taskKey >>> 48);
        int taskKeyMid = (int) (taskKey << 16 >>> 32);
        int taskKeyLow = (int) (taskKey << 48 >>> 48);
        this.usageTracker.logSimpleEvent(trackerKey);
        disableUI.run();
        runInBackground(() -> this.obtainTrialSession(0x430e052e00e2L ^ 0x42a13c796c37L), (Consumer<TrialSession>) (trialSession) -> {
            long l3 = 41847906930627L;
            long notifyKey = l3 ^ 0x2d6c1c8036a8L;
            long accountKey = l3 ^ 0x2d2459892267L;
            if (trialSession.session == null) {
                LOG.error(decryptString(2040628830 - (char) -3234, -2040628830 - -(char) -6424, (int) l3));
                this.notifyListeners(Strings2.message(decryptString(2040628830 - (char) -3249, -2040628830 - -(char) -27454, (int) l3)), EventGroup.Other, notifyKey);
            } else {
                try {
                    this.context.applyLicense(this.context.getProject(), trialSession.licenseKey);
                    this.onSuccess.run();
                    this.openAccountPage(accountKey);
                    this.context.setPending(false);
                } catch (Exception exception) {
                    LOG.error(exception);
                    this.notifyListeners(exception.getMessage(), EventGroup.Other, notifyKey);
                } finally {
                    enableUI.run();
                }
            }

        }, (short) taskKeyHigh, taskKeyMid, taskKeyLow, (Consumer<Exception>) (exception) -> {
            long l9 = 0x32dcd392952aL ^ 0x39bfb6b22c41L;
            LOG.error(exception);
            String message = exception.getMessage();
            if (exception instanceof AssetException) {
                AssetException e = (AssetException) exception;
                if (!StringUtil.isEmpty(e.getUserMessage())) {
                    message = e.getUserMessage();
                }
            }

            EventGroup eventGroup2 = exception instanceof TrialNotSupportedException ? EventGroup.TrialNotSupported : EventGroup.Other;
            this.notifyListeners(message, eventGroup2, l9);
            enableUI.run();
        });
    }

    private void openAccountPage(long key) {
        long urlKey = key ^ 0x826c12114d7L;
        AppContext appContext = AppContext.getInstance();
        String buildNumber = Integer.toString(appContext.getBuild().getNumber());
        Project2 project = this.context.getProject();
        String productCode = project != null ? project.getProductCode() : null;
        String accountId = this.license.getSession().getAccountId();
        String url = appContext.getUrls().getAccountUrls().buildUrl(productCode, buildNumber, urlKey, accountId);
        if (url != null) {
            BrowserUtil.browse(url);
        }

    }

    public void editProxySettings(long key, final JComponent component) {
        this.usageTracker.logHandlerEvent(key ^ 0x70559021a12aL, ProjectContext.StartTrialDialog);
        HttpConfigurable.editConfigurable(component);
    }

    public void addListener(short keyHigh, final Consumer consumer, int keyMid, int keyLow) {
        listeners.add(consumer);
    }

    private TrialSession obtainTrialSession(final long key) throws AssetException {
        long productKey = key ^ 0x44890514afd4L;
        long featureKey = key ^ 0x762eed4f0e18L;
        int featureKeyHigh = (int) (featureKey >>> 48);
        int featureKeyMid = (int) (featureKey << 16 >>> 32);
        int featureKeyLow = (int) (featureKey << 48 >>> 48);
        if (this.license.getState() == LoginState.LOGGED_IN) {
            final AssetCacheUpdater updater
                    = findTrialProduct(productKey, context);
            if (updater == null) {
                throw new TrialNotSupportedException(Strings2.message(decryptString(962053800 - 22164, -962053800 - -(char) -28831, (int) key)));
            }

            updater.load(new AssetRequest(this.license.getSession(),
                    LoadMode.TRIAL, Collections.emptyList()));
            final AssetRecord licenseData
                    = updater.getRecord();
            return new TrialSession(updater, licenseData);
        } else {
            BundleHandler licensedFeature = findLicensedFeature((short) featureKeyHigh, featureKeyMid, featureKeyLow,
                    context);
            if (licensedFeature != null) {
                licensedFeature.select(licensedFeature.getDefaultOption());
                final ActionContext licensedSession
                        = licensedFeature.getContext();
                return new TrialSession(licensedFeature, licensedSession);
            } else {
                throw new TrialNotSupportedException(Strings2.message(decryptString(962053800 - 22161, -962053800 - -26367, (int) key)));
            }
        }
    }

    private void notifyListeners(final String s, final EventGroup eventGroup, final long key) {
        long trackerKey = key ^ 0x6048353de8acL;
        this.usageTracker.logGroupEvent((short) (trackerKey >>> 48), eventGroup, (int) (trackerKey << 16 >>> 32), (int) (trackerKey << 48 >>> 48));
        this.listeners.forEach(listener -> listener.accept(s));
    }

    private static AssetCacheUpdater findTrialProduct(final long key, final EventType module) {
        return (AssetCacheUpdater) module.getLicenseItems(module.getProject()).stream()
                .filter((Predicate<LicenseItem>) item -> item instanceof AssetCacheUpdater)
                .map((Function<LicenseItem, AssetCacheUpdater>) item -> (AssetCacheUpdater) item)
                .findFirst()
                .orElse(null);
    }

    private static BundleHandler findLicensedFeature(short keyHigh, int keyMid, int keyLow, final EventType module) {
        return (BundleHandler) module.getLicenseItems(module.getProject()).stream()
                .filter((Predicate<LicenseItem>) item -> item instanceof BundleHandler)
                .map((Function<LicenseItem, BundleHandler>) item -> (BundleHandler) item)
                .findFirst()
                .orElse(null);
    }

    private static void runInBackground(final Callable callable, final Consumer consumer, short keyHigh, int keyMid, int keyLow, Consumer onError) {
        Application application = ApplicationManager.getApplication();
        application.executeOnPooledThread((Runnable) () -> {
            try {
                Object result = (Object) callable.call();
                SwingUtilities.invokeLater(() -> consumer.accept(result));
            } catch (Exception exception) {
                SwingUtilities.invokeLater(() -> onError.accept(exception));
            }
        });
    }

    private static String decryptString(int index, int offset, int tag) {
        int idx = (index ^ tag ^ 7364) & 0xFFFF;
        if (decryptedStrings[idx] == null) {
            char[] source = encryptedStrings[idx].toCharArray();
            int key, type = source[0] & 0xFF;
            switch (type) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 255;
                    break;
                case 2:
                    key = 143;
                    break;
                case 3:
                    key = 3;
                    break;
                case 4:
                    key = 9;
                    break;
                case 5:
                    key = 106;
                    break;
                case 6:
                    key = 123;
                    break;
                case 7:
                    key = 246;
                    break;
                case 8:
                    key = 179;
                    break;
                case 9:
                    key = 170;
                    break;
                case 10:
                    key = 68;
                    break;
                case 11:
                    key = 0;
                    break;
                case 12:
                    key = 10;
                    break;
                case 13:
                    key = 56;
                    break;
                case 14:
                    key = 249;
                    break;
                case 15:
                    key = 227;
                    break;
                case 16:
                    key = 211;
                    break;
                case 17:
                    key = 12;
                    break;
                case 18:
                    key = 89;
                    break;
                case 19:
                    key = 42;
                    break;
                case 20:
                    key = 33;
                    break;
                case 21:
                    key = 166;
                    break;
                case 22:
                    key = 129;
                    break;
                case 23:
                    key = 128;
                    break;
                case 24:
                    key = 222;
                    break;
                case 25:
                    key = 173;
                    break;
                case 26:
                    key = 79;
                    break;
                case 27:
                    key = 37;
                    break;
                case 28:
                    key = 57;
                    break;
                case 29:
                    key = 202;
                    break;
                case 30:
                    key = 83;
                    break;
                case 31:
                    key = 245;
                    break;
                case 32:
                    key = 73;
                    break;
                case 33:
                    key = 63;
                    break;
                case 34:
                    key = 47;
                    break;
                case 35:
                    key = 76;
                    break;
                case 36:
                    key = 60;
                    break;
                case 37:
                    key = 64;
                    break;
                case 38:
                    key = 65;
                    break;
                case 39:
                    key = 203;
                    break;
                case 40:
                    key = 126;
                    break;
                case 41:
                    key = 214;
                    break;
                case 42:
                    key = 147;
                    break;
                case 43:
                    key = 226;
                    break;
                case 44:
                    key = 59;
                    break;
                case 45:
                    key = 210;
                    break;
                case 46:
                    key = 22;
                    break;
                case 47:
                    key = 140;
                    break;
                case 48:
                    key = 125;
                    break;
                case 49:
                    key = 138;
                    break;
                case 50:
                    key = 32;
                    break;
                case 51:
                    key = 213;
                    break;
                case 52:
                    key = 120;
                    break;
                case 53:
                    key = 55;
                    break;
                case 54:
                    key = 39;
                    break;
                case 55:
                    key = 133;
                    break;
                case 56:
                    key = 252;
                    break;
                case 57:
                    key = 131;
                    break;
                case 58:
                    key = 187;
                    break;
                case 59:
                    key = 20;
                    break;
                case 60:
                    key = 225;
                    break;
                case 61:
                    key = 119;
                    break;
                case 62:
                    key = 28;
                    break;
                case 63:
                    key = 216;
                    break;
                case 64:
                    key = 16;
                    break;
                case 65:
                    key = 167;
                    break;
                case 66:
                    key = 181;
                    break;
                case 67:
                    key = 164;
                    break;
                case 68:
                    key = 229;
                    break;
                case 69:
                    key = 144;
                    break;
                case 70:
                    key = 193;
                    break;
                case 71:
                    key = 8;
                    break;
                case 72:
                    key = 190;
                    break;
                case 73:
                    key = 46;
                    break;
                case 74:
                    key = 11;
                    break;
                case 75:
                    key = 24;
                    break;
                case 76:
                    key = 23;
                    break;
                case 77:
                    key = 21;
                    break;
                case 78:
                    key = 105;
                    break;
                case 79:
                    key = 111;
                    break;
                case 80:
                    key = 178;
                    break;
                case 81:
                    key = 85;
                    break;
                case 82:
                    key = 84;
                    break;
                case 83:
                    key = 171;
                    break;
                case 84:
                    key = 152;
                    break;
                case 85:
                    key = 199;
                    break;
                case 86:
                    key = 146;
                    break;
                case 87:
                    key = 206;
                    break;
                case 88:
                    key = 185;
                    break;
                case 89:
                    key = 107;
                    break;
                case 90:
                    key = 253;
                    break;
                case 91:
                    key = 251;
                    break;
                case 92:
                    key = 163;
                    break;
                case 93:
                    key = 96;
                    break;
                case 94:
                    key = 113;
                    break;
                case 95:
                    key = 223;
                    break;
                case 96:
                    key = 162;
                    break;
                case 97:
                    key = 112;
                    break;
                case 98:
                    key = 183;
                    break;
                case 99:
                    key = 69;
                    break;
                case 100:
                    key = 124;
                    break;
                case 101:
                    key = 250;
                    break;
                case 102:
                    key = 44;
                    break;
                case 103:
                    key = 51;
                    break;
                case 104:
                    key = 242;
                    break;
                case 105:
                    key = 122;
                    break;
                case 106:
                    key = 188;
                    break;
                case 107:
                    key = 94;
                    break;
                case 108:
                    key = 19;
                    break;
                case 109:
                    key = 232;
                    break;
                case 110:
                    key = 240;
                    break;
                case 111:
                    key = 14;
                    break;
                case 112:
                    key = 156;
                    break;
                case 113:
                    key = 200;
                    break;
                case 114:
                    key = 98;
                    break;
                case 115:
                    key = 104;
                    break;
                case 116:
                    key = 195;
                    break;
                case 117:
                    key = 34;
                    break;
                case 118:
                    key = 243;
                    break;
                case 119:
                    key = 247;
                    break;
                case 120:
                    key = 49;
                    break;
                case 121:
                    key = 254;
                    break;
                case 122:
                    key = 220;
                    break;
                case 123:
                    key = 151;
                    break;
                case 124:
                    key = 219;
                    break;
                case 125:
                    key = 236;
                    break;
                case 126:
                    key = 230;
                    break;
                case 127:
                    key = 88;
                    break;
                case 128:
                    key = 142;
                    break;
                case 129:
                    key = 139;
                    break;
                case 130:
                    key = 50;
                    break;
                case 131:
                    key = 238;
                    break;
                case 132:
                    key = 212;
                    break;
                case 133:
                    key = 118;
                    break;
                case 134:
                    key = 90;
                    break;
                case 135:
                    key = 31;
                    break;
                case 136:
                    key = 52;
                    break;
                case 137:
                    key = 30;
                    break;
                case 138:
                    key = 132;
                    break;
                case 139:
                    key = 209;
                    break;
                case 140:
                    key = 66;
                    break;
                case 141:
                    key = 116;
                    break;
                case 142:
                    key = 48;
                    break;
                case 143:
                    key = 145;
                    break;
                case 144:
                    key = 101;
                    break;
                case 145:
                    key = 127;
                    break;
                case 146:
                    key = 205;
                    break;
                case 147:
                    key = 148;
                    break;
                case 148:
                    key = 204;
                    break;
                case 149:
                    key = 182;
                    break;
                case 150:
                    key = 221;
                    break;
                case 151:
                    key = 150;
                    break;
                case 152:
                    key = 45;
                    break;
                case 153:
                    key = 196;
                    break;
                case 154:
                    key = 158;
                    break;
                case 155:
                    key = 201;
                    break;
                case 156:
                    key = 53;
                    break;
                case 157:
                    key = 7;
                    break;
                case 158:
                    key = 217;
                    break;
                case 159:
                    key = 115;
                    break;
                case 160:
                    key = 197;
                    break;
                case 161:
                    key = 100;
                    break;
                case 162:
                    key = 234;
                    break;
                case 163:
                    key = 157;
                    break;
                case 164:
                    key = 77;
                    break;
                case 165:
                    key = 137;
                    break;
                case 166:
                    key = 5;
                    break;
                case 167:
                    key = 18;
                    break;
                case 168:
                    key = 38;
                    break;
                case 169:
                    key = 136;
                    break;
                case 170:
                    key = 61;
                    break;
                case 171:
                    key = 155;
                    break;
                case 172:
                    key = 176;
                    break;
                case 173:
                    key = 27;
                    break;
                case 174:
                    key = 244;
                    break;
                case 175:
                    key = 62;
                    break;
                case 176:
                    key = 153;
                    break;
                case 177:
                    key = 186;
                    break;
                case 178:
                    key = 135;
                    break;
                case 179:
                    key = 174;
                    break;
                case 180:
                    key = 117;
                    break;
                case 181:
                    key = 70;
                    break;
                case 182:
                    key = 86;
                    break;
                case 183:
                    key = 102;
                    break;
                case 184:
                    key = 97;
                    break;
                case 185:
                    key = 109;
                    break;
                case 186:
                    key = 161;
                    break;
                case 187:
                    key = 241;
                    break;
                case 188:
                    key = 92;
                    break;
                case 189:
                    key = 15;
                    break;
                case 190:
                    key = 168;
                    break;
                case 191:
                    key = 58;
                    break;
                case 192:
                    key = 239;
                    break;
                case 193:
                    key = 180;
                    break;
                case 194:
                    key = 172;
                    break;
                case 195:
                    key = 177;
                    break;
                case 196:
                    key = 71;
                    break;
                case 197:
                    key = 2;
                    break;
                case 198:
                    key = 29;
                    break;
                case 199:
                    key = 134;
                    break;
                case 200:
                    key = 41;
                    break;
                case 201:
                    key = 82;
                    break;
                case 202:
                    key = 233;
                    break;
                case 203:
                    key = 114;
                    break;
                case 204:
                    key = 95;
                    break;
                case 205:
                    key = 228;
                    break;
                case 206:
                    key = 175;
                    break;
                case 207:
                    key = 149;
                    break;
                case 208:
                    key = 36;
                    break;
                case 209:
                    key = 207;
                    break;
                case 210:
                    key = 191;
                    break;
                case 211:
                    key = 218;
                    break;
                case 212:
                    key = 17;
                    break;
                case 213:
                    key = 215;
                    break;
                case 214:
                    key = 40;
                    break;
                case 215:
                    key = 198;
                    break;
                case 216:
                    key = 1;
                    break;
                case 217:
                    key = 231;
                    break;
                case 218:
                    key = 93;
                    break;
                case 219:
                    key = 54;
                    break;
                case 220:
                    key = 248;
                    break;
                case 221:
                    key = 103;
                    break;
                case 222:
                    key = 6;
                    break;
                case 223:
                    key = 25;
                    break;
                case 224:
                    key = 43;
                    break;
                case 225:
                    key = 108;
                    break;
                case 226:
                    key = 99;
                    break;
                case 227:
                    key = 159;
                    break;
                case 228:
                    key = 184;
                    break;
                case 229:
                    key = 78;
                    break;
                case 230:
                    key = 75;
                    break;
                case 231:
                    key = 80;
                    break;
                case 232:
                    key = 224;
                    break;
                case 233:
                    key = 4;
                    break;
                case 234:
                    key = 189;
                    break;
                case 235:
                    key = 110;
                    break;
                case 236:
                    key = 235;
                    break;
                case 237:
                    key = 194;
                    break;
                case 238:
                    key = 154;
                    break;
                case 239:
                    key = 81;
                    break;
                case 240:
                    key = 26;
                    break;
                case 241:
                    key = 208;
                    break;
                case 242:
                    key = 192;
                    break;
                case 243:
                    key = 121;
                    break;
                case 244:
                    key = 169;
                    break;
                case 245:
                    key = 141;
                    break;
                case 246:
                    key = 13;
                    break;
                case 247:
                    key = 130;
                    break;
                case 248:
                    key = 165;
                    break;
                case 249:
                    key = 35;
                    break;
                case 250:
                    key = 74;
                    break;
                case 251:
                    key = 72;
                    break;
                case 252:
                    key = 87;
                    break;
                case 253:
                    key = 237;
                    break;
                case 254:
                    key = 91;
                    break;
                default:
                    key = 160;
            }

            int seed = offset ^ tag;
            int seedlow = (seed & 0xFF) - key;
            if (seedlow < 0) {
                seedlow += 256;
            }
            int seedhigh = ((seed & 0xFFFF) >>> 8) - key;
            if (seedhigh < 0) {
                seedhigh += 256;
            }

            for (int i = 0; i < source.length; i++) {
                if (i % 2 == 0) {
                    source[i] ^= seedlow;
                    seedlow = ((seedlow >>> 3 | seedlow << 5) ^ source[i]) & 0xFF;
                } else {
                    source[i] ^= seedhigh;
                    seedhigh = ((seedhigh >>> 3 | seedhigh << 5) ^ source[i]) & 0xFF;
                }
            }

            decryptedStrings[idx] = new String(source).intern();
        }
        return decryptedStrings[idx];
    }
}
