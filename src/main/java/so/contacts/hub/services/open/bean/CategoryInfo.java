package so.contacts.hub.services.open.bean;

import java.io.Serializable;

/**
 * Pairs a first-level category with a second-level one and two goods counts. Nothing here relates
 * the ids or checks the counts.
 */
public class CategoryInfo implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int categoryId;

	private String categoryName;

	private int secondCategoryId;

	private String secondCategoryName;

	private int goodsType;

	/**
	 * Set independently of cpCategoryGoodsCount, and neither is computed from the other. Both read
	 * 0 when unset, so 0 does not prove a count of zero was supplied.
	 */
	private int categoryGoodsCount;

	private int cpCategoryGoodsCount;

	/**
	 * Exposes the fixed serialVersionUID. Changing that constant makes previously serialized
	 * instances unreadable.
	 */
	public static long getSerialVersionUID()
	{
		return serialVersionUID;
	}

	/**
	 * @return the categoryId
	 */
	public int getCategoryId()
	{
		return categoryId;
	}

	/**
	 * @return the categoryName
	 */
	public String getCategoryName()
	{
		return categoryName;
	}

	/**
	 * @return the secondCategoryId
	 */
	public int getSecondCategoryId()
	{
		return secondCategoryId;
	}

	/**
	 * @return the secondCategoryName
	 */
	public String getSecondCategoryName()
	{
		return secondCategoryName;
	}

	/**
	 * @param categoryId
	 *            the categoryId to set
	 */
	public void setCategoryId(int categoryId)
	{
		this.categoryId = categoryId;
	}

	/**
	 * @param categoryName
	 *            the categoryName to set
	 */
	public void setCategoryName(String categoryName)
	{
		this.categoryName = categoryName;
	}

	/**
	 * @param secondCategoryId
	 *            the secondCategoryId to set
	 */
	public void setSecondCategoryId(int secondCategoryId)
	{
		this.secondCategoryId = secondCategoryId;
	}

	/**
	 * @param secondCategoryName
	 *            the secondCategoryName to set
	 */
	public void setSecondCategoryName(String secondCategoryName)
	{
		this.secondCategoryName = secondCategoryName;
	}

	/**
	 * @return the goodsType
	 */
	public int getGoodsType()
	{
		return goodsType;
	}

	/**
	 * @param goodsType
	 *            the goodsType to set
	 */
	public void setGoodsType(int goodsType)
	{
		this.goodsType = goodsType;
	}

	/**
	 * @return the categoryGoodsCount
	 */
	public int getCategoryGoodsCount()
	{
		return categoryGoodsCount;
	}

	/**
	 * @param categoryGoodsCount
	 *            the categoryGoodsCount to set
	 */
	public void setCategoryGoodsCount(int categoryGoodsCount)
	{
		this.categoryGoodsCount = categoryGoodsCount;
	}

	/**
	 * @return the cpCategoryGoodsCount
	 */
	public int getCpCategoryGoodsCount()
	{
		return cpCategoryGoodsCount;
	}

	/**
	 * @param cpCategoryGoodsCount
	 *            the cpCategoryGoodsCount to set
	 */
	public void setCpCategoryGoodsCount(int cpCategoryGoodsCount)
	{
		this.cpCategoryGoodsCount = cpCategoryGoodsCount;
	}

}
