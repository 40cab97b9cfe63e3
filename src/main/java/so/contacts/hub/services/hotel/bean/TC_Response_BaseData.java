/*
 * Holds the response header strings shared by the TC_Response_ classes in this package. Each field
 * starts null and changes only through its own setter.
 */
package so.contacts.hub.services.hotel.bean;

public class TC_Response_BaseData extends TC_BaseData{
	
	private static final long serialVersionUID = 1L;

//    应答编号
    private String rspCode;
    //    应答描述
    private String rspDesc;
    //    应答头标识
    private String rspType;

    /**
     * Static accessor that returns the fixed serialVersionUID constant, 1L, without touching any
     * instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getRspCode() {
        return rspCode;
    }

    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }

    public String getRspDesc() {
        return rspDesc;
    }

    public void setRspDesc(String rspDesc) {
        this.rspDesc = rspDesc;
    }

    public String getRspType() {
        return rspType;
    }

    public void setRspType(String rspType) {
        this.rspType = rspType;
    }
    
    
}
