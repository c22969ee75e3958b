/*
 * Runs a load from an AuthSession reference as a background task and reports its progress, result
 * and end to listeners inherited from TaskBase. scheduleLoad first stops any still-running Future
 * through reflective calls, then submits provider.load(path) and keeps the new Future. cancel
 * stops the Future the same way and then reports a cancelled outcome. Every outcome goes through
 * doStart, which notifies result listeners only when Host.getKey() is non-null and sets the done
 * flag once an outcome is not intermediate. describe builds a user-facing message from IdeBundle
 * keys that the static initializer unpacks into a table and decode decodes lazily.
 */
package com.app.ide.core.tasks;

import com.intellij.ide.IdeBundle;
import com.m.m.m.plugins.AuthSession;
import com.app.cache.reflect.Outcome;
import com.app.cache.reflect.Reference;
import com.app.plugin.core.reflect.ReflectionBridge;
import com.app.cache.reflect.ReflectionException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Future;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The listeners, progressListeners and submit used below are not declared here, so they come from
 * TaskBase or its supertypes.
 */
public class LoadTask extends TaskBase {
  /**
   * Supplies the title, the availability check and the load itself for this task.
   */
  @NotNull
  private final Reference<AuthSession> provider;
  /**
   * Read only through isCancellable, which describe consults to choose the cancellable wording.
   */
  private final boolean cancellable;
  /**
   * Used verbatim as the name in describe, but only when a key is present and the provider has no
   * name; when it is null an IdeBundle lookup supplies the name instead.
   */
  @Nullable
  private final String fallbackMessage;
  /**
   * Set in doStart when a non-intermediate outcome arrives and never cleared by this class, so
   * isDone stays true from then on for this object.
   */
  private boolean done;
  /**
   * Latest Future returned by submit; it is null until the first successful scheduleLoad and keeps
   * its old value when load or submit throws.
   */
  private Future<?> future;
  /**
   * Encoded entries filled once by the static initializer; decode reads one entry by index.
   */
  private static final String[] strings;
  /**
   * Runs parallel to strings with the same length; a null slot means that entry has not been
   * decoded yet.
   */
  private static final String[] decodedCache;

  /**
   * Stores its arguments without checks and hands the owner to TaskBase.
   */
  public LoadTask(OtherSession owner, @NotNull Reference<AuthSession> provider, boolean cancellable, @Nullable String fallbackMessage) {
    super(owner);
    this.provider = provider;
    this.cancellable = cancellable;
    this.fallbackMessage = fallbackMessage;
  }

  /**
   * Returns the provider's name, which can be null; describe treats a null title as a case of its
   * own.
   */
  @Nullable
  public String getTitle() {
    return provider.getName();
  }

  /**
   * Entry point for outcomes from TaskBase; it always reports them as not cancelled, while cancel
   * passes true.
   */
  @Override
  protected void start(@NotNull Outcome<AuthSession> outcome) {
    doStart(outcome, false);
  }

  private void doStart(@NotNull Outcome<AuthSession> outcome, boolean cancelled) {
    // With a null key no result is broadcast, yet a non-intermediate outcome still marks the task
    // done and fires onFinished below.
    final String sessionId = Host.getKey();
    boolean intermediate = outcome.isIntermediate();
    // Progress and result listeners are only told while a key is available
    if (sessionId != null) {
      // Progress listeners receive TaskStatus.current() only for final outcomes; intermediate
      // outcomes reach only the result listeners.
      if (!intermediate) {
        progressListeners.forEach(listener -> listener.update(TaskStatus.current()));
      }
      // Every result listener sees the outcome, intermediate or not, and the first argument is a
      // fixed long built from two literals.
      listeners.forEach(listener -> listener.onResult(0xdc69af2aac8L ^ 0x171e10012642L, outcome));
      // The flag is read again after the listeners run, so the outcome's state at this point, not
      // the earlier read, decides whether the task finishes.
      intermediate = outcome.isIntermediate();
    }
    // Intermediate outcomes stop here, which leaves done false and sends no onFinished.
    if (intermediate) {
      return;
    }
    // Set before onFinished runs, so a listener that calls isDone from that callback already sees
    // true.
    done = true;
    listeners.forEach(listener -> listener.onFinished(0x317005976b6dL ^ 0x4bd69a30c25cL, cancelled));
  }

