/*
 * Binds a JSON byte payload to caller-supplied handlers by walking Jackson's streaming tokens
 * recursively: parseInto starts at the first top-level token, and parseObject, parseFields,
 * parseValue and parseArray hand each object, array and scalar to a JsonHandler. Each handler
 * callback returns a boolean. False from beginObject or beginArray skips that subtree, and false
 * from value, endObject or endArray throws SkipSignal, which parseInto catches to stop the whole
 * parse and return the handler as it stands. Structural errors end in a JsonMappingError whose
 * message prefix comes from decryptString, which decodes entries of a string table that the static
 * initializer fills at class load.
 */
package com.app.cache.reflect;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import org.jetbrains.annotations.ApiStatus;

/**
 * Walks a JSON payload with the Jackson streaming parser and feeds the
 * tokens to a {@link JsonHandler}.
 */
@ApiStatus.Internal
public final class JsonBinder {

    /**
     * Same as bindValue with a null field name, so the holder is built without a name to match
     * against.
     */
    public static Object bind(byte[] payload, FieldSpec spec) throws Throwable {
        return bindValue(payload, spec, null);
    }

    /**
     * Parses the payload into a {@link FieldHolder} for the given field name
     * and returns the value it collected.
     */
    public static Object bindValue(byte[] payload, FieldSpec spec, String fieldName) throws Throwable {
        // The value comes from the holder's sessionContext field after parsing, including when
        // parsing was cut short by a SkipSignal.
        return parseInto(payload, new FieldHolder(fieldName, spec)).sessionContext;
    }

    public static Object bindAll(byte[] payload, FieldSpec first, FieldSpec... rest) throws Throwable {
        // The varargs specs are passed to ArraySpec ahead of the first spec, and the result comes
        // from that handler's result() once parsing ends or is stopped.
        return parseInto(payload, new ArraySpec(rest, first)).result();
    }

    // ---- low-level parse entry point ----

    public static <T extends JsonHandler> T parseInto(byte[] payload, T handler) throws Throwable {
        // A new JsonFactory is built on every call. Try-with-resources closes the parser on every
        // exit path, including when SkipSignal or JsonMappingError leaves the block.
        try (JsonParser p = new JsonFactory().createParser(payload)) {
            // With no token at all (for example an empty or all-whitespace payload), the handler
            // is returned untouched. Otherwise only the first top-level value is walked, and it
            // must be an object or parseObject reports it as unexpected.
            if (p.nextToken() != null) {
                parseObject(null, p, handler);
            }
        } catch (SkipSignal ignored) {
        }
        // The handler is returned whether parsing ran to the end or a callback stopped it early,
        // so callers read whatever state it gathered up to that point.
        return handler;
    }

    // ---- token dispatch ----

    private static void parseObject(String fieldName, JsonParser p, JsonHandler h) throws IOException {
        // Precondition: the parser is positioned on this object's START_OBJECT. On a normal return
        // it sits on the token after the matching END_OBJECT, so the caller's loop can continue
        // from there.
        JsonToken t = p.currentToken();
        if (t != JsonToken.START_OBJECT) {
            reportUnexpected(t);
            return;
        }
        // If beginObject declines, skipChildren moves straight to the matching END_OBJECT, so none
        // of the object's fields reach the handler but the end check below still holds.
        if (h.beginObject(fieldName)) {
            p.nextToken();
            parseFields(p, h);
        } else {
            p.skipChildren();
        }
        // After the fields loop or the skip, the current token must close this object. An
        // END_ARRAY left by parseFields is caught here.
        t = p.currentToken();
        if (t != JsonToken.END_OBJECT) {
            reportUnexpected(t);
            return;
        }
        // Only after endObject accepts does the parser advance. A false return unwinds every
        // nested call at once through SkipSignal rather than returning level by level.
        if (h.endObject(fieldName)) {
            p.nextToken();
            return;
        }
        throw new SkipSignal();
    }

