package com.aldeza.sdk;

public class g {
    // 0 and 1 map to false and true; any other number keeps the default
    public static final boolean toBoolean(String str, boolean defaultValue) {
        // Null or non-numeric text throws NumberFormatException here; only numbers other than 0
        // and 1 fall back to the default.
        int value = Integer.parseInt(str);
        if (value == 0) {
            return false;
        }
        if (value == 1) {
            return true;
        }
        return defaultValue;
    }

    /**
     * Trims before parsing, so " 42 " gives 42; null or unparsable text gives the default.
     */
    public static final int toInt(Object obj, int defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(obj.toString().trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * Only null maps to the default; any other object yields its trimmed toString.
     */
    public static final String toStr(Object obj, String defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {
            return obj.toString().trim();
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * Expects non-empty input whose length is a multiple of four, since each pass reads four
     * characters.
     */
    public static byte[] decodeBase64(String encoded) {
        int i, padding, place;

        // Check for the '=' padding
        padding = 0;
        // Counts trailing '=' characters; an empty string fails here at charAt(-1).
        for (i = encoded.length() - 1; encoded.charAt(i) == '='; i--) {
            padding++;
        }

        // Decode the Base 64 string into a byte array
        byte[] bytes = new byte[6 * encoded.length() / 8 - padding];

        // Each four characters give three bytes, so "QUJD" (4 chars, no padding) yields 6*4/8 = 3
        // bytes.
        place = 0;
        // process this in groups of four characters
        for (i = 0; i < encoded.length(); i += 4) {
            // Merge the values of each character in this group of four
            // as four 6 bit numbers. Like this:
            //
            // 000000 000000 000000 000000
            int value = (base64Value(encoded.charAt(i)) << 18)
                    + (base64Value(encoded.charAt(i + 1)) << 12)
                    + (base64Value(encoded.charAt(i + 2)) << 6)
                    + base64Value(encoded.charAt(i + 3));

            // Split the 24 bits into three 8 bit bytes and save them
            for (int j = 0; j < 3 && place + j < bytes.length; j++) {
                // Shifts of 16, 8 and 0 take the high, middle and low byte of the 24-bit group;
                // the bounds check drops the bytes that padding stands for.
                bytes[place + j] = (byte) ((value >> (8 * (2 - j))) & 0xff);
            }

            place += 3;
        }

        return bytes;
    }

    /**
     * '=' counts as zero bits so padded groups still merge; characters outside the alphabet return
     * -1.
     */
    protected static int base64Value(char ch) {
        if (ch >= 'A' && ch <= 'Z') {
            return ch - 'A';
        }
        if (ch >= 'a' && ch <= 'z') {
            return ch - 'a' + 26;
        }
        if (ch >= '0' && ch <= '9') {
            return ch - '0' + 52;
        }
        if (ch == '+') {
            return 62;
        }
        if (ch == '/') {
            return 63;
        }
        if (ch == '=') {
            return 0;
        }
        return -1;
    }

}
