/*
 * Handles the confirm button of the permission dialog. It always dismisses the dialog first, then
 * either finishes the host activity or, when finishing is off, forwards the click to the optional
 * cancel listener. The two outcomes exclude each other, so cancelListener is never called when
 * finishActivity is true.
 */
package so.contacts.hub.basefunction.permission;

import android.app.Activity;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;

final class ConfirmClickListener implements View.OnClickListener {
    final ThemeDialog dialog;
    final boolean finishActivity;
    final Activity activity;
    final View.OnClickListener cancelListener;

    ConfirmClickListener(ThemeDialog dialog, boolean finishActivity, Activity activity, View.OnClickListener cancelListener) {
        this.dialog = dialog;
        this.finishActivity = finishActivity;
        this.activity = activity;
        this.cancelListener = cancelListener;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (finishActivity) {
            activity.finish();
        } else {
            if (null != cancelListener) {
                cancelListener.onClick(v);
            }
        }
    }
}
