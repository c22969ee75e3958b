/*
 * Builds a Descriptor of a class's properties for JSON binding. It walks the class hierarchy from
 * the topmost superclass down to the class itself, and merges public fields and accessor methods
 * into per-name PropertyHolders held in a sorted map. It then turns them into a Property array in
 * name order and, when asked, sorts the constructors into categories. A feature bitmask taken from
 * the Host decides whether static fields count and whether a getter may share a field's name.
 * Method-name prefixes and the excluded return-type name come from decodeString, which reads a
 * string table that the static initializer fills and caches each decoded entry.
 */
package com.bean.introspect;

import com.fasterxml.jackson.jr.ob.JSON;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Extracts Bean property introspection information.
 */
public class PropertyIntrospector {
    /**
     * Shared zero-length array that buildDescriptor hands out for any class with no properties, so
     * no new empty array is made per descriptor.
     */
    protected static final Property[] NO_PROPS;

    /**
     * The single shared instance returned by getInstance, created as the last step of static
     * initialization.
     */
    private final static PropertyIntrospector S_INSTANCE;

    /**
     * Table of four raw entries that the static block fills and decodeString reads by index;
     * decodeString never changes it.
     */
    private static final String[] encodedStrings;

    /**
     * Decoded results, one slot per entry of encodedStrings; a slot is filled the first time it is
     * looked up and reused after that.
     */
    private static final String[] stringCache;

    // Key used when decoding entries of the encoded string table
    private static final int STRING_KEY = 0x2F658722;

