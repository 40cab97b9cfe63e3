/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Base64 text. Both directions check the key the same way and return an empty string for empty
 * content. Each call gets a freshly initialised Cipher from createCipher, so no cipher state is
 * shared between calls.
 */
package so.contacts.hub.basefunction.crypto;

import android.text.TextUtils;
import android.util.Base64;

import cn.jiajixin.nuwa.Hack;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCodec implements  CipherCodec {

	public AesCodec() {
		Class<Hack> hack = Hack.class;
	}

	/**
	 * The key's UTF-8 bytes serve as both the AES key and the IV. A 16-character ASCII key gives
	 * 16 bytes, which is the AES-128 key size and the block size the CBC IV must match. A key
	 * containing multi-byte characters passes the length check but makes init throw.
	 */
	private Cipher createCipher(String key, int mode) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
		IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
		Cipher c=Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, keySpec, iv);
		return c;
	}

	@Override
	public String encrypt(String content, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if (TextUtils.isEmpty(key)) throw new IllegalArgumentException("key is null");
		if (key.length() != 16) throw new IllegalArgumentException("key length is not 16");
		// Empty content returns before the cipher runs, so it yields an empty string rather than
		// one Base64-encoded padding block.
		if (TextUtils.isEmpty(content)) return "";
		Cipher cipher = createCipher(key, Cipher.ENCRYPT_MODE);
		byte[] encryptedContent = cipher.doFinal(content.getBytes("utf-8"));
		// Base64.DEFAULT wraps long output and ends it with a newline; decrypt decodes with the
		// same flag.
		String encrypted = Base64.encodeToString(encryptedContent, Base64.DEFAULT);
		return encrypted;
	}

	@Override
	public String decrypt(String content, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if (TextUtils.isEmpty(key)) throw new IllegalArgumentException("key is null");
		if (key.length() != 16) throw new IllegalArgumentException("key length is not 16");
		if(TextUtils.isEmpty(content)) return "";
		byte[] decodedContent = Base64.decode(content, Base64.DEFAULT);
		Cipher cipher = createCipher(key, Cipher.DECRYPT_MODE);
		byte[] decrypted = cipher.doFinal(decodedContent);
		return new String(decrypted, "utf-8");
	}

}
