/*
 * Handles a tap in the sort popup. It records the selected row, copies the tapped sort method's id
 * into the search conditions and closes the popup. The conditions' changed listener fires only
 * when the id differs from the current one, so picking the active sort just closes the popup.
 */
package so.contacts.hub.services.groupbuy.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.services.groupbuy.bean.GoodsSearchConditions.SortMethod;

final class SortMethodItemClickListener implements AdapterView.OnItemClickListener
{
    final SelectableListAdapter sortAdapter;
    final GoodsSearchConditions conditions;
    /**
     * Holds SortMethod objects in row order, since tap positions index straight into it.
     */
    final ArrayList sortMethods;
    final PopupWindow popupWindow;

    SortMethodItemClickListener(SelectableListAdapter param, GoodsSearchConditions paramGoodsSearchConditions, ArrayList paramArrayList, PopupWindow paramPopupWindow)
    {
        this.sortAdapter = param;
        this.conditions = paramGoodsSearchConditions;
        this.sortMethods = paramArrayList;
        this.popupWindow = paramPopupWindow;
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        this.sortAdapter.selectedPosition = paramInt;
        if (this.conditions != null)
        {
            SortMethod sort = (SortMethod)this.sortMethods.get(paramInt);
            // Example: current sort 2 and tapped id 2 gives no callback; tapped id 3 stores 3 and
            // fires the listener.
            if (sort.sortId != this.conditions.sort)
            {
                this.conditions.sort = sort.sortId;
                if (this.conditions.changedListener != null)
                    this.conditions.changedListener.onChanged(this.conditions);
            }
        }
        // The popup closes even when conditions is null.
        this.popupWindow.dismiss();
    }
    
}
