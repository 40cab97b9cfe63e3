/*
 * Carries a basic record of id, name, icon, is_fine and tag_in_list. Only id, name and icon take
 * part in equals and hashCode, so two records that differ only in is_fine or tag_in_list compare
 * equal.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;

public class BaseCpInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private long id;

	private String name;

	private String icon;
	
	/**
	 * 是否是精品
	 */
	private int is_fine;
	
	private String tag_in_list;

	public BaseCpInfo()
	{
		super();
	}

	/**
	 * @param id
	 * @param name
	 * @param icon
	 */
	public BaseCpInfo(long id, String name, String icon)
	{
		super();
		this.id = id;
		this.name = name;
		this.icon = icon;
	}

	public long getId()
	{
		return id;
	}

	/**
	 * Returns the icon field, since there is no separate image field.
	 */
	public String getImgUrl()
	{
		return icon;
	}

	public String getName()
	{
		return name;
	}
	
	public String getTag_in_list() {
		return tag_in_list;
	}
	
	public int getIs_fine() {
		return is_fine;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(long id)
	{
		this.id = id;
	}
	
	public void setTag_in_list(String tag_in_list) {
		this.tag_in_list = tag_in_list;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BaseCpInfo other = (BaseCpInfo) obj;
		if (id != other.getId())
			return false;
		if (!name.equals(other.getName()))
			return false;
		if (!icon.equals(other.getImgUrl()))
			return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		// Folds the high 32 bits of id into the low bits before the int cast, then mixes in name
		// and icon. For example, id 5 with a null name and a null icon gives 31*(31*5) = 4805.
		int result = (int) (id ^ (id >>> 32));
		result = 31 * result + (name == null ? 0 : name.hashCode());
		result = 31 * result + (icon == null ? 0 : icon.hashCode());
		return result;
	}
}
