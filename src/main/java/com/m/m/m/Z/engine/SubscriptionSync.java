/*
 * Holds the subscription entries and feature flags for one project and syncs the enabled ones
 * through a LicenseManager client. Construction derives several numeric keys from the caller's
 * long, fixes trial eligibility and commercial status, builds the entry list, seeds each entry id
 * in the flag map as false, and publishes entries, trial period and offer availability through the
 * inherited setValue. Callers then toggle flags with setFlag and call syncAsync. syncAsync reads
 * the current license event, starts either a trial or a checked run with the enabled ids, and
 * records loading, result or error state from a callback on the given executor. User-visible
 * strings come from an encoded table that decode unpacks on demand and caches.
 */
package com.m.m.m.Z.engine;

import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.app.common.action.ActionContext;
import com.app.plugin.core.Project2;
import com.app.plugin.core.Strings2;
import com.app.ide.core.tasks.LoginService;
import com.app.ide.core.tasks.LoginState;
import com.elrora.logging.events.EventTarget;
import com.m.m.m.plugins.LicenseChecker;
import com.m.m.m.plugins.LicenseConfig;
import com.m.m.m.plugins.LicenseInfo;
import com.m.m.m.plugins.DesktopLicenseSource;
import com.m.m.m.plugins.LicenseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

public class SubscriptionSync extends AbstractLicenseService implements SubscriptionApi {
   /**
    * True only when the project equals the license info's trial project. It picks the branch
    * buildEntries takes and whether applySync publishes a trial period.
    */
   private final boolean trialEligible;
   /**
    * Result of licenseInfo.isCommercial for the project. Together with trialEligible it decides
    * the entry list and OFFER_AVAILABLE.
    */
   private final boolean commercial;
   /**
    * Runs the completion callback of each sync request, so the STATUS and ERROR writes that follow
    * a sync happen on this executor rather than on the caller's thread.
    */
   @NotNull
   private final Executor executor;
   /**
    * Created once in the constructor from the same login service, license info and project.
    * syncAsync sends both its trial starts and its checked runs through it.
    */
   @NotNull
   private LicenseManager client;
   /**
    * buildEntries reads the subscription form id and tips availability from it. The public
    * constructor supplies it from getAppInfo.
    */
   @NotNull
   private final ApplicationInfoEx appInfo;
   /**
    * Maps feature id to enabled state. LinkedHashMap keeps insertion order, so the ids that
    * syncAsync sends follow entry order, and ids first added by setFlag come after them.
    */
   private final Map<String, Boolean> flags;
   /**
    * Built once in the constructor and not modified afterwards by this class; applySync publishes
    * it as an unmodifiable view.
    */
   private final List<FlagEntry> entries;
   /**
    * Computed once during construction and never reassigned, so isReady reports the license state
    * as it was at that moment.
    */
   private final boolean ready;
   /**
    * Assigned only at the very end of the static initializer, after the string table is complete.
    */
   private static final Logger log;
   /**
    * Table produced by the static initializer; decode reads its entries by slot.
    */
   private static final String[] strings;
   /**
    * Same size as the table built in the static initializer; a slot stays null until decode first
    * unpacks that entry.
    */
   private static final String[] stringCache;

   /**
    * Takes the key first and the application info directly; the public constructor delegates here
    * after deriving k.
    */
   SubscriptionSync(
      long k,
      @NotNull Project2 p,
      @NotNull LicenseInfo licenseInfo,
      @NotNull LoginService loginService,
      @NotNull Executor executor,
      @NotNull ApplicationInfoEx appInfo,
      @NotNull LicenseConfig licenseConfig
   ) {
      // The superclass gets k XORed with a constant and split into three parts: the top 16 bits as
      // a short, the middle 32 bits and the low 16 bits. For example, 0x0001000000020003 splits
      // into 1, 2 and 3.
      super(
         p,
         licenseInfo,
         (short)((k ^ 0x19230208e4c8L) >>> 48),
         loginService,
         (int)((k ^ 0x19230208e4c8L) << 16 >>> 32),
         (int)((k ^ 0x19230208e4c8L) << 48 >>> 48),
         licenseConfig
      );
      // Created before buildEntries so that the entry ids can be seeded into it right after the
      // entries are built.
      this.flags = new LinkedHashMap<>();
      // Three further keys, used in turn by buildEntries, the license check and applySync.
      long k1 = k ^ 0xc8e3a583e47L;
      long k2 = k ^ 0x2db03ac3ec86L;
      long k3 = k ^ 0x6822c602ce6cL;
      // These assignments must come before buildEntries, which reads trialEligible, commercial and
      // appInfo; reordering them would feed it default field values.
      this.trialEligible = p.equals(licenseInfo.getTrialProject());
      this.commercial = licenseInfo.isCommercial(p);
      this.executor = executor;
      this.client = new LicenseManager(loginService, licenseInfo, p);
      this.appInfo = appInfo;
      this.entries = this.buildEntries(p, k1, licenseInfo);
      // Every entry starts disabled, so a sync sends nothing until setFlag turns an entry on.
      this.entries.forEach(fe -> this.flags.put((String)fe.getId(), false));
      // Checked once with its own derived key; the result is frozen in the final field.
      this.ready = LicenseChecker.isLicensedFor(p, licenseInfo, k2);
      // Runs last, so it publishes the finished entry list and both status fields.
      this.applySync(k3);
   }

