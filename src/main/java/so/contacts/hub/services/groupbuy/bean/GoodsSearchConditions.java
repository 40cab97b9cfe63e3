package so.contacts.hub.services.groupbuy.bean;

import so.contacts.hub.R;

/**
 * 团购商品搜索条件. Numbers left at 0 and empty strings are not sent; the sort codes are those of
 * SortMethod (7: nearest, which needs a position).
 */
public class GoodsSearchConditions {

    /** 排序方式: 接口排序码和显示文字 */
    public enum SortMethod {
        best(1, R.string.groupbuy_sort_smart),
        sheapest(2, R.string.groupbuy_sort_cheapest),
        expansive(3, R.string.groupbuy_sort_expensive),
        most(4, R.string.groupbuy_sort_most),
        newest(5, R.string.groupbuy_sort_newest),
        near(7, R.string.groupbuy_sort_near);

        public final int sortId;
        public final int sortNameId;

        SortMethod(int sortId, int sortNameId) {
            this.sortId = sortId;
            this.sortNameId = sortNameId;
        }

        /** The method of a sort code; an unknown code gives best. */
        public static SortMethod getSortMethod(int sortId) {
            for (SortMethod m : values()) {
                if (m.sortId == sortId) {
                    return m;
                }
            }
            return best;
        }
    }

    public String city;
    public String keyword;
    public String category;
    public String region;
    public String destination_city;
    public float latitude;
    public float longitude;
    public int radius;
    public int sort;
    public int page = 1;
    public int limit = 20;
    public int is_local;
    public GoodsConditionsListener changedListener;

    public GoodsSearchConditions(String city, GoodsConditionsListener changedListener) {
        this.city = city;
        this.changedListener = changedListener;
    }
}
