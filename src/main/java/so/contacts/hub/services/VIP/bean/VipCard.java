/*
 * Member card bean that exposes only its card description through a read-only getter.
 */
package so.contacts.hub.services.VIP.bean;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * @category 会员对象
 */
public class VipCard implements MarkKeepField{

    private String card_desc;

    public String getCardDesc() {
        return card_desc;
    }
}
