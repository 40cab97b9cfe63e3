/*
 * Feeds a pinned-header list from activity.sections, a list of Goods lists in which entry 0 of
 * each section is the header and the rest are rows. Child positions are therefore shifted by one:
 * a section holding a header, g1 and g2 has a count of 2, and child 0 shows g1.
 */
package so.contacts.hub.services.charge.game.ui;

import so.contacts.hub.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.widget.PinnedHeaderListView.PinnedHeaderAdapter;

class GroupedGoodsAdapter extends PinnedHeaderAdapter
{
    final GameSelectActivity activity;
    private Context          context;
    private LayoutInflater   inflater;

    public GroupedGoodsAdapter(GameSelectActivity activity, Context con)
    {
        this.activity = activity;
        context = con;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getSectionCount()
    {
        return activity.sections.size();
    }

    // 每组第一个元素是组头，不计入子项
    @Override
    public int getItemCountInSection(int section)
    {
        // Each section needs at least its header entry, or the count turns negative.
        return activity.sections.get(section).size() - 1;
    }

    @Override
    public View getChildView(int section, int position, View view, ViewGroup parent)
    {
        // Logs a timestamp each time a child view is built or rebound.
        AppLogger.info(getClass().getSimpleName(),
                (new StringBuilder("SpeedLog getItemView=")).append(System.currentTimeMillis())
                        .toString());
        String name = activity.sections.get(section).get(position + 1)
                .getName();
        if (view == null) {
            view = inflater.inflate(R.layout.games_charge_recharge_item, null);
        }
        ((TextView)view.findViewById(R.id.game_name)).setText(name);
        return view;
    }

    @Override
    public Object getChildItem(int section, int position)
    {
        // Child items are always null and child ids 0, so neither identifies a row.
        return null;
    }

    @Override
    public long getChildItemId(int section, int position)
    {
        return 0L;
    }

    @Override
    public View getHeaderView(int section, View view, ViewGroup parent)
    {
        String name = activity.sections.get(section).get(0).getName();
        // Headers and children use separate layouts, and recycled views are reused as given.
        if (view == null) {
            view = inflater.inflate(R.layout.games_charge_recharge_item_head, null);
        }
        ((TextView)view.findViewById(R.id.head_name)).setText(name);
        return view;
    }
}
