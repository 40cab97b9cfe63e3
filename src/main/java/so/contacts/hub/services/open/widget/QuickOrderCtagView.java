/*
 * Shows one tag group's C tags one at a time: a group title, the current tag's name and optional
 * description, and prev/next arrows to step through the list. bindTagGroup loads a group, keeping
 * the previous selection by id when it still exists and otherwise falling back to the first tag.
 * moveToTag moves the index within bounds and notifies the CtagChangedListener. An arrow is
 * enabled only when a neighbour exists in that direction. bindTagGroup must run before any arrow
 * click, since moveToTag reads tags.
 */
package so.contacts.hub.services.open.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.ServiceTag;
import so.contacts.hub.services.open.bean.TagGroup;

/**
 * C标签布局
 */
public class QuickOrderCtagView extends RelativeLayout implements View.OnClickListener {
	
	private ImageView prevButton, nextButton;
	private TextView descText, tagText, titleText;
	
	/**
	 * Position of currentTag within tags; bindTagGroup and moveToTag keep the two in step.
	 */
	private int currentIndex = 0;
	private ServiceTag currentTag;
	private List<ServiceTag> tags;
	private TagGroup tagGroup;
	
	private CtagChangedListener ctagChangedListener;
	
	public QuickOrderCtagView(Context context) {
		super(context);
		initView(context);
	}
	
	public QuickOrderCtagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public QuickOrderCtagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void updateDescription() {
		// An empty description hides the text view entirely, so no blank line is left.
		if (TextUtils.isEmpty(currentTag.getDescription())) {
			descText.setVisibility(View.GONE);
		} else {
			descText.setText(currentTag.getDescription());
			descText.setVisibility(View.VISIBLE);
		}
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.open_service_quickorder_ctag, this, true);
		prevButton = (ImageView) findViewById(R.id.prev_button);
		nextButton = (ImageView) findViewById(R.id.next_button);
		tagText = (TextView) findViewById(R.id.tag_text);
		descText = (TextView) findViewById(R.id.ctag_description);
		titleText = (TextView) findViewById(R.id.ctag_title);
		
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	/**
	 * 将C标签切换到相邻位置
	 * @param forward 是否向后切换
	 */
	private void moveToTag(boolean forward) {
		// Works on a copy so an out-of-range step leaves currentIndex unchanged; with 3 tags at
		// index 2, forward gives 3, which fails idx < 3, so index 2 is re-shown and re-reported to
		// the listener.
		int idx = currentIndex;
		if (forward) {
			idx ++;
			if(idx < tags.size()) {
				currentIndex = idx;
			}
		} else {
			idx --;
			if (idx >= 0) {
				currentIndex = idx;
			}
		}
		
		if (currentIndex == 0) {
			prevButton.setEnabled(false);
		} else {
			prevButton.setEnabled(true);
		}
		if (currentIndex < tags.size() - 1) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
		currentTag = tags.get(currentIndex);
		tagText.setText(currentTag.getCtagName());
		updateDescription();
		
		if (ctagChangedListener != null) {
			ctagChangedListener.onCtagChanged(currentTag);
		}
	}

	/**
	 * 传入C标签组，绑定至界面显示
	 */
	public void bindTagGroup(TagGroup tagGroup) {
		this.tagGroup = tagGroup;
		tags = tagGroup.getCtagList();
		// Rebinding keeps the selection by ctag id: currentTag is cleared and set again only if a
		// tag with the same id is found; with duplicate ids the last match wins because the loop
		// does not break.
		if (currentTag != null) {
			int id = currentTag.getCtagId();
			currentTag = null;
			for (int i = 0; i < tags.size(); i++) {
				ServiceTag tag = tags.get(i);
				if (tag.getCtagId() == id) {
					currentIndex = i;
					currentTag = tag;
				}
			}
		}
		// On first bind or a lost selection, falls back to the first tag; the group must hold at
		// least one tag.
		if (currentTag == null) {
			currentTag = tags.get(0);
			currentIndex = 0;
		}
		titleText.setText(tagGroup.getTagGroupName());
		tagText.setText(currentTag.getCtagName());
		updateDescription();
		setVisibility(View.VISIBLE);
		// With a single tag, both arrows and the tag text are disabled.
		if (tags.size() == 1) {
			nextButton.setEnabled(false);
			prevButton.setEnabled(false);
			tagText.setEnabled(false);
		} else {
			if (currentIndex == 0) {
				prevButton.setEnabled(false);
			} else {
				prevButton.setEnabled(true);
			}
			if (currentIndex == tags.size()-1) {
				nextButton.setEnabled(false);
			} else {
				nextButton.setEnabled(true);
			}
			tagText.setEnabled(true);
		}
	}

	/**
	 * 获取所选中的C标签
	 */
	public ServiceTag getCurrentTag() {
		return currentTag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prev_button:
			moveToTag(false);
			break;
			
		case R.id.next_button:
			moveToTag(true);
			break;
		}
	}
	
	public void setCtagChangedListener(CtagChangedListener l) {
		this.ctagChangedListener = l;
	}
	
}
