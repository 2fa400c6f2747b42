/*
 * Holds one public string field, sum, as text.
 */
package com.lantelin.sc.vo;

public class PrereMind {
    public String sum;
}
