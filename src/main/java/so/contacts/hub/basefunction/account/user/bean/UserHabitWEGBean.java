/*
 * Serializable record of one water, electricity or gas account the user has entered. It holds a
 * product id, the utility kind as one of the TYPE constants and the account number.
 */
package so.contacts.hub.basefunction.account.user.bean;

import java.io.Serializable;

//查询WEG历史记录的JavaBean
public class UserHabitWEGBean implements Serializable{
    // 产品ID
    private String product_id;
    //产品类型，即水，电，煤气。
    private int weg_type;
    
    /**
     * Together with weg_type this number identifies an entry: HistoryHabitHelper treats two beans
     * with an equal number and kind as the same record, for both duplicates and deletion.
     */
    private String accountNum;
    
    
	public String getAccountNum() {
		return accountNum;
	}
	public String getProduct_id() {
		return product_id;
	}
	public int getWeg_type() {
		return weg_type;
	}
	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public void setWeg_type(int weg_type) {
		this.weg_type = weg_type;
	}
	
	//序列化兼容
    private static final long serialVersionUID = 1L;
    
    public final static int TYPE_WATER = 1;
    public final static int TYPE_ELECTRICIRT = 2;
    public final static int TYPE_GAS = 3;
	@Override
	public String toString() {
		return "UserHabitWEGBean [product_id=" + product_id + ", weg_type="
				+ weg_type + ", accountNum=" + accountNum + "]";
	}
    
	
    
}
