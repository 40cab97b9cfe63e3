/*
 * Describes one service-range entry for a goods item: the goods id, this entry's own id, and city,
 * region and combined city-region text. GoodsInfoDto keeps a list of these. With no declared
 * serialVersionUID, Java derives one from the class layout, so editing its fields changes the
 * serialized identity.
 */
package so.contacts.hub.services.open.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

/**
 * 服务范围信息
 */
public class GoodsServiceRange implements Serializable {

	// gid 商品id
	private long gid;
	private long id;
	// 城市名称
	private String city;
	// 地区名称
	private String region;
	// 城市地区
	private String citynote;

	public GoodsServiceRange() {
		Class<Hack> c = Hack.class;
	}

	public long getGid() {
		return gid;
	}

	public long getId() {
		return id;
	}

	public String getCity() {
		return city;
	}
	
	public String getRegion() {
		return region;
	}

	public String getCitynote() {
		return citynote;
	}

	public void setGid(long gid) {
		this.gid = gid;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
	public void setRegion(String region) {
		this.region = region;
	}

	public void setCitynote(String citynote) {
		this.citynote = citynote;
	}
}
