package com.m.m.m.Z.engine;

import com.app.common.action.ActionContext;
import com.app.plugin.core.Project2;
import com.vendor.plugin.core.EntryInfo;
import com.m.m.m.plugins.EventType;
import com.m.m.m.plugins.LicenseConfig;
import com.elrora.logging.events.EventTarget;
import com.app.cache.reflect.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base implementation of a channel that registers its standard key bindings
 * and subscriptions on construction.
 */
public abstract class AbstractChannel extends ReportDialog {

  /**
   * The {@link EventType} this channel was created for; its id is compared against
   * the {@code CONNECT} value in {@link #matchesSource}.
   */
  protected final EventType source;

  private boolean finished;

  /**
   * Creates a channel and registers all standard bindings and subscriptions.
   *
   * @param context  project published under {@code CONNECT}
   * @param source   the event type this channel belongs to
   * @param token    key from which the per-call keys are derived
   * @param factory  configuration handed to the superclass
   */
  protected AbstractChannel(
    @NotNull Project2 context,
    @NotNull EventType source,
    long token,
    @NotNull LicenseConfig factory
  ) {
    super(checkArguments(context, source, factory));
    long sendKey = token ^ 0x44ff19387cc9L;
    int sendHigh = (int) (sendKey >>> 48);
    int sendMid = (int) (sendKey << 16 >>> 32);
    int sendLow = (int) (sendKey << 48 >>> 48);
    long emitKey = token ^ 0x4c04b25f459eL;
    long updateKey = token ^ 0x276e5f7b7eb5L;
    long subscribeKey = token ^ 0x2f052bc8e7b4L;
    int subscribeHigh = (int) (subscribeKey >>> 48);
    int subscribeMid = (int) (subscribeKey << 16 >>> 32);
    int subscribeLow = (int) (subscribeKey << 48 >>> 48);
    long bindKey = token ^ 0x669cec7ecd74L;
    int bindHigh = (int) (bindKey >>> 48);
    int bindMid = (int) (bindKey << 16 >>> 32);
    int bindLow = (int) (bindKey << 48 >>> 48);
    this.source = source;
    sendEvent(ChannelKeys.START, (short) sendHigh, sendMid, null, sendLow);
    sendEvent(ChannelKeys.STOP, (short) sendHigh, sendMid, null, sendLow);
    emit(ChannelKeys.RESULT, emitKey, null);
    emitWithUpdate(
      ChannelKeys.CHANGE,
      ChannelKeys.STOP,
      ChannelKeys.START,
      updateKey,
      (current, next) -> {
        if (next != null) {
          finished = true;
          return next;
        } else {
          finished = false;
          return current;
        }
      }
    );
    emitWithWrapped(
      ChannelKeys.CHANGE,
      value -> {
        long key = 0x4352543e1d48L ^ 0x51e1c8b18ec3L;
        if (value != null) {
          return;
        }
        sendEvent(finished ? ChannelKeys.START : ChannelKeys.STOP,
          (short) (key >>> 48), (int) (key << 16 >>> 32), null, (int) (key << 48 >>> 48));
      },
      (short) subscribeHigh,
      subscribeMid,
      subscribeLow
    );
    bind((short) bindHigh, ChannelKeys.READY, ChannelKeys.CONNECT, bindMid, this::open, bindLow);
    emit(ChannelKeys.CLEAR, emitKey, null);
    emitWithWrapped(
      ChannelKeys.READY,
      event -> {
        long key = 0x60beb2b857daL ^ 0x7af68550fd06L;
        if (!event.isClosed() && event.getPayload() != null) {
          emit(ChannelKeys.CLEAR, key, null);
        }
      },
      (short) subscribeHigh,
      subscribeMid,
      subscribeLow
    );
    bind(
      (short) bindHigh,
      ChannelKeys.ERROR,
      ChannelKeys.CLEAR,
      bindMid,
      (ActionContext target) -> {
        return target != null ? (() -> {
          long key = 0x5fa11a07fdbcL ^ 0x6bab1f636974L;
          publishValue((short) (key >>> 48), (int) (key << 16 >>> 32), (int) (key << 48 >>> 48));
        }) : null;
      },
      bindLow
    );
    emit(ChannelKeys.CONNECT, emitKey, context);
    bind((short) bindHigh, ChannelKeys.NAME, ChannelKeys.CONNECT, bindMid, (project) -> {
      return lookupName(project, source);
    }, bindLow);
  }

