package so.contacts.hub.basefunction.operate.cms.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The badge (corner mark) of a CMS entry: a picture or a text in a style, shown until end_time.
 */
public class DotInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String img_url;
	private int dot_style;
	private String dot_text;
	private String dot_text_bg_color;
	private long end_time;

	public String getImg_url() {
		return img_url;
	}

	public int getDot_style() {
		return dot_style;
	}

	public String getDot_text() {
		return dot_text;
	}

	public String getDot_text_bg_color() {
		return dot_text_bg_color;
	}

	public long getEnd_time() {
		return end_time;
	}

	/** True when there is nothing to show: no style, no text and no picture. */
	public boolean isNull() {
		return dot_style <= 0 && TextUtils.isEmpty(dot_text) && TextUtils.isEmpty(img_url);
	}
}
