/*
 * Orders charge products by alPrice parsed as a float, so that AskPriceTask can sort a price list
 * cheapest first; compare casts both arguments to ChargeProduct.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import java.util.Comparator;

import so.contacts.hub.basefunction.utils.NumberUtil;

class PriceComparator implements Comparator {
    final AskPriceTask task;
    PriceComparator(final AskPriceTask qryTask){
        task = qryTask;
    }

    public int comparePrice(ChargeProduct lhs, ChargeProduct rhs){
        float lhsPrice = NumberUtil.toFloat(lhs.getAlPrice());
        float rhsPrice = NumberUtil.toFloat(rhs.getAlPrice());
        // Compares numeric alPrice, so "9.5" sorts before "10". Equal prices
        // give 0.
        return Float.compare(lhsPrice, rhsPrice);
    }

    @Override
    public int compare(Object o, Object o1) {
        return comparePrice((ChargeProduct)o, (ChargeProduct)o1);
    }
}
