/*
 * Carries a brand's freight terms: brand id and name, the freight charge, the order amount at
 * which freight is waived, and a remark. Amounts are plain ints with no unit fixed by this class.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * 运费信息
 * 
 */
public class FreightInfo implements Serializable ,MarkKeepField{

    private static final long serialVersionUID = 1L;

    private long cpId;

    private String name;// 品牌名字

    private int freight;// 运费

    private int freightFullFree;// 运费包邮价格，运费减免门限值

    private String freightRemark;// 运费说明


    public long getCpId() {
        return cpId;
    }

    public int getFreight() {
        return freight;
    }

    /**
     * Returns the waiver threshold as stored; this class never compares it with an order amount.
     */
    public int getFreightFullFree() {
        return freightFullFree;
    }

    public String getFreightRemark() {
        return freightRemark;
    }

    /**
     * name and freightRemark have getters but no setters, unlike cpId, freight and
     * freightFullFree, so code that builds a FreightInfo by hand cannot set them.
     */
    public String getName() {
        return name;
    }

    public void setCpId(long cpId) {
        this.cpId = cpId;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public void setFreightFullFree(int freightFullFree) {
        this.freightFullFree = freightFullFree;
    }
}
