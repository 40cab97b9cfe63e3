package so.contacts.hub.services.groupbuy.bean;

import java.io.Serializable;

/** 团购订单明细 (订单 expand 的 list 项); status 码见 GroupBuyOrderHandler */
public class GroupBuyOrderDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    public int status;
    public String o_date;
}
