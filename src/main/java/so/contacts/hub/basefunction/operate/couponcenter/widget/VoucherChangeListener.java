/*
 * Callbacks a CouponViewGroup fires when loading starts and after each selection pass.
 */
package so.contacts.hub.basefunction.operate.couponcenter.widget;

public interface VoucherChangeListener
{
    public abstract void onVoucherChanged();

    public abstract void onLoadStarted();
}