   public SubscriptionSync(
      @NotNull Project2 project, @NotNull LicenseInfo licenseInfo, @NotNull LoginService loginService, @NotNull Executor executor, @NotNull LicenseConfig licenseConfig, long k
   ) {
      // Derives the internal key by XOR with a constant and resolves the application info from the
      // running IDE.
      this(
         k ^ 0x4e551829d222L,
         project,
         licenseInfo,
         loginService,
         executor,
         getAppInfo(),
         licenseConfig
      );
   }

   private void applySync(long k) {
      // One derived key serves all three writes below.
      long valueKey = k ^ 0x6cf35a40222L;
      // Readers get a view that cannot change the list.
      this.setValue(ENTRIES, valueKey, Collections.unmodifiableList(this.entries));
      // Set to 30 when the project is trial eligible, otherwise null rather than zero.
      this.setValue(TRIAL_PERIOD, valueKey, this.trialEligible ? 30 : null);
      // An offer is available when either a trial or a commercial license applies.
      this.setValue(OFFER_AVAILABLE, valueKey, this.trialEligible || this.commercial);
   }

   /**
    * The returned stage completes with null once the request has been handled. A failed request
    * becomes STATUS and ERROR values instead of an exceptional stage, while a blocked event throws
    * before any request starts.
    */
   @Override
   public CompletionStage<Void> syncAsync() {
      // Every key in this method comes from this fixed value by XOR.
      long key = 80896911258976L;
      long eventKey = key ^ 0x32e7ee4b65a0L;
      long statusKey = key ^ 0x53db70401fbcL;
      long trialKey = key ^ 0x43affa86fc24L;
      long licensesKey = key ^ 0x315d68c5b260L;
      // getValue takes its key as three parts, split the same way as in the constructor's super
      // call.
      LicenseEvent c = (LicenseEvent)this.getValue(
         (short)(eventKey >>> 48), (int)(eventKey << 16 >>> 32), (int)(eventKey << 48 >>> 48), LICENSE_EVENT
      );
      // A blocked event stops the sync at once: no status change and no request.
      if (c.isBlocked()) {
         // The message comes from the string table; the same text is logged and carried by the
         // exception.
         String msg = decode(-1202174040 + -(char) -3988, -1202305110 - -(char) -16202, (int)key);
         log.error(msg);
         throw new IllegalStateException(msg);
      } else {
         // Snapshot of the ids whose flag is true, in map order; setFlag calls made after this
         // point do not affect this request.
         List<String> fl = this.flags.entrySet().stream().filter(Map.Entry::getValue).map(Map.Entry::getKey).toList();
         // STATUS becomes loading before the request starts; the callback later replaces it with
         // the result or with an empty value.
         this.setValue(SyncKeys.STATUS, statusKey, EventFactory.loading(null));
         // Only LOGGED_OUT counts as signed out. Any other login state takes the checked path.
         boolean signOut = c.getLoginState() == LoginState.LOGGED_OUT;
         // The lock covers only choosing and starting the request. The callback runs later on the
         // executor, outside it.
         synchronized (this.lock) {
            // Signed-out users get a trial start and everyone else a checked run, both with the
            // same enabled ids.
            CompletableFuture<ActionContext> remote = signOut
               ? this.client.startTrial(trialKey, fl)
               : this.client.runWithChecks(fl, licensesKey);
            // handleAsync receives success and failure alike and returns null in both cases, so
            // the outer stage never completes exceptionally from the request.
            return remote.handleAsync(
               (r, exception) -> {
                  // The callback derives its own keys from a second fixed value.
                  long callbackKey = 33882727640732L;
                  long targetKey = callbackKey ^ 0x269624dc68caL;
                  long resultKey = callbackKey ^ 0x498d8194440L;
                  long errorKey = callbackKey ^ 0xc63737e7d17L;
                  long describeKey = callbackKey ^ 0x6a8f2d0e8b2bL;
                  // On failure, STATUS is reset to an empty value and ERROR gets a description,
                  // and the event target is left unchanged.
                  if (exception != null) {
                     this.setValue(
                        SyncKeys.STATUS,
                        resultKey,
                        EventFactory.of((Object)null)
                     );
                     // ERROR holds whatever DesktopLicenseSource.describe produces for the
                     // exception.
                     this.setValue(
                        SyncKeys.ERROR,
                        resultKey,
                        DesktopLicenseSource.describe(exception, describeKey)
                     );
                     return null;
                  }

                  // The target records which path ran: AnonymousTrial after a trial start, JBA
                  // after a checked run.
                  this.setEventTarget(signOut ? EventTarget.AnonymousTrial : EventTarget.JBA, targetKey);
                  // The request's ActionContext result becomes the new STATUS.
                  this.setValue(SyncKeys.STATUS, resultKey, EventFactory.of(r));
                  // After a success ERROR is sent as null. errorKey is split into three parts, and
                  // the null value sits between the middle and low parts in the argument list.
                  this.sendEvent(
                     SyncKeys.ERROR, (short)(errorKey >>> 48), (int)(errorKey << 16 >>> 32), null, (int)(errorKey << 48 >>> 48)
                  );
                  return null;
               },
               this.executor
            );
         }
      }
   }

