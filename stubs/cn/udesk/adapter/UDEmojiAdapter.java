// Stand-in for the Udesk SDK: emoji codes would become images; there are no emoji images here, so the
// text is returned as it is.
package cn.udesk.adapter;

import android.content.Context;
import android.text.SpannableString;

public class UDEmojiAdapter {
    public static CharSequence replaceEmoji(Context context, String text, int size) {
        return new SpannableString(text == null ? "" : text);
    }
}
