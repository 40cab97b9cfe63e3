package so.contacts.hub.basefunction.msgcenter.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.msgcenter.BaseMessageHandler;
import so.contacts.hub.basefunction.msgcenter.MsgCenter;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;

/**
 * In imageMode, row icons come from img_url; otherwise they come from each message's handler icon.
 */
public class MessageAdapter extends BaseListAdapter{
	
	public MessageAdapter(Context context, List<PTMessageBean> messages, boolean imageMode) {
		this.context = context;
		this.messages = messages;
		this.imageMode = imageMode;
		if (imageMode) {
			// The loader is built only in imageMode, and only the imageMode branch uses it.
			imageLoader = new ImageLoaderBuilder(context).build();
		}
	}
	/**
	 * Keeps the given list by reference, so later changes to it show on the next redraw.
	 */
	public void updateMessages(List<PTMessageBean> messages){
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id does not follow a message across reloads.
		return position;
	}
	@Override
	public DataLoader getImageLoader() {
		return null;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.msgcenter_message_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
			holder.digestView = (TextView) convertView.findViewById(R.id.item_content);
			holder.timeView = (TextView) convertView.findViewById(R.id.item_time);
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.unreadDot = (ImageView) convertView.findViewById(R.id.item_unread_sign);
			
			// The holder is kept in the tag, so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		}else holder = (MessageViewHolder) convertView.getTag();
		
		PTMessageBean message = messages.get(position);
		holder.titleView.setText(message.getSubject());
		holder.digestView.setText(message.getDigest());
		holder.timeView.setText(DateUtils.formatShortTime(message.getTime(), context));
		// Every branch sets both the icon and the unread dot, so a recycled row never keeps the
		// previous message's image or read state.
		if (imageMode) {
			if (!TextUtils.isEmpty(message.getImg_url())) {
				imageLoader.loadImage(message.getImg_url(), holder.iconView);
			} else {
				holder.iconView.setImageResource(R.drawable.blank_wy);
			}
		} else {
			BaseMessageHandler handler = MsgCenter.getInstance().getMessageHandler(message);
			holder.iconView.setImageResource(handler.getIconRes());
		}
		
		if (!MsgCenter.isRead(message)) {
			holder.unreadDot.setVisibility(View.VISIBLE);
		}else{
			holder.unreadDot.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * 是否使用消息描述信息里的imgurl作为图片，否则用本地图片
	 */
	private boolean imageMode;
	private DataLoader imageLoader;
	private Context context;
	private List<PTMessageBean> messages;
}