   @Override
   public void setFlag(String feature, boolean enabled, long k) {
      // Any feature id is accepted, including one that is not among the entries; such an id is
      // appended to the map and sent on the next sync while true.
      this.flags.put(feature, enabled);
   }

   @Override
   public boolean getFlag(short keyHigh, String feature, int keyMid, int keyLow) {
      // A missing id gives null, so unknown features read as false.
      return Boolean.TRUE.equals(this.flags.get(feature));
   }

   @Override
   public boolean isReady() {
      // Returns the value fixed at construction; it does not re-check the license.
      return this.ready;
   }

   @NotNull
   private List<FlagEntry> buildEntries(@NotNull Project2 p, long k, @NotNull LicenseInfo licenseInfo) {
      // The first entry's label is a message filled in with the license info's display name for
      // the project.
      FlagEntry jbaEntry = new FlagEntry(
         decode(32112150 - 17294, -32112150 - -25352, (int)k),
         Strings2.message(decode(32112150 - 17291, 32112150 - 19696, (int)k), licenseInfo.getDisplayName(p))
      );
      // The second entry's label is a message with no arguments.
      FlagEntry desktopEntry = new FlagEntry(
         decode(32112150 - 17292, 32112150 - 11220, (int)k), Strings2.message(decode(32112150 - 17289, -32112150 - -10110, (int)k))
      );
      // Trial eligibility is checked before commercial status, so a project that is both follows
      // the trial branches. For example, trialEligible false and commercial true gives both
      // entries.
      if (!this.trialEligible && !this.commercial) {
         return Collections.emptyList();
      } else if (!this.trialEligible) {
         // An immutable list with both entries in a fixed order.
         return List.of(jbaEntry, desktopEntry);
      } else if (this.appInfo.getSubscriptionFormId() == null) {
         // Trial eligible but with no subscription form id: nothing is offered.
         return Collections.emptyList();
      } else {
         // A mutable list because its contents vary. jbaEntry is added only when tips are
         // available; desktopEntry is always present and last.
         List<FlagEntry> list = new ArrayList<>();
         if (this.appInfo.areSubscriptionTipsAvailable()) {
            list.add(jbaEntry);
         }

         list.add(desktopEntry);
         return list;
      }
   }

