package com.m.m.m.plugins;

import com.app.plugin.core.Scheduler;
import com.app.plugin.core.reflect.NotificationAction;
import com.app.plugin.core.reflect.NotificationData;
import com.app.plugin.core.reflect.NotificationLevel;
import com.app.cache.reflect.ReflectionHelper;
import com.app.common.action.ActionContext;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Ref;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

// Methods invoked through ReflectionHelper are resolved from an id and a key.
public final class NotificationHelper {

    private static int flag;
    private static final String[] encryptedStrings;
    private static final String[] decodedStrings;

    static {
        // Builds the table of encrypted strings from two length-prefixed blobs
        String[] table = new String[21];
        int count = 0;
        String blob = "";
        int blobLength = ""
                .length();
        char segmentLength = '\u000b';
        setFlag(2);
        int position = -1;
        int xorBase = 37;
        boolean lastBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 121;
                        break;
                    case 1:
                        mask = 124;
                        break;
                    case 2:
                        mask = 47;
                        break;
                    case 3:
                        mask = 86;
                        break;
                    case 4:
                        mask = 1;
                        break;
                    case 5:
                        mask = 88;
                        break;
                    default:
                        mask = 48;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorBase ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((position += segmentLength) < blobLength) {
                segmentLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = ""
                    .length();
            segmentLength = '\u0018';
            position = -1;
            xorBase = 27;
            lastBlob = true;
        }
        encryptedStrings = table;
        decodedStrings = new String[21];
    }

    public static void setFlag(int i) {
        flag = i;
    }

    public static int getFlag() {
        return flag;
    }

    public static int currentState() {
        if (getFlag() != 0) {
            return 0;
        } else {
            return 78;
        }
    }

    public static void notifyWhenReady(Consumer<? super AuthSession> consumer, Runnable runnable) {
        runWhenAppReady(new ReadyNotifier(consumer, runnable));
    }

    public static void runWhenAppReady(@NotNull ReadyCallback callback) {
        SwingUtilities.invokeLater(() -> {
            long key = 0x7ce452edfa4eL ^ 0x2092e3ee4632L;
            Application application = ApplicationManager.getApplication();
            if (application == null || !LoadingState.APP_READY.isOccurred()) {
                Scheduler.schedule(application == null ? 3000L : 100L, () -> runWhenAppReady(callback), key);
                return;
            }
            if (application.isDisposed()) {
                callback.onDisposed();
                return;
            }
            callback.onReady(application);
        });
    }