    /**
     * Each pass consumes one field name plus its whole value, because parseValue leaves the parser
     * on the token after the value. Trace {"a":1}: FIELD_NAME a, advance to VALUE_NUMBER_INT,
     * value("a","1"), advance to END_OBJECT, return.
     */
    private static void parseFields(JsonParser p, JsonHandler h) throws IOException {
        while (true) {
            JsonToken t = p.currentToken();
            if (t == JsonToken.FIELD_NAME) {
                String name = p.getCurrentName();
                p.nextToken();
                parseValue(name, p, h);
            } else if (t == JsonToken.END_OBJECT || t == JsonToken.END_ARRAY) {
                return;
            } else {
                reportUnexpected(t);
                return;
            }
        }
    }

    /**
     * Precondition: the current token is the value itself (the field name has already been
     * consumed). Object fields pass their name here, and array elements pass null.
     */
    private static void parseValue(String fieldName, JsonParser p, JsonHandler h) throws IOException {
        JsonToken t = p.currentToken();
        // Strings, numbers, true, false and null all count as scalars and reach the handler as
        // their text from getText, so the number 1 arrives as "1".
        if (t.isScalarValue()) {
            if (h.value(fieldName, p.getText())) {
                p.nextToken();
                return;
            }
            // The handler refused this value, so the entire parse stops here and parseInto catches
            // the signal.
            throw new SkipSignal();
        }
        if (t == JsonToken.START_OBJECT) {
            parseObject(fieldName, p, h);
            return;
        }
        if (t == JsonToken.START_ARRAY) {
            parseArray(fieldName, p, h);
            return;
        }
        // Any token that is neither a scalar nor an opening bracket, such as a stray closing
        // token, fails with a fixed prefix followed by the token's name.
        fail(decryptString(-1121828130 - -20541, 1121828130 - (char) -23661, (int) 55964545663579L) + t.name());
    }

    private static void parseArray(String fieldName, JsonParser p, JsonHandler h) throws IOException {
        JsonToken t = p.currentToken();
        if (t != JsonToken.START_ARRAY) {
            reportUnexpected(t);
            return;
        }
        // If beginArray declines, the array's contents are skipped in one step and the parser
        // lands on the matching END_ARRAY.
        if (h.beginArray(fieldName)) {
            p.nextToken();
            // Each element is dispatched with a null name. Every parseValue call consumes exactly
            // one element, so the loop ends on this array's own END_ARRAY and not on a nested one.
            while (p.currentToken() != JsonToken.END_ARRAY) {
                parseValue(null, p, h);
            }
        } else {
            p.skipChildren();
        }
        t = p.currentToken();
        if (t != JsonToken.END_ARRAY) {
            reportUnexpected(t);
            return;
        }
        // This mirrors the object case: advance past END_ARRAY only when endArray accepts,
        // otherwise abort the whole parse.
        if (h.endArray(fieldName)) {
            p.nextToken();
            return;
        }
        throw new SkipSignal();
    }

    // ---- error ----

    private static void reportUnexpected(JsonToken t) throws IOException {
        // The message is a fixed prefix from the string table plus the offending token's name.
        // Callers return right after this, but fail throws, so control does not come back here.
        fail(decryptString(-165148200 - -1155, -165148200 - -16862, (int) 99278334189338L) + t.name());
    }

    private static void fail(String msg) throws IOException {
        // The thrown error carries the message to whoever called bind, bindValue, bindAll or
        // parseInto, since parseInto catches only SkipSignal.
        throw new JsonMappingError(msg);
    }

    /**
     * encoded holds the table strings after the static initializer has unpacked them, still in
     * keyed form. decoded caches each slot's result once decryptString has produced it.
     */
    private static final String[] encoded = new String[2];
    private static final String[] decoded = new String[2];

