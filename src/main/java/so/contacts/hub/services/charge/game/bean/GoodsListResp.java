/*
 * Response for recharge denominations: it extends BaseResponse and holds a GoodsList whose entries
 * are the nested Goods type. Goods is a serializable bean with an id, hot flag, name, initials,
 * catalog id, provider, cost, face value and template id, each with a getter and a setter.
 * ishotOfBoolean turns the text hot flag into a boolean.
 */
package so.contacts.hub.services.charge.game.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;
import so.contacts.hub.basefunction.utils.MarkKeepField;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;

/** 充值面值的返回数据 */
public class GoodsListResp extends BaseResponse {

    private GoodsList data;

    public GoodsListResp() {
        // 引用热修复的 Hack 类,防止类被预校验
        Class<Hack> hack = Hack.class;
    }

    /**获取充值面值列表*/
    public GoodsList getData() {
        return data;
    }

    /**
     * Declared static, so Goods instances can be created and serialized without an enclosing
     * GoodsListResp.
     */
    public static class Goods implements Serializable,MarkKeepField{

        private static final long serialVersionUID = 1L;

        private long id;//商品ID
    
        /**
         * Kept as text, and only the exact value "1" counts as hot in ishotOfBoolean.
         */
        private String ishot;// 是否为热门 1:是热门
    
        private String name;//名称
    
        private String namefpy;//商品首字母
    
        private long ptcatalogid;//目录
    
        private int cpid;//供应商
            
        private long sellprice;//充值需要支付的成本
            
        private int parvalue;//面值

        private long tempid;//模板ID

        public Goods() {
            // 引用热修复的 Hack 类,防止类被预校验
            Class<Hack> hack = Hack.class;
        }

        /**获取商品ID*/
        public long getId() {
            return id;
        }

        /**获取是否热门*/
        public String getIshot() {
            return ishot;
        }

        /**获取是否热门选择,return true为热门选择*/
        public boolean ishotOfBoolean() {
            // The literal is the receiver, so a null flag gives false instead of throwing. "1"
            // gives true, while "0", " 1" or "true" all give false.
            return "1".equals(getIshot());
        }
    
        /**获取商品名称*/
        public String getName() {
            return name;
        }

        /**获取商品名称转化拼音*/
        public String getNamefpy() {
            return namefpy;
        }

        /**获取目录*/
        public long getPtcatalogid() {
            return ptcatalogid;
        }

        /**获取供应商*/
        public int getCpid() {
            return cpid;
        }

        /**获取充值需要支付的成本*/
        public long getSellprice() {
            return sellprice;
        }

        /**获取面值*/
        public int getParvalue() {
            return parvalue;
        }
    
        /**获取模板ID*/
        public long getTempid() {
            return tempid;
        }
    
        public void setId(long id) {
            this.id = id;
        }

    
        public void setIshot(String ishot) {
            this.ishot = ishot;
        }

    
        public void setName(String name) {
            this.name = name;
        }


        public void setNamefpy(String namefpy) {
            this.namefpy = namefpy;
        }

    
        public void setPtcatalogid(long ptcatalogid) {
            this.ptcatalogid = ptcatalogid;
        }

     
        public void setCpid(int cpid) {
            this.cpid = cpid;
        }

      
        public void setSellprice(long sellprice) {
            this.sellprice = sellprice;
        }

      
        public void setParvalue(int parvalue) {
            this.parvalue = parvalue;
        }

     
        public void setTempid(long tempid) {
            this.tempid = tempid;
        }

       
    
    }
}
