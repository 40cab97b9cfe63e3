/*
 * List adapter that shows map points of interest, each row filled with the PoiInfo's name and
 * address. The row layout is chosen from the PoiInfo's phoneNum field. The list is held by
 * reference: setData swaps it and removePoi deletes from it, and both then refresh the attached
 * view. A null list makes the adapter report zero rows.
 */
package so.contacts.hub.basefunction.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lorlero.depend.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;

public class SearchResultAdapter extends BaseAdapter {
    private static String TAG = "SearchPlaceAdapter";
    private Context context;
    private List<PoiInfo> poiInfos;

    public SearchResultAdapter(Context context, ArrayList<PoiInfo> poiInfos) {
        this.poiInfos = poiInfos;
        this.context = context;
        Class<Hack> hackClass = Hack.class;
    }

    public void removePoi(PoiInfo poiInfo) {
        if (poiInfo != null && poiInfos != null) {
            for (PoiInfo info : poiInfos) {
                // Entries match by name, not identity, so only the first entry with an equal name
                // is removed; the break also ends the for-each right after the removal, since
                // continuing over the changed list would throw ConcurrentModificationException.
                if (info.name.equals(poiInfo.name)) {
                    poiInfos.remove(info);
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void setData(List<PoiInfo> poiInfos) {
        this.poiInfos = poiInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return poiInfos != null ? poiInfos.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null only when no list is set; an index outside the list still throws from
        // List.get.
        return poiInfos != null ? poiInfos.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh row and ignores the recycled view, so rows built from
        // different layouts are never mixed up.
        PoiInfo poiInfo = poiInfos.get(i);
        String phoneNum = poiInfo.phoneNum == null ? "" : poiInfo.phoneNum;
        // phoneNum acts as a row-type code here: "1" uses the street layout, "2" the shop layout,
        // "3" the position layout, and "4" the shop layout with the distance hidden. Anything
        // else, null included, falls back to the position layout and logs an error.
        if (phoneNum.equals("1")) {
            view = View.inflate(context, R.layout.adapter_poi_item_street, null);
        } else if (phoneNum.equals("2")) {
            view = View.inflate(context, R.layout.adapter_poi_item_shop, null);
        } else if (phoneNum.equals("3")) {
            view = View.inflate(context, R.layout.adapter_poi_item_position, null);
        } else if (phoneNum.equals("4")) {
            view = View.inflate(context, R.layout.adapter_poi_item_shop, null);
            view.findViewById(R.id.poi_item_distance).setVisibility(View.GONE);
        } else {
            view = View.inflate(context, R.layout.adapter_poi_item_position, null);
            AppLogger.error(TAG, "getView position default ");
        }
        String name = poiInfo.name;
        String address = poiInfo.address;
        ((TextView) view.findViewById(R.id.poi_item_name)).setText(name);
        ((TextView) view.findViewById(R.id.poi_item_position)).setText(address);
        // The row's tag holds the PoiInfo itself, so code holding the view can read back the item
        // without knowing its position.
        view.setTag(poiInfo);
        return view;
    }
}
