/*
 * Serializable record of three values: the price-setting time, the goods id and the order number.
 * It has plain getters and setters and a toString that prints all three.
 */
package so.contacts.hub.services.open.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

/**
 * 未支付的先用后付的单子信息
 */
public class UnpayPostpaidOrder implements Serializable
{
    /**
     * Fixed serialization id, so instances written earlier stay readable while the field changes
     * remain compatible.
     */
    private static final long serialVersionUID = 1L;
    
    public UnpayPostpaidOrder()
    {
        // 引用 Hack 类（Nuwa 热修复）
        Class<Hack> hackClass = Hack.class;
    }

    /** 设置价格时间 */
    private long setPriceTime;
    /** 商品编号 **/
    private long goodsId;
    //订单编号
    private String orderNo;
    public long getSetPriceTime()
    {
        return setPriceTime;
    }
    /**
     * The doubled Set comes from the field name setPriceTime. The value is stored as given, with
     * no unit conversion.
     */
    public void setSetPriceTime(long setPriceTime)
    {
        this.setPriceTime = setPriceTime;
    }
    public long getGoodsId()
    {
        return goodsId;
    }
    public void setGoodsId(long goodsId)
    {
        this.goodsId = goodsId;
    }
    public String getOrderNo()
    {
        return orderNo;
    }
    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }
    @Override
    public String toString()
    {
        return "UnpayPostpaidOrder [setPriceTime=" + setPriceTime + ", goodsId=" + goodsId + ", orderNo=" + orderNo + "]";
    }
}
