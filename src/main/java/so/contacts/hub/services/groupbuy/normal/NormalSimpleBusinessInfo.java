/*
 * Business summary that adds a URL to SimpleBusinessInfo, with fields only and no behaviour.
 */
package so.contacts.hub.services.groupbuy.normal;

import so.contacts.hub.basefunction.operate.cms.bean.SimpleBusinessInfo;

/**
 * ClassName : NormalSimpleBusinessInfo
 * Description : 简单商家信息
 */
public class NormalSimpleBusinessInfo extends SimpleBusinessInfo {
    private static final long serialVersionUID = 1L;
    public String url;
}
