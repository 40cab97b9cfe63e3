/*
 * Item click handler on the choose screen: tapping a quick-goods row returns that goods to the
 * caller as the "QuickGoods" extra with RESULT_OK, then closes the screen.
 */
package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.services.open.bean.QuickGoodsItemView;

class QuickGoodsPickListener implements AdapterView.OnItemClickListener {
    final CpChooseActivity activity;

    QuickGoodsPickListener(CpChooseActivity activity) {
        this.activity = activity;
        // keeps a reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Other row kinds are ignored. The position indexes goodsItems directly, so the list must
        // have no header rows ahead of them.
        if (activity.goodsItems.get(position) instanceof QuickGoodsItemView) {
            QuickGoodsItemView itemView = (QuickGoodsItemView) activity.goodsItems
                    .get(position);
            Intent intent = new Intent();
            intent.putExtra("QuickGoods", itemView.getGoods());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
