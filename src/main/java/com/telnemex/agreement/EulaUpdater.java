/*
 * Fetches a newer end-user agreement text from a license server and stores it through
 * EndUserAgreement when the server answers with an OK code. The constructor fixes the product
 * name, agreement code, a numeric build date and the EAP flag. updateAgreement then reads the
 * accepted version, gathers an optional product type and edition from the application context, and
 * hands them to fetchAgreement. fetchAgreement sends the request and reads the response through
 * methods that ReflectionHelper resolves. Log texts and the date pattern come from decodeString,
 * which reads tables that the static initializer fills before the logger is created.
 */
package com.telnemex.agreement;

import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.jetbrains.v.m.LicenseServerException;
import com.jetbrains.v.m.LicenseServerRequests;
import com.app.common.action.ActionContext;
import com.app.plugin.core.AppContext;
import com.app.cache.reflect.AssetRecord;
import com.app.cache.reflect.Guard;
import com.app.cache.reflect.ReflectionHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EulaUpdater {
    /**
     * Assigned at the end of the static initializer, after the string tables exist, because its
     * name is itself produced by decodeString.
     */
    private static final Logger LOG;

    /**
     * Sent unchanged as the product argument of every agreement request.
     */
    @NotNull private final String productName;
    /**
     * Agreement code used both to read the accepted version and to store new content, so the
     * request and the update always refer to the same agreement.
     */
    @NotNull private final String agreementCode;
    /**
     * Digits of the major release build date, rendered with a decoded date pattern and parsed as a
     * long in the constructor.
     */
    private final long buildDate;
    /**
     * Copied once from the application info and sent with each request.
     */
    private final boolean eap;

    /**
     * The key is narrowed to int and used only as the seed for decoding the date pattern.
     */
    public EulaUpdater(@NotNull String name, @NotNull String code, long key) {
        // Read before any field is set; only the final call to AppContext.update depends on it.
        boolean flag = ControlFlags.isSet();
        productName = name;
        agreementCode = code;
        // The shadow application info supplies both the build date and the EAP flag, so both come
        // from the same object.
        ApplicationInfoEx applicationInfo = ApplicationInfoImpl.getShadowInstance();
        try {
            // The pattern must format the date into digits only, otherwise Long.parseLong fails. A
            // non-digit result or a bad pattern ends in an IllegalArgumentException
            // (NumberFormatException is a subclass).
            buildDate = Long.parseLong(new SimpleDateFormat(decodeString(-1000719450 - -(char) -5544,
                    -1000588380 + -(char) -5616, (int) key),
                    Locale.US).format(applicationInfo.getMajorReleaseBuildDate().getTime()));
        } catch (IllegalArgumentException e) {
            // passThrough returns its argument unchanged, so this rethrows the same exception and
            // construction fails; the final field is never left unassigned.
            throw passThrough(e);
        }
        // Read only after the build date is parsed, so a bad date aborts construction before this
        // point.
        eap = applicationInfo.isEAP();
        if (flag) {
            // Reached only when the flag read at the start was set.
            AppContext.update(new String[4]);
        }
    }

    /**
     * Only the IllegalArgumentException case is handled here; it is rethrown unchanged, so the
     * caller sees the original exception.
     */
    @NotNull
    private Version getAcceptedVersion() {
        try {
            // The returned version is later sent as text through toString, and its isUnknown state
            // decides whether updateAgreement continues.
            return EndUserAgreement.getAcceptedVersion(agreementCode);
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }
    }

    /**
     * The seed is used directly for the log texts, and in XORed form as the key passed to
     * fetchAgreement.
     */
    public void updateAgreement(long seed) {
        // XOR with a fixed constant. fetchAgreement XORs again with its own constant, so the key
        // it uses is seed ^ 0x7352152b949e ^ 0x4d4d4edacc66.
        long key = seed ^ 0x7352152b949eL;
        boolean flag = ControlFlags.isSet();
        // Called outside the try below, so an exception from reading the accepted version reaches
        // the caller instead of being ignored.
        Version acceptedVersion = getAcceptedVersion();
        if (!flag) {
            // With the flag unset, an unknown accepted version ends the method before any logging
            // or network request.
            if (acceptedVersion.isUnknown()) {
                return;
            }
            // Both log fragments are decoded with the low 32 bits of the seed, and the agreement
            // code is placed between them.
            LOG.info(decodeString(189002940 + (char) -29423, 189002940 + (char) -27610, (int) seed)
                    + agreementCode + decodeString(189002940 + (char) -29422, 189002940 + (char) -25804, (int) seed));
        }
        // any failure while collecting the data or fetching the agreement is ignored
        try {
            // Both values stay null unless the context provides them; fetchAgreement accepts null
            // for type and edition.
            String product = null;
            String edition = null;
            AppContext app = AppContext.getInstance();
            ActionContext context = app.getAccount().getContext();
            // Without the flag, the edition is read only when the application context is a Guard;
            // any null along the getState chain throws and is swallowed below.
            if (flag || app instanceof Guard) {
                edition = ((Guard) app).getState().getDetails().getEdition();
            }
            // The account context is used only when it is an AssetRecord, or when the flag forces
            // this branch.
            if (flag || context instanceof AssetRecord) {
                AssetRecord asset = (AssetRecord) context;
                if (flag) {
                    // Under the flag, the product type is set to the edition found above, which
                    // may be null.
                    product = edition;
                } else {
                    // The Guard edition wins. The asset's own edition is used only when the Guard
                    // gave none. Example: Guard null, asset "X" gives edition "X".
                    if (edition == null) {
                        edition = asset.getEdition();
                    }
                    // The product type always comes from the asset in the unflagged path, whatever
                    // the edition source was.
                    product = asset.getType();
                }
            }
            // Any IOException or LicenseServerException that fetchAgreement rethrows after logging
            // ends up in the empty catch below.
            fetchAgreement(key, acceptedVersion, product, edition);
        } catch (Throwable ignored) {
        }
    }

    /**
     * The seed arrives already XORed by updateAgreement. Its low 32 bits decode the log texts, and
     * the long value selects the reflective getters.
     */
    private void fetchAgreement(long seed, @NotNull Version currentVersion,
                                @Nullable String type, @Nullable String edition) throws IOException, LicenseServerException {
        // The derived key goes only to the license server request; the reflective lookups below
        // use the unmodified seed.
        long key = seed ^ 0x4d4d4edacc66L;
        // When the result is false, the response code is never checked and the method goes
        // straight to reading the error text.
        boolean enabled = ControlFlags.isEnabled();
        // Stays null on the success path. It is filled either from the response's error getter or
        // from a caught exception's message.
        String error = null;

        try {
            // A null type or edition is passed through as is, together with a null in the sixth
            // position, the build date, the EAP flag and the derived key.
            ObtainAgreementResponse response = LicenseServerRequests.obtainAgreement(productName,
                    agreementCode, currentVersion.toString(), type, edition,
                    null, buildDate, eap, key);
            if (enabled) {
                Object[] args = ReflectionHelper.noArgs();
                // Each numeric id together with the seed selects one method of the response; three
                // distinct ids are used here, for the code, the content and the error text.
                Method getter = ReflectionHelper.findMethod(-2376646577731129914L, seed);
                // The getter result is cast straight to ResponseCode, so a getter of another
                // return type would throw ClassCastException.
                ResponseCode code = (ResponseCode) invoke(getter, response, args);
                // Compared by identity, which is correct for an enum constant; any other code,
                // including null, falls through to the error branch.
                if (ResponseCode.OK == code) {
                    args = ReflectionHelper.noArgs();
                    getter = ReflectionHelper.findMethod(-2376504862383990991L, seed);
                    // The content is stored only when it is non-null and non-empty. An empty
                    // string is logged as no change and leaves the stored agreement as it was.
                    String content = (String) invoke(getter, response, args);
                    if (content != null && !content.isEmpty()) {
                        LOG.info(decodeString(510648720 - (char) -13249, 510648720 - (char) -21060, (int) seed)
                                + agreementCode + decodeString(510648720 - (char) -13254,
                                510648720 - (char) -13315, (int) seed));
                        // Overwrites the stored content for this agreement code with the server
                        // text.
                        EndUserAgreement.updateContent(agreementCode, content);
                    } else {
                        LOG.info(decodeString(510648720 - (char) -13255, -510648720 - -30572, (int) seed)
                                + agreementCode + decodeString(510648720 - (char) -13252,
                                510648720 - (char) -23091, (int) seed));
                    }
                    // Returning here skips the error getter, so an OK response never logs an error
                    // even when the content was empty.
                    return;
                }
            }
            // Reached when the code check is disabled or the code was not OK; the third getter
            // supplies the server's error text, which may be null.
            Object[] args = ReflectionHelper.noArgs();
            Method getter = ReflectionHelper.findMethod(-2376566755241938882L, seed);
            error = (String) invoke(getter, response, args);
        } catch (IOException | LicenseServerException err) {
            // The exception message may be null. It is logged only when present, and the exception
            // is rethrown in both cases.
            error = err.getMessage();
            if (error != null) {
                LOG.info(decodeString(510648720 - (char) -13259, -510648720 - -(char) -10293, (int) seed)
                        + agreementCode + decodeString(510648720 - (char) -13256,
                        -510648720 - -(char) -18087, (int) seed) + error);
            }
            // The original checked exception propagates to updateAgreement, where it is swallowed;
            // the log line above is its only trace.
            throw err;
        }
        // Logs the error text read from the response. A null text produces no log line.
        if (error != null) {
            LOG.info(decodeString(510648720 - (char) -13253, 510648720 - 27631, (int) seed)
                    + agreementCode + decodeString(510648720 - (char) -13258, -510648720 - -27780, (int) seed)
                    + error);
        }
    }

    // rethrows the exception of the invoked method itself
    private static Object invoke(Method method, Object target, Object[] args) {
        // Calls the method reflectively and turns both reflective failure kinds into the thrown
        // cause itself.
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // The wrapper is discarded and the target's own exception is thrown, so callers can
            // catch IOException or LicenseServerException directly even though they were raised
            // reflectively.
            throw rethrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            // An access failure is rethrown unchanged rather than wrapped.
            throw rethrow(e);
        }
    }

    /**
     * Lets a caller write throw passThrough(e) and rethrow e with its static type preserved.
     */
    private static <T extends Throwable> T passThrough(T error) {
        return error;
    }

    /**
     * The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown without a
     * throws clause at the call site. The declared RuntimeException return exists only so callers
     * can write throw rethrow(...) and satisfy flow analysis; the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Filled once by the static initializer; decodeString reads entry key from here.
     */
    private static final String[] encodedStrings;
    /**
     * Decoded results, cached per index; a null entry means that index has not been decoded yet.
     */
    private static final String[] decodedStrings;
    static {
        // Its low 32 bits seed the decoding of the logger name at the end of this block.
        long keyLoc = 116526880253372L;

        // Sized for 22 entries, matching the decoded cache; decodeString indexes both arrays with
        // the same key.
        String[] data = new String[22];
        int dataIndex = 0;
        String pool = "";
        int poolLen = pool.length();
        // Length of the first chunk. After each chunk, the next length is read from the pool
        // character that follows it.
        char charType = 8;
        int poolIndex = -1;
        // Mixed into every character's XOR mask; the second pool uses a different value.
        int lengthOffset = 5;
        // Becomes true after the first pool is used up, so the second pass ends the loop instead
        // of starting a third.
        boolean secondPool = false;

        // each chunk is preceded by its length; two pools are read one after the other
        while (true) {
            // The pre-increment skips the length character, so the chunk starts one position after
            // it. Example: index -1 with length 8 reads positions 0 to 7.
            String chunk = pool.substring(++poolIndex, poolIndex + charType);
            char[] charData = chunk.toCharArray();
            int chunkIndex = 0;
            do {
                char currentChar;
                // The mask cycles through seven characters by position; position 8 uses the same
                // character as position 1.
                switch (chunkIndex % 7) {
                    case 0:
                        currentChar = 'u';
                        break;
                    case 1:
                        currentChar = 'R';
                        break;
                    case 2:
                        currentChar = '[';
                        break;
                    case 3:
                        currentChar = '}';
                        break;
                    case 4:
                        currentChar = 'G';
                        break;
                    case 5:
                        currentChar = 'T';
                        break;
                    default:
                        currentChar = '\n';
                }

                // Each character is XORed with lengthOffset XOR the cycle character. Example:
                // offset 5 and 'u' (117) give a mask of 112.
                charData[chunkIndex] = (char) (charData[chunkIndex] ^ (lengthOffset ^ currentChar));
                chunkIndex++;
            } while (chunkIndex < charData.length);

            // Interned so equal entries share one instance.
            data[dataIndex++] = new String(charData).intern();
            // Moves past the chunk to the character holding the next chunk's length.
            poolIndex += charType;
            // While characters remain, that character becomes the next length; otherwise the
            // current pool is finished.
            if (poolIndex < poolLen) {
                charType = pool.charAt(poolIndex);
                continue;
            }
            if (secondPool) {
                break;
            }
            // Switches to the second pool with its own starting length and offset, restarting just
            // before its first character.
            pool = "";
            poolLen = pool.length();
            charType = 6;
            poolIndex = -1;
            lengthOffset = 40;
            secondPool = true;
        }

        // Assigned before LOG below, because decodeString reads this array.
        encodedStrings = data;
        decodedStrings = new String[22];

        // The logger name is decoded with the low 32 bits of keyLoc, so it is created only after
        // both tables are ready.
        LOG = Logger.getInstance(decodeString(-122550450 - -10321,
                -122550450 - -24599, (int) keyLoc));
    }

    // decodes an encoded string on first use and caches it
    private static String decodeString(int index, int mask, int seed) {
        // The index, seed and constant are XORed and masked to 16 bits. The result must land in 0
        // to 21, or the array reads fail.
        int key = (index ^ seed ^ 0xffffca28) & 0xffff;

        // Decoding happens once per index. Later calls return the cached string, and the mask and
        // seed of later calls are ignored.
        if (decodedStrings[key] == null) {
            // Only the low byte of the first encoded character picks the table value below.
            int first = encodedStrings[key].toCharArray()[0] & 255;
            // Default for a first byte with no case: 255 is the only such value and keeps 189.
            int word = 189;
            switch (first) {
                case 0: word = 69;
                    break;
                case 1: word = 2;
                    break;
                case 2: word = 183;
                    break;
                case 3: word = 95;
                    break;
                case 4: word = 216;
                    break;
                case 5: word = 68;
                    break;
                case 6: word = 242;
                    break;
                case 7: word = 140;
                    break;
                case 8: word = 85;
                    break;
                case 9: word = 29;
                    break;
                case 10: word = 25;
                    break;
                case 11: word = 255;
                    break;
                case 12: word = 121;
                    break;
                case 13: word = 33;
                    break;
                case 14: word = 105;
                    break;
                case 15: word = 229;
                    break;
                case 16: word = 46;
                    break;
                case 17: word = 92;
                    break;
                case 18: word = 204;
                    break;
                case 19: word = 22;
                    break;
                case 20: word = 139;
                    break;
                case 21: word = 79;
                    break;
                case 22: word = 41;
                    break;
                case 23: word = 196;
                    break;
                case 24: word = 225;
                    break;
                case 25: word = 248;
                    break;
                case 26: word = 202;
                    break;
                case 27: word = 62;
                    break;
                case 28: word = 207;
                    break;
                case 29: word = 135;
                    break;
                case 30: word = 90;
                    break;
                case 31: word = 72;
                    break;
                case 32: word = 73;
                    break;
                case 33: word = 187;
                    break;
                case 34: word = 81;
                    break;
                case 35: word = 74;
                    break;
                case 36: word = 174;
                    break;
                case 37: word = 15;
                    break;
                case 38: word = 38;
                    break;
                case 39: word = 159;
                    break;
                case 40: word = 238;
                    break;
                case 41: word = 24;
                    break;
                case 42: word = 117;
                    break;
                case 43: word = 254;
                    break;
                case 44: word = 250;
                    break;
                case 45: word = 203;
                    break;
                case 46: word = 243;
                    break;
                case 47: word = 35;
                    break;
                case 48: word = 148;
                    break;
                case 49: word = 110;
                    break;
                case 50: word = 44;
                    break;
                case 51: word = 130;
                    break;
                case 52: word = 151;
                    break;
                case 53: word = 55;
                    break;
                case 54: word = 23;
                    break;
                case 55: word = 221;
                    break;
                case 56: word = 209;
                    break;
                case 57: word = 114;
                    break;
                case 58: word = 17;
                    break;
                case 59: word = 36;
                    break;
                case 60: word = 98;
                    break;
                case 61: word = 237;
                    break;
                case 62: word = 106;
                    break;
                case 63: word = 167;
                    break;
                case 64: word = 228;
                    break;
                case 65: word = 123;
                    break;
                case 66: word = 43;
                    break;
                case 67: word = 131;
                    break;
                case 68: word = 214;
                    break;
                case 69: word = 158;
                    break;
                case 70: word = 132;
                    break;
                case 71: word = 104;
                    break;
                case 72: word = 5;
                    break;
                case 73: word = 12;
                    break;
                case 74: word = 134;
                    break;
                case 75: word = 235;
                    break;
                case 76: word = 26;
                    break;
                case 77: word = 27;
                    break;
                case 78: word = 182;
                    break;
                case 79: word = 246;
                    break;
                case 80: word = 57;
                    break;
                case 81: word = 128;
                    break;
                case 82: word = 162;
                    break;
                case 83: word = 138;
                    break;
                case 84: word = 120;
                    break;
                case 85: word = 241;
                    break;
                case 86: word = 253;
                    break;
                case 87: word = 125;
                    break;
                case 88: word = 52;
                    break;
                case 89: word = 124;
                    break;
                case 90: word = 103;
                    break;
                case 91: word = 170;
                    break;
                case 92: word = 208;
                    break;
                case 93: word = 112;
                    break;
                case 94: word = 154;
                    break;
                case 95: word = 87;
                    break;
                case 96: word = 195;
                    break;
                case 97: word = 212;
                    break;
                case 98: word = 234;
                    break;
                case 99: word = 126;
                    break;
                case 100: word = 34;
                    break;
                case 101: word = 49;
                    break;
                case 102: word = 86;
                    break;
                case 103: word = 65;
                    break;
                case 104: word = 244;
                    break;
                case 105: word = 232;
                    break;
                case 106: word = 152;
                    break;
                case 107: word = 205;
                    break;
                case 108: word = 21;
                    break;
                case 109: word = 198;
                    break;
                case 110: word = 78;
                    break;
                case 111: word = 163;
                    break;
                case 112: word = 155;
                    break;
                case 113: word = 19;
                    break;
                case 114: word = 191;
                    break;
                case 115: word = 136;
                    break;
                case 116: word = 222;
                    break;
                case 117: word = 145;
                    break;
                case 118: word = 54;
                    break;
                case 119: word = 213;
                    break;
                case 120: word = 223;
                    break;
                case 121: word = 39;
                    break;
                case 122: word = 51;
                    break;
                case 123: word = 64;
                    break;
                case 124: word = 50;
                    break;
                case 125: word = 80;
                    break;
                case 126: word = 160;
                    break;
                case 127: word = 89;
                    break;
                case 128: word = 37;
                    break;
                case 129: word = 164;
                    break;
                case 130: word = 249;
                    break;
                case 131: word = 230;
                    break;
                case 132: word = 143;
                    break;
                case 133: word = 107;
                    break;
                case 134: word = 186;
                    break;
                case 135: word = 219;
                    break;
                case 136: word = 185;
                    break;
                case 137: word = 201;
                    break;
                case 138: word = 99;
                    break;
                case 139: word = 150;
                    break;
                case 140: word = 166;
                    break;
                case 141: word = 56;
                    break;
                case 142: word = 30;
                    break;
                case 143: word = 70;
                    break;
                case 144: word = 59;
                    break;
                case 145: word = 8;
                    break;
                case 146: word = 11;
                    break;
                case 147: word = 47;
                    break;
                case 148: word = 200;
                    break;
                case 149: word = 28;
                    break;
                case 150: word = 190;
                    break;
                case 151: word = 10;
                    break;
                case 152: word = 67;
                    break;
                case 153: word = 82;
                    break;
                case 154: word = 45;
                    break;
                case 155: word = 122;
                    break;
                case 156: word = 220;
                    break;
                case 157: word = 176;
                    break;
                case 158: word = 236;
                    break;
                case 159: word = 96;
                    break;
                case 160: word = 181;
                    break;
                case 161: word = 53;
                    break;
                case 162: word = 175;
                    break;
                case 163: word = 109;
                    break;
                case 164: word = 111;
                    break;
                case 165: word = 58;
                    break;
                case 166: word = 108;
                    break;
                case 167: word = 231;
                    break;
                case 168: word = 84;
                    break;
                case 169: word = 77;
                    break;
                case 170: word = 252;
                    break;
                case 171: word = 6;
                    break;
                case 172: word = 3;
                    break;
                case 173: word = 93;
                    break;
                case 174: word = 193;
                    break;
                case 175: word = 119;
                    break;
                case 176: word = 171;
                    break;
                case 177: word = 233;
                    break;
                case 178: word = 13;
                    break;
                case 179: word = 149;
                    break;
                case 180: word = 194;
                    break;
                case 181: word = 101;
                    break;
                case 182: word = 102;
                    break;
                case 183: word = 247;
                    break;
                case 184: word = 61;
                    break;
                case 185: word = 199;
                    break;
                case 186: word = 141;
                    break;
                case 187: word = 14;
                    break;
                case 188: word = 211;
                    break;
                case 189: word = 48;
                    break;
                case 190: word = 180;
                    break;
                case 191: word = 226;
                    break;
                case 192: word = 156;
                    break;
                case 193: word = 116;
                    break;
                case 194: word = 161;
                    break;
                case 195: word = 197;
                    break;
                case 196: word = 133;
                    break;
                case 197: word = 9;
                    break;
                case 198: word = 210;
                    break;
                case 199: word = 20;
                    break;
                case 200: word = 42;
                    break;
                case 201: word = 31;
                    break;
                case 202: word = 188;
                    break;
                case 203: word = 40;
                    break;
                case 204: word = 218;
                    break;
                case 205: word = 168;
                    break;
                case 206: word = 217;
                    break;
                case 207: word = 172;
                    break;
                case 208: word = 206;
                    break;
                case 209: word = 144;
                    break;
                case 210: word = 18;
                    break;
                case 211: word = 66;
                    break;
                case 212: word = 75;
                    break;
                case 213: word = 83;
                    break;
                case 214: word = 76;
                    break;
                case 215: word = 127;
                    break;
                case 216: word = 184;
                    break;
                case 217: word = 32;
                    break;
                case 218: word = 215;
                    break;
                case 219: word = 165;
                    break;
                case 220: word = 88;
                    break;
                case 221: word = 169;
                    break;
                case 222: word = 146;
                    break;
                case 223: word = 129;
                    break;
                case 224: word = 192;
                    break;
                case 225: word = 115;
                    break;
                case 226: word = 7;
                    break;
                case 227: word = 63;
                    break;
                case 228: word = 224;
                    break;
                case 229: word = 157;
                    break;
                case 230: word = 153;
                    break;
                case 231: word = 173;
                    break;
                case 232: word = 97;
                    break;
                case 233: word = 227;
                    break;
                case 234: word = 251;
                    break;
                case 235: word = 240;
                    break;
                case 236: word = 91;
                    break;
                case 237: word = 4;
                    break;
                case 238: word = 16;
                    break;
                case 239: word = 245;
                    break;
                case 240: word = 147;
                    break;
                case 241: word = 1;
                    break;
                case 242: word = 60;
                    break;
                case 243: word = 239;
                    break;
                case 244: word = 179;
                    break;
                case 245: word = 113;
                    break;
                case 246: word = 0;
                    break;
                case 247: word = 71;
                    break;
                case 248: word = 137;
                    break;
                case 249: word = 142;
                    break;
                case 250: word = 100;
                    break;
                case 251: word = 94;
                    break;
                case 252: word = 178;
                    break;
                case 253: word = 177;
                    break;
                case 254: word = 118;
            }

            // Both byte keys come from the same mask XOR seed value: the even key from its low
            // byte, the odd key from its second byte.
            int mixed = mask ^ seed;
            int evenKey = (mixed & 0xff) - word;
            // Subtraction wraps into 0 to 255. Example: low byte 10 and word 189 give -179, then
            // 77.
            evenKey = evenKey < 0 ? evenKey + 256 : evenKey;
            int oddKey = ((mixed & 0xffff) >>> 8) - word;
            // Same wrap for the second byte. Example: second byte 200 and word 189 give 11, with
            // no wrap needed.
            oddKey = oddKey < 0 ? oddKey + 256 : oddKey;

            // Decodes a fresh copy, so the encoded table stays unchanged.
            char[] chars = encodedStrings[key].toCharArray();

            // Even and odd positions use separate key chains, so each character depends only on
            // the characters before it at the same parity.
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // The new key is the decoded character XOR the old key rotated right by three
                    // within eight bits. Example: key 77 rotates to 169.
                    evenKey = (chars[i] ^ (evenKey >>> 3 | evenKey << 5)) & 255;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    // The same update for odd positions, driven only by the odd-position
                    // characters.
                    oddKey = (chars[i] ^ (oddKey >>> 3 | oddKey << 5)) & 255;
                }
            }

            // The interned result is cached, so repeated log calls with the same index reuse one
            // string.
            decodedStrings[key] = (new String(chars)).intern();
        }

        // Returns the cached string, including on first use right after it is stored.
        return decodedStrings[key];
    }
}
