/*
 * Commits the multi-choice dialog's provisional selections and writes a short summary into the
 * owner's summaryView. OrderItemClickListener toggles only the temporary flag and
 * CancelSelectionListener only dismisses. The real selection flag therefore changes only here.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.lorlero.depend.theme.listener.ThemeDialog;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.CustomizeOrderContent;

class ConfirmSelectionListener implements View.OnClickListener {
    final MultiChoiceDialogListener owner;
    final ThemeDialog dialog;

    /**
     * Instantiates a new confirm selection listener.
     * 
     * @param dialog
     *            the dialog
     */
    ConfirmSelectionListener(final MultiChoiceDialogListener owner,
            final ThemeDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(final View v) {
        final StringBuffer sb = new StringBuffer();
        for (final CustomizeOrderContent info : owner.contents) {
            // Every item copies its temporary flag to its real one, including items that were
            // deselected.
            info.setIsSelected(info.getTempIsSelected());
            if (info.getIsSelected() == 1)
                sb.append(info.getContent()).append(" ");
        }
        // The builder holds each selected item's text followed by a space. A length of 1 or less
        // means nothing meaningful was chosen. An item with empty content gives " ", which counts
        // as no choice.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
            if (sb.length() <= 5)
                owner.summaryView.setText(sb.toString());
            else {
                // The summary is cut to 5 characters plus "...". For example, "Spicy Large " loses
                // its trailing space to become "Spicy Large" (11 characters) and is then shown as
                // "Spicy...". A single "Tea" stays "Tea".
                sb.delete(5, sb.length());
                sb.append("...");
                owner.summaryView.setText(sb.toString());
            }
        } else if (owner.info.getIsRequired() == 1) {
            owner.summaryView.setText(R.string.movie_order_tips5);
        } else {
            owner.summaryView.setText(R.string.movie_order_no_multi_choice);
        }
        dialog.dismiss();
    }
}
