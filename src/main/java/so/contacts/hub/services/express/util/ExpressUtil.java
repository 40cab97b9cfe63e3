/*
 * Shared helpers that link the express screens. queryExpress posts the company code and number to
 * the query URL, and saveExpress stores results through ExpressSaveRunnable. toExpressDto turns a
 * stored history row back into the dto the result screen shows. Other helpers turn text into
 * status labels and tracking numbers and resolve company logos by drawable name.
 */
package so.contacts.hub.services.express.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.Logger;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.express.parser.ExpressQueryParser;
import so.contacts.hub.services.express.bean.ExpressDto;
import so.contacts.hub.services.express.bean.ExpressQueryHistoryTableBean;
import so.contacts.hub.services.express.bean.ExpressStepDto;
import so.contacts.hub.services.express.ui.ExpressSelectCompanyActivity;
import com.lorlero.depend.log.BitmapUtils;
import com.lorlero.depend.log.AppLogger;

public class ExpressUtil {

	private static final String baseUrl = TaskRunner.BASE_URL;
	public static final String queryUrl = baseUrl + "/express/query";

	/**
	 * Maps a status code to an entry of the express_status array and clamps the index. Below 0
	 * becomes 0 and past the end becomes the last entry, so with six entries status 9 gives index
	 * 5.
	 */
	public static String getCompanyName(String status) {
		String[] companies = ContactsApp.getAppContext().getResources().getStringArray(R.array.express_status);
		int index = NumberUtil.toInt(status);
		if (index < 0) {
			index = 0;
		}

		int maxIdx = companies.length - 1;
		index = index > maxIdx ? maxIdx : index;

		return companies[index];
	}

	/**
	 * Scans from startPos for the first run of 8 to 20 characters: a letter or digit, then digits,
	 * then at most one letter. Shorter or longer runs restart the scan just after them. For
	 * example, in "No YT1234567890 x" the runs "No" and "YT" are too short, so the scan goes on to
	 * "1234567890". A candidate that PhoneUtils judges a mobile number gives "" without scanning
	 * further.
	 */
	public static String extractExpressNo(String content, int startPos) {
		if (content == null || content.equals("") || startPos >= content.length()) {
			return "";
		}
		int end = startPos;
		final int contentLen = content.length();
		int start = startPos;

		// 跳过非数字符号 
		for (; end < contentLen; end++) {
			char c = content.charAt(end);
			if (Character.isDigit(c) || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
				start = end;
				end++;
				break;
			}
		}
		// 移动数字
		for (; end < contentLen; end++) {
			char c = content.charAt(end);
			if (!Character.isDigit(c)) {
				break;
			}
		}
		// 移动英文
		if (end < contentLen) {
			char c = content.charAt(end);
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
				end++;
			}
		}

		String expressNo = "";
		if (end <= start || end > contentLen) {
			expressNo = "";
		} else if (end < contentLen) {
			expressNo = content.substring(start, end);
		} else if (end == contentLen) {
			expressNo = content.substring(start, end);

			// 末尾片段须全部为字母或数字
			int validLen;
			for (validLen = expressNo.length(); validLen > 0; validLen--) {
				char c = expressNo.charAt(validLen - 1);
				if (!Character.isDigit(c) && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
					break;
				}
			}
			if (validLen != 0) {
				expressNo = "";
			}
		}
		// Recursing from end always moves forward, and a start at or past the end of content
		// returns "".
		if (expressNo.equals("") || expressNo.length() < 8 || expressNo.length() > 20) {
			return extractExpressNo(content, end);
		}
		if (PhoneUtils.isMobileNumber(expressNo)) {
			expressNo = "";
		}
		return expressNo;
	}

	/**
	 * The returned task is what callers keep to check isRunning or to cancel; logger.debug is
	 * called before the request is built.
	 */
	public static ParserTask<ExpressQueryParser> queryExpress(Context context, CommEmptyView v, String no, String companyCode, Logger logger) {
		if (logger != null) {
			logger.debug();
		}
		String url = queryUrl;

		Map<String, String> params = new HashMap<String, String>();
		params.put("com", companyCode);
		params.put("no", no);
		ParserTask<ExpressQueryParser> task = new ExpressQueryTask(url, params, 0, ExpressQueryParser.class, context, v, logger);
		task.asyncParse();
		return task;
	}

	public static ExpressDto toExpressDto(ExpressQueryHistoryTableBean e) {
		// Returns null when the row has no details, the JSON holds no steps, or parsing throws
		// before the dto is built.
		if (TextUtils.isEmpty(e.getDetails())) {
			return null;
		}
		ExpressDto dto = null;
		try {
			List<ExpressStepDto> steps = TaskRunner.GSON.<List<ExpressStepDto>> fromJson(e.getDetails(), new ExpressStepListToken().getType());
			if (steps == null || steps.isEmpty()) {
				return null;
			}
			dto = new ExpressDto();
			dto.setCompany(e.getName());
			dto.setCompanyCode(e.getCode());
			dto.setNo(e.getNo());
			dto.setStatus(e.getStatus());
			dto.setData(steps);
		} catch (Exception e1) {
			return dto;
		}
		return dto;
	}

	public static void startCompanySelect(Activity context) {
		Intent intent = new Intent();
		intent.setClass(context, ExpressSelectCompanyActivity.class);
		// Request code 4097 is what ExpressQueryReslutActivity.onActivityResult checks for.
		context.startActivityForResult(intent, 4097);
	}

	public static void loadCompanyLogo(ImageView companyLogo, String logoName) {
		// Looks the logo up as a drawable by name. If that yields no bitmap or throws, the default
		// company logo is used, and the result is cropped to a square of express_logo_width
		// pixels.
		Context context = companyLogo.getContext();
		Bitmap bitmap = null;
		try {
			if (!TextUtils.isEmpty(logoName)) {
				int id = context.getResources().getIdentifier(logoName, "drawable", context.getPackageName());
				bitmap = BitmapFactory.decodeResource(context.getResources(), id);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.info("ExpressUtil", e.getMessage());
		}
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.company_logo_default);
		}
		if (bitmap != null) {
			int bitmapWidth = context.getResources().getDimensionPixelSize(R.dimen.express_logo_width);
			bitmap = BitmapUtils.centerCropSquare(bitmap, (float) bitmapWidth, 0);
			companyLogo.setImageBitmap(bitmap);
		}

	}

	public static void saveExpress(ExpressDto dto) {
		// ExpressSaveRunnable builds and stores the history row when TaskRunner runs it.
		TaskRunner.execute(new ExpressSaveRunnable(dto));
	}
}
