/*
 * Lists PhoneBean entries as phone_item rows. Each row shows the title, an optional smaller and
 * recoloured description on a second line, and a chat or phone icon. Chat entries also show the
 * label set through setChatLabel when it is non-empty.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.PhoneBean;

public class PhoneListAdapter extends BaseAdapter {
    
    private List<PhoneBean> phones;
    private Context context;
    
    /**
     * Shown only on chat rows and only when non-empty; set it before rows are bound.
     */
    private String chatLabel;

    public PhoneListAdapter(Context context, List<PhoneBean> phones) {
        this.context = context;
        this.phones = phones;
    }

    /**
     * Returns null only when there is no list; an out-of-range position throws as List.get does.
     */
    public PhoneBean getPhone(int position) {
        return phones == null ? null : phones.get(position);
    }
    
    public void setChatLabel(String text) {
        this.chatLabel = text;
    }

    @Override
    public int getCount() {
        return phones == null ? 0 : phones.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhone(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = View.inflate(context, R.layout.phone_item, null);
        }
        TextView nameTextView = (TextView) convertView.findViewById(R.id.phone_name);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.phone_icon);
        TextView onlineView = (TextView) convertView.findViewById(R.id.phone_online);
        PhoneBean phoneBean = getPhone(position);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(phoneBean.getTitle());
        // The description goes on a new line and is styled separately from the title.
        if (!TextUtils.isEmpty(phoneBean.getDescription())) {
            builder.append("\n" + phoneBean.getDescription());

            int start;
            if (TextUtils.isEmpty(phoneBean.getDescription())) {
                start = builder.length();
            } else {
                // The span starts at the title length, so it covers the newline and the
                // description. Example: title "Hotline" (7) and description "24h" give
                // "Hotline\n24h", and characters 7 to 11 get the 12dp size and colour.
                start = phoneBean.getTitle().length();
            }
            builder.setSpan(new AbsoluteSizeSpan(12, true), start, builder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(2131361933)), start, builder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Chat rows use the chat icon; other rows use the phone icon and hide the label.
        if (phoneBean.isChat()) {
            imageView.setImageResource(R.drawable.shop_goods_chat);
            if (!TextUtils.isEmpty(chatLabel)) {
                onlineView.setText(chatLabel);
                onlineView.setVisibility(View.VISIBLE);
            } else {
                onlineView.setVisibility(View.GONE);
            }
        } else {
            onlineView.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.shop_goods_phone);
        }
        nameTextView.setText(builder);
        return convertView;
    }

}
