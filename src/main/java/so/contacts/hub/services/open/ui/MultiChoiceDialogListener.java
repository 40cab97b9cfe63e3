/*
 * Opens a list dialog for a multi-choice order option. Before the dialog shows, each content's
 * selection flag is copied into its temporary flag. OrderItemClickListener then edits only the
 * temporary flags, and the confirm and cancel buttons go to ConfirmSelectionListener and
 * CancelSelectionListener. The dialog can also be closed with the back key or a touch outside it.
 */
package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.Iterator;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.adapter.CustomizeOrderTempAdapter;
import so.contacts.hub.services.open.bean.CustomizeOrderContent;
import so.contacts.hub.services.open.bean.CustomizeOrderInfo;

final class MultiChoiceDialogListener implements View.OnClickListener {
    final Activity activity;
    final CustomizeOrderInfo info;
    final List<CustomizeOrderContent> contents;
    final TextView summaryView;
    MultiChoiceDialogListener(Activity activity,CustomizeOrderInfo info, List<CustomizeOrderContent> contents,TextView summaryView){
        this.activity = activity;
        this.info = info;
        this.contents = contents;
        this.summaryView = summaryView;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onClick(View v) {
        final ThemeDialog dialog = ThemeDialogFactory.create(activity, R.style.Theme_Ptui_Dialog_ListView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(info.getName());
        final CustomizeOrderTempAdapter adapter = new CustomizeOrderTempAdapter(activity, contents);
        dialog.setAdapter(adapter);
        dialog.setOnItemClickListener(new OrderItemClickListener(this,adapter));

        dialog.setPositiveButton(R.string.dratavia_confirm, new ConfirmSelectionListener(this,dialog));
        dialog.setNegativeButton(R.string.switch_dialog_cancel, new CancelSelectionListener(this,dialog));

        // The copy runs on every opening, so temporary changes left by an earlier dialog are
        // replaced with the current selection.
        for (Iterator iterator = contents.iterator(); iterator.hasNext();) {
            CustomizeOrderContent obj = (CustomizeOrderContent) iterator.next();
            obj.setTempIsSelected(obj.getIsSelected());
        }

        ThemeDialog.adjustDialogLayout(dialog.getContentView(), 6);
        dialog.show();
    }
}
