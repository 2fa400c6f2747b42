/*
 * Serializable holder for one public string field, str.
 */
package com.lantelin.sc.vo;

import java.io.Serializable;

public class Policy implements Serializable {
    public String str;
}
