package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.List;

public class CarSeries implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The field and its accessors share the spelling seariesId. Renaming one side alone leaves the
	 * getter and setter out of step with the field.
	 */
	private int seariesId;

	private String seriesName;

	private List<CarType> types;

	/**
	 * @return the seariesId
	 */
	public int getSeariesId()
	{
		return seariesId;
	}

	/**
	 * @return the seriesName
	 */
	public String getSeriesName()
	{
		return seriesName;
	}

	/**
	 * @return the types
	 */
	public List<CarType> getTypes()
	{
		return types;
	}

	/**
	 * @param seariesId
	 *            the seariesId to set
	 */
	public void setSeariesId(int seariesId)
	{
		this.seariesId = seariesId;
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
	 * @param types
	 *            the types to set
	 */
	public void setTypes(List<CarType> types)
	{
		this.types = types;
	}

	@Override
	public String toString()
	{
		// Nests the types list, with each CarType printed by its own toString.
		return "CarSeries [seariesId=" + seariesId + ", seriesName="
				+ seriesName + ", types=" + types + "]";
	}

}