    /**
     * The slot is derived from idx and c alone, while b only feeds the keystream. A slot is
     * decoded at most once when calls do not overlap, and later calls return the cached interned
     * string.
     */
    private static String decryptString(int idx, int b, int c) {
        // XORing idx with c and a fixed mask, then keeping the low 16 bits, maps each call site's
        // constants to a slot. The result must fall within the two-entry tables.
        int index = ((idx ^ c) ^ 0xFFFFD140) & 0xFFFF;
        if (decoded[index] == null) {
            char[] arr = encoded[index].toCharArray();
            int k;
            // The low byte of the first character selects a key byte from a fixed 256-entry
            // permutation table. Because the mask limits the value to 0–255, the default branch
            // handles exactly the value 255.
            switch (arr[0] & 0xff) {
                case 0: k = 196; break;
                case 1: k = 142; break;
                case 2: k = 127; break;
                case 3: k = 189; break;
                case 4: k = 234; break;
                case 5: k = 66; break;
                case 6: k = 214; break;
                case 7: k = 41; break;
                case 8: k = 163; break;
                case 9: k = 229; break;
                case 10: k = 167; break;
                case 11: k = 14; break;
                case 12: k = 117; break;
                case 13: k = 121; break;
                case 14: k = 155; break;
                case 15: k = 39; break;
                case 16: k = 151; break;
                case 17: k = 132; break;
                case 18: k = 63; break;
                case 19: k = 20; break;
                case 20: k = 198; break;
                case 21: k = 180; break;
                case 22: k = 248; break;
                case 23: k = 231; break;
                case 24: k = 106; break;
                case 25: k = 186; break;
                case 26: k = 200; break;
                case 27: k = 161; break;
                case 28: k = 115; break;
                case 29: k = 171; break;
                case 30: k = 92; break;
                case 31: k = 247; break;
                case 32: k = 97; break;
                case 33: k = 246; break;
                case 34: k = 174; break;
                case 35: k = 252; break;
                case 36: k = 135; break;
                case 37: k = 30; break;
                case 38: k = 211; break;
                case 39: k = 50; break;
                case 40: k = 250; break;
                case 41: k = 86; break;
                case 42: k = 125; break;
                case 43: k = 78; break;
                case 44: k = 190; break;
                case 45: k = 241; break;
                case 46: k = 24; break;
                case 47: k = 240; break;
                case 48: k = 136; break;
                case 49: k = 202; break;
                case 50: k = 99; break;
                case 51: k = 255; break;
                case 52: k = 107; break;
                case 53: k = 154; break;
                case 54: k = 185; break;
                case 55: k = 76; break;
                case 56: k = 243; break;
                case 57: k = 34; break;
                case 58: k = 254; break;
                case 59: k = 253; break;
                case 60: k = 245; break;
                case 61: k = 140; break;
                case 62: k = 194; break;
                case 63: k = 216; break;
                case 64: k = 8; break;
                case 65: k = 119; break;
                case 66: k = 159; break;
                case 67: k = 48; break;
                case 68: k = 33; break;
                case 69: k = 128; break;
                case 70: k = 54; break;
                case 71: k = 56; break;
                case 72: k = 1; break;
                case 73: k = 16; break;
                case 74: k = 225; break;
                case 75: k = 165; break;
                case 76: k = 177; break;
                case 77: k = 94; break;
                case 78: k = 172; break;
                case 79: k = 242; break;
                case 80: k = 38; break;
                case 81: k = 158; break;
                case 82: k = 49; break;
                case 83: k = 32; break;
                case 84: k = 203; break;
                case 85: k = 46; break;
                case 86: k = 238; break;
                case 87: k = 91; break;
                case 88: k = 55; break;
                case 89: k = 160; break;
                case 90: k = 62; break;
                case 91: k = 61; break;
                case 92: k = 100; break;
                case 93: k = 244; break;
                case 94: k = 72; break;
                case 95: k = 184; break;
                case 96: k = 10; break;
                case 97: k = 175; break;
                case 98: k = 18; break;
                case 99: k = 223; break;
                case 100: k = 111; break;
                case 101: k = 59; break;
                case 102: k = 105; break;
                case 103: k = 168; break;
                case 104: k = 131; break;
                case 105: k = 112; break;
                case 106: k = 146; break;
                case 107: k = 215; break;
                case 108: k = 157; break;
                case 109: k = 232; break;
                case 110: k = 19; break;
                case 111: k = 145; break;
                case 112: k = 164; break;
                case 113: k = 222; break;
                case 114: k = 235; break;
                case 115: k = 116; break;
                case 116: k = 11; break;
                case 117: k = 70; break;
                case 118: k = 68; break;
                case 119: k = 236; break;
                case 120: k = 31; break;
                case 121: k = 28; break;
                case 122: k = 148; break;
                case 123: k = 221; break;
                case 124: k = 3; break;
                case 125: k = 134; break;
                case 126: k = 209; break;
                case 127: k = 187; break;
                case 128: k = 85; break;
                case 129: k = 7; break;
                case 130: k = 53; break;
                case 131: k = 29; break;
                case 132: k = 60; break;
                case 133: k = 166; break;
                case 134: k = 207; break;
                case 135: k = 40; break;
                case 136: k = 143; break;
                case 137: k = 173; break;
                case 138: k = 81; break;
                case 139: k = 93; break;
                case 140: k = 249; break;
                case 141: k = 103; break;
                case 142: k = 197; break;
                case 143: k = 141; break;
                case 144: k = 75; break;
                case 145: k = 149; break;
                case 146: k = 220; break;
                case 147: k = 179; break;
                case 148: k = 182; break;
                case 149: k = 204; break;
                case 150: k = 27; break;
                case 151: k = 74; break;
                case 152: k = 114; break;
                case 153: k = 23; break;
                case 154: k = 188; break;
                case 155: k = 152; break;
                case 156: k = 138; break;
                case 157: k = 227; break;
                case 158: k = 176; break;
                case 159: k = 6; break;
                case 160: k = 73; break;
                case 161: k = 96; break;
                case 162: k = 51; break;
                case 163: k = 83; break;
                case 164: k = 218; break;
                case 165: k = 239; break;
                case 166: k = 192; break;
                case 167: k = 120; break;
                case 168: k = 153; break;
                case 169: k = 80; break;
                case 170: k = 58; break;
                case 171: k = 206; break;
                case 172: k = 77; break;
                case 173: k = 124; break;
                case 174: k = 129; break;
                case 175: k = 65; break;
                case 176: k = 137; break;
                case 177: k = 71; break;
                case 178: k = 26; break;
                case 179: k = 101; break;
                case 180: k = 90; break;
                case 181: k = 67; break;
                case 182: k = 219; break;
                case 183: k = 21; break;
                case 184: k = 233; break;
                case 185: k = 144; break;
                case 186: k = 156; break;
                case 187: k = 181; break;
                case 188: k = 251; break;
                case 189: k = 4; break;
                case 190: k = 169; break;
                case 191: k = 35; break;
                case 192: k = 199; break;
                case 193: k = 82; break;
                case 194: k = 226; break;
                case 195: k = 150; break;
                case 196: k = 37; break;
                case 197: k = 36; break;
                case 198: k = 102; break;
                case 199: k = 57; break;
                case 200: k = 47; break;
                case 201: k = 0; break;
                case 202: k = 25; break;
                case 203: k = 133; break;
                case 204: k = 210; break;
                case 205: k = 87; break;
                case 206: k = 109; break;
                case 207: k = 178; break;
                case 208: k = 213; break;
                case 209: k = 195; break;
                case 210: k = 42; break;
                case 211: k = 17; break;
                case 212: k = 237; break;
                case 213: k = 95; break;
                case 214: k = 126; break;
                case 215: k = 89; break;
                case 216: k = 69; break;
                case 217: k = 224; break;
                case 218: k = 130; break;
                case 219: k = 147; break;
                case 220: k = 208; break;
                case 221: k = 230; break;
                case 222: k = 110; break;
                case 223: k = 52; break;
                case 224: k = 9; break;
                case 225: k = 98; break;
                case 226: k = 108; break;
                case 227: k = 13; break;
                case 228: k = 170; break;
                case 229: k = 122; break;
                case 230: k = 228; break;
                case 231: k = 2; break;
                case 232: k = 139; break;
                case 233: k = 22; break;
                case 234: k = 64; break;
                case 235: k = 217; break;
                case 236: k = 43; break;
                case 237: k = 191; break;
                case 238: k = 201; break;
                case 239: k = 205; break;
                case 240: k = 193; break;
                case 241: k = 84; break;
                case 242: k = 104; break;
                case 243: k = 212; break;
                case 244: k = 183; break;
                case 245: k = 79; break;
                case 246: k = 118; break;
                case 247: k = 113; break;
                case 248: k = 162; break;
                case 249: k = 45; break;
                case 250: k = 12; break;
                case 251: k = 15; break;
                case 252: k = 123; break;
                case 253: k = 88; break;
                case 254: k = 5; break;
                default: k = 44; break;
            }
            int key = k;
            // The low byte of c ^ b, minus the key modulo 256, seeds the keystream for even
            // positions. For example, 50 minus 200 gives -150, which wraps to 106.
            int m = (c ^ b) & 0xff;
            if ((m -= key) < 0) m += 256;
            // Bits 8 to 15 of c ^ b, reduced by the same key, seed the separate keystream for odd
            // positions.
            int n = ((c ^ b) & 0xffff) >>> 8;
            if ((n -= key) < 0) n += 256;
            // Characters alternate between the two keystreams. Each keystream XORs its character,
            // is rotated right by 3 within 8 bits, and is then mixed with the character it just
            // produced, so each output depends on everything decoded before it on that side.
            // Rotating 0x01 right by 3 gives 0x20.
            for (int i = 0; i < arr.length; i++) {
                if (i % 2 == 0) {
                    arr[i] = (char) (arr[i] ^ m);
                    m = (m >>> 3 | m << 5) & 0xff;
                    m = (m ^ arr[i]) & 0xff;
                } else {
                    arr[i] = (char) (arr[i] ^ n);
                    n = (n >>> 3 | n << 5) & 0xff;
                    n = (n ^ arr[i]) & 0xff;
                }
            }
            // The result is interned and cached so repeated error paths reuse one String instance.
            decoded[index] = new String(arr).intern();
        }
        return decoded[index];
    }

