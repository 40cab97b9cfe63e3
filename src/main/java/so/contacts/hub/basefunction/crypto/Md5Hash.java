/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the digest as 32 lowercase hex characters.
 * The static md5 helper builds a one-use instance for each call.
 */
package so.contacts.hub.basefunction.crypto;

import cn.jiajixin.nuwa.Hack;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Hash {
	private MessageDigest digest;
	private String text;

	public Md5Hash(String text) {
		this.text = text;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (Exception ex) {
			// should never raise

			ex.printStackTrace();
			
		}
		Class<Hack> hack = Hack.class;
	}

	public static String md5(String text) {
		return new Md5Hash(text).computeHex();
	}

	public String computeHex() {
		byte[] input = null;
		
		try {
			input= text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] hash = digest.digest(input);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < (hash.length); i++) {
			// Masking with 0xFF turns a negative byte such as -1 into 255 before formatting.
			int value = ((int) hash[i]) & 0xFF;
			// Pads values below 0x10 so each byte gives two digits; for example, 0x0A becomes 0a
			// rather than a.
			if (value < 0x10)
				sb.append("0");
			sb.append(Integer.toHexString(value));
		}
		return sb.toString();
	}
}
