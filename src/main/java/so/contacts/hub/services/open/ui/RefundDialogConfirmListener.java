package so.contacts.hub.services.open.ui;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

/**
 * Dialog button that submits the refund with the reason text captured when the button was built.
 */
class RefundDialogConfirmListener implements View.OnClickListener {

    final ApplyRefundActivity activity;
    final String reasonText;

    /**
     * Instantiates a new refund dialog confirm listener.
     * 
     * @param reasonText
     *            the reason content
     */
    RefundDialogConfirmListener(final ApplyRefundActivity activity,
            final String reasonText) {
        this.activity = activity;
        this.reasonText = reasonText;
        // reference to Nuwa's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(final View v) {
        // The reason comes from the activity, while the extra text is fixed at construction time.
        activity.requestRefundWithSign(activity.reason, true, reasonText);
        // This closes the activity's own dialog field, not a dialog passed in.
        activity.dialog.dismiss();
    }
}
