/*
 * Describes a brand's spend-and-save promotion: brand id and name, tip text, a city string, a
 * validity window kept as epoch milliseconds, an id, and its list of FullReductionRules tiers.
 * Only the rules list has a setter, and getTime turns the window into display text.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class FullReductionInfo implements Serializable ,MarkKeepField{

    private static final long serialVersionUID = 1L;

    private long cpId;

    private String name;// 品牌名字
    
    private String tips;//提示语
    
    private String citys;
    
    private long startTime;
    
    private long endTime;
    
    private long id;
    
    private List<FullReductionRules> rules;

    public String getCitys() {
        return citys;
    }

    public long getCpId() {
        return cpId;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FullReductionRules> getRules() {
        return rules;
    }

    public long getStartTime() {
        return startTime;
    }
    
    /**
     * Creates a new SimpleDateFormat on every call, so no formatter is shared between threads;
     * both ends are printed as year/month/day in the default time zone and joined by a dash, so a
     * window inside one day prints the same date on both sides.
     */
    public String getTime()
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
        
        return formatter.format(new Date(startTime))+"-"+formatter.format(new Date(endTime));
    }

    public String getTips() {
        return tips;
    }

    public void setRules(List<FullReductionRules> rules) {
        this.rules = rules;
    }
}
