/*
 * Base class for result detail pages. Subclasses call the add helpers, and each helper inflates
 * one row layout, attaches a click listener from this package and appends the row to the shared
 * container. The builder itself is the long-click listener for address and number rows. Those rows
 * keep their text as the view tag, and a long press opens a dialog whose confirm button copies
 * that text to the clipboard. Listeners keep a reference back to the builder to reach its context.
 */
package so.contacts.hub.basefunction.search.result;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.search.bean.NumberItem;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.utils.MapUtil.CoordSys;

abstract class ResultViewBuilder implements OnLongClickListener{
	protected Context context;
	protected LinearLayout container;
	protected YelloPageItem item;
	protected long sourceId;
	public ResultViewBuilder(Context context,LinearLayout container,long sourceId, YelloPageItem item) {
		this.context = context;
		this.container = container;
		this.item = item;
		this.sourceId = sourceId;
		// keeps a reference to the hotfix Hack class
		Class<Hack> hack = Hack.class;
	}
	/**
	 * The width always fills the parent. The height is a dimension resource: the margin height
	 * when big is true, the middle height otherwise. Every call here passes true.
	 */
	protected LayoutParams buildLayoutParams(boolean big) {
		int height_id = 0;
		if (big) {
			height_id = R.dimen.yellowpage_result_margin_height;
		} else {
			height_id = R.dimen.yellowpage_result_middle_height;
		}
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				context.getResources().getDimensionPixelSize(height_id));
		return params;
	}
	protected CoordSys getCoordSys() {
		return CoordSys.COMMON;
	}
	/**
	 * A null or empty website adds nothing. The row shows a fixed label, and the address itself is
	 * held only by the listener.
	 */
	protected void addWebsiteRow(String website) {
		if (!TextUtils.isEmpty(website)) {
			View container = LayoutInflater.from(context).inflate(
					R.layout.yellowpages_result_row, null);
			TextView value = (TextView) container
					.findViewById(R.id.row_text_value);
			value.setMaxLines(1);
			value.setText(R.string.yellowpage_details_website);
			container.setOnClickListener(new WebsiteClickListener(this, website));
			this.container.addView(container, buildLayoutParams(true));
		}
	}
	/**
	 * An empty address adds nothing. The address is both the row text and the tag, so a long press
	 * offers it for copying.
	 */
	protected void addMapRow(String address, double latitude, double longitude, String name) {
		if (!TextUtils.isEmpty(address)) {
			View container = LayoutInflater.from(context).inflate(
					R.layout.yellowpages_result_map, null);
			TextView value = (TextView) container
					.findViewById(R.id.row_text_value);
			ImageView mapImg = (ImageView) container
					.findViewById(R.id.row_map_img);
			mapImg.setImageResource(R.drawable.yellowpage_result_map_icon);
			value.setText(address);
			container.setOnClickListener(new MapLocationClickListener(this,
					latitude, longitude, address, name));
			container.setTag(address);
			container.setOnLongClickListener(this);
			this.container.addView(container, buildLayoutParams(true));
		}
	}
	protected void addNumber(String number, int index) {
		addNumberRow(number, null, index);
	}
	/**
	 * Empty numbers are skipped. The row and its side icon both get dial listeners, and the number
	 * becomes the tag so a long press can copy it. A missing description hides its view.
	 */
	private void addNumberRow(String number, String numberDesc, int count) {
		if (!TextUtils.isEmpty(number)) {
			View container = LayoutInflater.from(context).inflate(
					R.layout.yellowpages_detail_number, null);
			TextView textNumber = (TextView) container
					.findViewById(R.id.yellowpage_details_number_text);
			TextView desc = (TextView) container
					.findViewById(R.id.yellowpage_details_number_desc);
			textNumber.setText(number);
			if(!TextUtils.isEmpty(numberDesc)){
				desc.setText(numberDesc);
			}else{
				desc.setVisibility(View.GONE);
			}
			container.setOnClickListener(new PhoneCallClickListener(this, number));
			View imgSendMail = container.findViewById(R.id.number_detail_send_msg_img);
			imgSendMail.setOnClickListener(new PhoneActionClickListener(this, number)); 
			container.setTag(number);
			container.setOnLongClickListener(this);
			this.container.addView(container, buildLayoutParams(true));
		}
	}
	protected void addLabelRow(String title, String value) {
		addInfoRow(title, value, true);
	}
	/**
	 * The row text is always the share_content string, and a click passes value to
	 * ShareClickListener. big only shows or hides the bottom dash line; the height is always the
	 * big size.
	 */
	protected void addInfoRow(String title, String value, boolean big) {
		View container = LayoutInflater.from(context).inflate(R.layout.yellowpages_result_row, null);
		TextView textView = (TextView) container.findViewById(R.id.row_text_value);
		View lineView = container.findViewById(R.id.dashline_bottom);
		if(big){
			lineView.setVisibility(View.VISIBLE);
		}else{
			lineView.setVisibility(View.GONE);
		}
		
		String shareCard = context.getResources().getString(R.string.share_content);
		textView.setText(shareCard);
		container.setOnClickListener(new ShareClickListener(this, value));
		this.container.addView(container, buildLayoutParams(true));
	}
	/**
	 * Adds one row per item in list order, and addNumberRow skips items with empty numbers. The
	 * list must be non-null.
	 */
	protected void addNumbers(List<NumberItem> listNumbers) {
		int count = 0;
		for (NumberItem numberItem : listNumbers) {
			String number = numberItem.getNumber();
			String numberDesc = numberItem.getNumberDescription();
			addNumberRow(number, numberDesc , count++);
		}
	}
	@Override
	public boolean onLongClick(View v) {
		// Only rows that set a tag respond. The tag is cast to String, which holds for the address
		// and number rows built here.
		Object tag = v.getTag();
		if (tag != null) {
			String data = (String) tag;
			ThemeDialog dialog = ThemeDialogFactory.createDialog(context,
					R.style.DialogLight);
			dialog.setTitle(R.string.yellowpages_label_copy);
			dialog.setNegativeButton(
					R.string.common_cancel,
					new DismissDialogClickListener(this, dialog));
			dialog.setPositiveButton(R.string.yellowpages_label_ok,
					new CopyClipboardClickListener(this, data, dialog));
			dialog.setMessage(data);
			dialog.show();
		}
		// The long press is reported as consumed.
		return true;
	}

}
