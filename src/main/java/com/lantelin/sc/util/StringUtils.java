/*
 * MD5 hashing to hex text and a format check for mobile numbers.
 */
package com.lantelin.sc.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * 字符串加密与校验.
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** MD5, as 32 lower-case hex digits (the password hash and the used-car API sign). */
    public static String encrypt(String str) {
        try {
            // UTF-8 gives the same hash on every device for non-ASCII input; a null str throws
            // NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes as two hex digits, so -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so this is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
    }

    /** 手机号格式: 11 digits starting with 13-19. */
    public static boolean isMobileNO(String mobiles) {
        // The pattern is anchored, so spaces, a country prefix or a twelfth digit all fail.
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }
}
