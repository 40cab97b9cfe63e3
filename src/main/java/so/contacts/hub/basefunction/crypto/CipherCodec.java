/*
 * Defines a reversible string transform keyed by a string: encrypt turns plaintext into a text
 * form, and decrypt turns it back given the same key. Encoding and JCA failures surface as the
 * checked exceptions declared on each method, which callers must handle.
 */
package so.contacts.hub.basefunction.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface CipherCodec {

    public String encrypt(String content, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    public String decrypt(String content, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

}
