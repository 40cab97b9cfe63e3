/*
 * Binds a list of CustomizeOrderContent items to rows inflated from customize_content_item. Each
 * row shows the content text, an optional description, and an icon chosen by the item's selection
 * flag. The list is held by reference and read again on every getView call.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.CustomizeOrderContent;

public class CustomizeOrderAdapter extends BaseAdapter{

    private Context context;
    private List<CustomizeOrderContent> contents;

    public CustomizeOrderAdapter(Context context, List<CustomizeOrderContent> contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return contents != null ? contents.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every field below is set in both branches to
        // clear the previous item's state.
        if(convertView==null){
            convertView = View.inflate(context, R.layout.customize_content_item, null);
        }
        CustomizeOrderContent customizeOrderContent = contents.get(position);
        TextView description = (TextView) convertView.findViewById(R.id.description);
        TextView content = (TextView) convertView.findViewById(R.id.content);
        ImageView isSeleced = (ImageView) convertView.findViewById(R.id.selected);
        content.setText(customizeOrderContent.getContent());
        
        if(TextUtils.isEmpty(customizeOrderContent.getDescription())) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(customizeOrderContent.getDescription());
        }
        
        // Only a flag of exactly 1 shows the selected icon; any other value, including 0, shows
        // the locked one.
        if(customizeOrderContent.getIsSelected() == 1) {
            isSeleced.setImageResource(R.drawable.store_icon_prl);
        }else {
            isSeleced.setImageResource(R.drawable.store_icon_prl_lock);
        }
        return convertView;
    }

}
