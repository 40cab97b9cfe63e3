/*
 * Applies a tap in the single-choice dialog. It marks the tapped content selected and all others
 * unselected, shows a shortened name in the row's summary, refreshes the list and closes the
 * dialog.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;

import so.contacts.hub.services.open.adapter.CustomizeOrderAdapter;
import so.contacts.hub.services.open.bean.CustomizeOrderContent;

class SingleChoiceItemListener implements AdapterView.OnItemClickListener {

    final SingleChoiceDialogListener parent;
    final CustomizeOrderAdapter adapter;
    final ThemeDialog dialog;

    SingleChoiceItemListener(SingleChoiceDialogListener parent,CustomizeOrderAdapter adapter,ThemeDialog dialog){
        this.parent = parent;
        this.adapter = adapter;
        this.dialog = dialog;
        Class<Hack> hack = Hack.class;
    }


    @Override
    public void onItemClick(AdapterView<?> parentView, View view1, int position, long arg3) {

        ((CustomizeOrderContent)parent.contents.get(position)).setIsSelected(1);
        // Every other item is cleared, so after the loop the tapped content is the only one set to
        // 1.
        for(int i = 0; i < parent.contents.size(); i++){
            if(i != position){
                ((CustomizeOrderContent)parent.contents.get(i)).setIsSelected(0);
            }
        }

        String selectedName = ((CustomizeOrderContent)parent.contents.get(position)).getContent();
        // Names longer than five characters are cut to five plus "...". For example, "Deep
        // cleaning" becomes "Deep ...".
        if(selectedName.length() <= 5) {
            parent.summaryView.setText(selectedName);
        } else {
            parent.summaryView.setText(selectedName.substring(0, 5) + "...");
        }
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
