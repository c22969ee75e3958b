package com.app.ide.core.tasks;

import com.app.cache.reflect.ConsentSource;
import com.app.plugin.core.AppContext;
import com.app.plugin.core.Project2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionException;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoginServiceTest {
  @Test
  void aRefusedSignInLeavesTheUserSignedOutAndTellsTheListeners() {
    LoginService service = new SessionImpl(Project2.DEFAULT, ConsentSource.OTHER);
    List<LoginState> states = new ArrayList<>();
    service.onStateChange(states::add);
    List<Boolean> busy = new ArrayList<>();
    service.subscribe(0L, s -> busy.add(s.isBusy()));

    assertThrows(CompletionException.class, () -> service.startLogin(true, 0L, null).join());
    assertEquals(LoginState.LOGGED_OUT, service.getState());
    assertEquals(List.of(LoginState.LOGGED_OUT), states);
    assertFalse(busy.isEmpty());
    assertFalse(service.isBusy());
    assertNull(AppContext.getContext());
    assertTrue(service.getFuture().join().isEmpty());
  }
}