    static {
        // Unpacks the encoded string table
        String[] decoded = new String[4];
        // Index of the next free slot in decoded, advanced once per unpacked segment.
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Length of the segment about to be read; the first segment uses 3, and each later length
        // is taken from the character just before that segment.
        char partLength = 3;
        int pos = -1;
        // Per-pass key, combined with a position-dependent mask for every character of the pass.
        int key = 39;
        boolean secondPart = false;
        while (true) {
            String part = packed.substring(++pos, pos + partLength);
            char[] chars = part.toCharArray();
            int i = 0;
            do {
                int mask;
                // The mask cycles with the character's position modulo 7, so positions 0 and 7 use
                // the same mask; each character is XORed with key ^ mask.
                switch (i % 7) {
                    case 0:
                        mask = 105;
                        break;
                    case 1:
                        mask = 111;
                        break;
                    case 2:
                        mask = 37;
                        break;
                    case 3:
                        mask = 89;
                        break;
                    case 4:
                        mask = 28;
                        break;
                    case 5:
                        mask = 39;
                        break;
                    default:
                        mask = 57;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            // Each unpacked segment is interned and stored in order, so segment n of the first
            // pass lands in slot n.
            decoded[count++] = new String(chars).intern();
            // Moves pos past the segment; if input remains, the character at pos gives the next
            // length, and the pre-increment in substring then skips over that length character.
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            // The loop ends after the second pass has used up its input.
            if (secondPart) {
                break;
            }
            // Resets the cursor state for the second pass, which uses key 13 in place of 39 and
            // keeps appending to the same decoded array.
            packed = "";
            packedLength = packed.length();
            partLength = 3;
            pos = -1;
            key = 13;
            secondPart = true;
        }
        // The tables are assigned before the singleton is built, so any decodeString call made
        // while the instance is constructed would find them in place.
        encodedStrings = decoded;
        stringCache = new String[4];
        NO_PROPS = new Property[0];
        S_INSTANCE = new PropertyIntrospector();
    }

    /**
     * Accessor for the singleton instance
     */
    public static PropertyIntrospector getInstance() {
        return S_INSTANCE;
    }

    /**
     * Reads the feature bits from mgr and always passes skipConstructors as true, so descriptors
     * from this path carry a null constructor bridge.
     */
    public Descriptor describe(Host mgr, Class<?> type)
    {
        final int features = mgr.getFeatures();
        return buildDescriptor(type, features, true);
    }

    /**
     * Collects properties into a TreeMap, optionally sorts the declared constructors into
     * categories, and packages both with the type into a Descriptor.
     */
    private Descriptor buildDescriptor(Class<?> type, int features, boolean skipConstructors)
    {
        // A TreeMap keyed by name keeps properties in natural String order and merges a field and
        // its accessors into one holder.
        Map<String,PropertyHolder> props = new TreeMap<>();
        collectMembers(type, props, features);

        ReflectionBridge constructors;

        // With skipConstructors set, Descriptor receives null for its constructor information.
        if (skipConstructors) {
            constructors = null;
        } else {
            // Collect constructors usable for creating instances
            constructors = new ReflectionBridge(type);
            // getDeclaredConstructors includes non-public constructors, so these are sorted by
            // parameter list alone and not by visibility.
            final Constructor<?>[] ctors = type.getDeclaredConstructors();
            int ctorCount = ctors.length;
            for (int i = 0; i < ctorCount; ++i) {
                Constructor<?> ctor = ctors[i];
                Class<?>[] argTypes = ctor.getParameterTypes();
                // Only four shapes are recorded: no arguments, or one String, int/Integer, or
                // long/Long argument. Other single-parameter constructors and those with two or
                // more parameters are ignored.
                switch (argTypes.length) {
                case 0:
                    constructors.addNoArgsConstructor(ctor);
                    break;
                case 1:
                    Class<?> paramType = argTypes[0];
                    if (paramType == String.class) {
                        constructors.addStringConstructor(ctor);
                    } else if (paramType == Integer.class || paramType == int.class) {
                        constructors.addIntConstructor(ctor);
                    } else if (paramType == Long.class || paramType == long.class) {
                        constructors.addLongConstructor(ctor);
                    }
                    break;
                default:
                }
            }
        }

        Property[] propArray;
        int propCount = props.size();
        // An empty map gives the shared NO_PROPS array.
        if (propCount == 0) {
            propArray = NO_PROPS;
        } else {
            propArray = new Property[propCount];
            int index = 0;
            // Values come back in key order, so for properties "age" and "name", propArray[0] is
            // built from the "age" holder and propArray[1] from the "name" holder.
            for (PropertyHolder holder : props.values()) {
                propArray[index++] = holder.build();
            }
        }

        return new Descriptor(type, propArray, constructors);
    }

    /**
     * Adds this class's qualifying fields and methods to map after first adding those of every
     * superclass.
     */
    private static void collectMembers(Class<?> type, Map<String,PropertyHolder> map,
            int features)
    {
        // Stops at a null superclass and at Object, so members declared by Object are never added.
        if (type == null || type == Object.class) {
            return;
        }
        // Start with parent classes (above this one in hierarchy)
        collectMembers(type.getSuperclass(), map, features);

        // Both flags are read from the features bitmask on every level of the recursion, using the
        // same value each time.
        final boolean NO_STATIC_FIELDS = JSON.Feature.INCLUDE_STATIC_FIELDS.isDisabled(features);
        boolean USE_FIELD_OVERRIDES = JSON.Feature.USE_FIELD_MATCHING_GETTERS.isEnabled(features);

        // Then add field properties...
        Map<String,Field> rawFields = USE_FIELD_OVERRIDES ? new HashMap<>() : null;

        for (Field f : type.getDeclaredFields()) {
            if (rawFields != null) {
                rawFields.put(f.getName(), f);
            }
            // Skips non-public fields, enum constants and synthetic fields. A static field is kept
            // only if it is not final and INCLUDE_STATIC_FIELDS is enabled.
            if (!Modifier.isPublic(f.getModifiers()) ||
                 f.isEnumConstant() ||
                 f.isSynthetic() ||
                (Modifier.isStatic(f.getModifiers()) &&
                (
                    NO_STATIC_FIELDS ||
                    Modifier.isFinal(f.getModifiers())
                ))) {
                continue;
            }
            PropertyHolder holder = getOrCreateProperty(map, f.getName());
            holder.withField(f);
        }

        // and then methods
        for (Method m : type.getDeclaredMethods()) {
            // Static, synthetic and bridge methods are never properties, and neither is any method
            // whose return type isExcludedType matches; this holds for setters too.
            int modifiers = m.getModifiers();
            if (Modifier.isStatic(modifiers)
                 || m.isSynthetic()
                 || m.isBridge()
                 || isExcludedType(m.getReturnType())) {
                continue;
            }
            Class<?>[] argTypes = m.getParameterTypes();
            switch (argTypes.length) {
            // A getter candidate must be public and return a value; void no-argument methods are
            // skipped.
            case 0: // no arguments: getter
                if (!Modifier.isPublic(modifiers)) {
                    continue;
                }
                if (m.getReturnType() == void.class) {
                    continue;
                }
                String name = m.getName();
                // For a name that starts with the first decoded prefix, the text after the first
                // three characters is decapitalized to form the property name, so a 7-character
                // name gives a 4-character property. The break means such a method is never tried
                // as a field-matching getter, even when it is exactly the prefix.
                if (name.startsWith(decodeString(795201690 - 10517, -795201690 - 8169, STRING_KEY))) {
                    if (name.length() > 3) {
                        getOrCreateProperty(map, decapitalize(name.substring(3))).withGetter(m);
                    }
                    break;
                }
                // The second prefix strips two characters and registers the method through
                // withAlternateGetter, so the holder can tell this kind of getter from the one
                // above.
                if (name.startsWith(decodeString(795201690 - 10518, 795201690 - 250, STRING_KEY))) {
                    if (name.length() > 2) {
                        getOrCreateProperty(map, decapitalize(name.substring(2))).withAlternateGetter(m);
                    }
                    break;
                }
                // With field matching on, a method whose name equals a field declared in this same
                // class, and whose return type is exactly that field's type, becomes the getter of
                // a property with that unchanged name. Inherited fields are not in rawFields and
                // cannot match.
                if (USE_FIELD_OVERRIDES) {
                    Field f = rawFields.get(name);
                    if (f != null
                          && Modifier.isPublic(m.getModifiers())
                          && m.getReturnType().equals(f.getType())) {
                        getOrCreateProperty(map, name).withGetter(m);
                    }
                }
                break;

            // A one-parameter method is a setter when its name starts with the decoded prefix and
            // is longer than three characters; its return type is not checked beyond
            // isExcludedType.
            case 1: // One param == setter
                name = m.getName();
                if (!name.startsWith(decodeString(795201690 - 10515, -795201690 - 9202, STRING_KEY))
                        || name.length() == 3) {
                    // A name of exactly three characters is the bare prefix with nothing left to
                    // name a property, so it is skipped.
                    break;
                }
                getOrCreateProperty(map, decapitalize(name.substring(3))).withSetter(m);
                break;
            default:
            }
        }
    }

    /**
     * Returns the holder already stored under propName, or creates one via Property.createHolder
     * and stores it, so every member with the same name updates one holder.
     */
    private static PropertyHolder getOrCreateProperty(Map<String,PropertyHolder> propertyMap,
            String propName)
    {
        return propertyMap.computeIfAbsent(propName, Property::createHolder);
    }

    /**
     * Lower-cases the first character unless it is already lower-case or not a letter, or the
     * second character is upper-case. So "Name" gives "name", "URL" stays "URL", and "X" gives
     * "x". The caller must pass a non-empty string; both call sites pass only text left after a
     * longer prefix was stripped.
     */
    private static String decapitalize(String name)
    {
        char first = name.charAt(0);
        char lower = Character.toLowerCase(first);
        if (first == lower) {
            return name;
        }
        // keep names whose second character is upper-case as they are
        if (name.length() != 1 && Character.isUpperCase(name.charAt(1))) {
            return name;
        }
        char[] chars = name.toCharArray();
        chars[0] = lower;
        return new String(chars);
    }

    /**
     * Returns true only when the class's binary name exactly equals one decoded entry;
     * collectMembers uses it to drop methods that return that type.
     */
    protected static boolean isExcludedType(Class<?> cls) {
        return decodeString(-397273170 - -(char) -21484, 397273170 - (char) -14593, (int) 102524767101798L)
                .equals(cls.getName());
    }

    /**
     * Maps the selector and key to a table slot and returns that slot's decoded, interned text,
     * decoding it only on the first request. seedBits and key give the two starting keys, and the
     * first character picks an offset from a fixed 256-entry table.
     */
    private static String decodeString(int selector, int seedBits, int key)
    {
        // XORs the selector with the key and a constant, then keeps 16 bits; the result must fall
        // within 0..3, the size of both tables.
        int index = (selector ^ key ^ 0x20a7) & 0xffff;
        // Decoding runs only while the slot is empty; later calls return the stored string.
        if (stringCache[index] == null) {
            char[] c = encodedStrings[index].toCharArray();
            int offset;
            // Only the low byte of the first character selects the offset; the default branch
            // covers the value 255.
            switch (c[0] & 0xff) {
                case 0: offset = 116; break;
                case 1: offset = 205; break;
                case 2: offset = 9; break;
                case 3: offset = 176; break;
                case 4: offset = 249; break;
                case 5: offset = 168; break;
                case 6: offset = 126; break;
                case 7: offset = 121; break;
                case 8: offset = 42; break;
                case 9: offset = 141; break;
                case 10: offset = 231; break;
                case 11: offset = 163; break;
                case 12: offset = 51; break;
                case 13: offset = 233; break;
                case 14: offset = 20; break;
                case 15: offset = 80; break;
                case 16: offset = 255; break;
                case 17: offset = 227; break;
                case 18: offset = 130; break;
                case 19: offset = 54; break;
                case 20: offset = 145; break;
                case 21: offset = 41; break;
                case 22: offset = 132; break;
                case 23: offset = 110; break;
                case 24: offset = 182; break;
                case 25: offset = 243; break;
                case 26: offset = 245; break;
                case 27: offset = 87; break;
                case 28: offset = 198; break;
                case 29: offset = 120; break;
                case 30: offset = 66; break;
                case 31: offset = 59; break;
                case 32: offset = 149; break;
                case 33: offset = 219; break;
                case 34: offset = 242; break;
                case 35: offset = 12; break;
                case 36: offset = 229; break;
                case 37: offset = 164; break;
                case 38: offset = 147; break;
                case 39: offset = 3; break;
                case 40: offset = 95; break;
                case 41: offset = 223; break;
                case 42: offset = 111; break;
                case 43: offset = 189; break;
                case 44: offset = 122; break;
                case 45: offset = 218; break;
                case 46: offset = 47; break;
                case 47: offset = 237; break;
                case 48: offset = 240; break;
                case 49: offset = 112; break;
                case 50: offset = 45; break;
                case 51: offset = 190; break;
                case 52: offset = 199; break;
                case 53: offset = 125; break;
                case 54: offset = 23; break;
                case 55: offset = 35; break;
                case 56: offset = 177; break;
                case 57: offset = 188; break;
                case 58: offset = 11; break;
                case 59: offset = 250; break;
                case 60: offset = 85; break;
                case 61: offset = 39; break;
                case 62: offset = 53; break;
                case 63: offset = 106; break;
                case 64: offset = 253; break;
                case 65: offset = 82; break;
                case 66: offset = 78; break;
                case 67: offset = 65; break;
                case 68: offset = 138; break;
                case 69: offset = 209; break;
                case 70: offset = 44; break;
                case 71: offset = 63; break;
                case 72: offset = 103; break;
                case 73: offset = 203; break;
                case 74: offset = 72; break;
                case 75: offset = 32; break;
                case 76: offset = 235; break;
                case 77: offset = 33; break;
                case 78: offset = 14; break;
                case 79: offset = 34; break;
                case 80: offset = 139; break;
                case 81: offset = 56; break;
                case 82: offset = 26; break;
                case 83: offset = 100; break;
                case 84: offset = 178; break;
                case 85: offset = 71; break;
                case 86: offset = 137; break;
                case 87: offset = 146; break;
                case 88: offset = 210; break;
                case 89: offset = 105; break;
                case 90: offset = 25; break;
                case 91: offset = 2; break;
                case 92: offset = 77; break;
                case 93: offset = 4; break;
                case 94: offset = 213; break;
                case 95: offset = 75; break;
                case 96: offset = 173; break;
                case 97: offset = 94; break;
                case 98: offset = 57; break;
                case 99: offset = 55; break;
                case 100: offset = 109; break;
                case 101: offset = 167; break;
                case 102: offset = 185; break;
                case 103: offset = 96; break;
                case 104: offset = 224; break;
                case 105: offset = 0; break;
                case 106: offset = 172; break;
                case 107: offset = 254; break;
                case 108: offset = 202; break;
                case 109: offset = 179; break;
                case 110: offset = 123; break;
                case 111: offset = 5; break;
                case 112: offset = 21; break;
                case 113: offset = 17; break;
                case 114: offset = 214; break;
                case 115: offset = 193; break;
                case 116: offset = 153; break;
                case 117: offset = 236; break;
                case 118: offset = 19; break;
                case 119: offset = 124; break;
                case 120: offset = 159; break;
                case 121: offset = 165; break;
                case 122: offset = 18; break;
                case 123: offset = 10; break;
                case 124: offset = 8; break;
                case 125: offset = 230; break;
                case 126: offset = 215; break;
                case 127: offset = 99; break;
                case 128: offset = 232; break;
                case 129: offset = 86; break;
                case 130: offset = 171; break;
                case 131: offset = 81; break;
                case 132: offset = 15; break;
                case 133: offset = 244; break;
                case 134: offset = 251; break;
                case 135: offset = 50; break;
                case 136: offset = 221; break;
                case 137: offset = 206; break;
                case 138: offset = 148; break;
                case 139: offset = 238; break;
                case 140: offset = 113; break;
                case 141: offset = 76; break;
                case 142: offset = 194; break;
                case 143: offset = 133; break;
                case 144: offset = 247; break;
                case 145: offset = 142; break;
                case 146: offset = 117; break;
                case 147: offset = 157; break;
                case 148: offset = 135; break;
                case 149: offset = 144; break;
                case 150: offset = 114; break;
                case 151: offset = 211; break;
                case 152: offset = 152; break;
                case 153: offset = 162; break;
                case 154: offset = 24; break;
                case 155: offset = 60; break;
                case 156: offset = 7; break;
                case 157: offset = 212; break;
                case 158: offset = 101; break;
                case 159: offset = 222; break;
                case 160: offset = 13; break;
                case 161: offset = 40; break;
                case 162: offset = 239; break;
                case 163: offset = 140; break;
                case 164: offset = 191; break;
                case 165: offset = 220; break;
                case 166: offset = 195; break;
                case 167: offset = 91; break;
                case 168: offset = 131; break;
                case 169: offset = 166; break;
                case 170: offset = 128; break;
                case 171: offset = 170; break;
                case 172: offset = 36; break;
                case 173: offset = 38; break;
                case 174: offset = 136; break;
                case 175: offset = 187; break;
                case 176: offset = 183; break;
                case 177: offset = 252; break;
                case 178: offset = 204; break;
                case 179: offset = 93; break;
                case 180: offset = 90; break;
                case 181: offset = 201; break;
                case 182: offset = 84; break;
                case 183: offset = 200; break;
                case 184: offset = 241; break;
                case 185: offset = 156; break;
                case 186: offset = 98; break;
                case 187: offset = 158; break;
                case 188: offset = 175; break;
                case 189: offset = 208; break;
                case 190: offset = 46; break;
                case 191: offset = 207; break;
                case 192: offset = 150; break;
                case 193: offset = 216; break;
                case 194: offset = 73; break;
                case 195: offset = 27; break;
                case 196: offset = 181; break;
                case 197: offset = 248; break;
                case 198: offset = 160; break;
                case 199: offset = 70; break;
                case 200: offset = 228; break;
                case 201: offset = 234; break;
                case 202: offset = 83; break;
                case 203: offset = 104; break;
                case 204: offset = 49; break;
                case 205: offset = 127; break;
                case 206: offset = 151; break;
                case 207: offset = 28; break;
                case 208: offset = 119; break;
                case 209: offset = 16; break;
                case 210: offset = 118; break;
                case 211: offset = 68; break;
                case 212: offset = 169; break;
                case 213: offset = 107; break;
                case 214: offset = 174; break;
                case 215: offset = 69; break;
                case 216: offset = 92; break;
                case 217: offset = 108; break;
                case 218: offset = 217; break;
                case 219: offset = 246; break;
                case 220: offset = 62; break;
                case 221: offset = 134; break;
                case 222: offset = 6; break;
                case 223: offset = 29; break;
                case 224: offset = 89; break;
                case 225: offset = 64; break;
                case 226: offset = 196; break;
                case 227: offset = 102; break;
                case 228: offset = 37; break;
                case 229: offset = 22; break;
                case 230: offset = 192; break;
                case 231: offset = 30; break;
                case 232: offset = 143; break;
                case 233: offset = 58; break;
                case 234: offset = 115; break;
                case 235: offset = 129; break;
                case 236: offset = 155; break;
                case 237: offset = 197; break;
                case 238: offset = 67; break;
                case 239: offset = 43; break;
                case 240: offset = 161; break;
                case 241: offset = 154; break;
                case 242: offset = 186; break;
                case 243: offset = 226; break;
                case 244: offset = 225; break;
                case 245: offset = 61; break;
                case 246: offset = 79; break;
                case 247: offset = 1; break;
                case 248: offset = 31; break;
                case 249: offset = 180; break;
                case 250: offset = 184; break;
                case 251: offset = 88; break;
                case 252: offset = 74; break;
                case 253: offset = 97; break;
                case 254: offset = 48; break;
                default: offset = 52; break;
            }
            // Combining seedBits with key gives a value whose low byte seeds even positions and
            // whose second byte seeds odd positions.
            int mixed = seedBits ^ key;
            int evenKey = (mixed & 0xff) - offset;
            // Subtracting the offset can go below zero, so 256 is added to wrap it into a byte,
            // for example 10 - 20 = -10 becomes 246.
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Each character is XORed with the key for its position's parity. That key is then
            // rotated right by three bits within a byte and XORed with the character just decoded;
            // key 0x01 rotates to 0x20. Because each key depends on earlier output, characters
            // must be processed in order.
            for (int i = 0; i < c.length; i++) {
                if (i % 2 == 0) {
                    c[i] = (char) (c[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ c[i]) & 0xff;
                } else {
                    c[i] = (char) (c[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ c[i]) & 0xff;
                }
            }
            // The decoded text is interned before caching, so repeat calls return the same String
            // instance.
            stringCache[index] = new String(c).intern();
        }
        return stringCache[index];
    }
}
