/*
 * Backs the chat ListView. It holds the ChatMessage list and maps each message to one of eight
 * view types in getItemViewType. For each new row, createItemView inflates the layout and builds
 * the matching ChatViewHolder subclass. getView then binds the time label, message, type, send
 * status and content. Holders live in each row's tag, so recycled rows reuse them and getView
 * rebinds every field. updateItemProgress changes one visible row's send status in place without a
 * full refresh.
 */
package so.contacts.hub.services.udesk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;
import udesk.core.util.CommonUtils;
import udesk.core.model.ChatMessage;
import cn.udesk.UdeskConst;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;

/**
 * 消息list adapter
 */
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Log tag, also used by HtmlViewHolder.
     */
    static final String TAG = ChatMessageAdapter.class.getSimpleName();
    
    Context context;
    /**
     * replaceMessages swaps in a new list object, and getMessages hands out this live list.
     */
    private List<ChatMessage> messages = new ArrayList<ChatMessage>();

    DisplayImageOptions options;// 图片缓存配置

    public ChatMessageAdapter(Context context) {
        this.context = context;
        initDisplayOptions();
        Class<Hack> hackClass = Hack.class;
    }

    private void initDisplayOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.udesk_defualt_failure)
                .showImageOnLoading(R.drawable.udesk_defalut_image_loading).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    /**
     * 指定位置取消息对象，取不到返回 null
     * 
     * @param index
     * @return
     */
    public ChatMessage getMessage(int index) {
        // Negative or too-large indexes return null instead of throwing.
        if (index >= 0 && index < messages.size()) {
            return messages.get(index);
        }
        return null;
    }

    /**
     * 替换消息列表并刷新 list
     * 
     * @param messages
     */
    public void replaceMessages(List<ChatMessage> messages) {
        if (messages != null) {
            // The new batch comes first and the held messages follow, e.g. 20 passed and 30 held
            // give 50 with the passed ones on top. The passed list becomes the adapter's own list,
            // so the caller's list changes as well.
            messages.addAll(this.messages);
            this.messages.clear();
            this.messages = messages;
            notifyDataSetChanged();
        }
    }

    /**
     * 添加新消息到消息列表，不刷新 list
     * 
     * @param message
     */
    public void addMessage(ChatMessage message) {
        if (message != null) {
            // There is no notify here; ChatHandler calls refreshMessageList after adding.
            messages.add(message);
        }
    }

    /**
     * Returns false when the view is not a chat row, or when the row has been recycled to a
     * message whose content differs from content. On a match, both the row and the stored message get
     * the new status, so a later rebind shows the same state.
     */
    public boolean updateItemProgress(View view, String content, int progress) {
        // Update the send state of the row that shows this message
        Object tag = view.getTag();
        if (tag != null && tag instanceof ChatViewHolder) {
            ChatViewHolder holder = (ChatViewHolder) tag;
            if (holder.message != null) {
                if (content.equals(holder.message.getContent())) {
                    holder.updateStatus(progress);
                    // The status is also stored on the message, so refreshStatus shows the same
                    // state when the row is rebound.
                    holder.message.setSendStatus(progress);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when replaceMessages puts a batch in front.
        return position;
    }

    /**
     * Indexed by view type 0 to 7; getViewTypeCount returns its length, 8.
     */
    private static final int[] LAYOUT_IDS = new int[] {
            R.layout.udesk_chat_msg_item_txt_l, R.layout.udesk_chat_msg_item_txt_r, R.layout.udesk_chat_msg_item_audiot_l,
            R.layout.udesk_chat_msg_item_audiot_r, R.layout.udesk_chat_msg_item_imgt_l, R.layout.udesk_chat_msg_item_imgt_r,
            R.layout.udesk_chat_msg_item_redirect, R.layout.udesk_chat_rich_item_txt,
    };

    /**
     * Parse result 0→4/5, 1→2/3, 2→0/1, picked by whether the direction is 2; 3→6 and 4→7. The type indexes
     * LAYOUT_IDS and picks the holder class in createItemView, so all three must stay in step.
     * Unknown or null messages give -1.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessage message = getMessage(position);
        // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView does not recycle rows of that
        // type.
        int type = -1;
        if (message != null) {
            // 按消息类型和方向选择布局类型
            int msgType = UdeskConst.parseTypeForMessage(message.getMsgtype());
            switch (msgType) {
                case 0:
                    type = message.getDirection() == 2 ? 4 : 5;
                    break;
                case 1:
                    type = message.getDirection() == 2 ? 2 : 3;
                    break;
                case 2:
                    type = message.getDirection() == 2 ? 0 : 1;
                    break;
                case 3:
                    type = 6;
                    break;
                case 4:
                    type = 7;
                    break;
                default:
                    type = -1;
                    break;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ChatMessage message = getMessage(position);
        if (message == null) {
            // A null message returns the convert view unchanged.
            return view;
        }
        int type = getItemViewType(position);
        if (type < 0) {
            // Unknown types get an empty placeholder view.
            return new View(context);
        }
        view = createItemView(view, type, position, message);
        // The tag holds a ChatViewHolder because createItemView sets one for each type from 0 to
        // 7.
        ChatViewHolder holder = (ChatViewHolder) view.getTag();
        // Order matters here. applyType sets type before refreshStatus reads it, and it sets
        // isOutgoing before bindContent chooses the voice icons.
        bindTimeLabel(position, holder, message);
        holder.setMessage(message);
        holder.applyType(type);
        holder.refreshStatus();
        holder.bindContent(context);
        return view;
    }

    private View createItemView(View view, int type, int position, ChatMessage message) {
        if (view == null) {
            // Only new rows are inflated. ListView passes back a recycled view of the same type,
            // so its tag already holds the right holder subclass.
            view = LayoutInflater.from(context).inflate(LAYOUT_IDS[type], null);
            switch (type) {
                case 0:
                case 1: {
                    TextViewHolder textHolder = new TextViewHolder(this);
                    bindViewHolder(view, textHolder, type, position);
                    textHolder.textView = (TextView) view.findViewById(R.id.udesk_msg_text);
                    view.setTag(textHolder);
                    break;
                }
                case 2:
                case 3: {
                    VoiceViewHolder voiceHolder = new VoiceViewHolder(this);
                    bindViewHolder(view, voiceHolder, type, position);
                    voiceHolder.durationText = (TextView) view.findViewById(R.id.udesk_voice_time);
                    voiceHolder.container = view.findViewById(R.id.udesk_voice_dialog_container);
                    voiceHolder.voiceIcon = (ImageView) view.findViewById(R.id.udesk_play_voice);
                    view.setTag(voiceHolder);
                    break;
                }
                case 4:
                case 5: {
                    ImageViewHolder imgHolder = new ImageViewHolder(this);
                    bindViewHolder(view, imgHolder, type, position);
                    imgHolder.imageView = (ImageView) view.findViewById(R.id.udesk_thumbnail);
                    view.setTag(imgHolder);
                    break;
                }
                case 6: {
                    TipViewHolder tipHolder = new TipViewHolder(this);
                    bindViewHolder(view, tipHolder, type, position);
                    tipHolder.tipText = (TextView) view.findViewById(R.id.udesk_tip);
                    view.setTag(tipHolder);
                    break;
                }
                case 7: {
                    HtmlViewHolder htmlHolder = new HtmlViewHolder(this);
                    bindViewHolder(view, htmlHolder, type, position);
                    htmlHolder.contentView = (TextView) view.findViewById(R.id.tv_content);
                    view.setTag(htmlHolder);
                    break;
                }
            }
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Returns 8; the super branch applies only to an empty array.
        return LAYOUT_IDS.length > 0 ? LAYOUT_IDS.length : super.getViewTypeCount();
    }

    /**
     * Bind common view info into holder
     * 
     * @param view
     * @param holder
     * @param type
     * @param position
     */
    private void bindViewHolder(View view, ChatViewHolder holder, int type, int position) {
        // Every holder type uses these row parts, which are looked up by the same ids in each
        // layout.
        holder.avatarView = (ImageView) view.findViewById(R.id.udesk_ymg_user);
        holder.timeView = (TextView) view.findViewById(R.id.udesk_chatDate);
        holder.resendView = (ImageView) view.findViewById(R.id.udesk_msg_status);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.udesk_msg_sending_progress);
    }

    /**
     * 时间判断逻辑 计算条件:之间相差3min
     */
    private void bindTimeLabel(int position, ChatViewHolder holder, ChatMessage message) {
        // The label is hidden on rows that don't qualify, so a recycled row does not keep an old
        // time.
        boolean showtime = shouldShowTime(position);
        if (showtime) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(CommonUtils.formatRelativeTime(message.getCreateTime()));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否需要显示 message 时间
     * 
     * @param position 位置
     * @return 是/否
     */
    private boolean shouldShowTime(int position) {
        // The first row always shows its time.
        if (position == 0) {
            return true;
        }
        if (position > 0) {
            ChatMessage lastMsg = getMessage(position - 1);
            if (lastMsg != null) {
                try {
                    long curTime = getMessage(position).getCreateTime();
                    long lastTime = lastMsg.getCreateTime();
                    // The time is shown when the gap to the previous row exceeds 180 000 ms in
                    // either direction. For example, createTime 1 000 followed by 182 000 is a gap
                    // of 181 000 and shows; a gap of exactly 180 000 hides.
                    if ((curTime - lastTime) > 180 * 1000 || (lastTime - curTime) > 180 * 1000) {
                        return true;
                    }
                } catch (Exception e) {
                    // If reading the times fails, the error is logged and the label stays hidden.
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
