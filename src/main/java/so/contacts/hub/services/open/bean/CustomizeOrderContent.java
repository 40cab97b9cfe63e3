/*
 * One selectable option inside a customization group, holding its label, a description and two
 * selection flags. isSelected and tempIsSelected are separate ints meant to hold SELECTED (1) or
 * NOT_SELECTED (0), yet the setters store any int without checking it against those constants.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

/**
 * 大类下面的小类对象
 */
public class CustomizeOrderContent implements Serializable{
    public static final int SELECTED = 1;
    public static final int NOT_SELECTED = 0;
    private static final long serialVersionUID = 1L;
    
    private String  content;        //大类的小类名称
    private String  description;    //大类的描述
    private int     isSelected;   //0:未选择，1:已选择
    /**
     * Kept apart from isSelected; no method in this class copies one flag into the other, so
     * callers must keep the two in step themselves.
     */
    private int     tempIsSelected;   //0:未选择，1:已选择
    
    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public int getTempIsSelected() {
        return tempIsSelected;
    }

    public void setContent(String content) {
        this.content = content;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
    
    public void setTempIsSelected(int tempIsSelected) {
        this.tempIsSelected = tempIsSelected;
    }

    @Override
    public String toString() {
        return "CustomizeOrderContent [content=" + content + ", description=" + description
                + ", isSelected=" + isSelected + ", tempIsSelected=" + tempIsSelected + "]";
    }

}
