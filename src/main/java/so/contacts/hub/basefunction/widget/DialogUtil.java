/*
 * Static helpers that build themed dialogs through ThemeDialogFactory. Every dialog has back-press
 * and outside-touch cancelling turned off, so only its buttons close it. There are three kinds: a
 * single-button notice, a confirm/cancel dialog that reports to an optional PTDialogInterface, and
 * a tip dialog with a caller-chosen title and a fixed acknowledge button.
 */
package so.contacts.hub.basefunction.widget;

import android.app.Activity;
import android.view.View;

import com.lorlero.depend.theme.listener.ThemeDialogFactory;
import com.lorlero.depend.theme.listener.ThemeDialog;

import so.contacts.hub.R;

public class DialogUtil {
    public DialogUtil() {
    }

    /**
     * The title is always R.string.tip, and confirmButtonText is a string resource id. The button
     * only dismisses the dialog.
     */
    public static void showDialog(Activity activity, String text, int confirmButtonText) {
        final ThemeDialog dialog = ThemeDialogFactory.create(activity, R.style.dup_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(R.string.tip);
        dialog.setPositiveButton(confirmButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setMessage(text);
        dialog.show();
    }

    public static void showDialog(Activity activity, String text, int confirmButtonText, int cancelButtonText,
            final PTDialogInterface listener) {
        // This overload keeps the confirm button in its default style.
        showDialog(activity, text, confirmButtonText, cancelButtonText, listener, false);
    }

    public static void showDialog(Activity activity, String text, int confirmButtonText, int cancelButtonText,
            final PTDialogInterface listener, boolean highlightConfirm) {
        // It uses a separate two-button style, unlike the single-button helpers.
        final ThemeDialog dialog = ThemeDialogFactory.create(activity, R.style.dup_dialog_two_butoon);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(R.string.tip);
        dialog.setPositiveButton(confirmButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and a null listener is allowed: the button
                // then only closes the dialog.
                if (listener != null) {
                    listener.onConfirm();
                }
                dialog.dismiss();
            }
        });
        if (highlightConfirm) {
            // When highlighting, the confirm button is restyled with a blue text color selector
            // and background.
            dialog.setPositiveButtonStyle(
                    activity.getResources().getColorStateList(R.color.btn_text_color_selector_blue),
                    R.drawable.bg_blue_btn2);
        }
        dialog.setNegativeButton(cancelButtonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dialog.dismiss();
            }
        });
        dialog.setMessage(text);
        dialog.show();
    }

    /**
     * Unlike showDialog, the title comes from the caller, while the button text is fixed to
     * R.string.i_know.
     */
    public static void showTipDialog(Activity activity, String message, int titleId) {
        final ThemeDialog tipDialog = ThemeDialogFactory.create(activity, R.style.dup_dialog);
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setTitle(titleId);
        tipDialog.setPositiveButton(R.string.i_know, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.setMessage(message);
        tipDialog.show();
    }

    /**
     * Callbacks for the two-button dialog. Exactly one of them runs per button press, just before
     * the dialog is dismissed.
     */
    public interface PTDialogInterface {
        void onConfirm();

        void onCancel();
    }
}
