/*
 * Carries one movie ticket order as read from a response, with a getter and a setter for every
 * field and a toString for logs. Prices, amount and quantity are ints and the four time fields are
 * longs; no method here converts, checks or links them, so any unit or range rule lives in the
 * code that fills or reads them.
 */
package so.contacts.hub.services.movie.resp;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * Plain holder for one ticket order. Gson maps JSON keys by field name, so renaming a field stops
 * it from being filled from the response.
 */
public class CommticketOrder
        implements Serializable, MarkKeepField
{

    /**
     * With the ID fixed at 1, serialized copies still load after fields change. Removed fields are
     * dropped and new ones get default values.
     */
    private static final long serialVersionUID = 1L;
    private long addtime;
    private int amount;
    private long begintime;
    private String cinemaid;
    private String cinemaname;
    private long cpid;
    private String desc;
    private long endtime;
    private String mobile;
    /**
     * orderNo is the only mixed-case name among these fields, so its capital N has to match the
     * response key exactly.
     */
    private String orderNo;
    private int price;
    private int quantity;
    private long ticketid;
    private String ticketname;
    private String tickettype;
    private String tradeno;
    private long validtime;

    /**
     * Getters return the stored value as is, so string fields can be null whenever the response
     * left them out.
     */
    public long getAddtime()
    {
        return addtime;
    }

    public int getAmount()
    {
        return amount;
    }

    public long getBegintime()
    {
        return begintime;
    }

    public String getCinemaid()
    {
        return cinemaid;
    }

    public String getCinemaname()
    {
        return cinemaname;
    }

    public long getCpid()
    {
        return cpid;
    }

    public String getDesc()
    {
        return desc;
    }

    public long getEndtime()
    {
        return endtime;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getOrderNo()
    {
        return orderNo;
    }

    public int getPrice()
    {
        return price;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public long getTicketid()
    {
        return ticketid;
    }

    public String getTicketname()
    {
        return ticketname;
    }

    public String getTickettype()
    {
        return tickettype;
    }

    public String getTradeno()
    {
        return tradeno;
    }

    public long getValidtime()
    {
        return validtime;
    }

    /**
     * Setters store the value as given, with no range or null check, so a negative price or a null
     * name is kept.
     */
    public void setAddtime(long l)
    {
        addtime = l;
    }

    public void setAmount(int i)
    {
        amount = i;
    }

    public void setBegintime(long l)
    {
        begintime = l;
    }

    public void setCinemaid(String s)
    {
        cinemaid = s;
    }

    public void setCinemaname(String s)
    {
        cinemaname = s;
    }

    public void setCpid(long l)
    {
        cpid = l;
    }

    public void setDesc(String s)
    {
        desc = s;
    }

    public void setEndtime(long l)
    {
        endtime = l;
    }

    public void setMobile(String s)
    {
        mobile = s;
    }

    public void setOrderNo(String s)
    {
        orderNo = s;
    }

    public void setPrice(int i)
    {
        price = i;
    }

    public void setQuantity(int i)
    {
        quantity = i;
    }

    public void setTicketid(long l)
    {
        ticketid = l;
    }

    public void setTicketname(String s)
    {
        ticketname = s;
    }

    public void setTickettype(String s)
    {
        tickettype = s;
    }

    public void setTradeno(String s)
    {
        tradeno = s;
    }

    public void setValidtime(long l)
    {
        validtime = l;
    }

    @Override
    public String toString()
    {
        // Lists every field, in an order different from the declarations. It includes mobile, so
        // logging an order also writes out its phone number.
        return (new StringBuilder()).append("CommticketOrder [ticketid=").append(ticketid).append(", ticketname=").append(ticketname).append(", tickettype=").append(tickettype).append(", desc=").append(desc).append(", price=").append(price).append(", begintime=").append(begintime).append(", endtime=").append(endtime).append(", cpid=").append(cpid).append(", cinemaid=").append(cinemaid).append(", cinemaname=").append(cinemaname).append(", tradeno=").append(tradeno).append(", mobile=").append(mobile).append(", validtime=").append(validtime).append(", amount=").append(amount).append(", quantity=").append(quantity).append(", addtime=").append(addtime).append(", orderNo=").append(orderNo).append("]").toString();
    }

    /**
     * Gson can use this no-argument constructor. Fields absent from the JSON stay 0, null or
     * false.
     */
    public CommticketOrder()
    {
    }
}
