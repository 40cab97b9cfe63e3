/*
 * Describes a package the user holds: its order number, name, type, total and used resource
 * counts, and the time length it supports. GoodsSku.setPackageUsable compares supportTimeLength
 * with a SKU's service length to decide whether the package applies.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class PackageInfo implements Serializable,MarkKeepField{

    /**
     * The two packageType values named here; packageType is a free string and is not checked
     * against them.
     */
    public static final String PACKAGE_TYPE_TIME = "TIME";
    public static final String PACKAGE_TYPE_COUNT = "COUNT";
	private static final long serialVersionUID = 1L;

	private String packageOrderNo;
	private String packageName;
	private int supportTimeLength = 0;
	private String packageType;
	private int packageResourceTotal;
	private int packageResourceUsed;
	
	public String getPackageName() {
		return packageName;
	}

	public String getPackageOrderNo() {
		return packageOrderNo;
	}

	public int getPackageResourceTotal() {
		return packageResourceTotal;
	}

	public int getPackageResourceUsed() {
		return packageResourceUsed;
	}

	public String getPackageType() {
		return packageType;
	}

	public int getSupportTimeLength() {
		return supportTimeLength;
	}
	
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPackageOrderNo(String packageOrderNo) {
		this.packageOrderNo = packageOrderNo;
	}

	public void setPackageResourceTotal(int packageResourceTotal) {
		this.packageResourceTotal = packageResourceTotal;
	}

	public void setPackageResourceUsed(int packageResourceUsed) {
		this.packageResourceUsed = packageResourceUsed;
	}
	
	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}
	
	/**
	 * Stores the value under supportTimeLength; GoodsSku matches it against its own serviceLength
	 * for exact equality.
	 */
	public void setSupportTimeLength(int serviceLength) {
		this.supportTimeLength = serviceLength;
	}
}
