/*
 * Holds one Cp ticket offer: id, name, type, price, description, begin and end times, Cp id and Cp
 * parameter, plus a price after voucher that is computed lazily. Only the voucher cap has a
 * setter; the other fields have no writer in this class. Set the cap before the first
 * getPriceWithVoucherInCents call, since that call stores its result.
 */
package so.contacts.hub.services.movie.resp;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.utils.MarkKeepField;
import so.contacts.hub.basefunction.utils.NumberUtil;

/**
 * Cp票
 */
public class CommTicket implements MarkKeepField {
    
    private long ticketid;
    
    private String ticketname;
    
    private String tickettype;
    
    private int price;
    
    private String desc;
    
    private long begintime;
    
    private long endtime;
    
    private long cpid;
    
    private String cpparam;
    
    // 抵代金券后的价格，-2代表没算,默认为-2
    private int priceWithVoucherInCents = -2;
    
    /**
     * Voucher cap in cents. It is zero until setMaxVoucherMoneyInCents runs.
     */
    private int maxVoucherMoneyInCents;
    
    public CommTicket() {
        // 引用 Nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }
    
    public String getTicketname() {
        return ticketname;
    }
    
    public void setMaxVoucherMoneyInCents(int maxVoucherMoneyInCents) {
        this.maxVoucherMoneyInCents = maxVoucherMoneyInCents;
    }
    
    public String getTickettype() {
        return tickettype;
    }
    
    public int getPrice() {
        return price;
    }
    
    public String getDesc() {
        return desc;
    }
    
    public String getCpparam() {
        return cpparam;
    }
    
    /**
     * On the first call while the field is still -2, this stores
     * NumberUtil.differenceAtLeastOne(price, cap). After that, the stored value is returned even
     * if the cap changes.
     */
    public int getPriceWithVoucherInCents() {
        if (priceWithVoucherInCents == -2) {
            priceWithVoucherInCents = NumberUtil.differenceAtLeastOne(getPrice(), maxVoucherMoneyInCents);
        }
        
        return priceWithVoucherInCents;
    }
    
    public int getMaxVoucherMoneyInCents() {
        return maxVoucherMoneyInCents;
    }
    
    /**
     * ticketid, begintime, endtime and cpid have no getters, so this string is the only place they
     * show.
     */
    @Override
    public String toString() {
        return "Commticket [ticketid=" + ticketid + ", ticketname=" + ticketname + ", tickettype=" + tickettype
                + ", price=" + price + ", desc=" + desc + ", begintime=" + begintime + ", endtime=" + endtime
                + ", cpid=" + cpid + ", cpparam=" + cpparam + ", priceWithVoucherInCents=" + priceWithVoucherInCents
                + ", maxVoucherMoneyInCents=" + maxVoucherMoneyInCents + "]";
    }
}
