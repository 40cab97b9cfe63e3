/*
 * Serializable reminder record with a code, type, count, style, click flag, image, text and an
 * expiry time. isExpired compares the current clock against endTime.
 */
package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;

public class RemindBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Code and type default to -1 and count to 0, so a bean that was never filled can be told
     * apart by these values.
     */
    private int remindCode = -1;
    /**
     * 插入时间
     */
    private long insertTime = 0L;
    private int remindType = -1;
    private int remindCount = 0;
    private int style = 0;
    private boolean isClicked = false;
    /**
     * 图片地址
     */
    private String imgUrl = null;
    /**
     * Defaults to an empty string rather than null, unlike imgUrl.
     */
    private String text = "";
    /**
     * 当前时间达到此值即视为过期
     */
    private long endTime = 0L;

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public int getRemindCode() {
        return remindCode;
    }

    public int getRemindType() {
        return remindType;
    }

    public int getRemindCount() {
        return remindCount;
    }

    public int getStyle() {
        return style;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getText() {
        return text;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRemindCode(int remindCode) {
        this.remindCode = remindCode;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public void setRemindCount(int remindCount) {
        this.remindCount = remindCount;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isExpired() {
        // Uses >=, so with endTime 5000 the bean is already expired when the clock reads exactly
        // 5000.
        return System.currentTimeMillis() >= endTime;
    }

    @Override
    public String toString() {
        // Leaves imgUrl out of the text.
        String s = " remindCode=" + remindCode + " ,remindType=" + remindType + " ,remindCount=" + remindCount
                + " ,style=" + style + " ,isClicked=" + isClicked + " ,text=" + text + " ,endTime=" + endTime
                + " ,insertTime=" + insertTime;
        return s;
    }

}
