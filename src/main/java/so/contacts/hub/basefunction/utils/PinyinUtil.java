/*
 * Reduces each character of a name to one initial letter. ASCII letters become uppercase,
 * characters whose GB2312 code lies in [0xb0a1, 0xf7fe] become the lowercase letter of the code
 * interval they fall in, and anything else is kept. The interval starts come from the
 * gb2312_boundaries_array resource, read once in the static initializer.
 */
package so.contacts.hub.basefunction.utils;

import android.text.TextUtils;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

public class PinyinUtil {

	private static int lowerBound = 0xb0a1;
	private static int upperBound = 0xf7fe;
	private static int[] codeBoundaries = new int[27];
	private static char[] pinyinLetters = { 'a', 'b', 'c', 'd', 'e', 'f', 'g',
			'h', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
			't', 't', 'w', 'x', 'y', 'z' };

	static {
		String[] boundaries = ContactsApp.getAppContext().getResources()
				.getStringArray(R.array.gb2312_boundaries_array);
		if (boundaries != null & boundaries.length > 0) {
			for (int i = 0; i < boundaries.length; i++) {
				char letter = boundaries[i].charAt(0);
				// Each resource entry's first character gives the lower bound of interval i; index
				// 26 is set to upperBound.
				codeBoundaries[i] = gb2312Code(letter);
			}
		}
		codeBoundaries[26] = upperBound;
	}

	private static int gb2312Code(char letter) {
		String s = new String();
		s = s + letter;
		byte[] bytes = null;
		try {
			bytes = s.getBytes("GB2312");
		} catch (Exception e) {
			return 0;
		}
		if ((bytes == null) || (bytes.length < 2)) {
			return 0;
		} else {
			// Joins the two bytes big-endian, e.g. bytes B0 A1 give 0xB0A1; characters that encode
			// to fewer than two bytes give 0.
			return ((bytes[0] << 8) & 0xffff) + (bytes[1] & 0xff);
		}
	}

	private static char toLetter(char character) {
		if (character >= 'a' && character <= 'z') {
			character = (char) (character - 'a' + 'A');
		} else if (character >= 'A' && character <= 'Z') {
		} else {
			int gb2312code = gb2312Code(character);
			if (gb2312code >= lowerBound && gb2312code <= upperBound) {
				int i = 0;
				while (i < 26) {
					if (gb2312code >= codeBoundaries[i]
							&& gb2312code < codeBoundaries[i + 1]) {
						break;
					}
					i++;
				}
				// The strict < test excludes upperBound itself, so that code is forced into the
				// last interval.
				if (gb2312code == upperBound) {
					i = 25;
				}
				character = pinyinLetters[i];
			}
		}
		return character;
	}

	public static String toPinyin(String name) {
		if(TextUtils.isEmpty(name)) {
			return "";
		}
		String pinyin = "";
		int length = name.length();
		try {
			for (int i = 0; i < length; i++) {
				char character = name.charAt(i);
				char initialChar = toLetter(character);
				pinyin = pinyin + initialChar;
			}
			pinyin = pinyin.trim();
		} catch (Exception e) {
			// Any exception, such as an index past the 26-entry letter table when no interval
			// matches, turns the whole result into "".
			pinyin = "";
		}
		return pinyin;
	}

}
