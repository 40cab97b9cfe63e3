/*
 * Lists contact entries, each row showing the item's subtitle and a second line joined from its
 * content, footer and title. getView builds that line as content and footer separated by "；" with
 * commas turned into "、", then appends the title in parentheses and colours only that part.
 * getItem returns null and every id is 0, so callers go by position.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.ContactInfo;

public class ServiceDescAdapter extends BaseAdapter {

	private Context context;
	private List<ContactInfo> items;
	
	public ServiceDescAdapter(Context context, List<ContactInfo> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// getCount reports 0 for a null list, so rows only exist once items is set.
		ContactInfo item = items.get(position);
		ServiceDescViewHolder holder = null;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.service_desc_item, null);
			holder = new ServiceDescViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_service_desc_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_service_desc_sub_title);
			convertView.setTag(holder);
		}else{
			holder = (ServiceDescViewHolder) convertView.getTag();
		}
		holder.titleView.setText(item.getSubtitle());
		StringBuilder connectSb = new StringBuilder();
		String n_footer = item.getFooter(), n_content = item.getContent();
		// E.g. content "a,b" and footer "c" give "a、b；c"; when only one of them is set, it is used
		// alone without the separator.
		if(!TextUtils.isEmpty(n_content)){
			connectSb.append(n_content.replaceAll(",", "、"));
			if(!TextUtils.isEmpty(n_footer)){
				connectSb.append("；").append(n_footer.replaceAll(",", "、"));
			}
		}else if(!TextUtils.isEmpty(n_footer)){
			connectSb.append(n_footer.replaceAll(",", "、"));
		}
		// Stays empty when the item has no title, which makes the span below zero-length, so
		// nothing is coloured.
		String name = "";
		if(!TextUtils.isEmpty(item.getTitle())){
			name = "(" + item.getTitle() + ")";
		}
		connectSb.append(name);
		String connectStr = connectSb.toString();
		SpannableString ss = new SpannableString(connectStr);
		// colour only the trailing "(title)" part
		ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.dratavia_text_color_secondary));
		// The span starts where the name begins: for "a、b；c(T)", the length 8 minus the name
		// length 3 gives 5, so only "(T)" is coloured.
		ss.setSpan(span, connectSb.length()-name.length(), connectStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.subtitleView.setText(ss);
			
		return convertView;
	}

}
