/*
 * Serializable bean describing one service staff member: id, name, phone, avatar URL, star rating,
 * order count, sex and description. Each field has a plain getter and setter with no checks.
 */
package so.contacts.hub.services.open.bean;

import cn.jiajixin.nuwa.Hack;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Changing members
 * therefore changes that id and breaks reading objects serialized earlier.
 */
public class ServiceStaffInfoDto implements java.io.Serializable {
    
    /**
     * These match the 0/1 encoding of staffSex, but setStaffSex accepts any int without checking.
     */
    public static final int MALE = 0;
    public static final int FEMALE = 1;
    
    private String staffId;

    // 技师名字
    private String staffName;

    // 技师电话
    private String staffPhone;

    // 技师头像
    private String staffHeadUrl;

    // 技师星级
    private float star;

    // 接单数量
    private int orderAmount;

    // 技师性别，0-标识男，1-标识女
    private int staffSex;

    // 描述
    private String description;
    
    public ServiceStaffInfoDto()
    {
        // 引用 Hack 类（Nuwa 热修复）
        Class<Hack> hackClass = Hack.class;
    }

    public String getStaffId() {
        return staffId;
    }


    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }


    public String getStaffName() {
        return staffName;
    }


    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }


    public String getStaffPhone() {
        return staffPhone;
    }


    public void setStaffPhone(String staffPhone) {
        this.staffPhone = staffPhone;
    }


    public String getStaffHeadUrl() {
        return staffHeadUrl;
    }


    public void setStaffHeadUrl(String staffHeadUrl) {
        this.staffHeadUrl = staffHeadUrl;
    }


    /**
     * The star rating is a float with no range enforced here.
     */
    public float getStar() {
        return star;
    }


    public void setStar(float star) {
        this.star = star;
    }


    public int getOrderAmount() {
        return orderAmount;
    }


    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }


    public int getStaffSex() {
        return staffSex;
    }


    public void setStaffSex(int staffSex) {
        this.staffSex = staffSex;
    }


    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * Includes all eight fields and wraps string fields in single quotes, so a null field prints
     * as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "ServiceStaffInfoDto{" +
                "staffId='" + staffId + '\'' +
                ", staffName='" + staffName + '\'' +
                ", staffPhone='" + staffPhone + '\'' +
                ", staffHeadUrl='" + staffHeadUrl + '\'' +
                ", star=" + star +
                ", orderAmount=" + orderAmount +
                ", staffSex=" + staffSex +
                ", description='" + description + '\'' +
                '}';
    }
}
