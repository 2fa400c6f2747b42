/*
 * Maps each lower-case ASCII letter to its upper-case twin for display only; every other
 * character, accented letters included, shows unchanged.
 */
package com.lantelin.sc.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the typed letters in upper case (the text itself keeps what was typed).
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

    /**
     * The two arrays pair up by index, so they must keep the same length and order.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
