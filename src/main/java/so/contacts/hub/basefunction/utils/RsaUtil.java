/*
 * Encrypts a byte array with an RSA public key supplied as Base64 text of an X.509-encoded key.
 */
package so.contacts.hub.basefunction.utils;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
   RSA加密工具

 */
public class RsaUtil {

	public static byte[] encryptByPublicKey(byte[] data, String publicKey)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		byte[] publicKeyBytes = Base64.decode(publicKey, Base64.DEFAULT);
		// X509EncodedKeySpec expects the DER SubjectPublicKeyInfo form; key bytes in any other
		// form fail in generatePublic with InvalidKeySpecException.
		X509EncodedKeySpec x509EncodeKeySpec = new X509EncodedKeySpec(
				publicKeyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		// 返回一个公钥
		PublicKey publickey = keyFactory.generatePublic(x509EncodeKeySpec);
		// 用公钥加密
		// 数据加密
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publickey);
		// PKCS#1 v1.5 padding limits one call to the key size in bytes minus 11, e.g. 245 bytes
		// for a 2048-bit key; longer data throws IllegalBlockSizeException.
		return cipher.doFinal(data);
	}
}
