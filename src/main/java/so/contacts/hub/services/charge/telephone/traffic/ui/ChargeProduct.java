/*
 * Holds one top-up product as text and int values, filled by TelephoneTrafficCharge either from a
 * server reply or from its fixed default tiers. The fragment that created it is kept as owner.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

public class ChargeProduct{
	
	private int prodId;
	
	/**
	 * Matched by exact string equality when products are filtered and looked up, so "50" and
	 * "50.0" count as different products.
	 */
	private String faceValue;
	
	private String wxPrice;
	
	/**
	 * Parsed as a decimal amount in yuan when a payment request is built, so text that is not a
	 * number makes that request null.
	 */
	private String alPrice;
	
	private String prodContent;
	
	private int status;
	
	private String message;
	
	final ChargeTelephoneBaseFragment owner;
	
	public ChargeProduct(ChargeTelephoneBaseFragment owner) {
		this.owner = owner;
	}
	
	public int getStatus() {
		return status;
	}


	public void setStatus(int status) {
		this.status = status;
	}
	

	public void setProdContent(String prodContent)
	{
		this.prodContent = prodContent;
	}
	
	public int getProdId() {
		return prodId;
	}

	public void setProdId(int prodId) {
		this.prodId = prodId;
	}

	public void setFaceValue(String faceValue)
	{
		this.faceValue = faceValue;
	}
	
	public String getProdContent() {
		return prodContent;
	}	
	
	public void setWxPrice(String wxPrice)
	{
		this.wxPrice = wxPrice;
	}
	
	
	public String getFaceValue() {
		return faceValue;
	}


	public void setAlPrice(String alPrice)
	{
		this.alPrice = alPrice;
	}
	
	public String getAlPrice() {
		return alPrice;
	}


	public void setMessage(String message)
	{
	    this.message = message;
	}
	
	public String getMessage() {
		return message;
	}
}
