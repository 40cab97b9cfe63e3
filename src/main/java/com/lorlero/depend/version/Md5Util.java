/*
 * Computes the lowercase hex MD5 of a string using one shared digest and buffer, which is why md5
 * is synchronized.
 */
package com.lorlero.depend.version;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Md5Util {

    private static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance("md5");

        } catch (NoSuchAlgorithmException nsae) {

        }
    }

    private static StringBuilder buffer = new StringBuilder();

    public static synchronized String md5(String str) {
        digest.reset();
        // getBytes uses the platform's default charset, so non-ASCII input hashes by that
        // encoding.
        digest.update(str.getBytes());

        byte[] bytes = digest.digest();

        buffer.setLength(0);
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xFF;

            // Pads small values, e.g. byte 0x0A gives 10, written as 0a, so each byte yields two
            // characters and the result has 32.
            if (value < 16) {
                buffer.append('0');
            }

            buffer.append(Integer.toHexString(value));
        }

        return buffer.toString();
    }

}
