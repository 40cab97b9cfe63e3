/*
 * Orders Goods by their getNamefpy value, compared as lower-case text.
 */
package so.contacts.hub.services.charge.game.ui;

import java.util.Comparator;
import java.util.Locale;

import so.contacts.hub.services.charge.game.bean.GoodsListResp.Goods;

class PinyinComparator implements Comparator
{
    final GameSelectActivity activity;

    PinyinComparator(GameSelectActivity activity)
    {
        this.activity = activity;
    }

    public int compareByPinyin(Goods goods, Goods goods1)
    {
        // Locale.ENGLISH keeps lower-casing independent of the device locale; a null getNamefpy
        // value or a non-Goods argument throws.
        return goods.getNamefpy().toLowerCase(Locale.ENGLISH)
                .compareTo(goods1.getNamefpy().toLowerCase(Locale.ENGLISH));
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareByPinyin((Goods)obj, (Goods)obj1);
    }
}
