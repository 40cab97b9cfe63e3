/*
 * Holds one Cp entry for a cinema: its mp direct price, ids, name, logo, and a voucher-adjusted
 * price that is computed lazily. Only the voucher cap has a setter. Call setMaxVoucherMoneyInCents
 * before the first getPtpriceWithVoucherInCents call, because that first call stores its result.
 */
package so.contacts.hub.services.movie.resp;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.MarkKeepField;
import so.contacts.hub.basefunction.utils.NumberUtil;

/**
 * Cp描述
 */
public class CinemaCpInfo implements MarkKeepField {
    
    // mp的直版价
    private int ptprice;
    
    private long cpid;
    
    private long mpid;
    
    // Cp名称
    private String cpname;
    
    // 图标
    private String cplogo;
    
    // 抵代金券后的价格，-2代表没算,默认为-2
    private int ptpriceWithVoucherInCents = -2;
    
    /**
     * Largest voucher amount in cents. It stays zero until it is set, and it is read only when the
     * adjusted price is first computed.
     */
    private int maxVoucherMoneyInCents;
    
    public CinemaCpInfo() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }
    
    public long getMpid() {
        return mpid;
    }
    
    public void setMaxVoucherMoneyInCents(int maxVoucherMoneyInCents) {
        this.maxVoucherMoneyInCents = maxVoucherMoneyInCents;
    }
    
    public int getPtprice() {
        return ptprice;
    }
    
    public long getCpid() {
        return cpid;
    }
    
    public String getCpname() {
        return cpname;
    }
    
    public String getCplogo() {
        return cplogo;
    }

    /**
     * While the field still holds -2, this stores NumberUtil.differenceAtLeastOne(ptprice, voucher
     * cap) and returns it. Later changes to the cap do not reset the stored value, and a result of
     * -2 is recomputed on every call.
     */
    public int getPtpriceWithVoucherInCents() {
        if (ptpriceWithVoucherInCents == -2) {
            ptpriceWithVoucherInCents = NumberUtil.differenceAtLeastOne(getPtprice(), maxVoucherMoneyInCents);
        }
        
        return ptpriceWithVoucherInCents;
    }

    public int getMaxVoucherMoneyInCents() {
        return maxVoucherMoneyInCents;
    }

    
    @Override
    public String toString() {
        return "Cp [mpid=" + mpid + ", ptprice=" + ptprice + ", cpid=" + cpid + ", cpname=" + cpname + ", cplogo="
                + cplogo + ", ptpriceWithVoucherInCents=" + ptpriceWithVoucherInCents + ", maxVoucherMoneyInCents="
                + maxVoucherMoneyInCents + "]";
    }
    
}