    // Unpacks the encoded string table; every chunk after the first is preceded by its length.
    static {
        // Chunks are cut from the packed string in turn. The first chunk is 17 characters long,
        // and each later chunk is read after a single character that gives its length.
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0011';
        int count = 0;
        int offset = -1;
        while (true) {
            // The increment steps over the length character before each chunk. Starting from -1,
            // it puts the first chunk at offset 0.
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int i = 0;
            do {
                int salt;
                // Each character is XORed with 106 combined with a salt that cycles through seven
                // values by position within the chunk. The cycle restarts at every chunk because i
                // resets to 0.
                switch (i % 7) {
                    case 0: salt = 72; break;
                    case 1: salt = 69; break;
                    case 2: salt = 84; break;
                    case 3: salt = 89; break;
                    case 4: salt = 20; break;
                    case 5: salt = 55; break;
                    default: salt = 104; break;
                }
                chars[i] = (char) (chars[i] ^ (106 ^ salt));
                i++;
            } while (i < chars.length);
            // Chunks fill encoded in order. This order is what the slot numbers computed in
            // decryptString refer to.
            encoded[count++] = new String(chars).intern();
            // The offset moves past the chunk just read. Reaching the packed length ends the loop,
            // and otherwise the character at the new offset is the next chunk's length.
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
    }

}
