/*
 * Encrypts a text with the embedded public key string and returns the ciphertext as Base64 without
 * line breaks, so it can travel as one string. The byte-level RSA work is handed to the
 * basefunction RsaUtil helper, which has the same simple name and is therefore called by its full
 * name.
 */
package so.contacts.hub.services.VIP.crypto;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import android.util.Base64;

public class RsaUtil {

    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDzEFuwP9LcsuQbpu8Ju8O4CozboPNLX4nEpkHgg7+UyS0+7QanVOqbrLoy7HA5ad/DBSGdUrs3fRt/e30ECqL3vf8+gVARBAs7vSDUPkHgJIYxBnTSWRi+J7eeMeSRTfGmqxZB/iX69WdnvM0JemFt9VTVhdhfHQurRuf/yZOrdQIDAQAB";

    // RSA公钥加密
    public static String encrypt(String plainText) throws UnsupportedEncodingException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // Null or empty input returns an empty string without encrypting, so an empty result means
        // there was no input, not that encryption produced nothing.
        if (TextUtils.isEmpty(plainText)) {
            return "";
        }
        // The UTF-8 bytes are what get encrypted, so whoever decrypts must decode the plaintext as
        // UTF-8.
        byte[] bytes = plainText.getBytes("UTF-8");
        byte[] encByte = so.contacts.hub.basefunction.utils.RsaUtil.encryptByPublicKey(bytes, RSA_PUBLIC_KEY);
        // Base64 turns the ciphertext bytes into a string so the result can be returned as text.
        String encrypted = Base64.encodeToString(encByte, Base64.NO_WRAP);

        return encrypted;
    }

}
