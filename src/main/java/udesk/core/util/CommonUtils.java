/*
 * Static helpers for external-storage paths and file reading, SHA-1 and hex digests, request
 * signatures, relative time text, keyboard and toast calls, network checks and HTTP header tests.
 */
package udesk.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Calendar;

import udesk.core.http.UdeskHttpResponse;

public final class CommonUtils {
	/**
	 * mkdirs' result is ignored, so the File comes back whether the directory existed, was created
	 * or could not be made.
	 */
	public static File getDirectory(String name) {
		File fullPath = new File(getExternalStoragePath() + File.separator
				+ name + File.separator);
		fullPath.mkdirs();
		return fullPath;
	}

	/**
	 * A missing file or any failure yields null, because readFileBytes returns null and digestHex
	 * catches its own errors.
	 */
	public static String fileDigest(File file) {
		String digest = null;
		try {
			byte[] bytes = readFileBytes(file);
			digest = digestHex(bytes);
		} catch (Exception e) {

		}
		return digest;
	}

	/**
	 * Holds 86400, and dayMillis << 2 is 345600; both are compared against millisecond differences
	 * below.
	 */
	private static long dayMillis = 24 * 60 * 60;

	public static String formatRelativeTime(long time) {
		String date = "";
		Calendar calendar = Calendar.getInstance();
		StringBuilder sb = new StringBuilder();
		// The pattern is taken from date's initial value, before date is reassigned.
		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(
				date);
		calendar.setTimeInMillis(time);
		int calendarYear = calendar.get(Calendar.YEAR);
		int calendarDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		sb.append(" ").append(formatter.format(calendar.getTime()));
		calendar.setTimeInMillis(System.currentTimeMillis());
		int ndaOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		int nYear = calendar.get(Calendar.YEAR);
		// Different years compare against today with hour, minute and second reset; only when that
		// gap exceeds dayMillis << 2 is a yyyy/MM/dd date produced.
		if (calendarYear != nYear) {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			if (calendar.getTimeInMillis() - time > dayMillis) {
				if (calendar.getTimeInMillis() - time <= dayMillis << 2) {
					date = "";
				} else {
					formatter.applyLocalizedPattern("yyyy/" + "MM/" + "dd");
					date = formatter.format(time).toString();
				}
			}
		} else {
			// Within one year the day-of-year gap picks the case, e.g. day 101 now and day 100 for
			// time gives 1.
			int diff = ndaOfYear - calendarDayOfYear;
			switch (diff) {
			case 0:
				date = sb.toString();
				break;
			case 1:
				date = "";
				break;
			case 2:
				date = "";
				break;
			default:
				formatter.applyLocalizedPattern("");
				date = formatter.format(time).toString();
				break;
			}
		}
		return date;
	}

	public static String buildSignature(String data, String sdkToken,
			long timestamp, long nonce) {
		// Builds nonce=7&sdk_token=abc&timestamp=100&x=1 for nonce 7, token abc, timestamp 100 and
		// data x=1; changing the order or separators changes the hash.
		StringBuilder sb = new StringBuilder();
		sb.append("nonce=").append(nonce);
		sb.append("&");
		sb.append("sdk_token=").append(sdkToken);
		sb.append("&");
		sb.append("timestamp=").append(timestamp);
		sb.append("&");
		sb.append(data);
		return sha1Hex(sb.toString()).toUpperCase();
	}

	public static String sha1Hex(String data) {
		String sha1Hex = "";
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// getBytes uses the platform default charset.
			md.update(data.getBytes());
			byte[] messageDigest = md.digest();

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				String byte2hex = Integer.toHexString(0xFF & messageDigest[i]);
				// Pads single-digit bytes, so 0x0A becomes "0a" rather than "a"; on failure the
				// method returns "".
				if (byte2hex.length() < 2)
					hexString.append(0);
				hexString.append(byte2hex);
			}
			sha1Hex = hexString.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return sha1Hex;
	}

	public static String digestHex(byte[] data) {
		final char DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		String result = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			digest.update(data);
			data = digest.digest();
			// Each byte becomes two lowercase hex characters, high nibble first.
			char[] newData = new char[data.length << 1];
			for (int i = 0, j = 0; i < data.length; ++i) {
				byte b = data[i];
				// Byte 0xF0 is -16, and >>> 4 on the sign-extended int leaves high bits set;
				// masking with 0x0f gives 15, so 'f'.
				newData[j++] = DIGITS[0x0f & (b >>> 4)];
				newData[j++] = DIGITS[b & 0x0f];
			}
			result = new String(newData);
		} catch (Exception e) {
		}
		return result;
	}
	public static String digestString(String data) {
        return digestHex(data.getBytes());
    }

	public static String getHeader(UdeskHttpResponse response, String header) {
		return response.getHeaders().get(header);
	}

	public static void hideKeyboard(Context context, View view) {
		// Does nothing when either argument is null.
		if (context != null && view != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void showToast(Context context, String toast) {
		Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns null for a null or missing file; otherwise reads the whole file into memory in 1 KB
	 * chunks.
	 */
	public static byte[] readFileBytes(File file) throws IOException {
		if (file != null && file.exists()) {
			FileInputStream input = new FileInputStream(file);
			byte[] buf = new byte[1024];
			int numRead = 0;
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			while ((numRead = input.read(buf)) != -1) {
				output.write(buf, 0, numRead);
			}
			output.close();
			input.close();
			return output.toByteArray();
		}
		return null;
	}

	public static void closeAll(Closeable... closeables) {
		// Closes in argument order and skips nulls; the first IOException stops the loop and is
		// rethrown unchecked, leaving later ones open.
		if (closeables != null && closeables.length > 0) {
			for (Closeable closeable : closeables) {
				if (closeable != null) {
					try {
						closeable.close();
					} catch (IOException e) {
						throw new RuntimeException(CommonUtils.class
								.getClass().getName(), e);
					}
				}
			}
		}
	}

	/**
	 * Returns null on a null stream or a read error; the caller's stream is closed afterward
	 * either way.
	 */
	public static final byte[] readBytes(InputStream inputStream) {
		byte[] ret = null;
		if (inputStream != null) {
			BufferedInputStream inputStreamReader = new BufferedInputStream(
					inputStream);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			try {
				int nextByte;
				while ((nextByte = inputStreamReader.read()) != -1) {
					outputStream.write(nextByte);
				}
				ret = outputStream.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				CommonUtils.closeAll(inputStream, inputStreamReader,
						outputStream);
			}
		}
		return ret;
	}

	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static boolean isExternalStorageMounted() {
		String extState = Environment.getExternalStorageState();
		// "mounted" is the value of Environment.MEDIA_MOUNTED.
		return "mounted".equals(extState);
	}

	/**
	 * False for a null context or no active network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();

			}
		}
		return false;
	}

	public static boolean isGzipEncoded(UdeskHttpResponse response) {
		String encoded = getHeader(response, "Content-Encoding");
		// TextUtils.equals accepts null, so a missing header gives false; the match is
		// case-sensitive.
		return TextUtils.equals("gzip", encoded);
	}

	public static boolean isRangeSupported(UdeskHttpResponse response) {
		String ranges = getHeader(response, "Accept-Ranges");
		boolean isRangeSupported = TextUtils.equals("bytes", ranges);
		// Falls back to Content-Range, so "bytes 0-99/200" also counts as support.
		if (!isRangeSupported) {
			String range = getHeader(response, "Content-Range");
			if (range != null && range.startsWith("bytes")) {
				isRangeSupported = true;
			}
		}
		return isRangeSupported;
	}
}
