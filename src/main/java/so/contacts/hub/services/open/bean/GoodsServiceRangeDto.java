/*
 * Carries two lists, GoodsServiceRange entries and GoodsServiceRangeRadius entries; only getters
 * exist, so nothing in this class fills them.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsServiceRangeDto implements Serializable{
	private List<GoodsServiceRange> cityDto;
	private List<GoodsServiceRangeRadius> rangeRadiusDto;
	
	public List<GoodsServiceRange> getCityDto() {
		return cityDto;
	}
	public List<GoodsServiceRangeRadius> getRangeRadiusDto() {
		return rangeRadiusDto;
	}
}
