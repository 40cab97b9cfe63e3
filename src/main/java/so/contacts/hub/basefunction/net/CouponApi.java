/*
 * Coupon and voucher endpoint constants for lists, available coupons, lookup by code, detail, the
 * voucher centre and grabbing. All except couponListUrl sit under TaskRunner.couponUrl.
 */
package so.contacts.hub.basefunction.net;

public interface CouponApi {

    /**
     * Same /coupon/list path as couponListAltUrl but on TaskRunner.mainUrl, so the constant a
     * caller picks decides which host is hit.
     */
    public final static String couponListUrl = TaskRunner.mainUrl + "/coupon/list";

    public final static String availableListUrl = TaskRunner.couponUrl + "/coupon/availableList";

    public final static String couponListAltUrl = TaskRunner.couponUrl + "/coupon/list";

    public final static String couponByCodeUrl = TaskRunner.couponUrl + "/coupon/getCouponByCode";

    public final static String couponDetailUrl = TaskRunner.couponUrl + "/coupon/detail";

    /** The voucher centre: one page of the vouchers to grab, and grabbing one. */
    public final static String voucherCenterListUrl = TaskRunner.couponUrl + "/coupon/centerList";

    public final static String grabVoucherUrl = TaskRunner.couponUrl + "/coupon/grab";
}
