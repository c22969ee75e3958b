package com.m.m.m.plugins;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.containers.ContainerUtil;
import com.app.common.action.ActionContext;
import com.vendor.plugin.core.EntryInfo;
import com.app.plugin.core.Project2;
import com.app.plugin.core.Strings2;
import com.elrora.logging.events.LicenseCategory;
import com.elrora.logging.events.LicenseTracker;
import com.vendor.plugin.core.util.PluginConstants;
import com.app.cache.reflect.ReflectionHelper;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Unmodifiable;

public final class LicenseChecker {
  public static final @NotNull Project2 currentLicense;
  private static final String[] encoded;
  private static final String[] decoded;

  public static void runWithLicense(LicenseInfo license, long key) {
    long derivedKey = key ^ 0x8607a09eb17L;
    LicenseTracker.track();
    try {
      (decode(390064320 + 18370, 390064320 + (char) -30320, (int) key)
        .equalsIgnoreCase(System.getProperty(decode(390064320 + 18371, 390064320 + (char) -27247, (int) key)))
        ? new DesktopLicenseSource() : new DefaultLicenseSource()).run(license, derivedKey);
    }
    finally {
      LicenseTracker.track().close();
    }
  }

  public static boolean hasVisibleFrame() {
    Window[] windows = Window.getWindows();
    for (Window w : windows) {
      if (w instanceof Frame && w.isVisible()) {
        return true;
      }
    }
    return false;
  }

  public static boolean isInitialStartPending() {
    CompletableDeferred<?> job = StartupUtil.isInitialStart;
    return job != null && !job.isCompleted();
  }

  public static boolean isDefaultKind(@NotNull Project2 kind) {
    return kind == Project2.DEFAULT;
  }

  public static boolean isLicensedFor(@NotNull Project2 kind, @NotNull LicenseInfo license, long key) {
    if (decode(-24247950 - 17385, -24247950 - 19524, (int) key)
      .equalsIgnoreCase(System.getProperty(decode(-24247950 - 17386, 24247950 + 4055, (int) key)))) {
      return true;
    }
    else {
      return matchesProduct(kind, license);
    }
  }

  public static boolean matchesProduct(@NotNull Project2 kind, @NotNull LicenseInfo license) {
    if (kind.equals(license.getProduct())) {
      return false;
    }
    else {
      return !license.covers(kind);
    }
  }

  public static boolean hasFeature(@NotNull Project2 kind, @NotNull LicenseInfo license) {
    EntryInfo entry = license.getEntry(kind);
    return entry != null && entry.isEnabled();
  }

  static @NotNull LicenseCategory getLicenseCategory(@NotNull LicenseInfo license) {
    Project2 kind = license.getProduct();
    if (kind == null) {
      return LicenseCategory.None;
    }
    else {
      EntryInfo primary = license.getEntry(kind);
      if (primary == null) {
        return LicenseCategory.None;
      }
      else if (primary.isActive()) {
        return LicenseCategory.Trial;
      }
      else {
        ActionContext authz = primary.getContext();
        if (authz == null) {
          return LicenseCategory.None;
        }
        else if (authz.isStudent()) {
          return LicenseCategory.Student;
        }
        else if (authz.isClassroom()) {
          return LicenseCategory.Classroom;
        }
        else if (authz.isOpenSource()) {
          return LicenseCategory.OpenSource;
        }
        else if (authz.isPersonal()) {
          return LicenseCategory.Personal;
        }
        else {
          return authz.isNonCommercial() ? LicenseCategory.NonCommercial : LicenseCategory.Commercial;
        }
      }
    }
  }

