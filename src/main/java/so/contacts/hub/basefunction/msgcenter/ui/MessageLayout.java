/*
 * Row view for one message center entry. The first setMessageData call inflates the item layout
 * into this LinearLayout and caches its child views. Each call then sets the title, icon and
 * remind badge by content type, the digest and a short-form time, and makes the row visible.
 */
package so.contacts.hub.basefunction.msgcenter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.msgcenter.bean.PTMessageBean;
import so.contacts.hub.basefunction.operate.remind.RemindHelper;
import so.contacts.hub.basefunction.operate.remind.widget.SimpleRemindView;
import so.contacts.hub.basefunction.utils.DateUtils;

public class MessageLayout extends LinearLayout{
    private Context context;
    private TextView titleView;
    private TextView digestView;
    private ImageView iconView;
    private TextView timeView;
    
    private SimpleRemindView remindView;
    
    /**
     * No child views exist yet; they stay null until the first setMessageData call.
     */
    public MessageLayout(Context context){
        super(context);
        this.context = context;
        Class<Hack> hackClass = Hack.class;
    }
    
    /**
     * Must run before any view is touched: inflating with this as root adds the item layout as
     * children of this view, and the fields cache the children for later calls.
     */
    private void initViews(){
        LayoutInflater.from(context).inflate(R.layout.home_message_item_new, this);
        this.titleView = (TextView)findViewById(R.id.message_title);
        this.digestView = (TextView)findViewById(R.id.message_digest);
        this.iconView = (ImageView)findViewById(R.id.message_icon);
        this.timeView = (TextView)findViewById(R.id.message_time);
        
        this.remindView = (SimpleRemindView)findViewById(R.id.lives_widget_simple_remind_view);
        
        // The divider is always shown.
        findViewById(R.id.message_divider).setVisibility(VISIBLE);
    }
    
    public void setMessageData(PTMessageBean bean){
        // The first call inflates the item layout into this view; later calls reuse it.
        if (this.titleView == null){
            initViews();
        }
        
        // The content type must be non-null. "2" gives the feed title, icon and remind key 900100,
        // and "1" gives the order ones with key 900101. Any other type leaves title, icon and
        // remind as an earlier call set them, or as the layout defines them on the first call.
        if (bean.getContent_type().equals("2")){
            this.titleView.setText(context.getString(R.string.message_feed));
            this.iconView.setImageResource(R.drawable.bg_msg_feed);
            this.remindView.setRemind(RemindHelper.getRemind(Integer.valueOf(900100)));
        }else if (bean.getContent_type().equals("1")){
            this.titleView.setText(context.getString(R.string.message_order));
            this.iconView.setImageResource(R.drawable.bg_msg_od);
            this.remindView.setRemind(RemindHelper.getRemind(Integer.valueOf(900101)));
        }
        // The digest and the time are set for every content type, including the types matched by
        // neither branch.
        digestView.setText(bean.getDigest());
        timeView.setText(DateUtils.formatShortTime(bean.getTime(), context));
        
        setVisibility(VISIBLE);
    }
}
