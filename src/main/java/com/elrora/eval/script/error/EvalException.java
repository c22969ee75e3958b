package com.elrora.eval.script.error;

public class EvalException {
}
