/*
 * Serializable description of one taxi provider entry, with a name, icon resource id, activity
 * name, enabled flag, type and sort key; instances order ascending by sort through compareTo.
 */
package so.contacts.hub.services.taxi.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

public class TaxiCPInfoBean implements Serializable, Comparable<TaxiCPInfoBean> {
    
    public String cp_name = "";
    public int cp_icon = 0;
    public String cp_activity_name = "";
    public boolean isEnable = true;
    
    public int sort = 0;
    
    public int cp_type = 0;
    
    
    public TaxiCPInfoBean() {
        Class<Hack> hackClass = Hack.class;
    }
    
    @Override
    public int compareTo(TaxiCPInfoBean another) {
        // The difference of the two sort keys gives the order, e.g. sort 2 against 5 returns -3,
        // so the entry with the lower sort comes first.
        return this.sort - another.sort;
    }
}
