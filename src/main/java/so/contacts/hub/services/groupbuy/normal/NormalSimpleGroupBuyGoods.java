/*
 * Serializable short deal summary holding an id, description and URL, listed in
 * NormalBusinessInfo.
 */
package so.contacts.hub.services.groupbuy.normal;

import java.io.Serializable;

/**
 * ClassName : NormalSimpleGroupBuyGoods
 * Description : 团购商品简要信息
 */
public class NormalSimpleGroupBuyGoods implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String description;
    public String url;
}
