/*
 * A serializable two-level tree of coupon data: the root lists Daypart entries, and each Daypart
 * lists its Coupon entries. Fields have package access and no accessors, so code in this package
 * fills and reads them directly. Each toString includes its children's toString, so printing the
 * root dumps the whole tree.
 */
package so.contacts.hub.services.coupon.ui;

import java.io.Serializable;
import java.util.List;

public class KFCDiscountBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A new instance leaves this null, and toString then prints "dayparts=null" rather than
     * throwing.
     */
    List<Daypart> dayparts;

    @Override
    public String toString() {
        return "KFCDiscountBean [dayparts=" + dayparts + "]";
    }

    /**
     * The nested classes must be Serializable too, because the root's lists hold them; otherwise
     * serializing the root would fail.
     */
    static class Daypart implements Serializable {
        private static final long serialVersionUID = 1L;

        int id;
        String label;
        /**
         * These daypart bounds are strings, while Coupon keeps its bounds as longs, and no format
         * is checked here.
         */
        String start;
        String end;

        List<Coupon> coupons;

        @Override
        public String toString() {
            return "Daypart [coupons=" + coupons + ", start=" + start + ", end=" + end + ", id=" + id + ", label=" + label + "]";
        }

    }

    static class Coupon implements Serializable {
        private static final long serialVersionUID = 1L;
        int id;
        long start;
        long end;
        String desc;
        float price;
        String picSmall;
        String picLarge;

        @Override
        public String toString() {
            return "Coupon [id=" + id + ", start=" + start + ", end=" + end + ", desc=" + desc
                    + ", price=" + price + ", picSmall=" + picSmall + ", picLarge=" + picLarge
                    + "]";
        }
    }

}
