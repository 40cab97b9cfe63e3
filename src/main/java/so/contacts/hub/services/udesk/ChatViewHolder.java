/*
 * Base holder for one chat row. It keeps the shared avatar, time, resend and progress views, along
 * with the bound message and its view type; subclasses fill in the content in bindContent.
 * ChatMessageAdapter calls setMessage, applyType, refreshStatus and bindContent in that order.
 * updateStatus maps a send status to whether the resend icon or the progress bar is visible.
 */
package so.contacts.hub.services.udesk;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;
import udesk.core.model.ChatMessage;
import so.contacts.hub.R;

/**
 * 消息view holder 基类
 */
abstract class ChatViewHolder {

    public ImageView avatarView;
    public TextView timeView;
    public ImageView resendView;
    public ProgressBar progressBar;

    public int type;
    public ChatMessage message;

    public boolean isOutgoing;

    final ChatMessageAdapter adapter;

    ChatViewHolder(ChatMessageAdapter adapter) {
        this.adapter = adapter;
        this.isOutgoing = false;
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * 绑定相应的消息内容，包括文字，图片，语音
     * 
     * @param context
     */
    abstract void bindContent(Context context);

    public void updateStatus(int status) {
        // Status 1 hides both views, 0 or 2 shows the progress bar and 3 shows the resend icon;
        // other values leave both views as they were.
        if (status == 1) {
            resendView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (status == 2 ||
                status == 0) {
            resendView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            resendView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setMessage(ChatMessage message) {
        this.message = message;
    }

    void applyType(int type) {
        this.type = type;

        // Types 0, 2, 4 and 7 set isOutgoing and the agent avatar; types 1, 3 and 5 clear it and
        // use the user avatar.
        switch (type) {
            case 0:
            case 2:
            case 4:
            case 7: {
                isOutgoing = true;
                avatarView.setImageResource(R.drawable.udesk_im_default_agent_avatar);
                break;
            }
            // Type 6 leaves the avatar and isOutgoing untouched.
            case 6: {
                break;
            }
            case 1: 
            case 3:
            case 5: {
                isOutgoing = false;
                avatarView.setImageResource(R.drawable.udesk_im_default_user_avatar);
               
                break;
            }
        }
    }

    /**
     * 显示发送中... 失败的刷新
     */
    public void refreshStatus() {
        // Types 1, 3, 5 and 7 show the message's own send status. Types 0, 2, 4 and 6 only hide
        // the resend icon and leave the progress bar as it was.
        if (type != 0 &&
                type != 2 &&
                type != 4 && 
                type != 6) {
            updateStatus(message.getSendStatus());
        } else {
            resendView.setVisibility(View.GONE);
        }
    }
}
