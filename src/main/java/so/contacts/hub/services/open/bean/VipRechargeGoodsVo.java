/*
 * Serializable bean for one VIP recharge goods: goods id, card id, name, selling price and face
 * value, each with a plain getter and setter.
 */
package so.contacts.hub.services.open.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

public class VipRechargeGoodsVo implements Serializable {

    /**
     * Fixed serialization id, so stored instances stay readable across compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    
    private long    id;             //商品Id
    private long    vip_card_id;    //会员卡ID
    private String  goods_name;     //商品名称
    /**
     * Both prices are plain ints. Nothing here relates sale_price to real_value or checks either
     * one for zero or negative values.
     */
    private int     sale_price;     //售价
    private int     real_value;     //面值
    
    
    public String getGoods_name() {
        return goods_name;
    }
    public long getId() {
        return id;
    }
    public int getReal_value() {
        return real_value;
    }
    public int getSale_price() {
        return sale_price;
    }
    public long getVip_card_id() {
        return vip_card_id;
    }
    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setReal_value(int real_value) {
        this.real_value = real_value;
    }
    public void setSale_price(int sale_price) {
        this.sale_price = sale_price;
    }
    public void setVip_card_id(long vip_card_id) {
        this.vip_card_id = vip_card_id;
    }
    
    public VipRechargeGoodsVo()
    {
        // 引用 Hack 类（Nuwa 热修复）
        Class<Hack> hackClass = Hack.class;
    }

}
