package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A brand holds its series list and, through it, each series' types. Serializing or printing one
 * brand walks that whole tree.
 */
public class CarBrand implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * This is boxed, unlike the int brandId, so it can be null and then prints as "null" in
	 * toString.
	 */
	private Long appId;

	private int brandId;

	private String brandName;

	private String brandFirstChar;

	private String logo;

	private String namePy;

	private List<CarSeries> series;

	// Brands are listed by this order, smallest first.
	private int sortOder;

	public int getSortOder()
	{
		return sortOder;
	}

	/**
	 * @return the brandId
	 */
	public int getBrandId()
	{
		return brandId;
	}

	/**
	 * @return the brandName
	 */
	public String getBrandName()
	{
		return brandName;
	}

	/**
	 * @return the brandFirstChar
	 */
	public String getBrandFirstChar()
	{
		return brandFirstChar;
	}

	/**
	 * @return the logo
	 */
	public String getLogo()
	{
		return logo;
	}

	/**
	 * @return the namePy
	 */
	public String getNamePy()
	{
		return namePy;
	}

	/**
	 * @return the series
	 */
	public List<CarSeries> getSeries()
	{
		return series;
	}

	/**
	 * @param brandId
	 *            the brandId to set
	 */
	public void setBrandId(int brandId)
	{
		this.brandId = brandId;
	}

	/**
	 * @param brandName
	 *            the brandName to set
	 */
	public void setBrandName(String brandName)
	{
		this.brandName = brandName;
	}

	/**
	 * @param brandFirstChar
	 *            the brandFirstChar to set
	 */
	public void setBrandFirstChar(String brandFirstChar)
	{
		this.brandFirstChar = brandFirstChar;
	}

	/**
	 * @param logo
	 *            the logo to set
	 */
	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	/**
	 * @param namePy
	 *            the namePy to set
	 */
	public void setNamePy(String namePy)
	{
		this.namePy = namePy;
	}

	/**
	 * @param series
	 *            the series to set
	 */
	public void setSeries(List<CarSeries> series)
	{
		this.series = series;
	}

	public Long getAppId()
	{
		return appId;
	}

	public void setAppId(Long appId)
	{
		this.appId = appId;
	}

	@Override
	public String toString()
	{
		// Includes series, whose elements print through their own toString. A brand with many
		// series gives a long string.
		return "CarBrand [appId=" + appId + ", brandId=" + brandId
				+ ", brandName=" + brandName + ", brandFirstChar="
				+ brandFirstChar + ", logo=" + logo + ", namePy=" + namePy
				+ ", series=" + series + "]";
	}

}
