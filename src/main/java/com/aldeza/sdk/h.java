/*
 * String helpers: an empty check that treats null as empty, and an MD5 digest written as lowercase
 * hex.
 */
package com.aldeza.sdk;

import java.security.MessageDigest;

public class h {
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    public static String md5(String str) {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes uses the platform default charset, so non-ASCII text hashes in that
            // encoding.
            byte[] bytes = str.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] digest = md.digest();
            char[] hex = new char[(digest.length * 2)];
            int pos = 0;
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first; for example 0x3f becomes
                // "3f".
                hex[pos++] = hexDigits[(b >>> 4) & 15];
                hex[pos++] = hexDigits[b & 15];
            }
            return new String(hex);
        } catch (Exception e) {
            // Any failure, null input included, returns an empty string instead of throwing.
            return "";
        }
    }
}
