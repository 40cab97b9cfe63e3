/*
 * Toggles one customizable order option between selected (1) and unselected (0) on each click and
 * swaps the check icon to match. Any value other than 1 counts as unselected, so it becomes 1.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.widget.ImageView;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.CustomizeOrderContent;

final class ContentToggleListener implements View.OnClickListener {
    final CustomizeOrderContent content;
    final ImageView checkIcon;
    ContentToggleListener(CustomizeOrderContent content,ImageView checkIcon){
        this.content = content;
        this.checkIcon = checkIcon;
        Class<Hack> hack = Hack.class;
    }
    @Override
    public void onClick(View v) {
        if(content.getIsSelected() == 1) {
            content.setIsSelected(0);
            checkIcon.setImageResource(R.drawable.base_content_item_check_icon);
        } else {
            content.setIsSelected(1);
            checkIcon.setImageResource(R.drawable.order_combination_select);
        }

    }
}
