/*
 * Holds one entry of the voucher center list, with identity, text, image, price, count and flag
 * fields; VoucherCenterData.result keeps a list of them. It does no checking or derivation: each
 * setter stores its value as given and each getter returns it.
 */
package so.contacts.hub.basefunction.operate.couponcenter.bean;

import java.io.Serializable;

public class VoucherCenterBean implements Serializable
{

    /**
     * With the UID fixed at 1, Java serialization still reads older streams after fields are
     * added, and the new fields come back with default values such as 0 or null.
     */
    private static final long serialVersionUID = 1L;
    private long c_time;
    private int count;
    private String desc;
    private long id;
    private String imgurl;
    /**
     * is_getted, is_show and flag are plain ints with no value constants in this class, so their
     * meaning lies with the callers that set and read them.
     */
    private int is_getted;
    private int is_show;
    private long m_time;
    private float price;
    private int rest_count;
    private String title;
    private int flag;
    
    public int getFlag() {
		return flag;
	}
    public void setFlag(int flag) {
		this.flag = flag;
	}
    
    public long getC_time()
    {
        return c_time;
    }
    public int getCount()
    {
        return count;
    }
    public String getDesc()
    {
        return desc;
    }
    public long getId()
    {
        return id;
    }
    public String getImgurl()
    {
        return imgurl;
    }
    public int getIs_getted()
    {
        return is_getted;
    }
    public int getIs_show()
    {
        return is_show;
    }
    public long getM_time()
    {
        return m_time;
    }
    public float getPrice()
    {
        return price;
    }
    public int getRest_count()
    {
        return rest_count;
    }
    public String getTitle()
    {
        return title;
    }
    public void setC_time(long c_time)
    {
        this.c_time = c_time;
    }
    public void setCount(int count)
    {
        this.count = count;
    }
    public void setDesc(String desc)
    {
        this.desc = desc;
    }
    public void setId(long id)
    {
        this.id = id;
    }
    public void setImgurl(String imgurl)
    {
        this.imgurl = imgurl;
    }
    public void setIs_getted(int is_getted)
    {
        this.is_getted = is_getted;
    }
    public void setIs_show(int is_show)
    {
        this.is_show = is_show;
    }
    public void setM_time(long m_time)
    {
        this.m_time = m_time;
    }
    public void setPrice(float price)
    {
        this.price = price;
    }
    public void setRest_count(int rest_count)
    {
        this.rest_count = rest_count;
    }
    public void setTitle(String title)
    {
        this.title = title;
    }
}
