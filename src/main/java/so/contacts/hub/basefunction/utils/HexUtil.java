/*
 * Turns a byte array into a hex string.
 */
package so.contacts.hub.basefunction.utils;

/** Bytes as hex digits, two per byte. */
public class HexUtil {

    public static String bytesToHex(byte[] bytes, boolean upperCase) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a byte of -1 into 255, so it prints "ff".
            sb.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
