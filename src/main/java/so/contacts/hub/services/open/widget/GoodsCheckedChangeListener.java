/*
 * Reacts to a goods row's radio button becoming checked by making that goods the adapter's
 * selection, rebinding the list so other rows uncheck, and telling the selection listener if one
 * is set.
 */
package so.contacts.hub.services.open.widget;

import android.widget.CompoundButton;

import so.contacts.hub.services.open.bean.QuickGoods;

class GoodsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{

    final QuickGoods goods;
    
    final QuickGoodsAdapter adapter;
    
    GoodsCheckedChangeListener(QuickGoodsAdapter adapter,QuickGoods goods)
    {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Unchecks are ignored; the selection changes only when another row gets checked.
        if (isChecked)
        {
            adapter.selectedGoods = goods;
            adapter.notifyDataSetChanged();
            if (adapter.selectionListener != null)
            {
                adapter.selectionListener.onGoodsSelected(adapter.selectedGoods);
            }
        }
    }
    
};