    public static void runLater(short keyHigh, int keyMiddle, int keyLow, @NotNull Runnable runnable) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            if (LoadingState.APP_READY.isOccurred() && ApplicationManager.getApplication() != null) {
                ExecutorService executor = AppExecutorUtil.getAppExecutorService();
                Object[] args = ReflectionHelper.args(runnable);
                Method method = ReflectionHelper.resolve(6609177650998473926L, key);
                try {
                    method.invoke(executor, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return;
            }
            ScheduledExecutorService scheduledExecutor = AppExecutorUtil.getAppScheduledExecutorService();
            Object[] args = ReflectionHelper.args((Runnable) () -> {
                long retryKey = 0x7893b008920L ^ 0x3d65e11ad2d0L;
                runLater((short) (retryKey >>> 48), (int) (retryKey << 16 >>> 32), (int) (retryKey << 48 >>> 48), runnable);
            }, 3000L, TimeUnit.MILLISECONDS);
            Method method = ReflectionHelper.resolve(6614662362513894262L, key);
            try {
                method.invoke(scheduledExecutor, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void runAfterAppReady(@NotNull Runnable runnable, long key) {
        long scheduleKey = key ^ 0x1af33357c9eaL;
        if (LoadingState.APP_READY.isOccurred() && ApplicationManager.getApplication() != null) {
            Application application = ApplicationManager.getApplication();
            if (application.isDisposed()) {
                runnable.run();
                return;
            }
            application.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new DeferredStartupListener(runnable));
            return;
        }
        Scheduler.schedule(3000L, () -> runAfterAppReady(runnable, 0x30941ee2a3a3L ^ 0x76119cb6d635L), scheduleKey);
    }

    public static void showInProductDialog(ActionContext actionContext, long key, NotificationData data) {
        try {
            if (actionContext.isEnabled() && data.getPriority() >= 0 && InProductNotificationDialog.enabled()) {
                Application application = ApplicationManager.getApplication();
                Object[] args = ReflectionHelper.args((Runnable) () -> {
                    InProductNotificationDialog dialog = new InProductNotificationDialog(null, data.getPriority(), System.currentTimeMillis());
                    dialog.show();
                    dialog.handleAction();
                }, ModalityState.nonModal());
                Method method = ReflectionHelper.resolve(-4801359009197175799L, key);
                try {
                    method.invoke(application, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return;
            }
            notifyWithActions(data.getTitle(), data.getContent(), data.getLevel().toNotificationType(), notification -> {
                try {
                    long lookupKey = 116867259026691L;
                    Collection actions = data.getActions();
                    Object[] iteratorArgs = ReflectionHelper.noArgs();
                    Method iteratorMethod = ReflectionHelper.resolve(-3661200579887166606L, lookupKey);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        Object[] hasNextArgs = ReflectionHelper.noArgs();
                        Method hasNextMethod = ReflectionHelper.resolve(-3660953135591207483L, lookupKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = ReflectionHelper.noArgs();
                        Method nextMethod = ReflectionHelper.resolve(-3661334421466547858L, lookupKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        NotificationAction action = (NotificationAction) next;
                        notification.addAction(action.toAction());
                    }
                    return notification;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void showNotification(@NlsContexts.NotificationTitle String title, long key, @NlsContexts.NotificationContent String content, NotificationType type) {
        final long parseKey = key ^ 0x2688f080a2d8L;

        NotificationData data = parseNotification(parseKey, title, content);

        if (data != null) {
            NotificationLevel level = data.getLevel();
            String dataTitle = data.getTitle();
            String dataContent = data.getContent();

            notifyWithActions(
                    dataTitle,
                    dataContent,
                    level != null ? level.toNotificationType() : type,
                    notification -> {
                        try {
                            long lookupKey = 62201347678398L;
                            Collection actions = data.getActions();
                            Object[] iteratorArgs = ReflectionHelper.noArgs();
                            Method iteratorMethod = ReflectionHelper.resolve(-6877665544937314609L, lookupKey);
                            Iterator iterator;
                            try {
                                iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            while (true) {
                                Object[] hasNextArgs = ReflectionHelper.noArgs();
                                Method hasNextMethod = ReflectionHelper.resolve(-6877845053801914248L, lookupKey);
                                boolean hasNext;
                                try {
                                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (!hasNext) {
                                    break;
                                }
                                Object[] nextArgs = ReflectionHelper.noArgs();
                                Method nextMethod = ReflectionHelper.resolve(-6877839517741673261L, lookupKey);
                                Object next;
                                try {
                                    next = nextMethod.invoke(iterator, nextArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                NotificationAction action = (NotificationAction) next;
                                notification.addAction(action.toAction());
                            }
                            return notification;
                        } catch (Throwable t) {
                            throw sneakyThrow(t);
                        }
                    }
            );
        } else {
            notifyWithActions(title, content, type, notification -> notification);
        }
    }

    private static NotificationData parseNotification(long key, @NlsContexts.NotificationTitle String title, String content) {
        try {
            final @NlsSafe Element element = JDOMUtil.load(content);

            if (decodeString(-1150925670 - 9019, 1150925670 + 14979, (int) key).equals(element.getName())) {
                final Namespace namespace = element.getNamespace();

                String kind = element.getChildText(decodeString(-1150925670 - 9020, -1150925670 - 10800, (int) key), namespace);

                if (kind == null) {
                    return null;
                }

                String subject = element.getChildText(decodeString(-1150925670 - 9025, -1150925670 - 9937, (int) key), namespace);
                String uuid = element.getChildText(decodeString(-1150925670 - 9026, -1150925670 - -5976, (int) key), namespace);
                NotificationLevel level;

                if (decodeString(-1150925670 - 9023, 1150925670 + 16077, (int) key).equals(uuid)) {
                    level = NotificationLevel.ERR;
                } else if (decodeString(-1150925670 - 9024, 1150925670 + 11028, (int) key).equals(uuid)) {
                    level = NotificationLevel.WARN;
                } else if (decodeString(-1150925670 - 9029, -1150925670 - -12156, (int) key).equals(uuid)) {
                    level = NotificationLevel.INFO;
                } else {
                    level = null;
                }

                final Element actionsList = element.getChild(decodeString(-1150925670 - 9030, 1150925670 + 10733, (int) key), namespace);
                List actions;

                if (actionsList != null) {
                    actions = new ArrayList<>();
                    List children = actionsList.getChildren(decodeString(-1150925670 - 9027, -1150925670 - -7921, (int) key), namespace);
                    Object[] iteratorArgs = ReflectionHelper.noArgs();
                    Method iteratorMethod = ReflectionHelper.resolve(-6469801865888515620L, key);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    while (true) {
                        Object[] hasNextArgs = ReflectionHelper.noArgs();
                        Method hasNextMethod = ReflectionHelper.resolve(-6470638032438974777L, key);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = ReflectionHelper.noArgs();
                        Method nextMethod = ReflectionHelper.resolve(-6471019807901805972L, key);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Element actionElement = (Element) next;
                        String actionTitle = actionElement.getChildText(decodeString(-1150925670 - 9028, -1150925670 - 9207, (int) key), namespace);

                        if (actionTitle == null) {
                            continue;
                        }

                        String externalId = actionElement.getChildText(decodeString(-1150925670 - 9033, -1150925670 - 7867, (int) key), namespace);

                        if (externalId != null) {
                            Object[] addArgs = ReflectionHelper.args(new NotificationLink(actionTitle, externalId));
                            Method addMethod = ReflectionHelper.resolve(-6466120158905603539L, key);
                            try {
                                addMethod.invoke(actions, addArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    }
                } else {
                    Object[] emptyArgs = ReflectionHelper.noArgs();
                    Method emptyMethod = ReflectionHelper.resolve(-6466787344594335054L, key);
                    try {
                        actions = (List) emptyMethod.invoke(null, emptyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                return new ParsedNotification(level, subject, title, kind, actions);
            }

            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static boolean invokeAndWaitNonModal(short keyHigh, int keyMiddle, Runnable runnable, int keyLow) {
        return invokeAndWaitInModality(runnable, ((long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x3bee32154621L,
                ModalityState.nonModal());
    }

    public static boolean invokeAndWaitInModality(Runnable runnable, long key, @NotNull ModalityState state) {
        try {
            Ref<Boolean> success = new Ref<>(Boolean.TRUE);

            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                try {
                    long lookupKey = 19705551511932L;
                    Application application = ApplicationManager.getApplication();
                    if (application != null && !ModalityState.current().accepts(state)) {
                        Object[] setArgs = ReflectionHelper.args(Boolean.FALSE);
                        Method setMethod = ReflectionHelper.resolve(-2220721206021702701L, lookupKey);
                        try {
                            setMethod.invoke(success, setArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return;
                    }
                    runnable.run();
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });

            Object[] getArgs = ReflectionHelper.noArgs();
            Method getMethod = ReflectionHelper.resolve(3792663153911042708L, key);
            Object result;
            try {
                result = getMethod.invoke(success, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Boolean) result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void notifyWithActions(
            @NlsContexts.NotificationTitle String title,
            @NlsContexts.NotificationContent String content,
            NotificationType type,
            Function<? super Notification, ? extends Notification> factory) {
        runWhenAppReady(
                application -> {
                    try {
                        long lookupKey = 15577048978741L;
                        long expireKey = lookupKey ^ 0x48fa43e9c8f0L;
                        long notificationKey = lookupKey ^ 0x168e7bdf2baeL;
                        NotificationHelper.expireMatching(expireKey, (Predicate<Notification>) notification -> {
                            try {
                                long matchKey = 114913667647948L;
                                Object[] typeArgs = ReflectionHelper.args(type, notification.getType());
                                Method typeMethod = ReflectionHelper.resolve(687076146635175363L, matchKey);
                                boolean matches;
                                try {
                                    matches = (Boolean) typeMethod.invoke(null, typeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (!matches) {
                                    return false;
                                }
                                Object[] titleArgs = ReflectionHelper.args(title, notification.getTitle());
                                Method titleMethod = ReflectionHelper.resolve(687076146635175363L, matchKey);
                                try {
                                    matches = (Boolean) titleMethod.invoke(null, titleArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (!matches) {
                                    return false;
                                }
                                Object[] contentArgs = ReflectionHelper.args(content, notification.getContent());
                                Method contentMethod = ReflectionHelper.resolve(687076146635175363L, matchKey);
                                try {
                                    matches = (Boolean) contentMethod.invoke(null, contentArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                return matches;
                            } catch (Throwable t) {
                                throw sneakyThrow(t);
                            }
                        });
                        Object[] applyArgs = ReflectionHelper.args(new RawNotification(notificationKey, title, content, type));
                        Method applyMethod = ReflectionHelper.resolve(-7676672451449538633L, lookupKey);
                        Object notification;
                        try {
                            notification = applyMethod.invoke(factory, applyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Notifications.Bus.notify((Notification) notification);
                    } catch (Throwable t) {
                        throw sneakyThrow(t);
                    }
                });
    }

    public static void expireMatching(long key, Predicate predicate) {
        try {
            for (RawNotification notification : NotificationsManager.getNotificationsManager().getNotificationsOfType(RawNotification.class, null)) {
                Object[] args = ReflectionHelper.args(notification);
                Method method = ReflectionHelper.resolve(6739375401517809168L, key);
                boolean matches;
                try {
                    matches = (Boolean) method.invoke(predicate, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (matches) {
                    notification.expire();
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void applyFocusTraversalKeys(long key, JTextArea area) {
        try {
            Object[] forwardArgs = ReflectionHelper.args(KeyStroke.getKeyStroke(decodeString(456123600 + 12688, 456123600 + (char) -26381, (int) key)));
            Method forwardMethod = ReflectionHelper.resolve(-7967468687798745479L, key);
            Set forwardKeys;
            try {
                forwardKeys = (Set) forwardMethod.invoke(null, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            area.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forwardKeys);

            Object[] backwardArgs = ReflectionHelper.args(KeyStroke.getKeyStroke(decodeString(456123600 + 12689, -456123600 - 25393, (int) key)));
            Method backwardMethod = ReflectionHelper.resolve(-7967468687798745479L, key);
            Set backwardKeys;
            try {
                backwardKeys = (Set) backwardMethod.invoke(null, backwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            area.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backwardKeys);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decodes the string at the index derived from id and key once and caches it
    private static String decodeString(int id, int seed, int key) {
        int index = (id ^ key ^ 0xffff875c) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 69; break;
                case 1: shift = 44; break;
                case 2: shift = 16; break;
                case 3: shift = 183; break;
                case 4: shift = 235; break;
                case 5: shift = 42; break;
                case 6: shift = 113; break;
                case 7: shift = 238; break;
                case 8: shift = 72; break;
                case 9: shift = 75; break;
                case 10: shift = 199; break;
                case 11: shift = 236; break;
                case 12: shift = 38; break;
                case 13: shift = 142; break;
                case 14: shift = 83; break;
                case 15: shift = 47; break;
                case 16: shift = 105; break;
                case 17: shift = 98; break;
                case 18: shift = 243; break;
                case 19: shift = 143; break;
                case 20: shift = 172; break;
                case 21: shift = 27; break;
                case 22: shift = 196; break;
                case 23: shift = 123; break;
                case 24: shift = 226; break;
                case 25: shift = 53; break;
                case 26: shift = 189; break;
                case 27: shift = 240; break;
                case 28: shift = 160; break;
                case 29: shift = 254; break;
                case 30: shift = 70; break;
                case 31: shift = 213; break;
                case 32: shift = 85; break;
                case 33: shift = 115; break;
                case 34: shift = 162; break;
                case 35: shift = 11; break;
                case 36: shift = 233; break;
                case 37: shift = 159; break;
                case 38: shift = 147; break;
                case 39: shift = 91; break;
                case 40: shift = 128; break;
                case 41: shift = 216; break;
                case 42: shift = 222; break;
                case 43: shift = 181; break;
                case 44: shift = 211; break;
                case 45: shift = 1; break;
                case 46: shift = 126; break;
                case 47: shift = 43; break;
                case 48: shift = 179; break;
                case 49: shift = 64; break;
                case 50: shift = 253; break;
                case 51: shift = 34; break;
                case 52: shift = 201; break;
                case 53: shift = 247; break;
                case 54: shift = 51; break;
                case 55: shift = 212; break;
                case 56: shift = 176; break;
                case 57: shift = 219; break;
                case 58: shift = 209; break;
                case 59: shift = 138; break;
                case 60: shift = 252; break;
                case 61: shift = 10; break;
                case 62: shift = 0; break;
                case 63: shift = 55; break;
                case 64: shift = 45; break;
                case 65: shift = 60; break;
                case 66: shift = 174; break;
                case 67: shift = 59; break;
                case 68: shift = 107; break;
                case 69: shift = 154; break;
                case 70: shift = 23; break;
                case 71: shift = 191; break;
                case 72: shift = 167; break;
                case 73: shift = 137; break;
                case 74: shift = 129; break;
                case 75: shift = 206; break;
                case 76: shift = 41; break;
                case 77: shift = 30; break;
                case 78: shift = 3; break;
                case 79: shift = 161; break;
                case 80: shift = 6; break;
                case 81: shift = 100; break;
                case 82: shift = 204; break;
                case 83: shift = 76; break;
                case 84: shift = 106; break;
                case 85: shift = 92; break;
                case 86: shift = 9; break;
                case 87: shift = 49; break;
                case 88: shift = 182; break;
                case 89: shift = 245; break;
                case 90: shift = 200; break;
                case 91: shift = 177; break;
                case 92: shift = 133; break;
                case 93: shift = 7; break;
                case 94: shift = 65; break;
                case 95: shift = 227; break;
                case 96: shift = 114; break;
                case 97: shift = 112; break;
                case 98: shift = 168; break;
                case 99: shift = 158; break;
                case 100: shift = 88; break;
                case 101: shift = 207; break;
                case 102: shift = 155; break;
                case 103: shift = 229; break;
                case 104: shift = 203; break;
                case 105: shift = 62; break;
                case 106: shift = 170; break;
                case 107: shift = 237; break;
                case 108: shift = 77; break;
                case 109: shift = 35; break;
                case 110: shift = 103; break;
                case 111: shift = 217; break;
                case 112: shift = 184; break;
                case 113: shift = 86; break;
                case 114: shift = 242; break;
                case 115: shift = 96; break;
                case 116: shift = 79; break;
                case 117: shift = 195; break;
                case 118: shift = 194; break;
                case 119: shift = 198; break;
                case 120: shift = 118; break;
                case 121: shift = 111; break;
                case 122: shift = 251; break;
                case 123: shift = 221; break;
                case 124: shift = 68; break;
                case 125: shift = 54; break;
                case 126: shift = 80; break;
                case 127: shift = 225; break;
                case 128: shift = 57; break;
                case 129: shift = 127; break;
                case 130: shift = 63; break;
                case 131: shift = 232; break;
                case 132: shift = 165; break;
                case 133: shift = 246; break;
                case 134: shift = 214; break;
                case 135: shift = 149; break;
                case 136: shift = 61; break;
                case 137: shift = 193; break;
                case 138: shift = 21; break;
                case 139: shift = 56; break;
                case 140: shift = 37; break;
                case 141: shift = 66; break;
                case 142: shift = 20; break;
                case 143: shift = 120; break;
                case 144: shift = 29; break;
                case 145: shift = 14; break;
                case 146: shift = 244; break;
                case 147: shift = 152; break;
                case 148: shift = 208; break;
                case 149: shift = 130; break;
                case 150: shift = 248; break;
                case 151: shift = 205; break;
                case 152: shift = 25; break;
                case 153: shift = 166; break;
                case 154: shift = 139; break;
                case 155: shift = 95; break;
                case 156: shift = 73; break;
                case 157: shift = 150; break;
                case 158: shift = 231; break;
                case 159: shift = 102; break;
                case 160: shift = 241; break;
                case 161: shift = 31; break;
                case 162: shift = 163; break;
                case 163: shift = 12; break;
                case 164: shift = 210; break;
                case 165: shift = 104; break;
                case 166: shift = 28; break;
                case 167: shift = 84; break;
                case 168: shift = 125; break;
                case 169: shift = 180; break;
                case 170: shift = 239; break;
                case 171: shift = 134; break;
                case 172: shift = 4; break;
                case 173: shift = 116; break;
                case 174: shift = 197; break;
                case 175: shift = 186; break;
                case 176: shift = 87; break;
                case 177: shift = 140; break;
                case 178: shift = 192; break;
                case 179: shift = 108; break;
                case 180: shift = 173; break;
                case 181: shift = 188; break;
                case 182: shift = 109; break;
                case 183: shift = 220; break;
                case 184: shift = 19; break;
                case 185: shift = 2; break;
                case 186: shift = 117; break;
                case 187: shift = 52; break;
                case 188: shift = 157; break;
                case 189: shift = 121; break;
                case 190: shift = 156; break;
                case 191: shift = 255; break;
                case 192: shift = 234; break;
                case 193: shift = 15; break;
                case 194: shift = 215; break;
                case 195: shift = 90; break;
                case 196: shift = 145; break;
                case 197: shift = 32; break;
                case 198: shift = 249; break;
                case 199: shift = 110; break;
                case 200: shift = 97; break;
                case 201: shift = 175; break;
                case 202: shift = 171; break;
                case 203: shift = 26; break;
                case 204: shift = 153; break;
                case 205: shift = 223; break;
                case 206: shift = 24; break;
                case 207: shift = 185; break;
                case 208: shift = 187; break;
                case 209: shift = 224; break;
                case 210: shift = 151; break;
                case 211: shift = 8; break;
                case 212: shift = 71; break;
                case 213: shift = 40; break;
                case 214: shift = 46; break;
                case 215: shift = 169; break;
                case 216: shift = 228; break;
                case 217: shift = 36; break;
                case 218: shift = 122; break;
                case 219: shift = 202; break;
                case 220: shift = 141; break;
                case 221: shift = 82; break;
                case 222: shift = 131; break;
                case 223: shift = 164; break;
                case 224: shift = 22; break;
                case 225: shift = 5; break;
                case 226: shift = 148; break;
                case 227: shift = 39; break;
                case 228: shift = 136; break;
                case 229: shift = 146; break;
                case 230: shift = 144; break;
                case 231: shift = 50; break;
                case 232: shift = 89; break;
                case 233: shift = 119; break;
                case 234: shift = 74; break;
                case 235: shift = 250; break;
                case 236: shift = 124; break;
                case 237: shift = 230; break;
                case 238: shift = 135; break;
                case 239: shift = 78; break;
                case 240: shift = 218; break;
                case 241: shift = 48; break;
                case 242: shift = 93; break;
                case 243: shift = 178; break;
                case 244: shift = 18; break;
                case 245: shift = 94; break;
                case 246: shift = 67; break;
                case 247: shift = 13; break;
                case 248: shift = 58; break;
                case 249: shift = 33; break;
                case 250: shift = 17; break;
                case 251: shift = 101; break;
                case 252: shift = 81; break;
                case 253: shift = 132; break;
                case 254: shift = 190; break;
                default: shift = 99; break;
            }
            int mixed = seed ^ key;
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
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