  // Argument checks that have to run before the superclass constructor
  private static LicenseConfig checkArguments(Project2 context, EventType source, LicenseConfig factory) {
    if (context == null) {
      fail(0);
    }
    if (source == null) {
      fail(1);
    }
    if (factory == null) {
      fail(2);
    }
    return factory;
  }

  /**
   * Resolves the {@link ActionContext} for the given project and wraps it in an event.
   *
   * @param payload the {@link Project2} to resolve the context for
   * @return the wrapped {@link ActionContext}
   */
  protected final LicenseEvent<ActionContext> open(@NotNull Project2 payload) {
    long token = 0x119b607fa96dL ^ 0x72d302f00e0dL;
    if (payload == null) {
      fail(3);
    }
    return LicenseEvents.wrap(dispatch(token, payload, source));
  }

  /**
   * Resolves an {@link ActionContext} from the given Project2 and event type.
   *
   * <p>Converts the project to a context key, then looks up the registered context.
   *
   * @param project the project to resolve context from
   * @param event   the event type used to derive the context key
   * @return the resolved {@link ActionContext}
   */
  @Nullable
  public static ActionContext dispatch(long token, @NotNull Project2 project, @NotNull EventType event) {
    try {
      if (project == null) {
        fail(4);
      }
      if (event == null) {
        fail(5);
      }
      Object[] keyArgs = ReflectionHelper.pack(event.toKey(project));
      Method lookup = ReflectionHelper.findMethod(-6397203037659366740L, token);
      Object entry;
      try {
        entry = lookup.invoke(null, keyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = ReflectionHelper.pack((Function<EntryInfo, ActionContext>) info -> info.getContext());
      Method map = ReflectionHelper.findMethod(-6396979681008154200L, token);
      Object mapped;
      try {
        mapped = map.invoke(entry, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] noArgs = ReflectionHelper.pack(null);
      Method unwrap = ReflectionHelper.findMethod(-6411666008301210062L, token);
      Object result;
      try {
        result = unwrap.invoke(mapped, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ActionContext) result;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  protected static String lookupName(Project2 target, @NotNull EventType event) {
    if (event == null) {
      fail(6);
    }
    return event.name(target);
  }

  private void publishValue(short high, int mid, int low) {
    long key = (long) high << 48 | (long) mid << 32 >>> 16 | (long) low << 48 >>> 48;
    long resolveKey = key ^ 0x4f7eac874408L;
    int resolveHigh = (int) (resolveKey >>> 48);
    int resolveMid = (int) (resolveKey << 16 >>> 32);
    int resolveLow = (int) (resolveKey << 48 >>> 48);
    long emitKey = key ^ 0x2e42328c3e14L;
    emit(ChannelKeys.READY, emitKey,
      LicenseEvents.wrap((ActionContext) resolve((short) resolveHigh, resolveMid, resolveLow, ChannelKeys.CLEAR)));
    emit(ChannelKeys.CLEAR, emitKey, null);
  }

  boolean matchesSource(long token) {
    long key = token ^ 0x6609ac2ef43fL;
    return ((Project2) resolve((short) (key >>> 48), (int) (key << 16 >>> 32), (int) (key << 48 >>> 48),
      ChannelKeys.CONNECT))
      .equals(source.id());
  }

  void handleEvent(@NotNull EventTarget event, long token) {
    long matchKey = token ^ 0x253bcee0a2a9L;
    long emitKey = token ^ 0x220efcc52c8aL;
    if (event == null) {
      fail(7);
    }
    if (!matchesSource(matchKey)) {
      return;
    }
    emit(ChannelKeys.HOVER, emitKey, event);
  }

  private static String decodeString(int a, int b, int r) {
    // Index into the string table
    int h = (a ^ r ^ 0xfffff945) & 0xFFFF;

    // Decode if not already cached
    if (decryptedStrings[h] == null) {
      char[] arrC = encryptedStrings[h].toCharArray();
      int k0 = arrC[0];
      // switch to select the base key for this string
      int k;
      switch (k0 & 0xFF) {
        case 0:
          k = 106;
          break;
        case 1:
          k = 53;
          break;
        case 2:
          k = 73;
          break;
        case 3:
          k = 81;
          break;
        case 4:
          k = 179;
          break;
        case 5:
          k = 47;
          break;
        case 6:
          k = 82;
          break;
        case 7:
          k = 202;
          break;
        case 8:
          k = 16;
          break;
        case 9:
          k = 253;
          break;
        case 10:
          k = 196;
          break;
        case 11:
          k = 113;
          break;
        case 12:
          k = 87;
          break;
        case 13:
          k = 102;
          break;
        case 14:
          k = 207;
          break;
        case 15:
          k = 127;
          break;
        case 16:
          k = 187;
          break;
        case 17:
          k = 103;
          break;
        case 18:
          k = 205;
          break;
        case 19:
          k = 12;
          break;
        case 20:
          k = 250;
          break;
        case 21:
          k = 143;
          break;
        case 22:
          k = 26;
          break;
        case 23:
          k = 168;
          break;
        case 24:
          k = 4;
          break;
        case 25:
          k = 149;
          break;
        case 26:
          k = 60;
          break;
        case 27:
          k = 216;
          break;
        case 28:
          k = 169;
          break;
        case 29:
          k = 243;
          break;
        case 30:
          k = 134;
          break;
        case 31:
          k = 66;
          break;
        case 32:
          k = 101;
          break;
        case 33:
          k = 86;
          break;
        case 34:
          k = 5;
          break;
        case 35:
          k = 35;
          break;
        case 36:
          k = 76;
          break;
        case 37:
          k = 49;
          break;
        case 38:
          k = 238;
          break;
        case 39:
          k = 63;
          break;
        case 40:
          k = 25;
          break;
        case 41:
          k = 51;
          break;
        case 42:
          k = 176;
          break;
        case 43:
          k = 226;
          break;
        case 44:
          k = 189;
          break;
        case 45:
          k = 19;
          break;
        case 46:
          k = 178;
          break;
        case 47:
          k = 58;
          break;
        case 48:
          k = 89;
          break;
        case 49:
          k = 36;
          break;
        case 50:
          k = 204;
          break;
        case 51:
          k = 119;
          break;
        case 52:
          k = 6;
          break;
        case 53:
          k = 15;
          break;
        case 54:
          k = 231;
          break;
        case 55:
          k = 61;
          break;
        case 56:
          k = 248;
          break;
        case 57:
          k = 95;
          break;
        case 58:
          k = 91;
          break;
        case 59:
          k = 252;
          break;
        case 60:
          k = 11;
          break;
        case 61:
          k = 146;
          break;
        case 62:
          k = 235;
          break;
        case 63:
          k = 240;
          break;
        case 64:
          k = 155;
          break;
        case 65:
          k = 131;
          break;
        case 66:
          k = 190;
          break;
        case 67:
          k = 133;
          break;
        case 68:
          k = 75;
          break;
        case 69:
          k = 175;
          break;
        case 70:
          k = 151;
          break;
        case 71:
          k = 77;
          break;
        case 72:
          k = 46;
          break;
        case 73:
          k = 65;
          break;
        case 74:
          k = 50;
          break;
        case 75:
          k = 78;
          break;
        case 76:
          k = 104;
          break;
        case 77:
          k = 13;
          break;
        case 78:
          k = 108;
          break;
        case 79:
          k = 109;
          break;
        case 80:
          k = 191;
          break;
        case 81:
          k = 214;
          break;
        case 82:
          k = 211;
          break;
        case 83:
          k = 167;
          break;
        case 84:
          k = 192;
          break;
        case 85:
          k = 129;
          break;
        case 86:
          k = 150;
          break;
        case 87:
          k = 185;
          break;
        case 88:
          k = 24;
          break;
        case 89:
          k = 9;
          break;
        case 90:
          k = 135;
          break;
        case 91:
          k = 52;
          break;
        case 92:
          k = 246;
          break;
        case 93:
          k = 84;
          break;
        case 94:
          k = 209;
          break;
        case 95:
          k = 201;
          break;
        case 96:
          k = 121;
          break;
        case 97:
          k = 40;
          break;
        case 98:
          k = 59;
          break;
        case 99:
          k = 236;
          break;
        case 100:
          k = 57;
          break;
        case 101:
          k = 222;
          break;
        case 102:
          k = 34;
          break;
        case 103:
          k = 85;
          break;
        case 104:
          k = 199;
          break;
        case 105:
          k = 156;
          break;
        case 106:
          k = 139;
          break;
        case 107:
          k = 117;
          break;
        case 108:
          k = 72;
          break;
        case 109:
          k = 138;
          break;
        case 110:
          k = 124;
          break;
        case 111:
          k = 233;
          break;
        case 112:
          k = 254;
          break;
        case 113:
          k = 227;
          break;
        case 114:
          k = 161;
          break;
        case 115:
          k = 183;
          break;
        case 116:
          k = 182;
          break;
        case 117:
          k = 88;
          break;
        case 118:
          k = 42;
          break;
        case 119:
          k = 247;
          break;
        case 120:
          k = 107;
          break;
        case 121:
          k = 164;
          break;
        case 122:
          k = 163;
          break;
        case 123:
          k = 122;
          break;
        case 124:
          k = 20;
          break;
        case 125:
          k = 172;
          break;
        case 126:
          k = 130;
          break;
        case 127:
          k = 140;
          break;
        case 128:
          k = 18;
          break;
        case 129:
          k = 225;
          break;
        case 130:
          k = 220;
          break;
        case 131:
          k = 188;
          break;
        case 132:
          k = 54;
          break;
        case 133:
          k = 28;
          break;
        case 134:
          k = 74;
          break;
        case 135:
          k = 83;
          break;
        case 136:
          k = 3;
          break;
        case 137:
          k = 165;
          break;
        case 138:
          k = 1;
          break;
        case 139:
          k = 213;
          break;
        case 140:
          k = 145;
          break;
        case 141:
          k = 136;
          break;
        case 142:
          k = 55;
          break;
        case 143:
          k = 200;
          break;
        case 144:
          k = 44;
          break;
        case 145:
          k = 174;
          break;
        case 146:
          k = 115;
          break;
        case 147:
          k = 160;
          break;
        case 148:
          k = 215;
          break;
        case 149:
          k = 98;
          break;
        case 150:
          k = 80;
          break;
        case 151:
          k = 203;
          break;
        case 152:
          k = 90;
          break;
        case 153:
          k = 94;
          break;
        case 154:
          k = 208;
          break;
        case 155:
          k = 120;
          break;
        case 156:
          k = 171;
          break;
        case 157:
          k = 32;
          break;
        case 158:
          k = 37;
          break;
        case 159:
          k = 198;
          break;
        case 160:
          k = 173;
          break;
        case 161:
          k = 159;
          break;
        case 162:
          k = 212;
          break;
        case 163:
          k = 79;
          break;
        case 164:
          k = 180;
          break;
        case 165:
          k = 116;
          break;
        case 166:
          k = 223;
          break;
        case 167:
          k = 195;
          break;
        case 168:
          k = 162;
          break;
        case 169:
          k = 33;
          break;
        case 170:
          k = 128;
          break;
        case 171:
          k = 71;
          break;
        case 172:
          k = 43;
          break;
        case 173:
          k = 158;
          break;
        case 174:
          k = 239;
          break;
        case 175:
          k = 56;
          break;
        case 176:
          k = 148;
          break;
        case 177:
          k = 186;
          break;
        case 178:
          k = 2;
          break;
        case 179:
          k = 251;
          break;
        case 180:
          k = 105;
          break;
        case 181:
          k = 142;
          break;
        case 182:
          k = 249;
          break;
        case 183:
          k = 242;
          break;
        case 184:
          k = 244;
          break;
        case 185:
          k = 217;
          break;
        case 186:
          k = 210;
          break;
        case 187:
          k = 45;
          break;
        case 188:
          k = 126;
          break;
        case 189:
          k = 234;
          break;
        case 190:
          k = 112;
          break;
        case 191:
          k = 38;
          break;
        case 192:
          k = 166;
          break;
        case 193:
          k = 206;
          break;
        case 194:
          k = 22;
          break;
        case 195:
          k = 255;
          break;
        case 196:
          k = 30;
          break;
        case 197:
          k = 23;
          break;
        case 198:
          k = 93;
          break;
        case 199:
          k = 228;
          break;
        case 200:
          k = 125;
          break;
        case 201:
          k = 92;
          break;
        case 202:
          k = 241;
          break;
        case 203:
          k = 224;
          break;
        case 204:
          k = 17;
          break;
        case 205:
          k = 170;
          break;
        case 206:
          k = 62;
          break;
        case 207:
          k = 31;
          break;
        case 208:
          k = 21;
          break;
        case 209:
          k = 7;
          break;
        case 210:
          k = 153;
          break;
        case 211:
          k = 68;
          break;
        case 212:
          k = 245;
          break;
        case 213:
          k = 27;
          break;
        case 214:
          k = 230;
          break;
        case 215:
          k = 177;
          break;
        case 216:
          k = 184;
          break;
        case 217:
          k = 10;
          break;
        case 218:
          k = 152;
          break;
        case 219:
          k = 99;
          break;
        case 220:
          k = 154;
          break;
        case 221:
          k = 111;
          break;
        case 222:
          k = 41;
          break;
        case 223:
          k = 237;
          break;
        case 224:
          k = 141;
          break;
        case 225:
          k = 14;
          break;
        case 226:
          k = 144;
          break;
        case 227:
          k = 194;
          break;
        case 228:
          k = 193;
          break;
        case 229:
          k = 232;
          break;
        case 230:
          k = 0;
          break;
        case 231:
          k = 114;
          break;
        case 232:
          k = 137;
          break;
        case 233:
          k = 100;
          break;
        case 234:
          k = 229;
          break;
        case 235:
          k = 29;
          break;
        case 236:
          k = 157;
          break;
        case 237:
          k = 123;
          break;
        case 238:
          k = 67;
          break;
        case 239:
          k = 96;
          break;
        case 240:
          k = 197;
          break;
        case 241:
          k = 219;
          break;
        case 242:
          k = 181;
          break;
        case 243:
          k = 97;
          break;
        case 244:
          k = 118;
          break;
        case 245:
          k = 8;
          break;
        case 246:
          k = 70;
          break;
        case 247:
          k = 69;
          break;
        case 248:
          k = 48;
          break;
        case 249:
          k = 132;
          break;
        case 250:
          k = 39;
          break;
        case 251:
          k = 64;
          break;
        case 252:
          k = 218;
          break;
        case 253:
          k = 221;
          break;
        case 254:
          k = 110;
          break;
        default:
          k = 147;
          break;
      }

      // turn the two low bytes of b ^ r into key streams
      int t1 = b ^ r;

      int k1 = (t1 & 0xFF) - k;
      if (k1 < 0) {
        k1 += 256;
      }

      int k2 = ((t1 >>> 8) & 0xFF) - k;
      if (k2 < 0) {
        k2 += 256;
      }

      // XOR-decrypt alternating chars
      for (int i = 0; i < arrC.length; i++) {
        if ((i % 2) == 0) {
          arrC[i] = (char) (arrC[i] ^ k1);
          k1 = (k1 >>> 3 | k1 << 5) & 0xFF;
          k1 = (arrC[i] ^ k1) & 0xFF;
        } else {
          arrC[i] = (char) (arrC[i] ^ k2);
          k2 = (k2 >>> 3 | k2 << 5) & 0xFF;
          k2 = (arrC[i] ^ k2) & 0xFF;
        }
      }

      // build and intern the String
      decryptedStrings[h] = new String(arrC).intern();
    }

    return decryptedStrings[h];
  }

  // Throws the IllegalArgumentException reported for a null argument at the given position
  private static void fail(int index) {
    long seed = 17825376834625L;
    String message;
    String format = decodeString(-1262597310 - -(char) -24126, 1262597310 - 22805, (int) seed);
    Object[] args = new Object[3];
    switch (index) {
      case 1:
        args[0] = decodeString(-1262597310 - -(char) -24124, 1262597310 - 17454, (int) seed);
        break;
      case 2:
        args[0] = decodeString(-1262597310 - -(char) -24123, -1262597310 - -(char) -21935, (int) seed);
        break;
      case 3:
      case 4:
        args[0] = decodeString(-1262597310 - -(char) -24130, 1262597310 - (char) -22681, (int) seed);
        break;
      case 5:
      case 6:
        args[0] = decodeString(-1262597310 - -(char) -24129, -1262597310 - -19576, (int) seed);
        break;
      case 7:
        args[0] = decodeString(-1262597310 - -(char) -24128, 1262597310 - 16701, (int) seed);
        break;
      default:
        args[0] = decodeString(-1262597310 - -(char) -24125, -1262597310 - -(char) -23673, (int) seed);
        break;
    }
    args[1] = decodeString(-1262597310 - -(char) -24127, 1262597310 - 23872, (int) seed);
    switch (index) {
      case 3:
        args[2] = decodeString(-1262597310 - -(char) -24117, 1262597310 - 21277, (int) seed);
        break;
      case 4:
      case 5:
        args[2] = decodeString(-1262597310 - -(char) -24116, 1262597310 - (char) -28490, (int) seed);
        break;
      case 6:
        args[2] = decodeString(-1262597310 - -(char) -24115, -1262597310 - -(char) -31170, (int) seed);
        break;
      case 7:
        args[2] = decodeString(-1262597310 - -(char) -24122, 1262597310 - 26280, (int) seed);
        break;
      default:
        args[2] = decodeString(-1262597310 - -(char) -24118, -1262597310 - -(char) -30658, (int) seed);
        break;
    }
    message = String.format(format, args);

    throw new IllegalArgumentException(message);
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Encrypted string constants.
   */
  private static final String[] encryptedStrings;

  /**
   * Decrypted strings array - stores decrypted strings after first access.
   */
  private static final String[] decryptedStrings;

  static {
    String[] strings = new String[13];
    int count = 0;
    String encrypted = "";
    int encryptedLength = ""
      .length();
    char lengthChar = '>';
    int startPos = -1;
    int key = 0x0F;

    while (true) {
      // extract substring based on length indicator
      String substring = encrypted.substring(++startPos, startPos + lengthChar);

      // convert to char array for XOR transformation
      char[] chars = substring.toCharArray();

      // position-based XOR transformation
      int i = 0;
      do {
        int j;
        switch (i % 7) {
          case 0:
            j = 0x37;
            break;
          case 1:
            j = 0x5E;
            break;
          case 2:
            j = 0x3D;
            break;
          case 3:
            j = 0x4D;
            break;
          case 4:
            j = 0x48;
            break;
          case 5:
            j = 0x1B;
            break;
          default:
            j = 0x4B;
            break;
        }
        chars[i] = (char) (chars[i] ^ (key ^ j));
        i++;
      } while (i < chars.length);

      // store the processed string
      strings[count++] = new String(chars).intern();

      // move to next position
      startPos += lengthChar;

      // get next length indicator if available
      if (startPos < encryptedLength) {
        lengthChar = encrypted.charAt(startPos);
        continue;
      }
      if (key != 0x0F) {
        break;
      }

      // second table, transformed with another key
      encrypted = "";
      encryptedLength = ""
        .length();
      lengthChar = '\u0007';
      startPos = -1;
      key = 0x4F;
    }

    encryptedStrings = strings;
    decryptedStrings = new String[13];
  }
}
