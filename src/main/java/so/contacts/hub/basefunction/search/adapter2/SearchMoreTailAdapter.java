/*
 * Shows a tail item as a tappable text row and, on tap, opens YellowPageSearchMoreActivity for it.
 * newView creates a SearchMoreTailHolder with the context, item and name view, and bindView swaps
 * in the current ones. onClick reads that holder back to build the intent.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.search.bean.Solution;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemTail;
import so.contacts.hub.basefunction.search.ui.YellowPageSearchMoreActivity;
import so.contacts.hub.basefunction.widget.adapter.AbstractItemDelegate;

public class SearchMoreTailAdapter extends AbstractItemDelegate<YelloPageItem>
        implements View.OnClickListener {
    
    final SearchViewItemFactory host;
    
    public SearchMoreTailAdapter(SearchViewItemFactory host) {
        this.host = host;
    }

    @Override
    public View newView(Context context, YelloPageItem item, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.yellowpage_item_more_name, null);
        TextView nameView = (TextView) view.findViewById(R.id.search_more_text);
        nameView.setText(item.getName());
        
        SearchMoreTailHolder tailHolder = new SearchMoreTailHolder();
        tailHolder.context = context;
        tailHolder.item = item;
        tailHolder.nameView = nameView;
        view.setTag(tailHolder);
        view.setOnClickListener(this);
        
        return view;
    }

    @Override
    public void bindView(View view, Context context, YelloPageItem item, int position,
            DataLoader dataLoader) {
        SearchMoreTailHolder tailHolder = (SearchMoreTailHolder) view.getTag();
        // A row without a holder, or a null item, keeps the context and item of its previous
        // binding, so a tap would open that older entry.
        if (tailHolder == null || item == null) {
            return;
        }
        Context ctx = tailHolder.context;
        YelloPageItem data = (YelloPageItem) tailHolder.item;
        tailHolder.context = context;
        tailHolder.item = item;
        tailHolder.nameView.setText(item.getName());
        view.setTag(tailHolder);
    }

    @Override
    public void onClick(View v) {
        AppLogger.info("AcmeSearchMoreTail", "SpeedLog onClick=" + System.currentTimeMillis());
        try {
            SearchMoreTailHolder tailHolder = (SearchMoreTailHolder) v.getTag();
            Context context = tailHolder.context;
            // The item must be a YellowPageItemTail whose param data is a Solution; otherwise the
            // cast throws, the exception is caught below and nothing opens.
            YellowPageItemTail tailItem = (YellowPageItemTail) tailHolder.item;
            Solution info = (Solution) tailItem.getParamData();
            
            Intent intent = new Intent(context, YellowPageSearchMoreActivity.class);
            // NEW_TASK lets the start succeed when the stored context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("SearchInfoParams", info);
            String name = tailItem.getName();

            // The yellowpage_searched_more text is removed from the name to form the screen title.
            // For example, a name made of a section label followed by that text becomes just the
            // section label.
            if (name.contains(context.getString(R.string.yellowpage_searched_more))) {
                name = name.replace(context.getString(R.string.yellowpage_searched_more), "");
            }
            intent.putExtra("title", name);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
