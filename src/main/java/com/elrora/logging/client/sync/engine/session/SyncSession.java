/*
 * Wraps a Callback so that building the session registers three dispatch handlers that report
 * usage through UsageTracker, and each apply call reads two flags, reports them, then forwards to
 * the wrapped callback. Both paths split a 64-bit key into a short, int and int before handing it
 * on.
 */
package com.elrora.logging.client.sync.engine.session;

import com.elrora.eval.script.error.EvalException;
import com.app.plugin.core.AppContext;
import com.elrora.logging.client.events.UsageTracker;
import com.m.m.m.Z.engine.Callback;

public class SyncSession extends BaseSession<Callback> implements Callback {

  protected SyncSession(Callback start, long key) {
    super(start);
    // split the key into the (short, int, int) triple the callees expect
    long splitKey = key ^ 0x23920bd54649L;
    // Top 16 bits go to keyHigh, bits 16 to 47 to keyMiddle and the low 16 bits to keyLow; for
    // 0x0001000000020003 that gives 1, 2 and 3.
    short keyHigh = (short) (splitKey >>> 48);
    int keyMiddle = (int) (splitKey << 16 >>> 32);
    int keyLow = (int) (splitKey << 48 >>> 48);
    // This state is written back, incremented by one, only when no AppContext exists at the end.
    int state = Host.beginState();
    try {
      dispatch(
          batchId,
          batch ->
              batch.submit(
                  () ->
                      UsageTracker.getInstance()
                          .trackApply(0x36b57566a92eL ^ 0x5a71dd2e0197L)),
          keyHigh,
          keyMiddle,
          keyLow);

      dispatch(
          syncId,
          batch ->
              batch.submit(
                  () ->
                      UsageTracker.getInstance()
                          .trackApply(0x38cee0be215aL ^ 0x540a48f689e3L)),
          keyHigh,
          keyMiddle,
          keyLow);

      dispatch(
          actionId,
          batch -> {
            int currentState = Host.currentState();
            // Submits only when the host state is nonzero and a batch was given, so a null batch
            // is skipped.
            if (currentState != 0 && batch != null)
              batch.submit(
                  () -> {
                    long actionKey = 0x73e8c157d7c0L ^ 0x5db5715c6e00L;
                    UsageTracker.getInstance()
                        .trackAction(
                            (short) (actionKey >>> 48),
                            (int) (actionKey << 16 >>> 32),
                            (int) (actionKey << 48 >>> 48));
                  });
          },
          keyHigh,
          keyMiddle,
          keyLow);

      if (AppContext.getContext() == null) {
        state += 1;
        Host.setState(state);
      }
    } catch (EvalException e) {
      throw asEvalException(e);
    }
  }

  @Override
  public void apply() {
    long key = 113374517549592L;
    long flagKey = key ^ 0x1c69a63b8ad8L;
    long trackKey = key ^ 0xd94904c7f0eL;
    short keyHigh = (short) (flagKey >>> 48);
    int keyMiddle = (int) (flagKey << 16 >>> 32);
    int keyLow = (int) (flagKey << 48 >>> 48);
    // The casts unbox the result, so a null or non-Boolean value throws instead of yielding false.
    boolean batchFlag = (Boolean) readFlag(keyHigh, keyMiddle, keyLow, flagX);
    boolean accessFlag = (Boolean) readFlag(keyHigh, keyMiddle, keyLow, flagY);
    UsageTracker.getInstance().trackFlags(batchFlag, trackKey, accessFlag);
    // Flags are reported before delegation, so they are tracked even if next.apply throws.
    next.apply();
  }

  private static EvalException asEvalException(EvalException e) {
    return e;
  }
}
