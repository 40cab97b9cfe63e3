package so.contacts.hub.services.open.bean;

import java.io.Serializable;

/**
 * Describes one car with plain strings for brand, series and colour. Nothing here ties carBrand or
 * seriesName to the ids in CarBrand or CarSeries.
 */
public class CarInfoBean implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Reads 0 until set, so 0 cannot be told apart from an unset type.
	 */
	private int carTypeId;

	private String carTypeName;

	private String carBrand;

	private String seriesName;

	private String color;

	private String plate;

	/**
	 * @return the carTypeId
	 */
	public int getCarTypeId()
	{
		return carTypeId;
	}

	/**
	 * @param carTypeId
	 *            the carTypeId to set
	 */
	public void setCarTypeId(int carTypeId)
	{
		this.carTypeId = carTypeId;
	}

	/**
	 * @return the carTypeName
	 */
	public String getCarTypeName()
	{
		return carTypeName;
	}

	/**
	 * @param carTypeName
	 *            the carTypeName to set
	 */
	public void setCarTypeName(String carTypeName)
	{
		this.carTypeName = carTypeName;
	}

	/**
	 * @return the carBrand
	 */
	public String getCarBrand()
	{
		return carBrand;
	}

	/**
	 * @param carBrand
	 *            the carBrand to set
	 */
	public void setCarBrand(String carBrand)
	{
		this.carBrand = carBrand;
	}

	/**
	 * @return the seriesName
	 */
	public String getSeriesName()
	{
		return seriesName;
	}

	/**
	 * @param seriesName
	 *            the seriesName to set
	 */
	public void setSeriesName(String seriesName)
	{
		this.seriesName = seriesName;
	}

	/**
	 * @return the color
	 */
	public String getColor()
	{
		return color;
	}

	/**
	 * @param color
	 *            the color to set
	 */
	public void setColor(String color)
	{
		this.color = color;
	}

	/**
	 * @return the plate
	 */
	public String getPlate()
	{
		return plate;
	}

	/**
	 * @param plate
	 *            the plate to set
	 */
	public void setPlate(String plate)
	{
		this.plate = plate;
	}

	@Override
	public String toString()
	{
		// Every field appears in the output, plate included. Unset strings print as null.
		return "CarInfoBean [carTypeId=" + carTypeId + ", carTypeName="
				+ carTypeName + ", carBrand=" + carBrand + ", seriesName="
				+ seriesName + ", color=" + color + ", plate=" + plate + "]";
	}

}
