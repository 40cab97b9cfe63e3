/*
 * Serializable holder for one reminder's code, type, count, click flag, image, style, text and two
 * timestamps, with plain getters and setters plus an expiry check against the current clock.
 */
package so.contacts.hub.basefunction.operate.remind.bean;

import java.io.Serializable;

public class RemindBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Code and type start at -1 and count at 0 until a setter assigns them.
     */
    private int remindCode = -1;

    private int remindType = -1;

    private int remindCount = 0;

    private boolean isClicked = false;

    private String imgUrl = null;

    private int style = 0;

    private String text = "";

    /**
     * Compared in milliseconds against System.currentTimeMillis() by isExpired.
     */
    private long endTime = 0;

    private long insertTime = 0;

    public long getEndTime() {
        return endTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public int getRemindCode() {
        return remindCode;
    }

    public int getRemindCount() {
        return remindCount;
    }

    public int getRemindType() {
        return remindType;
    }

    public int getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    public boolean isClicked() {
        return isClicked;
    }

    /**
     * True once the current time reaches endTime; with the default endTime of 0 any clock set
     * after the epoch makes a fresh bean expired, e.g. now=1000 gives 1000 >= 0.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() >= endTime;
    }

    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setRemindCode(int remindCode) {
        this.remindCode = remindCode;
    }

    public void setRemindCount(int remindCount) {
        this.remindCount = remindCount;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Lists every field except imgUrl, e.g. " remindCode=-1 ,remindType=-1 ,remindCount=0 ,style=0
     * ..." for a new bean.
     */
    public String toString() {
        return " remindCode=" + remindCode + " ,remindType=" + remindType + " ,remindCount=" + remindCount + " ,style=" + style
                + " ,isClicked=" + isClicked + " ,text=" + text + " ,endTime=" + endTime + " ,insertTime=" + insertTime;
    }
}
