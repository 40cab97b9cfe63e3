package so.contacts.hub.basefunction.msgcenter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.operate.remind.RemindHelper;
import so.contacts.hub.basefunction.operate.remind.widget.SimpleRemindView;
import so.contacts.hub.basefunction.utils.DateUtils;

/**
 * 消息中心列表头部的提醒项
 */
public class MessageItemView extends LinearLayout{

	private TextView titleView;
	private TextView digestView;
	private TextView timeView;
	private ImageView iconView;
	private SimpleRemindView remindView;
	
	private Context context;
	
	/**
	 * Nothing is inflated here. Child views exist only after the first setMessageData call.
	 */
	public MessageItemView(Context context) {
		super(context);
		this.context = context;
		
	}
	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.msgcenter_message_item, this);
		titleView = (TextView) findViewById(R.id.item_title);
		digestView = (TextView) findViewById(R.id.item_content);
		iconView = (ImageView) findViewById(R.id.item_icon);
		timeView = (TextView) findViewById(R.id.item_time);
		remindView = (SimpleRemindView) findViewById(R.id.item_message_count);
		
		// 在这里显示分割线
		findViewById(R.id.messageListDividerLine).setVisibility(View.VISIBLE);
	}
	/**
	 * 处理消息并改变View
	 * @param message
	 */
	public void setMessageData(PTMessageBean message) {
		// Child views are looked up here, so setMessageData must run before any of them is used.
		if (titleView == null) {
			initViews();
		}
		// The content type must be non-null. Types other than "1" and "2" leave the title, icon
		// and remind unchanged but still set the digest and time.
		if (message.getContent_type().equals("2")) {
			titleView.setText(context.getString(R.string.park_cost));
			iconView.setImageResource(R.drawable.parking_icon);
			// The same remind id that RemindTypeTwoClickListener passes on click.
			remindView.setRemind(RemindHelper.getRemind(Integer.valueOf(900100)));
		} else if (message.getContent_type().equals("1")) {
			titleView.setText(context.getString(R.string.assets_payment));
			iconView.setImageResource(R.drawable.wuye_icon);
			// The same remind id that RemindTypeOneClickListener passes on click.
			remindView.setRemind(RemindHelper.getRemind(Integer.valueOf(900101)));
		}
		digestView.setText(message.getDigest());
		timeView.setText(DateUtils.formatShortTime(message.getTime(), context));
		
		setVisibility(View.VISIBLE);
	}
	
}