  static @Nls @NotNull String buildLabel(short keyHigh, int keyMiddle, int keyLow, @NotNull LicenseInfo license) {
    try {
      // The three parts together form the decoding key.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      if (license.usesDefaultLabel()) {
        return Strings2.message(decode(863751300 + (char) -15406, 863751300 + (char) -3037, (int) key), new Object[0]);
      }

      // Calls resolved at runtime: product -> mapped by label -> fallback to the IDE version name.
      Object[] productArgs = ReflectionHelper.args(license.getProduct());
      Method first = ReflectionHelper.method(-6370997344876332543L, key);
      Object base;
      try {
        base = first.invoke(null, productArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapperArgs = ReflectionHelper.args((Function<Project2, String>) product -> license.labelFor(product));
      Method second = ReflectionHelper.method(-6371354532505646843L, key);
      Object mapped;
      try {
        mapped = second.invoke(base, mapperArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = ReflectionHelper.args(
        (Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance().getVersionName());
      Method third = ReflectionHelper.method(-6391869558390206460L, key);
      Object result;
      try {
        result = third.invoke(mapped, fallbackArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      String label = (String) result;
      if (StringUtil.isEmptyOrSpaces(label)) {
        return Strings2.message(decode(863751300 + (char) -15405, -863751300 + -(char) -2857, (int) key), new Object[0]);
      }
      if (label.length() > 25) {
        label = label.substring(0, 24) + decode(863751300 + (char) -15408, 863882370 - (char) -7825, (int) key);
      }
      return Strings2.message(decode(863751300 + (char) -15407, -863882370 - -(char) -6951, (int) key), new Object[]{label});
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static @NotNull @Unmodifiable List<IdeaPluginDescriptor> getCommercialPlugins() {
    return ContainerUtil.filter(PluginManager.getPlugins(), (plugin) -> {
      return !plugin.isEnabled() && (plugin.getProductCode() != null || PluginConstants.PLUGIN_ID.equals(plugin.getPluginId()));
    });
  }

  private static String decode(int id, int salt, int key) {
    int index = (id ^ key ^ 0x379f) & 0xffff;
    if (decoded[index] == null) {
      char[] data = encoded[index].toCharArray();
      int shift = switch (data[0] & 0xff) {
        case 0 -> 44; case 1 -> 124; case 2 -> 160; case 3 -> 29; case 4 -> 63; case 5 -> 32; case 6 -> 30; case 7 -> 232;
        case 8 -> 24; case 9 -> 222; case 10 -> 233; case 11 -> 5; case 12 -> 165; case 13 -> 122; case 14 -> 231; case 15 -> 78;
        case 16 -> 138; case 17 -> 67; case 18 -> 45; case 19 -> 8; case 20 -> 212; case 21 -> 102; case 22 -> 116; case 23 -> 198;
        case 24 -> 251; case 25 -> 77; case 26 -> 118; case 27 -> 75; case 28 -> 179; case 29 -> 48; case 30 -> 40; case 31 -> 43;
        case 32 -> 87; case 33 -> 104; case 34 -> 50; case 35 -> 86; case 36 -> 84; case 37 -> 230; case 38 -> 199; case 39 -> 17;
        case 40 -> 38; case 41 -> 83; case 42 -> 238; case 43 -> 22; case 44 -> 97; case 45 -> 171; case 46 -> 115; case 47 -> 166;
        case 48 -> 119; case 49 -> 176; case 50 -> 204; case 51 -> 80; case 52 -> 154; case 53 -> 55; case 54 -> 130; case 55 -> 31;
        case 56 -> 193; case 57 -> 108; case 58 -> 140; case 59 -> 131; case 60 -> 215; case 61 -> 243; case 62 -> 56; case 63 -> 252;
        case 64 -> 3; case 65 -> 235; case 66 -> 64; case 67 -> 2; case 68 -> 100; case 69 -> 65; case 70 -> 25; case 71 -> 182;
        case 72 -> 66; case 73 -> 0; case 74 -> 169; case 75 -> 190; case 76 -> 161; case 77 -> 69; case 78 -> 60; case 79 -> 191;
        case 80 -> 156; case 81 -> 210; case 82 -> 28; case 83 -> 41; case 84 -> 21; case 85 -> 239; case 86 -> 13; case 87 -> 162;
        case 88 -> 207; case 89 -> 146; case 90 -> 209; case 91 -> 224; case 92 -> 23; case 93 -> 128; case 94 -> 236; case 95 -> 143;
        case 96 -> 132; case 97 -> 186; case 98 -> 33; case 99 -> 187; case 100 -> 170; case 101 -> 208; case 102 -> 196; case 103 -> 163;
        case 104 -> 103; case 105 -> 62; case 106 -> 159; case 107 -> 221; case 108 -> 149; case 109 -> 245; case 110 -> 136; case 111 -> 225;
        case 112 -> 181; case 113 -> 49; case 114 -> 95; case 115 -> 61; case 116 -> 98; case 117 -> 39; case 118 -> 14; case 119 -> 51;
        case 120 -> 101; case 121 -> 70; case 122 -> 253; case 123 -> 147; case 124 -> 202; case 125 -> 114; case 126 -> 250; case 127 -> 93;
        case 128 -> 214; case 129 -> 158; case 130 -> 42; case 131 -> 205; case 132 -> 15; case 133 -> 6; case 134 -> 195; case 135 -> 244;
        case 136 -> 134; case 137 -> 234; case 138 -> 58; case 139 -> 85; case 140 -> 178; case 141 -> 247; case 142 -> 168; case 143 -> 4;
        case 144 -> 127; case 145 -> 12; case 146 -> 175; case 147 -> 255; case 148 -> 1; case 149 -> 184; case 150 -> 226; case 151 -> 19;
        case 152 -> 227; case 153 -> 203; case 154 -> 74; case 155 -> 37; case 156 -> 188; case 157 -> 53; case 158 -> 137; case 159 -> 151;
        case 160 -> 36; case 161 -> 18; case 162 -> 180; case 163 -> 177; case 164 -> 26; case 165 -> 145; case 166 -> 11; case 167 -> 144;
        case 168 -> 218; case 169 -> 7; case 170 -> 152; case 171 -> 139; case 172 -> 249; case 173 -> 9; case 174 -> 112; case 175 -> 57;
        case 176 -> 206; case 177 -> 167; case 178 -> 71; case 179 -> 153; case 180 -> 141; case 181 -> 185; case 182 -> 229; case 183 -> 183;
        case 184 -> 92; case 185 -> 110; case 186 -> 113; case 187 -> 242; case 188 -> 172; case 189 -> 129; case 190 -> 121; case 191 -> 241;
        case 192 -> 220; case 193 -> 133; case 194 -> 211; case 195 -> 216; case 196 -> 174; case 197 -> 148; case 198 -> 76; case 199 -> 94;
        case 200 -> 89; case 201 -> 72; case 202 -> 82; case 203 -> 105; case 204 -> 68; case 205 -> 10; case 206 -> 91; case 207 -> 99;
        case 208 -> 81; case 209 -> 213; case 210 -> 217; case 211 -> 223; case 212 -> 59; case 213 -> 34; case 214 -> 173; case 215 -> 123;
        case 216 -> 228; case 217 -> 219; case 218 -> 246; case 219 -> 96; case 220 -> 117; case 221 -> 126; case 222 -> 47; case 223 -> 197;
        case 224 -> 109; case 225 -> 254; case 226 -> 54; case 227 -> 46; case 228 -> 135; case 229 -> 189; case 230 -> 164; case 231 -> 35;
        case 232 -> 52; case 233 -> 200; case 234 -> 79; case 235 -> 106; case 236 -> 155; case 237 -> 20; case 238 -> 16; case 239 -> 142;
        case 240 -> 240; case 241 -> 73; case 242 -> 201; case 243 -> 150; case 244 -> 107; case 245 -> 111; case 246 -> 237; case 247 -> 27;
        case 248 -> 194; case 249 -> 192; case 250 -> 90; case 251 -> 125; case 252 -> 157; case 253 -> 248; case 254 -> 88;
        default -> 120;
      };
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each run their own rolling key.
      for (int pos = 0; pos < data.length; pos++) {
        if (pos % 2 == 0) {
          data[pos] = (char) (data[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ data[pos]) & 0xff;
        }
        else {
          data[pos] = (char) (data[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ data[pos]) & 0xff;
        }
      }
      decoded[index] = new String(data).intern();
    }
    return decoded[index];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    long key = 95097876613507L;
    long productKey = key ^ 0x5ba70aeb81e7L;
    // Unpacks the length-prefixed string table; the second part uses another mask.
    String[] strings = new String[25];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\u0004';
    int chunkMask = 77;
    boolean secondPart = false;
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      for (int j = 0; j < chars.length; j++) {
        int mix = switch (j % 7) {
          case 0 -> 97;
          case 1 -> 27;
          case 2 -> 123;
          case 3 -> 119;
          case 4 -> 6;
          case 5 -> 62;
          default -> 64;
        };
        chars[j] = (char) (chars[j] ^ (chunkMask ^ mix));
      }
      strings[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0015';
      chunkMask = 106;
      secondPart = true;
      pos = -1;
    }
    encoded = strings;
    decoded = new String[25];
    currentLicense = Project2.of(decode(-1289204520 + -(char) -28988, 1289204520 + (char) -15676, (int) key),
                                 decode(-1289204520 + -(char) -28989, 1289204520 + (char) -20120, (int) key), productKey);
  }
}
