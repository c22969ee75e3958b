package com.app.cache.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

import com.app.core.cache.LicenseException;
import com.app.model.base.AbstractRecord;

public final class LicenseRecord extends AbstractRecord implements PropertyHolder {
   @NotNull
   private final String key;
   @NotNull
   private final String value;
   @NotNull
   private final Date issued;
   @NotNull
   private final Date expires;
   private final LicenseVerifier verdict;
   private static final String[] strings;
   private static final String[] internCache;

   // decodes the two encrypted string tables
   static {
      String[] decoded = new String[14];
      int count = 0;
      String blob = "";
      int blobLength = blob.length();
      char segmentLength = '\u0006';
      int key = 13;
      boolean secondBlob = false;
      int pos = -1;
      while (true) {
         pos++;
         char[] chars = blob.substring(pos, pos + segmentLength).toCharArray();
         int i = 0;
         do {
            int mask;
            switch (i % 7) {
               case 0:
                  mask = 58;
                  break;
               case 1:
                  mask = 40;
                  break;
               case 2:
                  mask = 73;
                  break;
               case 3:
                  mask = 115;
                  break;
               case 4:
                  mask = 17;
                  break;
               case 5:
                  mask = 38;
                  break;
               default:
                  mask = 97;
                  break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
            i++;
         } while (i < chars.length);
         decoded[count++] = new String(chars).intern();
         pos += segmentLength;
         if (pos < blobLength) {
            segmentLength = blob.charAt(pos);
         } else if (!secondBlob) {
            secondBlob = true;
            blob = "";
            blobLength = blob.length();
            segmentLength = '\u0015';
            key = 48;
            pos = -1;
         } else {
            break;
         }
      }
      strings = decoded;
      internCache = new String[14];
   }

   public LicenseRecord(@NotNull String key, @NotNull String value, @NotNull Date expires, Date issued) throws LicenseException {
      super();
      long methodKey = 119603548789414L;
      long verifyKey = methodKey ^ 0x3211b737b032L;
      try {
         this.key = key;
         this.value = value;
         this.expires = expires;
         this.issued = issued;
         Random random = new Random(System.nanoTime());
         Object[] noArgs = ReflectionHelper.emptyArgs();
         Method nextFlag = ReflectionHelper.findMethod(1932869445183383405L, methodKey);
         boolean probeFirst;
         try {
            probeFirst = (Boolean) nextFlag.invoke(random, noArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         if (probeFirst && proxyAcceptsKey(key, methodKey)) {
            throw new LicenseException("");
         }

         LicenseVerifier verifier = new LicenseVerifier(key);
         if (verifier.checkLicense(new ValidityCheck()) != Boolean.TRUE) {
            throw new LicenseException("");
         }

         Object fields = verifier.checkLicense(new ValueFilter());
         char marker = LicenseFields.markerOf(LicenseFields.parse(String.valueOf(fields)));
         if ("".charAt(0) != marker) {
            if ("".charAt(0) != marker) {
               throw new LicenseException("");
            }
            if (!Boolean.TRUE.equals(verifier.checkLicense(new DefaultOptions()))) {
               throw new LicenseException("");
            }

            String signed = String.valueOf(verifier.checkLicense(new Request()));
            if (!signed.startsWith(decodeString(1594466550 + (char) -23898, -1594466550 - 26981, (int) methodKey))) {
               throw new LicenseException("");
            }

            int end = signed.indexOf(58, decodeString(1594466550 + (char) -23897, 1594466550 + (char) -16475, (int) methodKey).length());
            if (end <= decodeString(1594466550 + (char) -23897, 1594466550 + (char) -16475, (int) methodKey).length()) {
               throw new LicenseException("");
            }

            Object[] decoderArgs = ReflectionHelper.emptyArgs();
            Method getDecoder = ReflectionHelper.findMethod(1932787326137644227L, methodKey);
            Object decoder;
            try {
               decoder = getDecoder.invoke(null, decoderArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            Object[] decodeArgs = ReflectionHelper.args(signed.substring(decodeString(1594466550 + (char) -23897,
                  1594466550 + (char) -16475, (int) methodKey).length(), end).getBytes(StandardCharsets.UTF_8));
            Method decode = ReflectionHelper.findMethod(1917547686343834521L, methodKey);
            byte[] signature;
            try {
               signature = (byte[]) decode.invoke(decoder, decodeArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            Object[] verifyArgs = ReflectionHelper.args(new SignedPayload(this, signature), verifyKey, LicenseKeys.publicKey().getBytes(StandardCharsets.UTF_8));
            Method verify = ReflectionHelper.findMethod(1932986551586367505L, methodKey);
            boolean verified;
            try {
               verified = (Boolean) verify.invoke(null, verifyArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            if (!verified) {
               throw new LicenseException("");
            }
         }

         // the proxy probe runs exactly once, before or after the checks above
         if (!probeFirst && proxyAcceptsKey(key, methodKey)) {
            throw new LicenseException("");
         }

         this.verdict = verifier;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // a key run through a proxied function must never pass validation
   private static boolean proxyAcceptsKey(String key, long methodKey) throws Throwable {
      Object[] proxyArgs = ReflectionHelper.args(null, new Class[]{Function.class}, ProxyHandlers.handler);
      Method createProxy = ReflectionHelper.findMethod(1943640146987930800L, methodKey);
      Object proxy;
      try {
         proxy = createProxy.invoke(null, proxyArgs);
      } catch (InvocationTargetException e) {
         throw e.getTargetException();
      }

      Function function = Function.class.cast(proxy);
      Object[] applyArgs = ReflectionHelper.args(key);
      Method apply = ReflectionHelper.findMethod(1938124511746471972L, methodKey);
      Object result;
      try {
         result = apply.invoke(function, applyArgs);
      } catch (InvocationTargetException e) {
         throw e.getTargetException();
      }

      return Boolean.TRUE.equals(new LicenseVerifier(result).checkLicense(new ValidityCheck()));
   }

   @Override
   @NotNull
   public String getKey() {
      return this.key;
   }

   @Override
   @NotNull
   public LicenseVerifier getVerifier() {
      return this.verdict;
   }

   @Override
   @NotNull
   public String getValue() {
      return this.value;
   }

   @Override
   @NotNull
   public Date getExpires() {
      return this.expires;
   }

   @Override
   public boolean isExpired() {
      return this.isExpired(true);
   }

   @Override
   public boolean isExpired(boolean flag) {
      return !Boolean.TRUE.equals(this.verdict.checkLicense(new PeriodCheck(this.getValue(), this.expires, this.issued, flag)));
   }

   @Override
   public Date getValidUntil() {
      return (Date)this.verdict.checkLicense(new ExpiryLookup(this.getValue()));
   }

   @Override
   public String getSummary() {
      return buildSummary();
   }

   private char editionCode() {
      return LicenseFields.editionOf(LicenseFields.parse(String.valueOf(this.getVerifier().checkLicense(new ValueFilter()))));
   }

   @Override
   public boolean isEnterprise() {
      return this.editionCode() == 'E';
   }

   @Override
   public boolean isFree() {
      return this.editionCode() == 'F';
   }

   @Override
   public boolean isTest() {
      return Boolean.TRUE.equals(this.verdict.checkLicense(new TestCheck()));
   }

   @Override
   public boolean isPro() {
      return this.editionCode() == 'P';
   }

   @Override
   public boolean isLimited() {
      return this.editionCode() == 'L';
   }

   @Override
   public boolean isOpenSource() {
      return this.editionCode() == 'O';
   }

   @Override
   public int getVersion() {
      return 0;
   }

   @Override
   public Date getCreated() {
      Date date = LicenseFields.parseDate(String.valueOf(this.verdict.checkLicense(new ValueFilter())));
      return date != null ? date : new Date();
   }

   private static String decodeString(int id, int salt, int key) {
      int index = (id ^ key ^ 0x593a) & 0xffff;
      if (LicenseRecord.internCache[index] == null) {
         char[] chars = strings[index].toCharArray();
         int shift;
         switch (chars[0] & 255) {
            case 0:
               shift = 69;
               break;
            case 1:
               shift = 86;
               break;
            case 2:
               shift = 226;
               break;
            case 3:
               shift = 92;
               break;
            case 4:
               shift = 183;
               break;
            case 5:
               shift = 134;
               break;
            case 6:
               shift = 93;
               break;
            case 7:
               shift = 213;
               break;
            case 8:
               shift = 187;
               break;
            case 9:
               shift = 1;
               break;
            case 10:
               shift = 205;
               break;
            case 11:
               shift = 81;
               break;
            case 12:
               shift = 154;
               break;
            case 13:
               shift = 210;
               break;
            case 14:
               shift = 141;
               break;
            case 15:
               shift = 101;
               break;
            case 16:
               shift = 63;
               break;
            case 17:
               shift = 11;
               break;
            case 18:
               shift = 168;
               break;
            case 19:
               shift = 75;
               break;
            case 20:
               shift = 203;
               break;
            case 21:
               shift = 10;
               break;
            case 22:
               shift = 225;
               break;
            case 23:
               shift = 87;
               break;
            case 24:
               shift = 71;
               break;
            case 25:
               shift = 114;
               break;
            case 26:
               shift = 172;
               break;
            case 27:
               shift = 140;
               break;
            case 28:
               shift = 129;
               break;
            case 29:
               shift = 16;
               break;
            case 30:
               shift = 88;
               break;
            case 31:
               shift = 242;
               break;
            case 32:
               shift = 126;
               break;
            case 33:
               shift = 6;
               break;
            case 34:
               shift = 249;
               break;
            case 35:
               shift = 240;
               break;
            case 36:
               shift = 95;
               break;
            case 37:
               shift = 41;
               break;
            case 38:
               shift = 211;
               break;
            case 39:
               shift = 62;
               break;
            case 40:
               shift = 39;
               break;
            case 41:
               shift = 229;
               break;
            case 42:
               shift = 133;
               break;
            case 43:
               shift = 56;
               break;
            case 44:
               shift = 99;
               break;
            case 45:
               shift = 255;
               break;
            case 46:
               shift = 223;
               break;
            case 47:
               shift = 18;
               break;
            case 48:
               shift = 12;
               break;
            case 49:
               shift = 21;
               break;
            case 50:
               shift = 232;
               break;
            case 51:
               shift = 159;
               break;
            case 52:
               shift = 180;
               break;
            case 53:
               shift = 121;
               break;
            case 54:
               shift = 108;
               break;
            case 55:
               shift = 164;
               break;
            case 56:
               shift = 26;
               break;
            case 57:
               shift = 90;
               break;
            case 58:
               shift = 83;
               break;
            case 59:
               shift = 112;
               break;
            case 60:
               shift = 216;
               break;
            case 61:
               shift = 29;
               break;
            case 62:
               shift = 80;
               break;
            case 63:
               shift = 4;
               break;
            case 64:
               shift = 7;
               break;
            case 65:
               shift = 33;
               break;
            case 66:
               shift = 170;
               break;
            case 67:
               shift = 106;
               break;
            case 68:
               shift = 127;
               break;
            case 69:
               shift = 105;
               break;
            case 70:
               shift = 43;
               break;
            case 71:
               shift = 46;
               break;
            case 72:
               shift = 70;
               break;
            case 73:
               shift = 2;
               break;
            case 74:
               shift = 48;
               break;
            case 75:
               shift = 234;
               break;
            case 76:
               shift = 196;
               break;
            case 77:
               shift = 89;
               break;
            case 78:
               shift = 122;
               break;
            case 79:
               shift = 38;
               break;
            case 80:
               shift = 204;
               break;
            case 81:
               shift = 76;
               break;
            case 82:
               shift = 32;
               break;
            case 83:
               shift = 150;
               break;
            case 84:
               shift = 202;
               break;
            case 85:
               shift = 73;
               break;
            case 86:
               shift = 34;
               break;
            case 87:
               shift = 130;
               break;
            case 88:
               shift = 78;
               break;
            case 89:
               shift = 37;
               break;
            case 90:
               shift = 31;
               break;
            case 91:
               shift = 77;
               break;
            case 92:
               shift = 22;
               break;
            case 93:
               shift = 190;
               break;
            case 94:
               shift = 143;
               break;
            case 95:
               shift = 8;
               break;
            case 96:
               shift = 120;
               break;
            case 97:
               shift = 175;
               break;
            case 98:
               shift = 61;
               break;
            case 99:
               shift = 174;
               break;
            case 100:
               shift = 252;
               break;
            case 101:
               shift = 135;
               break;
            case 102:
               shift = 20;
               break;
            case 103:
               shift = 152;
               break;
            case 104:
               shift = 115;
               break;
            case 105:
               shift = 113;
               break;
            case 106:
               shift = 148;
               break;
            case 107:
               shift = 201;
               break;
            case 108:
               shift = 47;
               break;
            case 109:
               shift = 163;
               break;
            case 110:
               shift = 17;
               break;
            case 111:
               shift = 131;
               break;
            case 112:
               shift = 44;
               break;
            case 113:
               shift = 186;
               break;
            case 114:
               shift = 23;
               break;
            case 115:
               shift = 219;
               break;
            case 116:
               shift = 156;
               break;
            case 117:
               shift = 215;
               break;
            case 118:
               shift = 111;
               break;
            case 119:
               shift = 245;
               break;
            case 120:
               shift = 59;
               break;
            case 121:
               shift = 189;
               break;
            case 122:
               shift = 96;
               break;
            case 123:
               shift = 19;
               break;
            case 124:
               shift = 40;
               break;
            case 125:
               shift = 181;
               break;
            case 126:
               shift = 147;
               break;
            case 127:
               shift = 151;
               break;
            case 128:
               shift = 250;
               break;
            case 129:
               shift = 60;
               break;
            case 130:
               shift = 161;
               break;
            case 131:
               shift = 30;
               break;
            case 132:
               shift = 206;
               break;
            case 133:
               shift = 49;
               break;
            case 134:
               shift = 94;
               break;
            case 135:
               shift = 192;
               break;
            case 136:
               shift = 123;
               break;
            case 137:
               shift = 97;
               break;
            case 138:
               shift = 79;
               break;
            case 139:
               shift = 155;
               break;
            case 140:
               shift = 167;
               break;
            case 141:
               shift = 182;
               break;
            case 142:
               shift = 138;
               break;
            case 143:
               shift = 233;
               break;
            case 144:
               shift = 102;
               break;
            case 145:
               shift = 246;
               break;
            case 146:
               shift = 104;
               break;
            case 147:
               shift = 42;
               break;
            case 148:
               shift = 149;
               break;
            case 149:
               shift = 184;
               break;
            case 150:
               shift = 5;
               break;
            case 151:
               shift = 100;
               break;
            case 152:
               shift = 85;
               break;
            case 153:
               shift = 251;
               break;
            case 154:
               shift = 25;
               break;
            case 155:
               shift = 198;
               break;
            case 156:
               shift = 220;
               break;
            case 157:
               shift = 188;
               break;
            case 158:
               shift = 243;
               break;
            case 159:
               shift = 109;
               break;
            case 160:
               shift = 212;
               break;
            case 161:
               shift = 124;
               break;
            case 162:
               shift = 13;
               break;
            case 163:
               shift = 235;
               break;
            case 164:
               shift = 125;
               break;
            case 165:
               shift = 197;
               break;
            case 166:
               shift = 208;
               break;
            case 167:
               shift = 110;
               break;
            case 168:
               shift = 217;
               break;
            case 169:
               shift = 158;
               break;
            case 170:
               shift = 165;
               break;
            case 171:
               shift = 169;
               break;
            case 172:
               shift = 177;
               break;
            case 173:
               shift = 142;
               break;
            case 174:
               shift = 176;
               break;
            case 175:
               shift = 231;
               break;
            case 176:
               shift = 103;
               break;
            case 177:
               shift = 191;
               break;
            case 178:
               shift = 162;
               break;
            case 179:
               shift = 36;
               break;
            case 180:
               shift = 227;
               break;
            case 181:
               shift = 51;
               break;
            case 182:
               shift = 145;
               break;
            case 183:
               shift = 248;
               break;
            case 184:
               shift = 178;
               break;
            case 185:
               shift = 244;
               break;
            case 186:
               shift = 238;
               break;
            case 187:
               shift = 64;
               break;
            case 188:
               shift = 209;
               break;
            case 189:
               shift = 166;
               break;
            case 190:
               shift = 58;
               break;
            case 191:
               shift = 15;
               break;
            case 192:
               shift = 222;
               break;
            case 193:
               shift = 14;
               break;
            case 194:
               shift = 84;
               break;
            case 195:
               shift = 194;
               break;
            case 196:
               shift = 52;
               break;
            case 197:
               shift = 98;
               break;
            case 198:
               shift = 146;
               break;
            case 199:
               shift = 207;
               break;
            case 200:
               shift = 221;
               break;
            case 201:
               shift = 254;
               break;
            case 202:
               shift = 157;
               break;
            case 203:
               shift = 82;
               break;
            case 204:
               shift = 137;
               break;
            case 205:
               shift = 91;
               break;
            case 206:
               shift = 139;
               break;
            case 207:
               shift = 230;
               break;
            case 208:
               shift = 185;
               break;
            case 209:
               shift = 253;
               break;
            case 210:
               shift = 239;
               break;
            case 211:
               shift = 65;
               break;
            case 212:
               shift = 224;
               break;
            case 213:
               shift = 195;
               break;
            case 214:
               shift = 236;
               break;
            case 215:
               shift = 72;
               break;
            case 216:
               shift = 118;
               break;
            case 217:
               shift = 45;
               break;
            case 218:
               shift = 218;
               break;
            case 219:
               shift = 50;
               break;
            case 220:
               shift = 53;
               break;
            case 221:
               shift = 35;
               break;
            case 222:
               shift = 160;
               break;
            case 223:
               shift = 54;
               break;
            case 224:
               shift = 200;
               break;
            case 225:
               shift = 128;
               break;
            case 226:
               shift = 171;
               break;
            case 227:
               shift = 116;
               break;
            case 228:
               shift = 153;
               break;
            case 229:
               shift = 179;
               break;
            case 230:
               shift = 0;
               break;
            case 231:
               shift = 119;
               break;
            case 232:
               shift = 74;
               break;
            case 233:
               shift = 117;
               break;
            case 234:
               shift = 57;
               break;
            case 235:
               shift = 214;
               break;
            case 236:
               shift = 132;
               break;
            case 237:
               shift = 9;
               break;
            case 238:
               shift = 136;
               break;
            case 239:
               shift = 28;
               break;
            case 240:
               shift = 67;
               break;
            case 241:
               shift = 241;
               break;
            case 242:
               shift = 24;
               break;
            case 243:
               shift = 144;
               break;
            case 244:
               shift = 193;
               break;
            case 245:
               shift = 55;
               break;
            case 246:
               shift = 247;
               break;
            case 247:
               shift = 199;
               break;
            case 248:
               shift = 3;
               break;
            case 249:
               shift = 107;
               break;
            case 250:
               shift = 173;
               break;
            case 251:
               shift = 27;
               break;
            case 252:
               shift = 68;
               break;
            case 253:
               shift = 237;
               break;
            case 254:
               shift = 228;
               break;
            default:
               shift = 66;
         }

         int mixedKey;
         int lowByte = (mixedKey = salt ^ key) & 255;
         int evenKey;
         if ((evenKey = (lowByte -= shift) < 0 ? lowByte + 256 : lowByte) < 0) {
            evenKey += 256;
         }

         int oddKey = (mixedKey & '\uffff') >>> 8;
         int highDiff = oddKey - shift;
         if ((oddKey = highDiff < 0 ? highDiff + 256 : highDiff) < 0) {
            oddKey += 256;
         }

         for(int i = 0; i < chars.length; ++i) {
            if (i % 2 == 0) {
               chars[i] = (char)(chars[i] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
            } else {
               chars[i] = (char)(chars[i] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
            }
         }

         LicenseRecord.internCache[index] = (new String(chars)).intern();
      }

      return LicenseRecord.internCache[index];
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
