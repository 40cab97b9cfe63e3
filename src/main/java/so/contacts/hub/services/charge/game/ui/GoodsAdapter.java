/*
 * Shows one row per Goods, displaying its name, and reads straight from the list passed to the
 * constructor.
 */
package so.contacts.hub.services.charge.game.ui;

import so.contacts.hub.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.services.charge.game.bean.GoodsListResp.Goods;

class GoodsAdapter extends BaseAdapter
{
    final GameSelectActivity activity;
    private List<Goods>      goods;

    public GoodsAdapter(GameSelectActivity activity, List goods)
    {
        this.activity = activity;
        // The list is kept by reference, so changes to it appear after notifyDataSetChanged; a
        // null list makes getCount throw.
        this.goods = goods;
    }

    public Goods getGoods(int index)
    {
        return goods.get(index);
    }

    @Override
    public int getCount()
    {
        return goods.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getGoods(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // A recycled row view is reused, and only its name text is replaced.
        if (view == null) {
            view = View.inflate(activity, R.layout.games_charge_recharge_item, null);
        }
        TextView textView = (TextView)view.findViewById(R.id.game_name);
        textView.setText(getGoods(position).getName());
        return view;
    }
}
