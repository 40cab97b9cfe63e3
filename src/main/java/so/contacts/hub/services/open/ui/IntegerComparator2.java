package so.contacts.hub.services.open.ui;

import java.util.Comparator;

/**
 * Integer类型比较器2
 */
class IntegerComparator2 implements Comparator<Integer> {
    
    final GoodsSkuActivity activity;
    
    /**
     * @param activity 商品SKU界面
     */
    IntegerComparator2(GoodsSkuActivity activity){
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
