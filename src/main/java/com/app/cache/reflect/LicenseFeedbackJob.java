/*
 * Runs a feedback job bound to a project future and an item collection. The constructor stores
 * listeners, the file and a scope built from the host key. applyMode loads state from the items
 * and then schedules UI work along one of two paths: either switch to the default descriptor and,
 * after license, config and consent checks, enable the job; or schedule a clamped timeout and
 * finish with an owner and an optional notice. notifyEnabled and notifyDisabled forward to
 * onToggle, and awaitDeferred forwards a LicensingFacade result to onLicensed, both on the
 * application. Many calls go through a reflective helper, and message strings come from a lazily
 * decrypted table built when the class loads.
 */
package com.app.cache.reflect;

import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.SmartList;
import com.product.licensing.client.DeferredMapper;
import com.app.plugin.core.Project2;
import com.app.core.license.ProjectScope;
import com.app.plugin.core.Strings2;
import com.product.licensing.client.model.Config;
import com.product.licensing.client.model.ItemKeyHolder;
import com.app.plugin.core.Scheduler;
import com.m.m.m.plugins.EventType;
import com.m.m.m.plugins.ItemState;
import com.m.m.m.plugins.LicenseDialogs;
import com.product.remote.model.RemoteModel;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LicenseFeedbackJob extends AbstractFeedbackJob {
  /**
   * Built in the static initializer from a decrypted table entry followed by the label of
   * Project2.DEFAULT.
   */
  static final String prefix;
  private final ProjectScope scope;
  private final Collection<Item> items;
  private final String name;
  private final BiConsumer<? super Project, Boolean> onToggle;
  private final BiConsumer<? super Project, ? super LicensingFacade> onLicensed;
  private final Future<? extends Project> projectFuture;
  private final Project2 host;
  final Date startTime;
  private final String title;
  private final int index;
  final String label;
  /**
   * Starts true and is set false only in resetAll. Volatile so isRunning sees the change from any
   * thread.
   */
  private volatile boolean running = true;
  @NotNull private File file;
  /**
   * Filled once by the static initializer with decoded chunks. Each entry is still encrypted until
   * decrypt reads it.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazily filled cache with the same 13 slots as encryptedStrings. decrypt stores each entry once
   * and reuses it afterwards.
   */
  private static final String[] decryptedStrings;

  // Encoded string table, split over two blobs with different masks.
  static {
    // Reads each blob as length-prefixed chunks. The first chunk uses the blob's starting length,
    // and each later chunk's length is the character just after the previous chunk. With a
    // starting length of 26, the first chunk is characters 0 to 25 and character 26 gives the next
    // length.
    long seed = 51301689401528L;
    String[] table = new String[13];
    int count = 0;
    String blob = "";
    int blobLength = ""
        .length();
    int chunkLength = '\u001a';
    int offset = -1;
    int mask = 96;
    boolean lastBlob = false;
    while (true) {
      // The pre-increment skips the length character. On the first pass offset goes from -1 to 0.
      String chunk = blob.substring(++offset, offset + chunkLength);
      table[count++] = decodeChunk(chunk, mask);
      if ((offset += chunkLength) < blobLength) {
        chunkLength = blob.charAt(offset);
        continue;
      }
      // Once the first blob runs out, the loop loads the second blob with its own starting length
      // and mask and runs once more. It stops when that blob is used up.
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = ""
          .length();
      chunkLength = '\u0019';
      offset = -1;
      mask = 95;
      lastBlob = true;
    }
    encryptedStrings = table;
    decryptedStrings = new String[13];
    String suffix = Project2.DEFAULT.label();
    // This must come after both tables are assigned, because decrypt reads them.
    prefix = decrypt(1694997240 - (char) -14894, 1694997240 - (char) -5159, (int) seed) + suffix
        + "";
  }

  @SuppressWarnings("unchecked")
  public LicenseFeedbackJob(Project2 host, Date startTime, int index, final String name, String label, Collection<Item> items,
                            RemoteStateClient client,
                            final String title,
                            Future<? extends Project> projectFuture,
                            BiConsumer<? super Project, Boolean> onToggle,
                            BiConsumer<? super Project, ? super LicensingFacade> onLicensed,
                            @NotNull File file) {
    // The parent receives a Wrapper of the name and host together with the client.
    super(new Wrapper(name, host), client);
    // A null file goes to throwFor(0), whose default branch throws IllegalArgumentException.
    if (file == null) {
      throwFor(0);
    }
    long seed = 8295281266709L;
    this.host = host;
    // A null start time is replaced by the current time at construction.
    this.startTime = startTime != null ? startTime : new Date();
    this.index = index;
    this.name = name;
    this.label = label;
    this.title = title;
    // The items are not stored as given. They pass through a resolved static method (null target),
    // and its result is cast back to a collection.
    this.items = (Collection<Item>) call(null, ReflectiveCalls.args(items),
        ReflectiveCalls.method(1177437345777999244L, seed));
    this.projectFuture = projectFuture;
    // The scope's key holder combines a seed-derived value with the host's key.
    scope = new LicenseDialogs(new ItemKeyHolder(seed ^ 0x48cddb5b3db0L, host.getKey()));
    this.onToggle = onToggle;
    this.onLicensed = onLicensed;
    this.file = file;
  }

  @Override
  protected boolean isRunning() {
    return running;
  }

  @Override
  public ProjectScope getScope() {
    return scope;
  }

  @NotNull
  @Override
  protected Session createSession() {
    // The index is passed twice, once as an int and once as its decimal string, and this job fills
    // two of the parameters.
    return new Builder(this, host, index, String.valueOf(index), title, this, file);
  }

  @NotNull
  @Override
  protected EventType createTask(final Project2 project, @NotNull final ItemState state,
                                 final Descriptor authState,
                                 @Nullable final String title) {
    // A null state goes to throwFor(1), which throws IllegalArgumentException.
    if (state == null) {
      throwFor(1);
    }
    return new Runner(this, name, project, state, authState, title);
  }

  @Override
  public void applyMode(final @NotNull Descriptor mode) {
    long seed = 77542970996577L;
    if (mode == null) {
      // A null mode goes to throwFor(2), which throws IllegalArgumentException.
      throwFor(2);
    }
    // The holder is replaced before activation, so the later loadState and getCurrentModel calls
    // read this new holder.
    holder = new StateHolder(this, createState());
    try {
      mode.activate();
    } finally {
      // Runs in finally, so state loading and scheduling happen even if activate throws. That
      // exception still propagates afterwards unless this block throws its own. The supplier gets
      // an iterator from the items, and a resolved static method maps each item to an Entry.
      final State state = loadState(() -> {
        long iteratorSeed = 66403746245076L;
        Collection source = items;
        Object values = call(source, ReflectiveCalls.noArgs(),
            ReflectiveCalls.method(-1592133145747116123L, iteratorSeed));
        return (Iterator) call(null, ReflectiveCalls.args(values, (Function<Item, Entry>) item -> {
          // Three values are sliced from one constant: the top 16 bits become the short, bits 16
          // to 47 become the first int, and the low 16 bits become the second int.
          long packed = 0x145b24f37d00L ^ 0x7f4f6819d163L;
          Config config = new Config(item, title, file, (short) (packed >>> 48),
              (int) (packed << 16 >>> 32), (int) (packed << 48 >>> 48));
          return new Entry(this, item, config);
        }), ReflectiveCalls.method(-1615397145146159349L, iteratorSeed));
      });
      final Collection collection = collectEntries(true, null);
      // Set only after the state and entries have been gathered.
      started = true;
      final RemoteModel model = holder.getCurrentModel();
      // Only a CHANGED state that has a current model is recorded, stamped with the current time.
      if (state == State.CHANGED && model != null) {
        Scheduler.record(holder.getTitle(), model, new Date());
      }
      if (state.isActive()
          && (Boolean) call(collection, ReflectiveCalls.noArgs(), ReflectiveCalls.method(-5233534357337766401L, seed))) {
        changeMode(Descriptor.DEFAULT);
        ImageStateObserver.scheduleOnUi(projectFuture, application -> {
          long uiSeed = 69595592869692L;
          long licenseKey = uiSeed ^ 0x1d404d1b2c0eL;
          try {
            // Enabling needs all three: a license for the derived key, an enabled config, and a
            // true second value in the consent pair. setEnabled(true) is then posted non-modally
            // through a resolved method on the application.
            if (isLicensedFor(licenseKey) && getConfig().isEnabled()) {
              if ((Boolean) ConsentOptions.getInstance()
                  .getConsents(ConsentOptions.condEAPFeedbackConsent())
                  .getSecond()) {
                call(application, ReflectiveCalls.args((Runnable) () -> setEnabled(true), ModalityState.nonModal()),
                    ReflectiveCalls.method(5151104419549328939L, uiSeed));
              }
            }
          } finally {
            // awaitDeferred runs whether the checks pass, fail or throw.
            awaitDeferred();
          }
        });
      } else {
        // The timeout is clamped between 5000 and 900000. For example, 2000 becomes 5000, 1200000
        // becomes 900000, and 60000 stays as it is.
        Scheduler.schedule(Math.min(Math.max(5000L, getTimeout()), 900000L), this);
        ImageStateObserver.scheduleOnUi(projectFuture, application -> {
          long uiSeed = 128843499467719L;
          long licenseKey = uiSeed ^ 0x5725068818f5L;
          // A pending state only initializes the application side, with no owner lookup or finish.
          if (state == State.PENDING) {
            initialize(application);
            return;
          }
          if (shouldSwitch(state, collection)) {
            changeMode(Descriptor.DEFAULT);
            return;
          }
          Project2 owner = null;
          // An owner is sought only for active states where the model is not a FieldEntry, or is
          // an editable one. If every entry has a descriptor, owner stays null.
          if (state.isActive() && (!(model instanceof FieldEntry) || ((FieldEntry) model).isEditable())) {
            // The first entry without a descriptor supplies the owner.
            Iterator iterator = (Iterator) call(collection, ReflectiveCalls.noArgs(),
                ReflectiveCalls.method(8355534228530574774L, uiSeed));
            while ((Boolean) call(iterator, ReflectiveCalls.noArgs(),
                ReflectiveCalls.method(8355780267839484673L, uiSeed))) {
              Entry entry = (Entry) call(iterator, ReflectiveCalls.noArgs(),
                  ReflectiveCalls.method(8355387711974197162L, uiSeed));
              if (entry.getDescriptor() != null) {
                continue;
              }
              owner = entry.getHost();
              break;
            }
          }
          // A notice is built only for inactive states that hold a license for the derived key.
          // Its first element is null and its second is a decoded message formatted with the job
          // name.
          Pair notice = !state.isActive() && isLicensedFor(licenseKey)
              ? new Pair<>(null, Strings2.decode(decrypt(1224455940 - 12460, 1224455940 + 7021, (int) uiSeed), name))
              : null;
          // Both owner and notice may be null here.
          finish(application, owner, notice);
        });
      }
    }
  }

  @Override
  protected final void notifyDisabled() {
    notifyListeners(false);
  }

  @Override
  protected final void notifyEnabled() {
    notifyListeners(true);
  }

  private void notifyListeners(boolean enabled) {
    long seed = 50287818986360L;
    try {
      Future future = projectFuture;
      // The future is queried with a 10 millisecond limit. A timeout or any other failure lands in
      // the catch below and skips notification.
      final Project owner = (Project) call(future, ReflectiveCalls.args(10L, TimeUnit.MILLISECONDS),
          ReflectiveCalls.method(5996233964144072015L, seed));
      if (owner == null) {
        return;
      }
      // Disposal is checked here and again inside the runnable, because the project can be
      // disposed before the posted runnable runs.
      if (!owner.isDisposed()) {
        final Application application = ApplicationManager.getApplication();
        if (application == null) {
          return;
        }
        // The listener call is posted to the application with non-modal modality instead of
        // running on the current thread.
        call(application, ReflectiveCalls.args((Runnable) () -> {
          long toggleSeed = 102643682153860L;
          if (!owner.isDisposed()) {
            BiConsumer listener = this.onToggle;
            call(listener, ReflectiveCalls.args(owner, Boolean.valueOf(enabled)),
                ReflectiveCalls.method(-7656829123972249709L, toggleSeed));
          }
        }, ModalityState.nonModal()), ReflectiveCalls.method(5996671387776819823L, seed));
      }
    } catch (Throwable ignored) {
      // Listener notification is best effort.
    }
  }

  @Override
  @NotNull
  public Deferred<?> awaitDeferred() {
    long seed = 92545216049792L;
    long scopeKey = seed ^ 0x52ce61c44231L;
    // The parent's result is fetched first. It is either returned directly or wrapped below.
    final Deferred<?> awaitResult = super.awaitDeferred();
    Future future = projectFuture;
    // The result is mapped only when the first check on the future is true and the second is
    // false. Otherwise the parent result is returned unchanged.
    if ((Boolean) call(future, ReflectiveCalls.noArgs(), ReflectiveCalls.method(8267353403779654306L, seed))
        && !(Boolean) call(projectFuture, ReflectiveCalls.noArgs(), ReflectiveCalls.method(8272886967982072054L, seed))) {
      // The mapping always returns the result unchanged. Its only side effect is forwarding a
      // LicensingFacade result, together with the project, to onLicensed under any modality.
      final Deferred<?> async = DeferredMapper.map(scopeKey, GlobalScope.INSTANCE, awaitResult, result -> {
        long resultSeed = 5519683323741L;
        if (result instanceof LicensingFacade) {
          try {
            final Project project = (Project) call(projectFuture, ReflectiveCalls.noArgs(),
                ReflectiveCalls.method(-8713871695973303842L, resultSeed));
            final Application application = ApplicationManager.getApplication();
            call(application, ReflectiveCalls.args((Runnable) () -> {
              long licenseSeed = 32191153374307L;
              BiConsumer listener = this.onLicensed;
              call(listener, ReflectiveCalls.args(project, (LicensingFacade) result),
                  ReflectiveCalls.method(313627339079636596L, licenseSeed));
            }, ModalityState.any()), ReflectiveCalls.method(-8710704522609396150L, resultSeed));
          }
          catch (Throwable ignored) {
            // Licensing callbacks are best effort.
          }
        }
        return result;
      });
      // A null mapped result goes to throwFor(4), which throws IllegalStateException.
      if (async == null) {
        throwFor(4);
      }
      return async;
    }
    // A null parent result goes to throwFor(3), which throws IllegalStateException.
    if (awaitResult == null) {
      throwFor(3);
    }
    return awaitResult;
  }

  @Override
  protected void resetAll() {
    long seed = 98840412128624L;
    try {
      // Cleared first so isRunning reports stopped while resources are being released.
      running = false;
      indicator.update(null);
      SmartList list = new SmartList();
      StateHolder current = holder;
      // The holder is added only if it is present, while the shared resources are always added
      // before release.
      if (current != null) {
        call(list, ReflectiveCalls.args(current), ReflectiveCalls.method(-8848860590399141540L, seed));
      }
      call(list, ReflectiveCalls.args(sharedResources), ReflectiveCalls.method(-8845390730184917211L, seed));
      release(list);
    } finally {
      // The parent reset runs even if releasing throws.
      super.resetAll();
    }
  }

  /**
   * Never returns normally. States 3 and 4 build a message from a format and two arguments and
   * throw IllegalStateException. Every other state uses a different format with three arguments
   * and throws IllegalArgumentException.
   */
  private static void throwFor(final int state) {
    long seed = 117585519483844L;
    String format;
    switch (state) {
      case 3:
      case 4: {
        format = decrypt(2095153950 - 5318, 2095153950 - 15054, (int) seed);
        break;
      }
      default: {
        format = decrypt(2095153950 - 5317, -2095153950 - -17204, (int) seed);
        break;
      }
    }
    // The array is sized to match the format: two slots for states 3 and 4, three otherwise.
    final Object[] array = new Object[(state == 3 || state == 4) ? 2 : 3];
    switch (state) {
      case 1: {
        array[0] = decrypt(2095153950 - 5312, 2095153950 - 10196, (int) seed);
        break;
      }
      case 2: {
        array[0] = decrypt(2095153950 - 5313, -2095153950 - -31038, (int) seed);
        break;
      }
      case 3:
      case 4: {
        array[0] = decrypt(2095153950 - 5314, 2095153950 - 22923, (int) seed);
        break;
      }
      default: {
        array[0] = decrypt(2095153950 - 5311, -2095153950 - -9055, (int) seed);
        break;
      }
    }
    switch (state) {
      case 3:
      case 4: {
        array[1] = decrypt(2095153950 - 5324, 2095153950 - 17825, (int) seed);
        break;
      }
      default: {
        array[1] = decrypt(2095153950 - 5323, -2095153950 - -4353, (int) seed);
        break;
      }
    }
    switch (state) {
      case 1: {
        array[2] = decrypt(2095153950 - 5326, -2095153950 - -3182, (int) seed);
        break;
      }
      case 2: {
        array[2] = decrypt(2095153950 - 5319, 2095153950 - 20002, (int) seed);
        break;
      }
      case 3:
      case 4: {
        // States 3 and 4 have no third slot, so nothing is written.
        break;
      }
      default: {
        array[2] = decrypt(2095153950 - 5325, -2095153950 - -8195, (int) seed);
        break;
      }
    }
    // All pieces are decrypted table entries, so each call reuses the decrypt cache.
    final String message = String.format(format, array);
    switch (state) {
      case 3:
      case 4: {
        throw new IllegalStateException(message);
      }
      default: {
        throw new IllegalArgumentException(message);
      }
    }
  }

  /**
   * Each character is XORed with the mask combined with a key that cycles through seven values by
   * position. At position 8, for example, 8 mod 7 is 1, so the key is 31, and with mask 96 the
   * character is XORed with 127.
   */
  private static String decodeChunk(String chunk, int mask) {
    char[] chars = chunk.toCharArray();
    int position = 0;
    do {
      int key;
      switch (position % 7) {
        case 0:
          key = 33;
          break;
        case 1:
          key = 31;
          break;
        case 2:
          key = 112;
          break;
        case 3:
          key = 119;
          break;
        case 4:
          key = 95;
          break;
        case 5:
          key = 80;
          break;
        default:
          key = 27;
          break;
      }
      chars[position] = (char) (chars[position] ^ (mask ^ key));
    } while (++position < chars.length);
    // Interned, so equal decoded strings share one instance.
    return new String(chars).intern();
  }

  private static String decrypt(int index, int keyA, int keyB) {
    // The slot is the low 16 bits of the index mixed with keyB and a constant. It must land within
    // the 13-entry tables.
    int slot = (index ^ keyB ^ 0xfffff59f) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      // The first encrypted character's low byte, passed through the substitution table, sets the
      // shift for both key streams.
      int shift = substitution(chars[0] & 0xff);
      int mixed = keyA ^ keyB;
      // The even stream starts from the low byte of keyA XOR keyB minus the shift, wrapped into 0
      // to 255. A low byte of 10 with a shift of 20 gives -10, which becomes 246.
      int even = (mixed & 0xff) - shift;
      if (even < 0) {
        even += 256;
      }
      // The odd stream starts the same way, from the second byte of the mixed keys.
      int odd = ((mixed & 0xffff) >>> 8) - shift;
      if (odd < 0) {
        odd += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ even);
          // Each key rotates right by 3 within 8 bits and then absorbs the character just decoded,
          // so every output depends on all earlier ones in its stream. Starting from 1, the
          // rotation gives 32 before the XOR.
          even = ((even >>> 3 | even << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[position]) & 0xff;
        }
      }
      // The result is cached, so later calls for the same slot skip decoding.
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  /**
   * Maps a byte value to another byte value. Callers mask their input to 0 to 255, so the default
   * branch handles 255.
   */
  private static int substitution(int value) {
    switch (value) {
      case 0: return 215;
      case 1: return 205;
      case 2: return 4;
      case 3: return 18;
      case 4: return 173;
      case 5: return 149;
      case 6: return 163;
      case 7: return 98;
      case 8: return 84;
      case 9: return 166;
      case 10: return 141;
      case 11: return 151;
      case 12: return 116;
      case 13: return 144;
      case 14: return 203;
      case 15: return 152;
      case 16: return 115;
      case 17: return 123;
      case 18: return 186;
      case 19: return 244;
      case 20: return 253;
      case 21: return 192;
      case 22: return 127;
      case 23: return 71;
      case 24: return 247;
      case 25: return 94;
      case 26: return 175;
      case 27: return 212;
      case 28: return 51;
      case 29: return 197;
      case 30: return 246;
      case 31: return 5;
      case 32: return 70;
      case 33: return 121;
      case 34: return 238;
      case 35: return 145;
      case 36: return 179;
      case 37: return 26;
      case 38: return 36;
      case 39: return 165;
      case 40: return 217;
      case 41: return 49;
      case 42: return 50;
      case 43: return 209;
      case 44: return 213;
      case 45: return 156;
      case 46: return 48;
      case 47: return 16;
      case 48: return 60;
      case 49: return 11;
      case 50: return 67;
      case 51: return 218;
      case 52: return 125;
      case 53: return 92;
      case 54: return 39;
      case 55: return 59;
      case 56: return 57;
      case 57: return 29;
      case 58: return 117;
      case 59: return 114;
      case 60: return 72;
      case 61: return 199;
      case 62: return 155;
      case 63: return 119;
      case 64: return 157;
      case 65: return 124;
      case 66: return 171;
      case 67: return 242;
      case 68: return 43;
      case 69: return 105;
      case 70: return 58;
      case 71: return 28;
      case 72: return 201;
      case 73: return 221;
      case 74: return 33;
      case 75: return 66;
      case 76: return 101;
      case 77: return 100;
      case 78: return 85;
      case 79: return 143;
      case 80: return 223;
      case 81: return 52;
      case 82: return 168;
      case 83: return 224;
      case 84: return 42;
      case 85: return 89;
      case 86: return 76;
      case 87: return 182;
      case 88: return 118;
      case 89: return 82;
      case 90: return 183;
      case 91: return 53;
      case 92: return 159;
      case 93: return 187;
      case 94: return 136;
      case 95: return 219;
      case 96: return 225;
      case 97: return 99;
      case 98: return 103;
      case 99: return 9;
      case 100: return 135;
      case 101: return 211;
      case 102: return 172;
      case 103: return 35;
      case 104: return 97;
      case 105: return 188;
      case 106: return 0;
      case 107: return 227;
      case 108: return 95;
      case 109: return 230;
      case 110: return 139;
      case 111: return 31;
      case 112: return 226;
      case 113: return 189;
      case 114: return 154;
      case 115: return 178;
      case 116: return 63;
      case 117: return 129;
      case 118: return 236;
      case 119: return 56;
      case 120: return 128;
      case 121: return 8;
      case 122: return 250;
      case 123: return 46;
      case 124: return 140;
      case 125: return 214;
      case 126: return 7;
      case 127: return 235;
      case 128: return 22;
      case 129: return 130;
      case 130: return 243;
      case 131: return 228;
      case 132: return 150;
      case 133: return 65;
      case 134: return 27;
      case 135: return 110;
      case 136: return 133;
      case 137: return 193;
      case 138: return 232;
      case 139: return 153;
      case 140: return 148;
      case 141: return 170;
      case 142: return 40;
      case 143: return 204;
      case 144: return 86;
      case 145: return 206;
      case 146: return 93;
      case 147: return 162;
      case 148: return 34;
      case 149: return 177;
      case 150: return 185;
      case 151: return 13;
      case 152: return 195;
      case 153: return 126;
      case 154: return 142;
      case 155: return 109;
      case 156: return 174;
      case 157: return 77;
      case 158: return 10;
      case 159: return 91;
      case 160: return 216;
      case 161: return 32;
      case 162: return 87;
      case 163: return 37;
      case 164: return 190;
      case 165: return 252;
      case 166: return 137;
      case 167: return 104;
      case 168: return 111;
      case 169: return 23;
      case 170: return 231;
      case 171: return 25;
      case 172: return 106;
      case 173: return 2;
      case 174: return 79;
      case 175: return 196;
      case 176: return 64;
      case 177: return 180;
      case 178: return 176;
      case 179: return 81;
      case 180: return 102;
      case 181: return 254;
      case 182: return 164;
      case 183: return 194;
      case 184: return 147;
      case 185: return 134;
      case 186: return 169;
      case 187: return 3;
      case 188: return 220;
      case 189: return 54;
      case 190: return 112;
      case 191: return 158;
      case 192: return 61;
      case 193: return 45;
      case 194: return 198;
      case 195: return 234;
      case 196: return 120;
      case 197: return 251;
      case 198: return 88;
      case 199: return 38;
      case 200: return 1;
      case 201: return 90;
      case 202: return 200;
      case 203: return 122;
      case 204: return 6;
      case 205: return 80;
      case 206: return 240;
      case 207: return 96;
      case 208: return 83;
      case 209: return 73;
      case 210: return 74;
      case 211: return 241;
      case 212: return 146;
      case 213: return 208;
      case 214: return 78;
      case 215: return 239;
      case 216: return 184;
      case 217: return 248;
      case 218: return 55;
      case 219: return 229;
      case 220: return 14;
      case 221: return 160;
      case 222: return 62;
      case 223: return 15;
      case 224: return 210;
      case 225: return 47;
      case 226: return 69;
      case 227: return 138;
      case 228: return 44;
      case 229: return 41;
      case 230: return 113;
      case 231: return 237;
      case 232: return 249;
      case 233: return 167;
      case 234: return 24;
      case 235: return 207;
      case 236: return 202;
      case 237: return 19;
      case 238: return 107;
      case 239: return 108;
      case 240: return 181;
      case 241: return 68;
      case 242: return 17;
      case 243: return 191;
      case 244: return 161;
      case 245: return 233;
      case 246: return 12;
      case 247: return 245;
      case 248: return 20;
      case 249: return 132;
      case 250: return 131;
      case 251: return 222;
      case 252: return 21;
      case 253: return 75;
      case 254: return 255;
      default: return 30;
    }
  }

  // Invokes a resolved method and rethrows what the target threw.
  private static Object call(Object target, Object[] arguments, Method method) {
    try {
      // Static methods are invoked with a null target, as the constructor and applyMode do.
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      // Unwraps the invocation wrapper so callers see the target's own exception, checked or not,
      // unchanged.
      throw sneakyThrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      // An access failure is rethrown as it is, without being declared.
      throw sneakyThrow(e);
    }
  }

  /**
   * The cast to T is erased, so any Throwable, including a checked one, is thrown without a throws
   * clause. The RuntimeException return type only lets callers write throw sneakyThrow(...). The
   * method never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
