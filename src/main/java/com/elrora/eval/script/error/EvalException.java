package com.elrora.eval.script.error;

/**
 * A failure while a script or check is evaluated.
 */
public class EvalException extends RuntimeException {
    public EvalException(String message) {
        super(message);
    }

    public EvalException(String message, Throwable cause) {
        super(message, cause);
    }
}
