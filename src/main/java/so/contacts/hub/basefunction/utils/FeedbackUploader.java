/*
 * Submits user feedback and, when an image is attached, uploads a compressed copy of it.
 * setImagePath stores the image on the singleton. submitFeedback first fills in the image URL from
 * a generated key, then posts the feedback JSON. Only when the server answers with ret_code "0000"
 * does uploadImageFile fetch a token, shrink and compress the picture, and send it under that same
 * key. Outcomes reach the main-looper handler as message codes, where FeedbackHandler shows
 * toasts; UploadCallback reports the upload result the same way.
 */
package so.contacts.hub.basefunction.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.crypto.Md5Hash;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.services.baseservices.bean.UserFeedbackBean;

public class FeedbackUploader {
	private static FeedbackUploader instance;
	public static final String TAG = FeedbackUploader.class.getSimpleName();
	/**
	 * Package-private so FeedbackHandler can clear it after a success. It stays set after a
	 * failure, so a retry sends the same image.
	 */
	String imagePath;

	public static final String feedbackUrl = TaskRunner.FEEDBACK_URL;

	private FeedbackUploader() {
	}

	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public static synchronized FeedbackUploader getInstance() {
		if (instance == null) {
			instance = new FeedbackUploader();
		}

		return instance;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	// 发送反馈
	public void submitFeedback(UserFeedbackBean userFeedback) {
		// The post runs synchronously on the calling thread. A null response sends no message at
		// all, and any exception reports 630.
		try {
			String expectkey = "";
			if (!TextUtils.isEmpty(imagePath)) {
				File file = new File(imagePath);
				if (file != null && file.exists() && file.length() > 0) {
					// The key is computed once and used both in the image URL sent with the
					// feedback and as the upload key, so both carry the same name.
					expectkey = generateExpectKey(file.getName());
					String imgUrl = "http://img.imagehost.example/" + expectkey;
					userFeedback.setImg_url(imgUrl);
				}
			}
			String response = HttpClientFactory.getDefault().post(feedbackUrl,
					TaskRunner.GSON.toJson(userFeedback));
			AppLogger.info(TAG, "content=" + response);
			if (response != null) {
				JSONObject content = new JSONObject(response);
				if ("0000".equals(content.getString("ret_code"))) {
					if (!TextUtils.isEmpty(imagePath)
							&& !TextUtils.isEmpty(expectkey)) {
						uploadImageFile(new File(imagePath), expectkey);
					} else {
						handler.sendEmptyMessage(629);
					}
				} else {
					handler.sendEmptyMessage(630);
				}
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(630);
			e.printStackTrace();
		}

	}

	// 上传图片
	public void uploadImageFile(final File file, final String expectKey) {
		// Reports 630 and stops if the file is missing or empty, if no token comes back, or if
		// compression yields nothing. The token is fetched before the image is decoded.
		if (!file.exists() || file.length() <= 0) {
			handler.sendEmptyMessage(630);
			return;
		}

		Map<String, String> param = new HashMap<String, String>();

		UpCompletionHandler upCompletionHandler = new UploadCallback(
				FeedbackUploader.this);

		Context mContext = ContactsApp.getAppContext();
		String token = getUploadToken(TaskRunner.UPLOAD_TOKEN_URL);
		if (TextUtils.isEmpty(token)) {
			handler.sendEmptyMessage(630);
			return;
		}
		int screenwidth = mContext.getResources().getDisplayMetrics().widthPixels;
		int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		// The image is decoded sampled down to roughly the screen size before compression, which
		// keeps the bitmap small in memory.
		Bitmap bitmap = decodeSampledBitmap(file.getAbsolutePath(),
				screenwidth, screenHeight);
		byte[] bytes = compressToJpegBytes(bitmap);
		if (bytes == null) {
			handler.sendEmptyMessage(630);
			return;
		}
		uploadImage(bytes, expectKey, token, upCompletionHandler, param);
	}

	// 上传图片
	public static void uploadImage(byte[] data, String expectKey,
			String token, UpCompletionHandler upCompletionHandler,
			Map<String, String> param) {
		// A new UploadManager is created per call, and the result arrives in upCompletionHandler
		// rather than as a return value.
		UploadOptions uploadOptions = new UploadOptions(param, null, true,
				null, null);
		UploadManager uploadManager = new UploadManager();
		uploadManager.put(data, expectKey, token, upCompletionHandler,
				uploadOptions);
	}

	// 压缩
	public static byte[] compressToJpegBytes(Bitmap bitmap) {
		if (bitmap == null)
			return null;

		// Starts at quality 100 and lowers it by 10 while the output is over 100 KB. The lowest
		// quality tried is 10; if that is still too large, those bytes are returned anyway.
		int quality = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.toByteArray().length > 100 * 1024 && quality > 0) { // 循环判断如果压缩后图片
															// 大于100kb,则循环压缩
			baos.reset();// 重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			quality -= 10;// 每次都减少10
		}

		return baos.toByteArray();
	}

	// 是否邮箱
	public static boolean isValidEmail(String emailStr) {
		String eMailPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		return matchesRegex(emailStr, eMailPattern);
	}

	// 是否为手机号码
	public static boolean isValidPhone(String phone) {
		// Accepts an 11-digit mobile number with one of the listed prefixes, such as
		// "13812345678". Also accepts a landline with a 3-digit area code and 8 digits
		// ("010-12345678") or a 4-digit area code and 7 digits.
		return matchesRegex(phone,
				"^(((13[0-9])|(15([0-3]|[5-9]))|(18[0-9])|(17[05-9])|(14[05-9]))\\d{8})|(0\\d{2}-\\d{8})|(0\\d{3}-\\d{7})$");
	}

	// 是否为QQ号码
	public static boolean isValidQq(String qq) {
		// 5 to 10 digits, and the first digit is not zero.
		String qqPatternStr = "^[1-9][0-9]{4,9}$";
		return matchesRegex(qq, qqPatternStr);
	}

	// 对象字符串是否与正则表达式匹配
	private static boolean matchesRegex(String objStr, String patternStr) {
		// matches() requires the whole string to fit the pattern. A null input makes matcher
		// throw, which is caught and gives false.
		try {
			Pattern pattern;
			Matcher matcher;
			pattern = Pattern.compile(patternStr);
			matcher = pattern.matcher(objStr);
			return matcher.matches();
		} catch (Exception e) {
		}
		return false;
	}

	// 获取token
	public static String getUploadToken(String url) {
		// A failed request leaves upToken null. That, or a body missing errMsg, errCode or token,
		// is logged and gives the empty string, which uploadImageFile treats as failure.
		String upToken = null;
		try {
			upToken = HttpClientFactory.getDefault().get(url, "");
		} catch (DrataviaException e) {
			AppLogger.warn(TAG,
					"catch DrataviaException throw by getUploadToken", e);
		}
		String token = "";
		try {
			JSONObject jsonObject = new JSONObject(upToken);
			String errMsg = jsonObject.getString("errMsg");
			int errCode = jsonObject.getInt("errCode");
			token = jsonObject.getString("token");
			AppLogger.debug(TAG, "errMsg = " + errMsg + ", errCode = "
					+ errCode);
		} catch (Exception e) {
			AppLogger.warn(TAG, "catch Exception throw by getUploadToken", e);
		}
		return token;
	}

	// 生成图片名
	public static String generateExpectKey(String fileName) {
		// Joins app info, the phone number, the current date-time and the file name with "#", "&"
		// and "*", then hashes the result with Md5Hash.
		String imei = PhoneUtils
				.getLine1PhoneNumber(ContactsApp.getAppContext());
		String info = AppInfoUtils.getAppInfo(ContactsApp.getAppContext());
		String temp = info + "#" + imei + "&"
				+ DateUtils.formatDateTime(new Date()) + "*" + fileName;
		String expectKey = Md5Hash.md5(temp);
		AppLogger.debug(TAG, "expectKey = " + expectKey);
		return expectKey;
	}

	/**
	 * Built on the main looper, so FeedbackHandler's toasts appear on the UI thread, whichever
	 * thread sends the message.
	 */
	Handler handler = new FeedbackHandler(this, Looper.getMainLooper());

	/**
	 * A bounds-only pass reads the size first. The longer side is divided by its limit and
	 * truncated: a 3000x2000 image with reqWidth 1080 gives 2.78, so inSampleSize 2 and a
	 * 1500x1000 bitmap. Square images and those within the limit keep 1, and the decoder rounds
	 * other values down to a power of two.
	 */
	public static Bitmap decodeSampledBitmap(String filePath, int reqWidth,
			int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inJustDecodeBounds = false;

		float sampleRatio = 1;

		int outWidth = options.outWidth;
		int outHeight = options.outHeight;

		if (outWidth > outHeight && outWidth > reqWidth) {
			sampleRatio = (float) options.outWidth / (float) reqWidth;
		} else if (outWidth < outHeight && outHeight > reqHeight) {
			sampleRatio = (float) options.outHeight / (float) reqHeight;
		}

		// 得到实际的缩放比
		if (sampleRatio > 0) {
			options.inSampleSize = (int) sampleRatio;
		} else {
			options.inSampleSize = 1;
		}

		if (options.inSampleSize <= 0) {
			options.inSampleSize = 1;
		}
		// 得到最终图像
		return BitmapFactory.decodeFile(filePath, options);

	}
}
