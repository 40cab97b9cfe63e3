/*
 * Converts Serializable objects to and from Base64 text with Java object serialization. serialize
 * writes the object with ObjectOutputStream and encodes the bytes with Base64.DEFAULT; deserialize
 * reverses both steps. Caught failures are logged and reported as a null return, as are null or
 * empty input.
 */
package so.contacts.hub.basefunction.utils;

import android.util.Base64;

import com.lorlero.depend.log.AppLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SerializeUtils {

	/**
	 * 反序列化
	 */
	public static Object deserialize(String base64str) {
		Object object = null;
		if (null != base64str && !"".equals(base64str)) {
			// Malformed Base64 makes decode throw IllegalArgumentException before the try, so it
			// reaches the caller.
			byte[] bytes = Base64.decode(base64str.getBytes(), Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
				object = ois.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				AppLogger.error("ConvUtil", e.getMessage());
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
				AppLogger.error("ConvUtil", e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				AppLogger.error("ConvUtil", e.getMessage());
			}
		}
		return object;
	}

	/**
	 * 序列化
	 */
	public static String serialize(Object object) {
		String base64str = null;
		if (null != object) {
			ObjectOutputStream oos = null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(object);
				// Base64.DEFAULT inserts line breaks, and deserialize decodes with the same flag.
				base64str = Base64.encodeToString(baos.toByteArray(),
						Base64.DEFAULT);

			} catch (IOException e) {
				e.printStackTrace();
				AppLogger.error("ConvUtil", e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				AppLogger.error("ConvUtil", e.getMessage());
			}
		}
		return base64str;
	}
}
