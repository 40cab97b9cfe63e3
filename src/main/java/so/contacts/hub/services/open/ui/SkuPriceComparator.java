package so.contacts.hub.services.open.ui;

import java.util.Comparator;

/**
 * SKU支付价格比较器
 */
class SkuPriceComparator implements Comparator<Integer> {
    
    final GoodsSkuActivity activity;
    
    /**
     * @param activity 商品SKU界面
     */
    SkuPriceComparator(GoodsSkuActivity activity){
        this.activity = activity;
    }

    /**
     * 按升序比较两个整数
     * @param lhs
     * @param rhs
     * @return int
     */
    @Override
    public int compare(Integer lhs, Integer rhs) {
        // Negative when lhs is smaller, which gives ascending order. Null arguments throw when
        // unboxed.
        return lhs - rhs;
    }
}