  /**
   * With a key and a title, it returns the cancellable message if isCancellable and the final
   * message otherwise. With a key but no title, it returns the composed message from the first
   * block. Without a key, every earlier return is skipped, so the final message always wins.
   */
  @NotNull
  @Nls
  public String describe(long key) {
    final String sessionId = Host.getKey();
    final String title = getTitle();
    String message;
    if (sessionId == null || title == null) {
      String name;
      // The fallback text is used only when a key exists; without a key the bundle lookup below
      // runs even if a fallback was given.
      if (sessionId != null && fallbackMessage != null) {
        name = fallbackMessage;
      } else {
        // With a key, the name comes from a decoded bundle key; without a key, the title itself
        // serves as the bundle key.
        String nameKey = sessionId != null
                         ? decode(1084604250 + 28897, -1084604250 + -(char) -19963, (int) key)
                         : title;
        name = IdeBundle.message(nameKey);
      }
      // The composed message takes the name plus two more decoded strings as arguments; each
      // decode call passes the caller's key cut to int, so the table slot reached depends on the
      // low 32 bits of key.
      message = IdeBundle.message(decode(1084604250 + 28896, -1084604250 - 27050, (int) key),
                                  name,
                                  decode(1084604250 + 28895, 1084604250 + 31217, (int) key),
                                  decode(1084604250 + 28894, -1084604250 - 31513, (int) key));
      // Without a key this message is discarded and the later branches run.
      if (sessionId != null) {
        return message;
      }
    }
    if (isCancellable()) {
      // Cancellable tasks get their own message with the title as its argument.
      message = IdeBundle.message(decode(1084604250 + 28901, 1084604250 + 23302, (int) key), title);
      if (sessionId != null) {
        return message;
      }
    }
    // Reached when there is no key, or when there is a title and the task is not cancellable.
    message = IdeBundle.message(decode(1084604250 + 28900, 1084604250 + 30745, (int) key), title);
    return message;
  }

  public boolean isReady() {
    // Delegates entirely to the provider; no task state such as done or future is consulted.
    return provider.isAvailable();
  }

