/*
 * Opens a list dialog for a single-choice order option, titled with the option's name and backed
 * by a CustomizeOrderAdapter over its contents. Unlike the multi-choice dialog, it has no buttons
 * and no temporary flags. A tap goes to SingleChoiceItemListener, which writes the selection
 * straight into the contents and closes the dialog.
 */
package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.open.adapter.CustomizeOrderAdapter;
import so.contacts.hub.services.open.bean.CustomizeOrderInfo;

final class SingleChoiceDialogListener implements View.OnClickListener {

    final Activity activity;
    final CustomizeOrderInfo info;
    /**
     * Raw List, whose items SingleChoiceItemListener casts to CustomizeOrderContent.
     */
    final List contents;
    final TextView summaryView;

    SingleChoiceDialogListener(Activity activity,CustomizeOrderInfo info, List contents,TextView summaryView){
        this.activity = activity;
        this.info = info;
        this.contents = contents;
        this.summaryView = summaryView;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onClick(View v) {
        final ThemeDialog dialog = ThemeDialogFactory.create(activity, R.style.Theme_Ptui_Dialog_ListView);
        dialog.setTitle(info.getName());
        final CustomizeOrderAdapter adapter = new CustomizeOrderAdapter(activity,contents);
        dialog.setAdapter(adapter);
        dialog.setOnItemClickListener(new SingleChoiceItemListener(this,adapter,dialog));
        ThemeDialog.adjustDialogLayout(dialog.getContentView(), 6);
        dialog.show();
    }
}
