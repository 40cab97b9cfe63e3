/*
 * Carries the result of one vehicle violation query: the count, total points and fine, the
 * vehicle's plate, province and city, and the raw html table sent by the service. Gson usually
 * builds it from the query answer, and the caller then overwrites the vehicle fields.
 * parseHTMLtoBeanList turns the html into ViolationDetailBean rows and then empties html.
 * getViolatioDetailList runs that parse on first use if no list has been set yet. getJsonString
 * exports only the summary and vehicle fields, not the html or the rows.
 */
package so.contacts.hub.services.trafficoffence.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 违章信息类
 */
public class ViolationInfoBean implements Serializable{
    
    private static final long serialVersionUID = 1L;

    // 违章次数，从页面提取
    private int no;
    // 总罚分，从页面提取
    private int totalpoint;
    // 总罚款，从页面提取
    private int totalfine;

    // 车牌号，默认使用
    private String carno;
    
    // 完整的html文件，从页面提取
    private String html;
    
    // 本地保存单次违章列表，由html解析出
    private List<ViolationDetailBean> detailList;
    
    // 车省份
    private String carprovince;
    // 车城市
    private String carcity;
    
    /**
     * Used when Gson builds the bean; fields whose names match keys in the JSON are filled, and
     * the rest stay 0 or null.
     */
    public ViolationInfoBean() {
    }
    
    /**
     * Starts an empty result for one vehicle: zero counts, an empty html and no detail list, so a
     * later getViolatioDetailList parses "" and returns an empty list.
     */
    public ViolationInfoBean(String licenseNum,String carProvince, String carcity) {
        this.carno = licenseNum;
        this.no = 0;
        this.totalpoint = 0;
        this.totalfine = 0;
        this.html = "";
        this.carprovince = carProvince;
        this.carcity = carcity;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


    public String getCarProvince() {
        return carprovince;
    }
    
    public String getCarcity() {
        return carcity;
    }
    
    /**
     * Leaves out html and detailList. If a put throws, the error is printed and the partly filled
     * object is still returned.
     */
    public JSONObject getJsonString(){
        JSONObject result = new JSONObject();
        try {
            result.put("no", no);
            result.put("totalpoint", totalpoint);
            result.put("totalfine", totalfine);
            result.put("carno", carno);
            result.put("carprovince", carprovince);
            result.put("carcity", carcity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public String getLicenseNum() {
        return carno;
    }
    
    public int getTotalFines() {
        return totalfine;
    }
    
    public int getTotalPoints() {
        return totalpoint;
    }
    
    public List<ViolationDetailBean> getViolatioDetailList() {
    	// Lazy parse: only a null list triggers it. Because the parse clears html, calling
    	// setViolatioDetailList(null) after a parse and then this getter gives an empty list, not
    	// the old rows.
    	if(detailList == null){
    		parseHTMLtoBeanList();
    	}
        return detailList;
    }
    
    public String getViolationHtml() {
        return html;
    }
    
    public int getViolationNum() {
        return no;
    }
    
    /**
     * Installs a new list with one entry per table row of the html (cells: time, place, reason,
     * points, fine), discarding any earlier list, then sets html to "".
     */
    public List<ViolationDetailBean> parseHTMLtoBeanList() {
        detailList = new ArrayList<ViolationDetailBean>();
        // A null html counts as empty and gives an empty list. Rows are matched non-greedily
        // across line breaks, so each <tr>...</tr> pair is handled on its own.
        Matcher row = Pattern.compile("<tr>(.*?)</tr>", Pattern.DOTALL).matcher(html == null ? "" : html);
        while (row.find()) {
            List<String> cells = new ArrayList<String>();
            Matcher cell = Pattern.compile("<td>(.*?)</td>", Pattern.DOTALL).matcher(row.group(1));
            while (cell.find()) {
                cells.add(cell.group(1).trim());
            }
            // Rows with fewer than five <td> cells are skipped, for example a header row built
            // from <th> cells. Cells past the fifth are ignored. Example:
            // <tr><td>t</td><td>p</td><td>r</td><td>3</td><td>200</td></tr> gives time t, address
            // p, reason r, point 3, fine 200.
            if (cells.size() >= 5) {
                ViolationDetailBean detail = new ViolationDetailBean();
                detail.setTime(cells.get(0));
                detail.setAddress(cells.get(1));
                detail.setReason(cells.get(2));
                detail.setPoint(cells.get(3));
                detail.setFine(cells.get(4));
                detailList.add(detail);
            }
        }
        // Clearing html means a second call finds nothing and replaces the list with an empty one,
        // so call it once per new html.
        html = "";
		return detailList;
    }

	public void setCarProvince(String carProvince) {
		this.carprovince = carProvince;
	}
	
	public void setCarcity(String carcity) {
		this.carcity = carcity;
	}
    
    public void setLicenseNum(String licenseNum) {
        this.carno = licenseNum;
    }
    
    public void setTotalFines(int totalFines) {
        this.totalfine = totalFines;
    }
    
    public void setTotalPoints(int totalPoints) {
        this.totalpoint = totalPoints;
    }
    
    public void setViolatioDetailList(List<ViolationDetailBean> violationlist) {
        this.detailList = violationlist;
    }
    
    public void setViolationHtml(String result) {
        this.html = result;
    }
    
    public void setViolationNum(int ViolationNum) {
        this.no = ViolationNum;
    }
    
    @Override
    public String toString() {
        return "TrafficOffenceBean{no='" + no + "', totalpoint=" + totalpoint + ", totalfine="
                + totalfine + ", html=" + html + ", carno='" + carno + "', detailList="
                + detailList + ", carprovince=" + carprovince + ", carcity=" + carcity + "}";
    }
}
