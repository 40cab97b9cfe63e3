/*
 * Holds refund tip text behind a getter and setter. It declares no serialVersionUID, so Java
 * computes one from the class structure, and any change to its members changes that id.
 */
package so.contacts.hub.services.open.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

/**
 * 退款
 * GoodsRefundConfig
 *
 */
public class GoodsRefundConfig implements Serializable {
    
    protected String refundTips;

    public GoodsRefundConfig()
    {
        Class<Hack> c = Hack.class;
    }

    public String getRefundTips()
    {
        return refundTips;
    }

    public void setRefundTips(String refundTips)
    {
        this.refundTips = refundTips;
    }
	
	
}
