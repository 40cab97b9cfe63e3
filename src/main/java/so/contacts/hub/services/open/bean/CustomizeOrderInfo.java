/*
 * One customization group on the order form: a name, a type code, a required flag and the
 * CustomizeOrderContent options it offers. The constants give the codes used for isRequired
 * (NOT_NEED 0, NEED 1) and for customizeType (TYPE_RADIO 1, TYPE_SINGLE 2, TYPE_MULT 3), but the
 * setters accept any int, so nothing here rejects an unknown type.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 大类对象
 */
public class CustomizeOrderInfo implements Serializable{
    public static final int NOT_NEED = 0;
    public static final int NEED = 1;

    public static final int TYPE_SINGLE = 2;
    public static final int TYPE_MULT = 3;
    public static final int TYPE_RADIO = 1;


    private static final long serialVersionUID = 1L;
    
    private String  name;  //大类的名称
    private int     customizeType;  //大类的类型
    private int     isRequired; //0:非必需，1:必需
    
    /**
     * Options belonging to this group; null until set, and the getter hands back this same list,
     * so changes made through it show up in this object.
     */
    private List<CustomizeOrderContent> customizeOrderContent;

    public List<CustomizeOrderContent> getCustomizeOrderContent() {
        return customizeOrderContent;
    }

    public int getCustomizeType() {
        return customizeType;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public String getName() {
        return name;
    }

    public void setCustomizeOrderContent(List<CustomizeOrderContent> customizeOrderContent) {
        this.customizeOrderContent = customizeOrderContent;
    }

    public void setCustomizeType(int customizeType) {
        this.customizeType = customizeType;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CustomizeOrderInfo [name=" + name + ", customizeType=" + customizeType
                + ", isRequired=" + isRequired + ", customizeOrderContent=" + customizeOrderContent
                + "]";
    }

}
