package so.contacts.hub.basefunction.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 Util class
 * This class is thread-safe
 */

public class Md5Hasher {
    private static MessageDigest digest;
    private static StringBuilder hexbuffer;

    static {
        try {
            digest = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
        }
        hexbuffer = new StringBuilder();
    }

    /**
     * Returns the lowercase hex MD5 of the given string.
     * This can be used in a single thread or multi thread.
     */
    public static synchronized String hash(String needMd5)
    {
        digest.reset();
        digest.update(needMd5.getBytes());
        byte[] rst = digest.digest();
        int i = 0, v = 0;
        
        hexbuffer.setLength(0);

        for (i=0; i<rst.length; i++) {
            v = rst[i] & 0xff;
            if(v < 16)
                hexbuffer.append('0');
            hexbuffer.append(Integer.toHexString(v));
        }

        return hexbuffer.toString();
    }
}
