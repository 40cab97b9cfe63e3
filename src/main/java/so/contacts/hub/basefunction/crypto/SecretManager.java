/*
 * Keeps one shared instance that passes strings through AesCodec, with a key rebuilt by buildKey
 * on every call. An empty seed disables both directions, which then return the content unchanged.
 * When the codec throws, encrypt returns the input, while decrypt returns an empty string.
 */
package so.contacts.hub.basefunction.crypto;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.log.AppLogger;

/**
 * Encrypts and decrypts strings with AES, using a key assembled at runtime.
 */
public class SecretManager {

	private String seed = "SEED_PLACEHOLDER";//if the value is empty, disable encryption/decryption

	private CipherCodec codec = new AesCodec();

	private static SecretManager instance;

	private SecretManager() {
		Class<Hack> hack = Hack.class;
	}

	/**
	 * Rotates left by offset using three reversals; for example, rotate("abcde", 2) is
	 * reverse("ba" + "edc"), which gives "cdeab". A negative offset becomes a left rotation by the
	 * length minus that offset. An empty key with a nonzero offset divides by zero.
	 */
	private String rotate(String key, int offset) {
		if (offset == 0) return key;
		if (offset > 0) {
			int index = offset % key.length();
			return reverse(reverse(key.substring(0, index)) + reverse(key.substring(index)));
		} else {
			offset = (-offset) % key.length();
			return rotate(key, key.length() - offset);
		}
	}

	public static synchronized SecretManager getInstance() {
		if (instance == null)
			instance = new SecretManager();
		return instance;
	}

	private String buildKey() {
		String p1 = rotate("&2d*s", 3).subSequence(0, 2).toString();
		String p2 = KeyAssembler.assemble();
		// Characters 3 to 18 form the 16-character key AesCodec requires. The joined string must
		// therefore be at least 19 characters long, or substring throws inside the try of encrypt
		// or decrypt.
		return ("^s" + p1 + p2 + getSeed()).substring(3, 19);
	}

	private String reverse(String src) {
		char[] chars = src.toCharArray();
		int i = 0, j = chars.length - 1;
		for (; i <= j; i++, j--) {
			char ci = chars[i];
			char cj = chars[j];
			chars[i] = cj;
			chars[j] = ci;
		}
		return String.valueOf(chars);
	}

	private String getSeed() {
		return seed;
	}

	public String encrypt(String content) {
		if (!isEnabled()) return content;
		try {
			return codec.encrypt(content, buildKey());
		} catch (Exception ex) {
			AppLogger.debug("SecretManager", "encryptLoc exception: " + ex);
			return content;
		}
	}

	public String decrypt(String content) {
		if (!isEnabled()) return content;
		try {
			return codec.decrypt(content, buildKey());
		} catch (Exception ex) {
			AppLogger.debug("SecretManager", "encryptLoc exception: " + ex);
		}
		return "";
	}

	public boolean isEnabled() {
		return !TextUtils.isEmpty(getSeed());
	}

}
