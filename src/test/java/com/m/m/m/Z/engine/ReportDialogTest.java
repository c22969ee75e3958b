package com.m.m.m.Z.engine;

import com.intellij.openapi.util.Pair;
import com.m.m.m.plugins.LicenseConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ReportDialogTest {
  private static final DialogKey<Integer> SOURCE = new DialogKey<>("source");
  private static final DialogKey<Integer> OTHER = new DialogKey<>("other");
  private static final DialogKey<String> TARGET = new DialogKey<>("target");
  private static final DialogKey<Integer> SUM = new DialogKey<>("sum");

  @Test
  void subscribersHearTheValueNowAndEveryChange() {
    DialogModel model = new DialogModel();
    model.setValue(SOURCE, 0L, 1);
    List<Object> heard = new ArrayList<>();
    model.subscribe(SOURCE, heard::add, (short) 0, 0, 0);
    model.setValue(SOURCE, 0L, 2);
    model.setValue(SOURCE, 0L, null);
    assertEquals(java.util.Arrays.asList(1, 2, null), heard);

    List<Pair> pairs = new ArrayList<>();
    model.subscribePair(SOURCE, OTHER, 0L, pairs::add);
    model.setValue(OTHER, 0L, 5);
    assertEquals(5, pairs.get(pairs.size() - 1).second);
  }

  @Test
  void boundValuesFollowTheirSourcesAndAClearedSourceClearsThem() {
    ReportDialog dialog = new ReportDialog(LicenseConfig.DIALOG);
    dialog.bind((short) 0, TARGET, SOURCE, 0, (Integer value) -> "#" + value, 0);
    dialog.emitWithUpdate(SUM, SOURCE, OTHER, 0L, (first, second) -> first == null || second == null ? null : first + second);

    dialog.emit(SOURCE, 0L, 3);
    assertEquals("#3", dialog.resolve((short) 0, 0, 0, TARGET));
    assertNull(dialog.resolve((short) 0, 0, 0, SUM));
    dialog.emit(OTHER, 0L, 4);
    assertEquals(7, dialog.resolve((short) 0, 0, 0, SUM));
    dialog.sendEvent(SOURCE, (short) 0, 0, null, 0);
    assertNull(dialog.resolve((short) 0, 0, 0, TARGET));
  }
}
