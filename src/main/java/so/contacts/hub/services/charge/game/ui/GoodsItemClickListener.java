/*
 * Takes the tapped Goods from the list's adapter and hands it to the activity through
 * finishWithGoods.
 */
package so.contacts.hub.services.charge.game.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.services.charge.game.bean.GoodsListResp.Goods;

class GoodsItemClickListener implements AdapterView.OnItemClickListener
{
    final GameSelectActivity activity;

    GoodsItemClickListener(GameSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter's getItem must return a Goods here, or the cast fails.
        Goods cl = (Goods)parent.getAdapter().getItem(position);
        activity.finishWithGoods(cl);
    }
}
