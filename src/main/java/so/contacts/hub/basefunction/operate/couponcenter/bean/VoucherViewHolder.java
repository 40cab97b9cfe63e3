/*
 * Holds a voucher row's TextViews so that reused rows skip lookups.
 */
package so.contacts.hub.basefunction.operate.couponcenter.bean;

import android.widget.TextView;

/**
 * 优惠券的ViewHolder
 */
class VoucherViewHolder
{
    TextView amountText, expireText, nameText, remarkText, badgeText;
}