   private static ApplicationInfoEx getAppInfo() {
      // Without a running application, or when getInstance yields null, the shadow instance is
      // used instead.
      ApplicationInfo applicationInfo = ApplicationManager.getApplication() != null ? ApplicationInfo.getInstance() : null;
      return (ApplicationInfoEx)(applicationInfo != null ? applicationInfo : ApplicationInfoImpl.getShadowInstance());
   }

   // Looks up and caches an entry of the encoded string table.
   private static String decode(int index, int seed, int key) {
      // Mixes index and key into a 16-bit slot, so the same index under another key reaches a
      // different entry; callers must supply values whose slot falls inside the table.
      int offset = (index ^ key ^ 0xffffe25c) & 0xffff;
      // Each slot is decoded at most once; later calls return the cached string.
      if (stringCache[offset] == null) {
         char[] cc = strings[offset].toCharArray();

         int shift;
         // The low byte of the first encoded char selects a base from a fixed 256-way table; 255
         // falls to default.
         switch (cc[0] & 0xff) {
            case 0:
               shift = 94;
               break;
            case 1:
               shift = 109;
               break;
            case 2:
               shift = 171;
               break;
            case 3:
               shift = 189;
               break;
            case 4:
               shift = 241;
               break;
            case 5:
               shift = 43;
               break;
            case 6:
               shift = 122;
               break;
            case 7:
               shift = 216;
               break;
            case 8:
               shift = 167;
               break;
            case 9:
               shift = 4;
               break;
            case 10:
               shift = 145;
               break;
            case 11:
               shift = 193;
               break;
            case 12:
               shift = 78;
               break;
            case 13:
               shift = 59;
               break;
            case 14:
               shift = 198;
               break;
            case 15:
               shift = 74;
               break;
            case 16:
               shift = 187;
               break;
            case 17:
               shift = 121;
               break;
            case 18:
               shift = 60;
               break;
            case 19:
               shift = 97;
               break;
            case 20:
               shift = 33;
               break;
            case 21:
               shift = 90;
               break;
            case 22:
               shift = 14;
               break;
            case 23:
               shift = 207;
               break;
            case 24:
               shift = 178;
               break;
            case 25:
               shift = 137;
               break;
            case 26:
               shift = 138;
               break;
            case 27:
               shift = 237;
               break;
            case 28:
               shift = 226;
               break;
            case 29:
               shift = 68;
               break;
            case 30:
               shift = 39;
               break;
            case 31:
               shift = 231;
               break;
            case 32:
               shift = 75;
               break;
            case 33:
               shift = 89;
               break;
            case 34:
               shift = 52;
               break;
            case 35:
               shift = 142;
               break;
            case 36:
               shift = 169;
               break;
            case 37:
               shift = 160;
               break;
            case 38:
               shift = 21;
               break;
            case 39:
               shift = 73;
               break;
            case 40:
               shift = 209;
               break;
            case 41:
               shift = 205;
               break;
            case 42:
               shift = 5;
               break;
            case 43:
               shift = 8;
               break;
            case 44:
               shift = 223;
               break;
            case 45:
               shift = 135;
               break;
            case 46:
               shift = 220;
               break;
            case 47:
               shift = 123;
               break;
            case 48:
               shift = 108;
               break;
            case 49:
               shift = 19;
               break;
            case 50:
               shift = 106;
               break;
            case 51:
               shift = 210;
               break;
            case 52:
               shift = 201;
               break;
            case 53:
               shift = 253;
               break;
            case 54:
               shift = 146;
               break;
            case 55:
               shift = 30;
               break;
            case 56:
               shift = 11;
               break;
            case 57:
               shift = 20;
               break;
            case 58:
               shift = 24;
               break;
            case 59:
               shift = 235;
               break;
            case 60:
               shift = 204;
               break;
            case 61:
               shift = 118;
               break;
            case 62:
               shift = 139;
               break;
            case 63:
               shift = 65;
               break;
            case 64:
               shift = 211;
               break;
            case 65:
               shift = 125;
               break;
            case 66:
               shift = 134;
               break;
            case 67:
               shift = 148;
               break;
            case 68:
               shift = 63;
               break;
            case 69:
               shift = 239;
               break;
            case 70:
               shift = 26;
               break;
            case 71:
               shift = 158;
               break;
            case 72:
               shift = 36;
               break;
            case 73:
               shift = 154;
               break;
            case 74:
               shift = 81;
               break;
            case 75:
               shift = 86;
               break;
            case 76:
               shift = 215;
               break;
            case 77:
               shift = 6;
               break;
            case 78:
               shift = 165;
               break;
            case 79:
               shift = 42;
               break;
            case 80:
               shift = 181;
               break;
            case 81:
               shift = 105;
               break;
            case 82:
               shift = 116;
               break;
            case 83:
               shift = 93;
               break;
            case 84:
               shift = 244;
               break;
            case 85:
               shift = 3;
               break;
            case 86:
               shift = 221;
               break;
            case 87:
               shift = 102;
               break;
            case 88:
               shift = 184;
               break;
            case 89:
               shift = 67;
               break;
            case 90:
               shift = 18;
               break;
            case 91:
               shift = 185;
               break;
            case 92:
               shift = 213;
               break;
            case 93:
               shift = 229;
               break;
            case 94:
               shift = 76;
               break;
            case 95:
               shift = 46;
               break;
            case 96:
               shift = 119;
               break;
            case 97:
               shift = 200;
               break;
            case 98:
               shift = 156;
               break;
            case 99:
               shift = 131;
               break;
            case 100:
               shift = 192;
               break;
            case 101:
               shift = 147;
               break;
            case 102:
               shift = 197;
               break;
            case 103:
               shift = 62;
               break;
            case 104:
               shift = 203;
               break;
            case 105:
               shift = 72;
               break;
            case 106:
               shift = 170;
               break;
            case 107:
               shift = 179;
               break;
            case 108:
               shift = 83;
               break;
            case 109:
               shift = 41;
               break;
            case 110:
               shift = 217;
               break;
            case 111:
               shift = 61;
               break;
            case 112:
               shift = 69;
               break;
            case 113:
               shift = 107;
               break;
            case 114:
               shift = 117;
               break;
            case 115:
               shift = 163;
               break;
            case 116:
               shift = 153;
               break;
            case 117:
               shift = 87;
               break;
            case 118:
               shift = 40;
               break;
            case 119:
               shift = 242;
               break;
            case 120:
               shift = 219;
               break;
            case 121:
               shift = 110;
               break;
            case 122:
               shift = 199;
               break;
            case 123:
               shift = 127;
               break;
            case 124:
               shift = 100;
               break;
            case 125:
               shift = 182;
               break;
            case 126:
               shift = 92;
               break;
            case 127:
               shift = 31;
               break;
            case 128:
               shift = 25;
               break;
            case 129:
               shift = 49;
               break;
            case 130:
               shift = 28;
               break;
            case 131:
               shift = 12;
               break;
            case 132:
               shift = 126;
               break;
            case 133:
               shift = 13;
               break;
            case 134:
               shift = 248;
               break;
            case 135:
               shift = 136;
               break;
            case 136:
               shift = 2;
               break;
            case 137:
               shift = 115;
               break;
            case 138:
               shift = 79;
               break;
            case 139:
               shift = 152;
               break;
            case 140:
               shift = 157;
               break;
            case 141:
               shift = 99;
               break;
            case 142:
               shift = 246;
               break;
            case 143:
               shift = 208;
               break;
            case 144:
               shift = 212;
               break;
            case 145:
               shift = 144;
               break;
            case 146:
               shift = 38;
               break;
            case 147:
               shift = 132;
               break;
            case 148:
               shift = 195;
               break;
            case 149:
               shift = 162;
               break;
            case 150:
               shift = 218;
               break;
            case 151:
               shift = 233;
               break;
            case 152:
               shift = 140;
               break;
            case 153:
               shift = 23;
               break;
            case 154:
               shift = 196;
               break;
            case 155:
               shift = 251;
               break;
            case 156:
               shift = 206;
               break;
            case 157:
               shift = 88;
               break;
            case 158:
               shift = 173;
               break;
            case 159:
               shift = 186;
               break;
            case 160:
               shift = 188;
               break;
            case 161:
               shift = 228;
               break;
            case 162:
               shift = 151;
               break;
            case 163:
               shift = 111;
               break;
            case 164:
               shift = 9;
               break;
            case 165:
               shift = 104;
               break;
            case 166:
               shift = 95;
               break;
            case 167:
               shift = 112;
               break;
            case 168:
               shift = 143;
               break;
            case 169:
               shift = 55;
               break;
            case 170:
               shift = 177;
               break;
            case 171:
               shift = 71;
               break;
            case 172:
               shift = 84;
               break;
            case 173:
               shift = 232;
               break;
            case 174:
               shift = 113;
               break;
            case 175:
               shift = 240;
               break;
            case 176:
               shift = 51;
               break;
            case 177:
               shift = 128;
               break;
            case 178:
               shift = 214;
               break;
            case 179:
               shift = 66;
               break;
            case 180:
               shift = 91;
               break;
            case 181:
               shift = 27;
               break;
            case 182:
               shift = 255;
               break;
            case 183:
               shift = 29;
               break;
            case 184:
               shift = 130;
               break;
            case 185:
               shift = 243;
               break;
            case 186:
               shift = 202;
               break;
            case 187:
               shift = 250;
               break;
            case 188:
               shift = 194;
               break;
            case 189:
               shift = 161;
               break;
            case 190:
               shift = 183;
               break;
            case 191:
               shift = 64;
               break;
            case 192:
               shift = 50;
               break;
            case 193:
               shift = 48;
               break;
            case 194:
               shift = 80;
               break;
            case 195:
               shift = 103;
               break;
            case 196:
               shift = 227;
               break;
            case 197:
               shift = 129;
               break;
            case 198:
               shift = 174;
               break;
            case 199:
               shift = 155;
               break;
            case 200:
               shift = 149;
               break;
            case 201:
               shift = 245;
               break;
            case 202:
               shift = 249;
               break;
            case 203:
               shift = 180;
               break;
            case 204:
               shift = 175;
               break;
            case 205:
               shift = 247;
               break;
            case 206:
               shift = 54;
               break;
            case 207:
               shift = 236;
               break;
            case 208:
               shift = 225;
               break;
            case 209:
               shift = 16;
               break;
            case 210:
               shift = 222;
               break;
            case 211:
               shift = 172;
               break;
            case 212:
               shift = 141;
               break;
            case 213:
               shift = 45;
               break;
            case 214:
               shift = 164;
               break;
            case 215:
               shift = 85;
               break;
            case 216:
               shift = 0;
               break;
            case 217:
               shift = 166;
               break;
            case 218:
               shift = 120;
               break;
            case 219:
               shift = 58;
               break;
            case 220:
               shift = 44;
               break;
            case 221:
               shift = 1;
               break;
            case 222:
               shift = 7;
               break;
            case 223:
               shift = 224;
               break;
            case 224:
               shift = 150;
               break;
            case 225:
               shift = 159;
               break;
            case 226:
               shift = 114;
               break;
            case 227:
               shift = 70;
               break;
            case 228:
               shift = 101;
               break;
            case 229:
               shift = 17;
               break;
            case 230:
               shift = 34;
               break;
            case 231:
               shift = 56;
               break;
            case 232:
               shift = 254;
               break;
            case 233:
               shift = 32;
               break;
            case 234:
               shift = 37;
               break;
            case 235:
               shift = 133;
               break;
            case 236:
               shift = 230;
               break;
            case 237:
               shift = 176;
               break;
            case 238:
               shift = 35;
               break;
            case 239:
               shift = 15;
               break;
            case 240:
               shift = 77;
               break;
            case 241:
               shift = 168;
               break;
            case 242:
               shift = 238;
               break;
            case 243:
               shift = 252;
               break;
            case 244:
               shift = 57;
               break;
            case 245:
               shift = 124;
               break;
            case 246:
               shift = 190;
               break;
            case 247:
               shift = 53;
               break;
            case 248:
               shift = 98;
               break;
            case 249:
               shift = 234;
               break;
            case 250:
               shift = 96;
               break;
            case 251:
               shift = 22;
               break;
            case 252:
               shift = 10;
               break;
            case 253:
               shift = 191;
               break;
            case 254:
               shift = 47;
               break;
            default:
               shift = 82;
               break;
         }

         int base = shift;
         int mixed;
         // evenKey is the low byte of seed XOR key minus the base, wrapped into 0..255. For
         // example, a low byte of 5 and a base of 94 give −89, which wraps to 167.
         int evenKey = ((mixed = seed ^ key) & 0xff) - base;
         if (evenKey < 0) {
            evenKey += 256;
         }

         // oddKey is derived the same way from the second byte of seed XOR key.
         int oddKey = ((mixed & 0xffff) >>> 8) - base;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Chars at even positions use evenKey and chars at odd positions use oddKey; the two
         // chains evolve independently.
         for (int i = 0; i < cc.length; i++) {
            int parity = i % 2;
            char ch = cc[i];
            if (parity == 0) {
               cc[i] = (char)(ch ^ evenKey);
               // Rotates the 8-bit key right by 3 and then XORs in the decoded char, so each key
               // depends on the chars decoded before it. For example, 167 (10100111) rotates to
               // 244 (11110100).
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cc[i]) & 0xff;
            } else {
               cc[i] = (char)(ch ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cc[i]) & 0xff;
            }
         }

         // Interned, so each cached entry is the same instance as an equal interned literal.
         stringCache[offset] = new String(cc).intern();
      }