  public void scheduleLoad(@NotNull String path, long key) {
    try {
      // The same key also seeds the reflective lookups below; after this XOR it is split into the
      // three values passed to submit.
      long mixed = key ^ 0x1e03ccc14c7dL;
      // Takes the top 16 bits: if mixed is 0x0001000000020003, slotId is 1.
      final int slotId = (int) (mixed >>> 48);
      // Shifting out the top 16 bits and then the low 16 leaves bits 16 to 47; with the same mixed
      // value, gen is 2.
      final int gen = (int) (mixed << 16 >>> 32);
      // Keeps the low 16 bits; with the same mixed value, proxyId is 3.
      final int proxyId = (int) (mixed << 48 >>> 48);
      final String sessionId = Host.getKey();
      // A previous load that is still running is stopped before the new one starts
      if (sessionId != null && future != null) {
        Future<?> running = future;
        Object[] probeArgs = ReflectionBridge.noArgs();
        // The probe Method is resolved by ReflectionBridge from a constant and the key, then
        // invoked on the stored Future with no arguments.
        Method probe = ReflectionBridge.method(-40083151533330584L, key);
        boolean flag;
        try {
          // The result is cast and unboxed, so the resolved method must return a Boolean.
          flag = (Boolean) probe.invoke(running, probeArgs);
        } catch (InvocationTargetException e) {
          // Unwrapping sends the invoked method's own exception onward instead of the reflection
          // wrapper; the outer catch then passes it on unchanged.
          throw e.getTargetException();
        }
        // The second reflective call runs only when the probe reports false, with a single
        // argument built from true.
        if (!flag) {
          Future<?> current = future;
          Object[] commandArgs = ReflectionBridge.args(true);
          Method command = ReflectionBridge.method(-38562561387488460L, key);
          try {
            command.invoke(current, commandArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      try {
        // The short cast makes slotId signed: 0xFFFF becomes -1, while values up to 0x7FFF are
        // unchanged.
        future = submit(provider.load(path), (short) slotId, gen, proxyId);
      } catch (ReflectionException e) {
        start(Outcome.failure(e));
      }
    } catch (Throwable undeclared) {
      // Any other throwable, checked ones included, leaves through rethrow without being wrapped.
      throw rethrow(undeclared);
    }
  }

  public boolean isCancellable() {
    return cancellable;
  }

  @Override
  public boolean isDone(long key) {
    return done;
  }

  @Override
  public void cancel(long key) {
    try {
      final String sessionId = Host.getKey();
      if (sessionId != null && future != null) {
        Future<?> running = future;
        Object[] probeArgs = ReflectionBridge.noArgs();
        // This probe constant differs from the one in scheduleLoad, so a different Method may be
        // resolved for the same key.
        Method probe = ReflectionBridge.method(-3626840793233515085L, key);
        boolean flag;
        try {
          flag = (Boolean) probe.invoke(running, probeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!flag) {
          Future<?> current = future;
          Object[] commandArgs = ReflectionBridge.args(true);
          Method command = ReflectionBridge.method(-3626039146221032977L, key);
          try {
            command.invoke(current, commandArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      // Runs even when there is no Future or no key, so a cancel before any load still reaches
      // doStart with cancelled set to true.
      doStart(Outcome.cancelled(), true);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  void notifyListeners(long key) {
    // Hands this task to every listener's onChanged, with a fixed long built from two literals as
    // the first argument.
    listeners.forEach(listener -> listener.onChanged(0x2b9d0cd91c0bL ^ 0x74128e7c9d6cL, this));
  }

  // Looks up an entry of the string table and decodes it on first use
  private static String decode(int slot, int seed, int key) {
    // Mixes slot, key and a fixed mask and keeps the low 16 bits, so the same slot with a
    // different key can reach a different index.
    int index = (slot ^ key ^ 0xfffff31f) & 0xffff;
    // Each index is decoded once; later calls return the cached string even when they pass a
    // different seed or key.
    if (LoadTask.decodedCache[index] == null) {
      char[] chars = LoadTask.strings[index].toCharArray();
      int base;
      // The low 8 bits of the first char choose a base from the table below, with 255 falling to
      // the default; the loop afterwards decodes that first char as well.
      switch (chars[0] & 255) {
        case 0:
          base = 219;
          break;
        case 1:
          base = 44;
          break;
        case 2:
          base = 18;
          break;
        case 3:
          base = 97;
          break;
        case 4:
          base = 154;
          break;
        case 5:
          base = 192;
          break;
        case 6:
          base = 99;
          break;
        case 7:
          base = 55;
          break;
        case 8:
          base = 241;
          break;
        case 9:
          base = 49;
          break;
        case 10:
          base = 235;
          break;
        case 11:
          base = 185;
          break;
        case 12:
          base = 81;
          break;
        case 13:
          base = 229;
          break;
        case 14:
          base = 141;
          break;
        case 15:
          base = 157;
          break;
        case 16:
          base = 167;
          break;
        case 17:
          base = 143;
          break;
        case 18:
          base = 252;
          break;
        case 19:
          base = 233;
          break;
        case 20:
          base = 54;
          break;
        case 21:
          base = 46;
          break;
        case 22:
          base = 148;
          break;
        case 23:
          base = 107;
          break;
        case 24:
          base = 26;
          break;
        case 25:
          base = 79;
          break;
        case 26:
          base = 147;
          break;
        case 27:
          base = 200;
          break;
        case 28:
          base = 7;
          break;
        case 29:
          base = 149;
          break;
        case 30:
          base = 36;
          break;
        case 31:
          base = 194;
          break;
        case 32:
          base = 92;
          break;
        case 33:
          base = 15;
          break;
        case 34:
          base = 255;
          break;
        case 35:
          base = 71;
          break;
        case 36:
          base = 19;
          break;
        case 37:
          base = 187;
          break;
        case 38:
          base = 184;
          break;
        case 39:
          base = 193;
          break;
        case 40:
          base = 244;
          break;
        case 41:
          base = 27;
          break;
        case 42:
          base = 59;
          break;
        case 43:
          base = 231;
          break;
        case 44:
          base = 151;
          break;
        case 45:
          base = 105;
          break;
        case 46:
          base = 177;
          break;
        case 47:
          base = 34;
          break;
        case 48:
          base = 77;
          break;
        case 49:
          base = 40;
          break;
        case 50:
          base = 122;
          break;
        case 51:
          base = 165;
          break;
        case 52:
          base = 123;
          break;
        case 53:
          base = 3;
          break;
        case 54:
          base = 89;
          break;
        case 55:
          base = 225;
          break;
        case 56:
          base = 224;
          break;
        case 57:
          base = 4;
          break;
        case 58:
          base = 236;
          break;
        case 59:
          base = 166;
          break;
        case 60:
          base = 38;
          break;
        case 61:
          base = 69;
          break;
        case 62:
          base = 94;
          break;
        case 63:
          base = 205;
          break;
        case 64:
          base = 127;
          break;
        case 65:
          base = 180;
          break;
        case 66:
          base = 29;
          break;
        case 67:
          base = 35;
          break;
        case 68:
          base = 22;
          break;
        case 69:
          base = 140;
          break;
        case 70:
          base = 96;
          break;
        case 71:
          base = 238;
          break;
        case 72:
          base = 201;
          break;
        case 73:
          base = 234;
          break;
        case 74:
          base = 39;
          break;
        case 75:
          base = 189;
          break;
        case 76:
          base = 108;
          break;
        case 77:
          base = 119;
          break;
        case 78:
          base = 51;
          break;
        case 79:
          base = 106;
          break;
        case 80:
          base = 62;
          break;
        case 81:
          base = 209;
          break;
        case 82:
          base = 1;
          break;
        case 83:
          base = 125;
          break;
        case 84:
          base = 222;
          break;
        case 85:
          base = 237;
          break;
        case 86:
          base = 14;
          break;
        case 87:
          base = 58;
          break;
        case 88:
          base = 80;
          break;
        case 89:
          base = 47;
          break;
        case 90:
          base = 20;
          break;
        case 91:
          base = 41;
          break;
        case 92:
          base = 117;
          break;
        case 93:
          base = 45;
          break;
        case 94:
          base = 191;
          break;
        case 95:
          base = 251;
          break;
        case 96:
          base = 42;
          break;
        case 97:
          base = 73;
          break;
        case 98:
          base = 104;
          break;
        case 99:
          base = 210;
          break;
        case 100:
          base = 242;
          break;
        case 101:
          base = 168;
          break;
        case 102:
          base = 57;
          break;
        case 103:
          base = 207;
          break;
        case 104:
          base = 118;
          break;
        case 105:
          base = 5;
          break;
        case 106:
          base = 195;
          break;
        case 107:
          base = 197;
          break;
        case 108:
          base = 100;
          break;
        case 109:
          base = 215;
          break;
        case 110:
          base = 101;
          break;
        case 111:
          base = 21;
          break;
        case 112:
          base = 181;
          break;
        case 113:
          base = 227;
          break;
        case 114:
          base = 109;
          break;
        case 115:
          base = 211;
          break;
        case 116:
          base = 253;
          break;
        case 117:
          base = 78;
          break;
        case 118:
          base = 32;
          break;
        case 119:
          base = 155;
          break;
        case 120:
          base = 67;
          break;
        case 121:
          base = 146;
          break;
        case 122:
          base = 95;
          break;
        case 123:
          base = 115;
          break;
        case 124:
          base = 230;
          break;
        case 125:
          base = 169;
          break;
        case 126:
          base = 17;
          break;
        case 127:
          base = 172;
          break;
        case 128:
          base = 254;
          break;
        case 129:
          base = 190;
          break;
        case 130:
          base = 88;
          break;
        case 131:
          base = 64;
          break;
        case 132:
          base = 72;
          break;
        case 133:
          base = 24;
          break;
        case 134:
          base = 164;
          break;
        case 135:
          base = 243;
          break;
        case 136:
          base = 178;
          break;
        case 137:
          base = 52;
          break;
        case 138:
          base = 179;
          break;
        case 139:
          base = 216;
          break;
        case 140:
          base = 162;
          break;
        case 141:
          base = 142;
          break;
        case 142:
          base = 163;
          break;
        case 143:
          base = 13;
          break;
        case 144:
          base = 139;
          break;
        case 145:
          base = 203;
          break;
        case 146:
          base = 31;
          break;
        case 147:
          base = 170;
          break;
        case 148:
          base = 68;
          break;
        case 149:
          base = 174;
          break;
        case 150:
          base = 113;
          break;
        case 151:
          base = 186;
          break;
        case 152:
          base = 232;
          break;
        case 153:
          base = 63;
          break;
        case 154:
          base = 9;
          break;
        case 155:
          base = 220;
          break;
        case 156:
          base = 102;
          break;
        case 157:
          base = 208;
          break;
        case 158:
          base = 91;
          break;
        case 159:
          base = 246;
          break;
        case 160:
          base = 214;
          break;
        case 161:
          base = 249;
          break;
        case 162:
          base = 84;
          break;
        case 163:
          base = 198;
          break;
        case 164:
          base = 116;
          break;
        case 165:
          base = 124;
          break;
        case 166:
          base = 245;
          break;
        case 167:
          base = 37;
          break;
        case 168:
          base = 114;
          break;
        case 169:
          base = 2;
          break;
        case 170:
          base = 129;
          break;
        case 171:
          base = 248;
          break;
        case 172:
          base = 156;
          break;
        case 173:
          base = 87;
          break;
        case 174:
          base = 0;
          break;
        case 175:
          base = 85;
          break;
        case 176:
          base = 199;
          break;
        case 177:
          base = 175;
          break;
        case 178:
          base = 131;
          break;
        case 179:
          base = 121;
          break;
        case 180:
          base = 158;
          break;
        case 181:
          base = 6;
          break;
        case 182:
          base = 204;
          break;
        case 183:
          base = 53;
          break;
        case 184:
          base = 82;
          break;
        case 185:
          base = 206;
          break;
        case 186:
          base = 110;
          break;
        case 187:
          base = 10;
          break;
        case 188:
          base = 50;
          break;
        case 189:
          base = 90;
          break;
        case 190:
          base = 75;
          break;
        case 191:
          base = 188;
          break;
        case 192:
          base = 218;
          break;
        case 193:
          base = 70;
          break;
        case 194:
          base = 173;
          break;
        case 195:
          base = 48;
          break;
        case 196:
          base = 23;
          break;
        case 197:
          base = 28;
          break;
        case 198:
          base = 176;
          break;
        case 199:
          base = 239;
          break;
        case 200:
          base = 250;
          break;
        case 201:
          base = 93;
          break;
        case 202:
          base = 171;
          break;
        case 203:
          base = 136;
          break;
        case 204:
          base = 212;
          break;
        case 205:
          base = 182;
          break;
        case 206:
          base = 247;
          break;
        case 207:
          base = 103;
          break;
        case 208:
          base = 213;
          break;
        case 209:
          base = 135;
          break;
        case 210:
          base = 144;
          break;
        case 211:
          base = 150;
          break;
        case 212:
          base = 12;
          break;
        case 213:
          base = 223;
          break;
        case 214:
          base = 183;
          break;
        case 215:
          base = 11;
          break;
        case 216:
          base = 153;
          break;
        case 217:
          base = 98;
          break;
        case 218:
          base = 134;
          break;
        case 219:
          base = 43;
          break;
        case 220:
          base = 65;
          break;
        case 221:
          base = 56;
          break;
        case 222:
          base = 133;
          break;
        case 223:
          base = 145;
          break;
        case 224:
          base = 83;
          break;
        case 225:
          base = 111;
          break;
        case 226:
          base = 76;
          break;
        case 227:
          base = 130;
          break;
        case 228:
          base = 137;
          break;
        case 229:
          base = 226;
          break;
        case 230:
          base = 159;
          break;
        case 231:
          base = 66;
          break;
        case 232:
          base = 16;
          break;
        case 233:
          base = 161;
          break;
        case 234:
          base = 217;
          break;
        case 235:
          base = 228;
          break;
        case 236:
          base = 74;
          break;
        case 237:
          base = 60;
          break;
        case 238:
          base = 202;
          break;
        case 239:
          base = 33;
          break;
        case 240:
          base = 8;
          break;
        case 241:
          base = 132;
          break;
        case 242:
          base = 126;
          break;
        case 243:
          base = 128;
          break;
        case 244:
          base = 221;
          break;
        case 245:
          base = 120;
          break;
        case 246:
          base = 152;
          break;
        case 247:
          base = 138;
          break;
        case 248:
          base = 196;
          break;
        case 249:
          base = 86;
          break;
        case 250:
          base = 240;
          break;
        case 251:
          base = 160;
          break;
        case 252:
          base = 25;
          break;
        case 253:
          base = 30;
          break;
        case 254:
          base = 61;
          break;
        default:
          base = 112;
      }
      int mask = base;
      int mixed = seed ^ key;
      // The even-position key is the low byte of seed XOR key minus the base, wrapped into 0 to
      // 255: a low byte of 10 with base 44 gives -34, then 222.
      int evenKey = (mixed & 0xff) - mask;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key is built the same way from the second byte of the mix.
      int oddKey = ((mixed & 0xffff) >>> 8) - mask;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions keep separate running keys that advance independently.
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        if (parity == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // After each char the key is rotated right by 3 within 8 bits and mixed with the decoded
          // char, so each char depends on every earlier char of the same parity; evenKey 1 rotates
          // to 32 before that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ (int) chars[i]) & 255;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          // Same rotation for odd positions, fed by the odd-position chars only.
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ (int) chars[i]) & 255;
        }
      }
      // Interned and stored, so every later lookup at this index returns the same instance.
      LoadTask.decodedCache[index] = new String(chars).intern();
    }
    return LoadTask.decodedCache[index];
  }

  /**
   * The unchecked cast lets the compiler infer T as RuntimeException at call sites, so checked
   * throwables propagate without a throws clause. The method never returns; its return type only
   * lets callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Unpacks the string table: length-prefixed chunks, each XORed with a per-part seed and a 7-value cycle
  static {
    // Holds one entry per decoded chunk across both parts, up to 18 in all.
    String[] table = new String[18];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The length of the first chunk is held directly as a char; each later chunk's length is read
    // from the char just before that chunk.
    char chunkLength = '$';
    // Starting at -1 and incrementing first makes each pass step over the length char before it
    // reads the chunk.
    int position = -1;
    int seed = 7;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        // The mask repeats every seven chars, so index 8 uses the same mask as index 1, and the
        // part's seed is XORed in with it.
        switch (i % 7) {
          case 0:
            mask = 89;
            break;
          case 1:
            mask = 17;
            break;
          case 2:
            mask = 118;
            break;
          case 3:
            mask = 107;
            break;
          case 4:
            mask = 3;
            break;
          case 5:
            mask = 43;
            break;
          default:
            mask = 14;
        }
        chars[i] = (char) (chars[i] ^ (seed ^ mask));
        i++;
      } while (i < chars.length);
      table[count++] = new String(chars).intern();
      // Moves position onto the next length char; once it reaches the end of the packed text, this
      // part is finished.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // Only the second part ends the loop; after the first part, the state is reset below for
      // another pass.
      if (lastPart) {
        break;
      }
      // The second part starts over with its own text, first chunk length and seed, and continues
      // filling table after the first part's entries.
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0011';
      position = -1;
      seed = 96;
      lastPart = true;
    }
    // Publishes the table and creates an empty cache of the same size for decode to fill.
    strings = table;
    decodedCache = new String[18];
  }
}
