/*
 * Converts a name to a pinyin string through a lazily created singleton that holds two tables. One
 * holds per-character readings, loaded from an asset file on the first toPinyin call. The other
 * holds polyphone overrides for one- or two-character name beginnings, loaded from a string array
 * at construction. clear empties both and sets flags so the next toPinyin refills them. The output
 * keeps each converted character after its reading, e.g. a reading "xx" for character c yields "xx
 * c ".
 */
package so.contacts.hub.basefunction.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

public class PinyinHelper {
	private static PinyinHelper instance = null;
	private HashMap<String, String> pinyinMap = new HashMap<String, String>();
	private boolean resourceLoaded = false;
	// true表示正在加载拼音资源
	public boolean loading = false;

	// 多音字的情况
	public Map<String, String> polyphoneMap = null;
	// true表示多音字数据已被clear()清除，需要重新加载
	private boolean polyphoneCleared = false;

	private void loadResource() {
		loading = true;
		InputStream inputStream = null;
		BufferedReader bufferedReader = null;
		try {
			inputStream = ContactsApp.getAppContext().getAssets()
					.open("dratavia_resource.txt");
			bufferedReader = new BufferedReader(
					new InputStreamReader(inputStream));
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				// Each line must be at least six characters long: four characters of key, one
				// skipped separator, then the value minus its last character.
				String key = line.substring(0, 4);
				String value = line.substring(5, line.length() - 1);				//去掉最后一个字符
				// The first line for a key wins; later duplicates are ignored.
				if (!pinyinMap.containsKey(key)) {
					pinyinMap.put(key, value);
				}
			}
			// resourceLoaded stays false after an empty or failed read, so the next toPinyin tries
			// again.
			if (!pinyinMap.isEmpty()) {
				resourceLoaded = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			loading = false;
		}

	}

	private PinyinHelper() {
		super();
		if (polyphoneMap == null) {
			polyphoneMap = new HashMap<String, String>();
			loadPolyphones();
		}
	}

	private void loadPolyphones() {
		String[] polyphoneArr = ContactsApp.getAppContext().getResources()
				.getStringArray(R.array.polyphones_array);
		if (polyphoneArr != null & polyphoneArr.length > 0) {
			for (int i = 0; i < polyphoneArr.length; i++) {
				String[] polyphoneEle = polyphoneArr[i].split(",");
				// Only entries that split into exactly two parts on a comma are kept.
				if (polyphoneEle != null && polyphoneEle.length == 2) {
					polyphoneMap.put(polyphoneEle[0], polyphoneEle[1]);
				}
			}
		}
	}

	public static PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	public String toPinyin(String name) {
		if (TextUtils.isEmpty(name)) {
			return "";
		}
		if (!resourceLoaded) {
			loadResource();
		}
		if (polyphoneCleared) {
			loadPolyphones();
			polyphoneCleared = false;
		}
		// 将中文字符串转化为小写的unicode字符数组，以方便使用上面的map来查找拼音
		char[] chars = name.toCharArray();
		StringBuilder nameBuilder = new StringBuilder();

		for (int i = 0; i < name.length(); i++) {
			String transval = null;

			// Characters up to 128 are copied unchanged.
			if (chars[i] > 128) {
				if (i == 0) {
					String polyphoneKey = chars[0] + "";
					if (polyphoneMap.containsKey(polyphoneKey)) {
						transval = polyphoneMap.get(polyphoneKey) + " "
								+ polyphoneKey + " ";
					}

					if (name.length() > 1) {
						// A two-character entry overrides a single-character one and consumes both
						// characters via i++. It is appended as stored, without the characters or
						// a trailing space.
						polyphoneKey = chars[0] + "" + chars[1];
						if (polyphoneMap.containsKey(polyphoneKey)) {
							transval = polyphoneMap.get(polyphoneKey);
							i++;
						}
					}

				}

				if (TextUtils.isEmpty(transval)) {
					// Keys are lowercase hex from Integer.toHexString, matching the four-character
					// keys read from the asset; a character missing from the table is copied as
					// is.
					String key = Integer.toHexString(chars[i]);
					if (pinyinMap.get(key) == null) {
						transval = chars[i] + "";
					} else {
						// 文件中的值以","分隔，只取第一个拼音
						transval = pinyinMap.get(key).split(",")[0] + " "
								+ chars[i] + " ";
					}
				}

			} else {
				transval = chars[i] + "";
			}
			nameBuilder.append(transval);

		}
		return nameBuilder.toString();

	}

	// 清除拼音数据
	public void clear() {
		// The next toPinyin reloads the asset and refills polyphoneMap.
		if (pinyinMap != null) {
			pinyinMap.clear();
			resourceLoaded = false;
		}
		if (polyphoneMap != null) {
			polyphoneMap.clear();
			polyphoneCleared = true;
		}
	}
}
