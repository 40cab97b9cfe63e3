/*
 * Serializable holder for one courier company with no logic. Serializable lets it travel in an
 * intent, as the "express" result does. ExpressSelectCompanyActivity also uses a bean with only a
 * name and a null code as a head row.
 */
package so.contacts.hub.services.express.bean;

import java.io.Serializable;

/**
 * One row of the courier company table yellow_page_express. The sort key comes from the name.
 */
public class ExpressCompanyTableBean implements Serializable {
	/**
	 * Fixed at 1; changing it breaks reading instances serialized with the old value.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String pinyin;
	private String logo;
	private String phone;
	private String code;
	private String sortKey;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
