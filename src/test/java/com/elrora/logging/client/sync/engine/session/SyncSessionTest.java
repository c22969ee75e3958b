package com.elrora.logging.client.sync.engine.session;

import com.app.cache.reflect.Session;
import com.app.plugin.core.AppContext;
import com.app.plugin.core.Project2;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SyncSessionTest {
  @AfterEach
  void signOut() {
    AppContext.getInstance().setAccount(null);
    Host.setState(0);
  }

  @Test
  void startingWithNobodySignedInMovesTheStateOnceAndApplyRunsTheNextStep() {
    Host.setState(4);
    AtomicInteger nextRuns = new AtomicInteger();
    SyncSession session = new SyncSession(nextRuns::incrementAndGet, 0L);
    assertEquals(5, Host.currentState());

    session.apply();
    assertEquals(1, nextRuns.get());
  }

  @Test
  void startingWithAnAccountSignedInLeavesTheState() {
    AppContext.getInstance().setAccount(new Session("account", Project2.DEFAULT, new Date(), null));
    Host.setState(4);
    new SyncSession(() -> { }, 0L);
    assertEquals(4, Host.currentState());
  }
}
