/*
 * Adds two public strings, url and h5Url, to the shared merchant bean it extends.
 */
package so.contacts.hub.services.groupbuy.dianping;

import so.contacts.hub.basefunction.operate.cms.bean.SimpleBusinessInfo;

/** 点评团购的商家: 链接和手机页链接 */
public class DianPingSimpleBusinessInfo extends SimpleBusinessInfo {
    private static final long serialVersionUID = 1L;
    public String url;
    public String h5Url;
}
