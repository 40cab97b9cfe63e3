/*
 * Carries the reply to an order creation: the order number and a creation time stored as a raw
 * long. Both start unset (null and 0) and are filled through the setters. toString labels its
 * output GoodsCreateOrderResponce.
 */
package so.contacts.hub.services.open.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

/**
 *	创建订单返回信息
 *
 */
public class GoodsCreateOrderResponceData implements Serializable {
	
	private static final long	serialVersionUID	= 1L;
	private String order_no;
	private long createTime;

	public GoodsCreateOrderResponceData() {
		Class<Hack> c = Hack.class;
	}
	
	public long getCreateTime() {
		return createTime;
	}
	
	public String getOrder_no() {
		return order_no;
	}
	
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
	
	@Override
    public String toString()
    {
	   return "GoodsCreateOrderResponce [order_no=" + order_no + ", createTime=" + createTime + "]";
    }
}
