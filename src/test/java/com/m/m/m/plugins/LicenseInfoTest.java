package com.m.m.m.plugins;

import com.app.cache.reflect.AssetCacheUpdater;
import com.app.cache.reflect.AssetException;
import com.app.cache.reflect.AssetRequest;
import com.app.cache.reflect.Item;
import com.app.cache.reflect.LoadMode;
import com.app.cache.reflect.Session;
import com.app.common.action.ActionContext;
import com.app.common.action.ActionContext.Flag;
import com.app.plugin.core.Project2;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LicenseInfoTest {
  private static final Project2 PRODUCT = Project2.of("PR", "Product", 0L);
  private static final Project2 PLUGIN = Project2.of("PL", "Plugin", 0L);

  private static Item<ActionContext> yielding(ActionContext context) {
    return new Item<>() {
      @Override
      protected ActionContext compute() {
        return context;
      }
    };
  }

  @Test
  void submittedHandlersMakeTheEntriesTheLicenceIsReadFrom() throws Exception {
    LicenseInfo license = new LicenseInfo(PRODUCT, PRODUCT);
    license.submit(PRODUCT, yielding(new ActionContext("Paid", null, null, Set.of(Flag.PAID))));
    license.submit(PLUGIN, yielding(new ActionContext("Student", null, null, Set.of(Flag.STUDENT))));

    assertTrue(license.covers(PRODUCT));
    assertTrue(license.isCommercial(PRODUCT));
    assertFalse(license.isCommercial(PLUGIN));
    assertEquals(PRODUCT, license.getSelectedProject());
    assertEquals("Paid", license.getDescription());
    assertEquals(List.of(), license.getCommercialProjects());
    assertNull(license.getTrialProject());

    license.submit(PRODUCT, yielding(new ActionContext("Gone", null, null, Set.of(Flag.INVALID))));
    assertFalse(license.covers(PRODUCT));
    license.submit(PRODUCT, yielding(null));
    assertNull(license.getEntry(PRODUCT));
  }

  @Test
  void aTrialRequestMakesATrialEntryAndTheServerStandInRefusesIt() {
    LicenseInfo license = new LicenseInfo(PRODUCT, PRODUCT);
    AssetCacheUpdater updater = new AssetCacheUpdater(new Session("a", PRODUCT, null, null), null);
    updater.setRequest(new AssetRequest(null, LoadMode.TRIAL, List.of()));
    assertTrue(updater.isTrial());
    assertThrows(AssetException.class, () -> license.submit(PRODUCT, updater));
    assertNull(license.getEntry(PRODUCT));
  }
}
