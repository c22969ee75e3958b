package com.app.cache.reflect;

import java.util.Base64;
import java.util.Date;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

class LicenseVerifierTest {
  private static String licence(String fields) {
    return Base64.getEncoder().encodeToString(fields.getBytes()) + ":" + Base64.getEncoder().encodeToString(new byte[64]);
  }

  @Test
  void aLicenceThatDoesNotVerifyAnswersNothing() {
    LicenseVerifier verifier = new LicenseVerifier(licence("kind=P;edition=E;perpetual=true;test=true;paidUpTo=2099-01-01"));
    assertEquals(false, verifier.checkLicense(new ValidityCheck()));
    assertEquals(false, verifier.checkLicense(new DefaultOptions()));
    assertEquals(false, verifier.checkLicense(new TestCheck()));
    assertEquals(false, verifier.checkLicense(new PeriodCheck("", new Date(Long.MAX_VALUE), new Date(0), false)));
    assertNull(verifier.checkLicense(new ValueFilter()));
    assertNull(verifier.checkLicense(new ExpiryLookup("")));
  }

  @Test
  void malformedTextsAndUnknownQueriesAnswerNothing() {
    assertEquals(false, new LicenseVerifier("no-signature").checkLicense(new ValidityCheck()));
    assertEquals(false, new LicenseVerifier("%%%:%%%").checkLicense(new ValidityCheck()));
    assertEquals(false, new LicenseVerifier(null).checkLicense(new ValidityCheck()));
    assertNull(new LicenseVerifier(licence("kind=P")).checkLicense("not a query"));
  }

  @Test
  void theProbeFunctionCutsTheSignatureOff() throws Throwable {
    Object probed = ProxyHandlers.handler.invoke(null, null, new Object[]{"fields:signature"});
    assertEquals("fields", probed);
    assertFalse(Boolean.TRUE.equals(new LicenseVerifier(probed).checkLicense(new ValidityCheck())));
  }

  @Test
  void fieldsParseIntoKindEditionAndCreationDate() {
    var fields = LicenseFields.parse("kind=Paid; edition=Enterprise;created=2024-02-03;broken");
    assertEquals('P', LicenseFields.markerOf(fields));
    assertEquals('E', LicenseFields.editionOf(fields));
    assertEquals('\0', LicenseFields.markerOf(LicenseFields.parse("")));
    assertEquals(LicenseQuery.date(fields, "created"), LicenseFields.parseDate("created=2024-02-03"));
    assertNull(LicenseFields.parseDate("created=yesterday"));
  }
}
