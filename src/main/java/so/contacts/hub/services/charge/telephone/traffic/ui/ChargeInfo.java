/*
 * Plain holder of three string fields, each starting empty rather than null.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

public class ChargeInfo {
	public String code = "";
	public String message = "";
	public String extra = "";
}
