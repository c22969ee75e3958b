package com.elrora.logging.events;

import com.intellij.internal.statistic.eventLog.events.EventPair;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.app.plugin.core.AppContext;
import com.m.m.m.plugins.NotificationHelper;
import com.app.cache.reflect.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UsageEventLogger {
    private final long startTimeMillis;
    protected final int sessionId;
    protected volatile EventRequest activeRequest;
    protected volatile StateFlags activeListener;

    private static final AtomicInteger idCounter;

    UsageEventLogger() {
        try {
            long methodKey = 99974777618274L;
            this.startTimeMillis = System.currentTimeMillis();
            AtomicInteger counter = idCounter;
            Object[] args = ReflectionHelper.noArgs();
            // The session id comes from a counter method resolved by reflection.
            Method method = ReflectionHelper.findMethod(4604056507103969711L, methodKey);
            int id;
            try {
                id = (Integer) method.invoke(counter, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.sessionId = id;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    protected void logEvent(long key, VarargEventId id, List<EventPair<?>> pairs) {
        key ^= 0x1692f3a0d27eL;
        NotificationHelper.runLater((short) (key >>> 48), (int) (key << 16 >>> 32), (int) (key << 48 >>> 48), () -> id.log(pairs));
    }

    @NotNull
    protected EventPairBuilder newEventBuilder(long key) {
        key ^= 0x3d4b08706d97L;

        EventPairBuilder builder = new EventPairBuilder()
                .add(EventFields.SESSION_ID, sessionId, key)
                .add(EventFields.DURATION_MS, System.currentTimeMillis() - startTimeMillis, key);
        if (builder == null) {
            throwStateError(0);
        }
        return builder;
    }

    public void flush() {
        LicenseTracker.checkLicense();
    }

    public void logFlagsEvent(boolean enabled, boolean enabled1, long key, boolean enabled2) {
        long builderKey = key ^ 0x541278a35553L;
        long fieldKey = key ^ 0x695970d338c4L;
        long logKey = key ^ 0x6114781fe420L;

        List<EventPair<?>> pairs =
                newEventBuilder(builderKey)
                        .add(EventFields.ENABLED, enabled, fieldKey)
                        .add(EventFields.FLAG_ONE, enabled1, fieldKey)
                        .add(EventFields.FLAG_THREE, enabled2, fieldKey)
                        .build();

        logEvent(logKey, EventFields.FLAGS, pairs);
    }

    public void logShortEvent(short keyHigh, int keyMiddle, boolean start, int keyLow, boolean end) {
        long key = (((long) keyHigh) << 48)
                | ((((long) keyMiddle) << 32) >>> 16)
                | ((((long) keyLow) << 48) >>> 48);

        long builderKey = key ^ 0x7b9d34cbaf01L;
        long fieldKey = key ^ 0x46d63cbbc296L;
        long logKey = key ^ 0x4e9b34771e72L;

        List<EventPair<?>> pairs =
                newEventBuilder(builderKey)
                        .add(EventFields.FLAG_START, start, fieldKey)
                        .add(EventFields.FLAG_END, end, fieldKey)
                        .build();

        logEvent(logKey, EventFields.SHORT, pairs);
    }

    public void logSimpleEvent(long key) {
        long logKey = key ^ 0x40ba81f22137L;

        List<EventPair<?>> pairs =
                newEventBuilder(key ^ 0x75bc814e9044L)
                        .build();

        logEvent(logKey, EventFields.SIMPLE, pairs);
    }

    public void logCounterEvent(short keyHigh, int keyMiddle, int keyLow) {
        long key = (((long) keyHigh) << 48)
                | ((((long) keyMiddle) << 32) >>> 16)
                | ((((long) keyLow) << 48) >>> 48);

        long logKey = key ^ 0x22399b1304eL;

        List<EventPair<?>> pairs = newEventBuilder(key ^ 0x3725990d813dL)
                .build();

        logEvent(logKey, EventFields.COUNTER, pairs);
    }

    public void logBooleanPairEvent(boolean active, long key, boolean last) {
        long builderKey = key ^ 0x73f1b6921debL;
        long fieldKey = key ^ 0x4ebabee2707cL;

        List<EventPair<?>> pairs =
                newEventBuilder(builderKey)
                        .add(EventFields.ACTIVE, active, fieldKey)
                        .add(EventFields.FLAG_LAST, last, fieldKey)
                        .build();

        logEvent(key ^ 0x46f7b62eac98L, EventFields.BOOLEAN_PAIR, pairs);
    }

    public void logFlagEvent(long key, boolean enabled) {
        long builderKey = key ^ 0x3a7bef316168L;
        long fieldKey = key ^ 0x730e7410cffL;
        long logKey = key ^ 0xf7def8dd01bL;

        List<EventPair<?>> pairs =
                newEventBuilder(builderKey)
                        .add(EventFields.ENABLED, enabled, fieldKey)
                        .build();

        logEvent(logKey, EventFields.FLAG, pairs);
    }


    public void logContextEvent(@NotNull ProjectContext project, long key, @Nullable EventMeta meta) {
        long builderKey = key ^ 0x2c18ebff7598L;
        long fieldKey = key ^ 0x1153e38f180fL;
        long logKey = key ^ 0x191eeb43c4ebL;
        if (project == null) {
            throwStateError(1);
        }

        List<EventPair<?>> pairs = newEventBuilder(builderKey)
                .add(EventFields.PROJECT, project, fieldKey)
                .add(EventFields.META, meta, fieldKey)
                .build();

        logEvent(logKey, EventFields.CONTEXT, pairs);
    }
    public void logHandlerEvent(long key, @NotNull ProjectContext project) {
        long builderKey = key ^ 0x7140cc5d6eb4L;
        long fieldKey = key ^ 0x4c0bc42d0323L;
        long logKey = key ^ 0x4446cce1dfc7L;
        if (project == null) {
            throwStateError(2);
        }

        List<EventPair<?>> pairs = newEventBuilder(builderKey)
                .add(EventFields.PROJECT, project, fieldKey)
                .build();

        logEvent(logKey, EventFields.HANDLER, pairs);
    }
    public void logContextWithMeta(@NotNull ProjectContext project, @Nullable EventMeta meta, long key) {
        long builderKey = key ^ 0x6f7ec70b8cb2L;
        long fieldKey = key ^ 0x5235cf7be125L;
        long logKey = key ^ 0x5a78c7b73dc1L;
        if (project == null) {
            throwStateError(3);
        }

        List<EventPair<?>> pairs = newEventBuilder(builderKey)
                .add(EventFields.PROJECT, project, fieldKey)
                .add(EventFields.META, meta, fieldKey)
                .build();

        logEvent(logKey, EventFields.CONTEXT_META, pairs);
    }


    public void logInputEvent(long key, @Nullable FusInputEvent event, @Nullable EventMeta meta, @NotNull ProjectContext project) {
        long builderKey = key ^ 0x519e28e5671eL;
        long fieldKey = key ^ 0x6cd520950a89L;
        long logKey = key ^ 0x64982859d66dL;
        if (project == null) {
            throwStateError(4);
        }

        List<EventPair<?>> pairs = newEventBuilder(builderKey)
                .add(EventFields.INPUT_EVENT, event, fieldKey)
                .add(EventFields.META, meta, fieldKey)
                .add(EventFields.PROJECT, project, fieldKey)
                .build();

        logEvent(logKey, EventFields.INPUT, pairs);
    }

    public void finishRequest() {
        // Without a flow state the null guard is skipped.
        int[] flowState = EventFields.flowState();
        EventRequest request = activeRequest;
        if (flowState != null && request == null) {
            return;
        }

        request.close();
    }

    public void startRequest(@NotNull ProjectContext project, @NotNull EventMeta meta, @Nullable String name,
                                short keyHigh, @Nullable FusInputEvent inputEvent, int keyMiddle, int keyLow) {

        long key = (((long) keyHigh) << 48) | ((((long) keyMiddle) << 32) >>> 16) | ((((long) keyLow) << 48) >>> 48);
        long builderKey = key ^ 0x67faf310cc80L;
        long fieldKey = key ^ 0x5ab1fb60a117L;
        long logKey = key ^ 0x52fcf3ac7df3L;
        EventFields.flowState();
        if (project == null) {
            throwStateError(5);
        }
        if (meta == null) {
            throwStateError(6);
        }

        activeRequest = new EventRequest(this, project, meta, name, inputEvent);
        List<EventPair<?>> pairs = newEventBuilder(builderKey)
                .add(EventFields.META, meta, fieldKey)
                .add(EventFields.TEXT, name, fieldKey)
                .add(EventFields.INPUT_EVENT, inputEvent, fieldKey)
                .add(EventFields.PROJECT, project, fieldKey)
                .build();

        logEvent(logKey, EventFields.START_REQUEST, pairs);
        if (AppContext.getInstance() == null) {
            EventFields.setFlowState(new int[2]);
        }
    }

    public void cancelRequest(short keyHigh, boolean byUser, int keyMiddle, int keyLow) {
        long key = ((((long) keyHigh) << 48) | ((((long) keyMiddle) << 32) >>> 16) | ((((long) keyLow) << 48) >>> 48)) ^ 0x5073a569c02dL;
        int[] flowState = EventFields.flowState();

        EventRequest request = activeRequest;
        if (flowState != null && request != null) {
            request.cancel(byUser, key);
        }
        activeRequest = null;
    }

    public void closeListener() {
        int[] flowState = EventFields.flowState();
        if (flowState != null && activeListener == null) {
            return;
        }

        activeListener.makeVisible();
    }

    public void updateListener(boolean enabled) {
        int[] flowState = EventFields.flowState();
        if (flowState != null && activeListener == null) {
            return;
        }

        activeListener.setEnabled(enabled);
    }

    public void resetListener() {
        int[] flowState = EventFields.flowState();
        if (flowState != null && activeListener == null) {
            return;
        }

        activeListener.lock();
    }

    public void initListener() {
        activeListener = new StateFlags(this);
    }

    public void updateRequest(short keyHigh, int keyMiddle, int keyLow, boolean enabled) {
        long key = (((((long) keyHigh) << 48) | ((((long) keyMiddle) << 32) >>> 16) | ((((long) keyLow) << 48) >>> 48)) ^ 0x71b9523242ceL);
        int[] flowState = EventFields.flowState();

        if (flowState != null && this.activeListener != null) {
            this.activeListener.publish(enabled, (short) (key >>> 48), (int) (key << 16 >>> 32), (int) (key << 48 >>> 48));
        }
        activeListener = null;
    }

    public void logFullEvent(boolean enabled, @NotNull ProjectContext project, @NotNull LicenseCategory type, long key, @Nullable EventTarget target) {
        long builderKey = key ^ 0x5f46fea6b76L;
        long fieldKey = key ^ 0x38bf679a06e1L;
        long logKey = key ^ 0x30f26f56da05L;
        if (project == null) {
            throwStateError(7);
        }
        if (type == null) {
            throwStateError(8);
        }

        List<EventPair<?>> pairs = newEventBuilder(builderKey)
                .add(EventFields.ENABLED, enabled, fieldKey)
                .add(EventFields.PROJECT, project, fieldKey)
                .add(EventFields.LICENSE, type, fieldKey)
                .add(EventFields.EXTRA, target, fieldKey)
                .build();

        logEvent(logKey, EventFields.FULL, pairs);
    }

    public void logHandlerFlagEvent(long key, boolean enabled, @NotNull ProjectContext project) {
        long builderKey = key ^ 0x1c004a048ec0L;
        long fieldKey = key ^ 0x214b4274e357L;
        long logKey = key ^ 0x29064ab83fb3L;
        if (project == null) {
            throwStateError(9);
        }

        List<EventPair<?>> pairs = newEventBuilder(builderKey)
                .add(EventFields.ENABLED, enabled, fieldKey)
                .add(EventFields.PROJECT, project, fieldKey)
                .build();

        logEvent(logKey, EventFields.HANDLER_FLAG, pairs);
    }

    public void logQueryEvent(short keyHigh, int keyMiddle, boolean enabled, LicenseCategory category, int keyLow) {
        long key = (((long) keyHigh) << 48)
                | ((((long) keyMiddle) << 32) >>> 16)
                | ((((long) keyLow) << 48) >>> 48);

        long builderKey = key ^ 0x56460eb85c13L;
        long fieldKey = key ^ 0x6b0d06c83184L;
        long logKey = key ^ 0x63400e04ed60L;

        EventPairBuilder builder = newEventBuilder(builderKey)
                .add(EventFields.ENABLED, enabled, fieldKey)
                .add(EventFields.LICENSE, category, fieldKey);

        logEvent(logKey, EventFields.QUERY, builder.build());
    }

    public void logQueryMetaEvent(boolean enabled, long key, @Nullable LicenseCategory category, @Nullable EventMeta meta) {
        long builderKey = key ^ 0x537475a4637eL;
        long fieldKey = key ^ 0x6e3f7dd40ee9L;
        long logKey = key ^ 0x66727518d20dL;

        EventPairBuilder builder = newEventBuilder(builderKey)
                .add(EventFields.ENABLED, enabled, fieldKey)
                .add(EventFields.LICENSE, category, fieldKey)
                .add(EventFields.META, meta, fieldKey);

        logEvent(logKey, EventFields.QUERY_META, builder.build());
    }

    public void logLongEvent(long key) {
        long logKey = key ^ 0x2627629360e9L;

        List<EventPair<?>> pairs = newEventBuilder(key ^ 0x1321622fd19aL).build();
        logEvent(logKey, EventFields.LONG, pairs);
    }

    public void logCodeEvent(short keyHigh, int keyMiddle, int keyLow) {
        long key = (((long) keyHigh) << 48)
                | ((((long) keyMiddle) << 32) >>> 16)
                | ((((long) keyLow) << 48) >>> 48);

        long logKey = key ^ 0x82d3477d4b3L;
        long builderKey = key ^ 0x3d2b34cb65c0L;

        List<EventPair<?>> pairs = newEventBuilder(builderKey).build();

        logEvent(logKey, EventFields.CODE, pairs);
    }

    public void logIdleEvent(long key) {
        long logKey = key ^ 0x2e39d34ba646L;
        long builderKey = key ^ 0x1b3fd3f71735L;

        List<EventPair<?>> pairs = newEventBuilder(builderKey).build();
        logEvent(logKey, EventFields.IDLE, pairs);
    }

    public void logGroupEvent(short keyHigh, EventGroup group, int keyMiddle, int keyLow) {
        long key = (((long) keyHigh) << 48)
                | ((((long) keyMiddle) << 32) >>> 16)
                | ((((long) keyLow) << 48) >>> 48);

        long builderKey = key ^ 0x7253791b693aL;
        long fieldKey = key ^ 0x4f18716b04adL;
        long logKey = key ^ 0x475579a7d849L;

        List<EventPair<?>> pairs =
                newEventBuilder(builderKey)
                        .add(EventFields.GROUP, group, fieldKey)
                        .build();

        logEvent(logKey, EventFields.GROUP_EVENT, pairs);
    }

    public void logMetaEvent(long key, @Nullable EventMeta meta) {
        long builderKey = key ^ 0x558d2c7d724eL;
        long fieldKey = key ^ 0x68c6240d1fd9L;
        long logKey = key ^ 0x608b2cc1c33dL;

        List<EventPair<?>> pairs =
                newEventBuilder(builderKey)
                        .add(EventFields.META, meta, fieldKey)
                        .build();
        logEvent(logKey, EventFields.META_EVENT, pairs);
    }


    // Codes 1 to 9 report a null argument, any other code a null result.
    private static void throwStateError(int code) {
        long options = 36498049449376L;
        int[] flowState = EventFields.flowState();
        String format;
        switch (code) {
            case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9:
                format = decodeString(-582622549, 582620190, (int) options);
                break;
            default:
                format = decodeString(-582622550, -582637076, (int) options);
        }

        int argCount;
        if (flowState == null) {
            argCount = code;
        } else {
            switch (code) {
                case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9:
                    argCount = 3;
                    break;
                default:
                    argCount = 2;
            }
        }
        Object[] args = new Object[argCount];
        if (flowState != null) {
            switch (code) {
                case 1: case 4: case 5: case 7: case 9:
                    args[0] = decodeString(-582622551, 582647193, (int) options);
                    break;
                case 2: case 3:
                    args[0] = decodeString(-582622546, 582624302, (int) options);
                    break;
                case 6:
                    args[0] = decodeString(-582622545, 582645351, (int) options);
                    break;
                case 8:
                    args[0] = decodeString(-582622548, -582628018, (int) options);
                    break;
                default:
                    args[0] = decodeString(-582622552, 582621199, (int) options);
            }
        }
        switch (code) {
            default:
                args[1] = decodeString(-582622547, 582634834, (int) options);
                if (flowState != null) {
                    break;
                }
            case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9:
                args[1] = decodeString(-582622558, 582644360, (int) options);
        }
        // Without a flow state each case falls through to the following ones.
        switch (code) {
            default:
                if (flowState != null) {
                    break;
                }
            case 1:
                args[2] = decodeString(-582622557, 582641158, (int) options);
                if (flowState != null) {
                    break;
                }
            case 2:
                args[2] = decodeString(-582622560, -582623985, (int) options);
                if (flowState != null) {
                    break;
                }
            case 3:
                args[2] = decodeString(-582622559, -582630488, (int) options);
                if (flowState != null) {
                    break;
                }
            case 4:
                args[2] = decodeString(-582622554, 582632700, (int) options);
                if (flowState != null) {
                    break;
                }
            case 5: case 6:
                args[2] = decodeString(-582622553, -582638957, (int) options);
                if (flowState != null) {
                    break;
                }
            case 7: case 8:
                args[2] = decodeString(-582622556, -582635007, (int) options);
                if (flowState != null) {
                    break;
                }
            case 9:
                args[2] = decodeString(-582622555, -582628797, (int) options);
        }

        String message = String.format(format, args);
        switch (code) {
            case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9:
                throw new IllegalArgumentException(message);
        }
        throw new IllegalStateException(message);
    }

    private static final String[] encodedStrings;

    private static final String[] decodedStrings;

    // Unpacks the encoded string table chunk by chunk.
    static {
        String[] strings = new String[16];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        int chunkLength = '*';
        int pos = -1;
        int key = 44;
        boolean lastBlob = false;
        while (true) {
            char[] chars = blob.substring(++pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0: mask = 10; break;
                    case 1: mask = 73; break;
                    case 2: mask = 48; break;
                    case 3: mask = 120; break;
                    case 4: mask = 104; break;
                    case 5: mask = 65; break;
                    default: mask = 100;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            strings[count++] = new String(chars).intern();
            if ((pos += chunkLength) < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '\u000f';
            pos = -1;
            key = 79;
            lastBlob = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[16];
        idCounter = new AtomicInteger(0);
    }

    private static String decodeString(int seed1, int seed2, int id) {
        int index = (seed1 ^ id ^ 0x5f0a) & 0xffff;
        String s = decodedStrings[index];
        if (s == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int key;
            switch (chars[0] & 0xff) {
                case 0: key = 150; break;
                case 1: key = 217; break;
                case 2: key = 123; break;
                case 3: key = 79; break;
                case 4: key = 201; break;
                case 5: key = 7; break;
                case 6: key = 50; break;
                case 7: key = 170; break;
                case 8: key = 138; break;
                case 9: key = 190; break;
                case 10: key = 203; break;
                case 11: key = 93; break;
                case 12: key = 9; break;
                case 13: key = 42; break;
                case 14: key = 103; break;
                case 15: key = 122; break;
                case 16: key = 139; break;
                case 17: key = 20; break;
                case 18: key = 222; break;
                case 19: key = 53; break;
                case 20: key = 70; break;
                case 21: key = 52; break;
                case 22: key = 112; break;
                case 23: key = 89; break;
                case 24: key = 162; break;
                case 25: key = 45; break;
                case 26: key = 91; break;
                case 27: key = 43; break;
                case 28: key = 169; break;
                case 29: key = 156; break;
                case 30: key = 191; break;
                case 31: key = 76; break;
                case 32: key = 160; break;
                case 33: key = 82; break;
                case 34: key = 165; break;
                case 35: key = 38; break;
                case 36: key = 49; break;
                case 37: key = 6; break;
                case 38: key = 39; break;
                case 39: key = 250; break;
                case 40: key = 208; break;
                case 41: key = 92; break;
                case 42: key = 110; break;
                case 43: key = 173; break;
                case 44: key = 71; break;
                case 45: key = 202; break;
                case 46: key = 205; break;
                case 47: key = 227; break;
                case 48: key = 231; break;
                case 49: key = 147; break;
                case 50: key = 248; break;
                case 51: key = 85; break;
                case 52: key = 179; break;
                case 53: key = 108; break;
                case 54: key = 226; break;
                case 55: key = 117; break;
                case 56: key = 146; break;
                case 57: key = 63; break;
                case 58: key = 72; break;
                case 59: key = 5; break;
                case 60: key = 197; break;
                case 61: key = 131; break;
                case 62: key = 224; break;
                case 63: key = 144; break;
                case 64: key = 94; break;
                case 65: key = 56; break;
                case 66: key = 24; break;
                case 67: key = 27; break;
                case 68: key = 87; break;
                case 69: key = 77; break;
                case 70: key = 118; break;
                case 71: key = 33; break;
                case 72: key = 99; break;
                case 73: key = 95; break;
                case 74: key = 142; break;
                case 75: key = 157; break;
                case 76: key = 164; break;
                case 77: key = 230; break;
                case 78: key = 155; break;
                case 79: key = 84; break;
                case 80: key = 11; break;
                case 81: key = 81; break;
                case 82: key = 188; break;
                case 83: key = 0; break;
                case 84: key = 251; break;
                case 85: key = 121; break;
                case 86: key = 19; break;
                case 87: key = 74; break;
                case 88: key = 115; break;
                case 89: key = 143; break;
                case 90: key = 40; break;
                case 91: key = 17; break;
                case 92: key = 140; break;
                case 93: key = 65; break;
                case 94: key = 54; break;
                case 95: key = 180; break;
                case 96: key = 90; break;
                case 97: key = 88; break;
                case 98: key = 148; break;
                case 99: key = 34; break;
                case 100: key = 246; break;
                case 101: key = 101; break;
                case 102: key = 192; break;
                case 103: key = 209; break;
                case 104: key = 214; break;
                case 105: key = 98; break;
                case 106: key = 14; break;
                case 107: key = 186; break;
                case 108: key = 28; break;
                case 109: key = 18; break;
                case 110: key = 229; break;
                case 111: key = 242; break;
                case 112: key = 181; break;
                case 113: key = 75; break;
                case 114: key = 26; break;
                case 115: key = 107; break;
                case 116: key = 1; break;
                case 117: key = 255; break;
                case 118: key = 177; break;
                case 119: key = 187; break;
                case 120: key = 252; break;
                case 121: key = 13; break;
                case 122: key = 86; break;
                case 123: key = 69; break;
                case 124: key = 199; break;
                case 125: key = 36; break;
                case 126: key = 218; break;
                case 127: key = 159; break;
                case 128: key = 193; break;
                case 129: key = 47; break;
                case 130: key = 44; break;
                case 131: key = 240; break;
                case 132: key = 238; break;
                case 133: key = 244; break;
                case 134: key = 16; break;
                case 135: key = 237; break;
                case 136: key = 253; break;
                case 137: key = 234; break;
                case 138: key = 198; break;
                case 139: key = 184; break;
                case 140: key = 127; break;
                case 141: key = 2; break;
                case 142: key = 21; break;
                case 143: key = 137; break;
                case 144: key = 171; break;
                case 145: key = 158; break;
                case 146: key = 22; break;
                case 147: key = 168; break;
                case 148: key = 23; break;
                case 149: key = 73; break;
                case 150: key = 3; break;
                case 151: key = 200; break;
                case 152: key = 141; break;
                case 153: key = 100; break;
                case 154: key = 183; break;
                case 155: key = 241; break;
                case 156: key = 104; break;
                case 157: key = 236; break;
                case 158: key = 46; break;
                case 159: key = 64; break;
                case 160: key = 8; break;
                case 161: key = 62; break;
                case 162: key = 96; break;
                case 163: key = 111; break;
                case 164: key = 232; break;
                case 165: key = 105; break;
                case 166: key = 216; break;
                case 167: key = 189; break;
                case 168: key = 166; break;
                case 169: key = 211; break;
                case 170: key = 221; break;
                case 171: key = 124; break;
                case 172: key = 254; break;
                case 173: key = 233; break;
                case 174: key = 55; break;
                case 175: key = 223; break;
                case 176: key = 161; break;
                case 177: key = 61; break;
                case 178: key = 145; break;
                case 179: key = 32; break;
                case 180: key = 41; break;
                case 181: key = 235; break;
                case 182: key = 153; break;
                case 183: key = 102; break;
                case 184: key = 172; break;
                case 185: key = 51; break;
                case 186: key = 12; break;
                case 187: key = 174; break;
                case 188: key = 212; break;
                case 189: key = 116; break;
                case 190: key = 59; break;
                case 191: key = 25; break;
                case 192: key = 210; break;
                case 193: key = 130; break;
                case 194: key = 48; break;
                case 195: key = 120; break;
                case 196: key = 83; break;
                case 197: key = 225; break;
                case 198: key = 113; break;
                case 199: key = 154; break;
                case 200: key = 58; break;
                case 201: key = 97; break;
                case 202: key = 175; break;
                case 203: key = 30; break;
                case 204: key = 245; break;
                case 205: key = 78; break;
                case 206: key = 167; break;
                case 207: key = 126; break;
                case 208: key = 152; break;
                case 209: key = 182; break;
                case 210: key = 60; break;
                case 211: key = 215; break;
                case 212: key = 106; break;
                case 213: key = 109; break;
                case 214: key = 136; break;
                case 215: key = 80; break;
                case 216: key = 178; break;
                case 217: key = 29; break;
                case 218: key = 163; break;
                case 219: key = 15; break;
                case 220: key = 114; break;
                case 221: key = 129; break;
                case 222: key = 37; break;
                case 223: key = 10; break;
                case 224: key = 213; break;
                case 225: key = 4; break;
                case 226: key = 194; break;
                case 227: key = 132; break;
                case 228: key = 195; break;
                case 229: key = 206; break;
                case 230: key = 66; break;
                case 231: key = 219; break;
                case 232: key = 125; break;
                case 233: key = 196; break;
                case 234: key = 220; break;
                case 235: key = 57; break;
                case 236: key = 149; break;
                case 237: key = 176; break;
                case 238: key = 243; break;
                case 239: key = 128; break;
                case 240: key = 133; break;
                case 241: key = 68; break;
                case 242: key = 207; break;
                case 243: key = 31; break;
                case 244: key = 67; break;
                case 245: key = 119; break;
                case 246: key = 249; break;
                case 247: key = 228; break;
                case 248: key = 151; break;
                case 249: key = 35; break;
                case 250: key = 135; break;
                case 251: key = 247; break;
                case 252: key = 134; break;
                case 253: key = 239; break;
                case 254: key = 185; break;
                default: key = 204;
            }
            int mixed = seed2 ^ id;
            int off = (mixed & 0xff) - key;
            if (off < 0) off += 256;
            int k1 = ((mixed & 0xffff) >>> 8) - key;
            if (k1 < 0) k1 += 256;
            for (int i = 0; i < chars.length; i++) {
                if ((i % 2) == 0) {
                    chars[i] ^= off;
                    off = ((off >>> 3) | (off << 5)) ^ chars[i];
                    off &= 0xff;
                } else {
                    chars[i] ^= k1;
                    k1 = ((k1 >>> 3) | (k1 << 5)) ^ chars[i];
                    k1 &= 0xff;
                }
            }
            s = new String(chars);
            s = s.intern();
            decodedStrings[index] = s;
        }
        return s;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
