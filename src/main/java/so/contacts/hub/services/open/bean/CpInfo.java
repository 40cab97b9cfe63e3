package so.contacts.hub.services.open.bean;

import java.util.List;

/**
 * Inherits equals, so desc, tag and is_available are ignored. Two entries with the same id, name
 * and icon are equal even if only one is available.
 */
public class CpInfo extends BaseCpInfo {
	private String desc;

	private List<GoodsCategory> tag;

	private int is_available;

	/**
	 * @param id
	 * @param name
	 * @param icon
	 * @param is_available
	 */
	public CpInfo(long id, String name, String icon, int is_available) {
		super(id, name, icon);
		this.is_available = is_available;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @return the is_available
	 */
	public int getIs_available() {
		return is_available;
	}

	/**
	 * @return the tag
	 */
	public List<GoodsCategory> getTag() {
		return tag;
	}

	/**
	 * @param is_available
	 *            the is_available to set
	 */
	public void setIs_available(int is_available) {
		this.is_available = is_available;
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public void setTag(List<GoodsCategory> tag) {
		this.tag = tag;
	}

}