      return stringCache[offset];
   }

   // Builds the encoded string table, the decode cache and the logger.
   static {
      // Collects entries from both passes; its length caps how many entries they may store.
      String[] decoded = new String[21];
      int count = 0;
      // data is read as chunks, each preceded by a char that gives the chunk's length.
      String data = "";
      int dataLength = "".length();
      // Length of the first chunk; each later length is read from data just after the previous
      // chunk.
      char chunkLength = '5';
      int pos = -1;

      outer:
      while (true) {
         // XOR key of the first pass; the second pass uses 118.
         int key = 74;
         pos++;
         String chunk = data.substring(pos, pos + chunkLength);
         // Stage −1 marks the first pass and stage 0 the second; the finished chunk is routed on
         // this value.
         int stage = -1;

         while (true) {
            int currentStage = stage;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int index = 0;
            int end = charCount;
            char[] target = chars;
            int xorKey = key;
            int checkDone;
            // A chunk of two or more chars starts with the end check; a shorter one goes straight
            // to the XOR step.
            if (charCount <= 1) {
               checkDone = 0;
            } else {
               checkDone = 1;
            }

            while (true) {
               if (checkDone != 0) {
                  // Once index reaches the end, the chunk is complete and is stored.
                  if (end <= index) {
                     String value = new String(target).intern();
                     switch (currentStage) {
                        case 0:
                           // Second pass: store the entry, then either read the next length or
                           // finish by publishing the table, creating an empty cache of equal size
                           // and getting the logger.
                           decoded[count++] = value;
                           if ((pos += chunkLength) < dataLength) {
                              chunkLength = data.charAt(pos);
                              break;
                           }

                           strings = decoded;
                           stringCache = new String[21];
                           log = Logger.getInstance(SubscriptionSync.class);
                           break outer;
                        default:
                           // First pass: store the entry, then continue with the next chunk. After
                           // the last chunk, switch data to the second segment and fall through to
                           // start stage 0.
                           decoded[count++] = value;
                           if ((pos += chunkLength) < dataLength) {
                              chunkLength = data.charAt(pos);
                              continue outer;
                           }

                           data = "";
                           dataLength = "".length();
                           chunkLength = '\u0015';
                           pos = -1;
                           break;
                     }

                     // Starts the next second-pass chunk with its own key.
                     key = 118;
                     pos++;
                     chunk = data.substring(pos, pos + chunkLength);
                     stage = 0;
                     // Leaves the char loop; the enclosing loop rebuilds the char array from the
                     // new chunk.
                     break;
                  }

                  // Clears the flag so the next round performs the XOR step.
                  checkDone = 0;
                  continue;
               }

               int mixKey = xorKey;
               char[] buffer = target;
               int slot = index;

               while (true) {
                  char ch = buffer[slot];
                  int mask;
                  // The mask cycles through seven values by position within the chunk, restarting
                  // at each chunk.
                  switch (index % 7) {
                     case 0:
                        mask = 63;
                        break;
                     case 1:
                        mask = 73;
                        break;
                     case 2:
                        mask = 30;
                        break;
                     case 3:
                        mask = 10;
                        break;
                     case 4:
                        mask = 105;
                        break;
                     case 5:
                        mask = 39;
                        break;
                     default:
                        mask = 14;
                        break;
                  }

                  // Each char is XORed with the pass key combined with the position mask.
                  buffer[slot] = (char)(ch ^ (mixKey ^ mask));
                  index++;
                  // Both pass keys are nonzero, so this always exits after one char and returns to
                  // the end check.
                  if (xorKey != 0) {
                     checkDone = 1;
                     break;
                  }

                  mixKey = xorKey;
                  buffer = target;
                  slot = xorKey;
               }
            }
         }
      }
   }
}
