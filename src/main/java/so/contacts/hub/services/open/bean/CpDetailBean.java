package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/**
 * Holds the detail data for one entry: scores, counts, contact, coupons and the is_fine flag.
 * Nothing here checks ranges, so scores and counts take whatever is set.
 */
public class CpDetailBean implements Serializable, MarkKeepField {
	/**
	 * Fixed explicitly; keep it unchanged so previously serialized instances stay readable after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 7252397354478373414L;
	private long id;
	
	private String name;
	
	private String introduction;
	
	/**
	 * Stored as a float with no rounding. The three serve scores below are kept separately, and
	 * commentScore is not computed from them.
	 */
	private float commentScore;
	
	/**
	 * A short, not a boolean. It is 0 until set, and nothing here limits it to particular values.
	 */
	private short certifiedCompany;
	
	private String brandLabel;
	
	private String bigIcon;
	
	private String icon;
	
	private String servicePhone;
	
	private int serveAmount;
	
	private float serveExperience;
	
	private float serveAttitude;
	
	private float serveSpeed;
	
	private int commentAmount;
	
	/**
	 * Each element must be serializable for the bean to serialize. The list is null until set, so
	 * callers must handle null as well as empty.
	 */
	private List<CpCouponDto> couponList;
	
	private String couponTitle;
	
	/**
	 * 是否是精品,默认 0
	 */
	private int is_fine;
	
	private String fine_h5;
	
	/**
	 * 关注人数
	 */
	private int favCount;

	
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the introduction
	 */
	public String getIntroduction() {
		return introduction;
	}

	/**
	 * @return the commentScore
	 */
	public float getCommentScore() {
		return commentScore;
	}

	/**
	 * @return the certifiedCompany
	 */
	public short getCertifiedCompany() {
		return certifiedCompany;
	}

	/**
	 * @return the brandLabel
	 */
	public String getBrandLabel() {
		return brandLabel;
	}

	/**
	 * @return the bigIcon
	 */
	public String getBigIcon() {
		return bigIcon;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}

	/**
	 * @return the servicePhone
	 */
	public String getServicePhone() {
		return servicePhone;
	}

	/**
	 * @return the serveAmount
	 */
	public int getServeAmount() {
		return serveAmount;
	}

	/**
	 * @return the serveExperience
	 */
	public float getServeExperience() {
		return serveExperience;
	}

	/**
	 * @return the serveAttitude
	 */
	public float getServeAttitude() {
		return serveAttitude;
	}

	/**
	 * @return the serveSpeed
	 */
	public float getServeSpeed() {
		return serveSpeed;
	}

	/**
	 * @return the commentAmount
	 */
	public int getCommentAmount() {
		return commentAmount;
	}

	/**
	 * @return the couponList
	 */
	public List<CpCouponDto> getCouponList() {
		return couponList;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param introduction the introduction to set
	 */
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * @param commentScore the commentScore to set
	 */
	public void setCommentScore(float commentScore) {
		this.commentScore = commentScore;
	}

	/**
	 * @param certifiedCompany the certifiedCompany to set
	 */
	public void setCertifiedCompany(short certifiedCompany) {
		this.certifiedCompany = certifiedCompany;
	}

	/**
	 * @param brandLabel the brandLabel to set
	 */
	public void setBrandLabel(String brandLabel) {
		this.brandLabel = brandLabel;
	}

	/**
	 * @param bigIcon the bigIcon to set
	 */
	public void setBigIcon(String bigIcon) {
		this.bigIcon = bigIcon;
	}

	/**
	 * @param icon the icon to set
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * @param servicePhone the servicePhone to set
	 */
	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	/**
	 * @param serveAmount the serveAmount to set
	 */
	public void setServeAmount(int serveAmount) {
		this.serveAmount = serveAmount;
	}

	/**
	 * @param serveExperience the serveExperience to set
	 */
	public void setServeExperience(float serveExperience) {
		this.serveExperience = serveExperience;
	}

	/**
	 * @param serveAttitude the serveAttitude to set
	 */
	public void setServeAttitude(float serveAttitude) {
		this.serveAttitude = serveAttitude;
	}

	/**
	 * @param serveSpeed the serveSpeed to set
	 */
	public void setServeSpeed(float serveSpeed) {
		this.serveSpeed = serveSpeed;
	}

	/**
	 * @param commentAmount the commentAmount to set
	 */
	public void setCommentAmount(int commentAmount) {
		this.commentAmount = commentAmount;
	}

	/**
	 * @param couponList the couponList to set
	 */
	public void setCouponList(List<CpCouponDto> couponList) {
		this.couponList = couponList;
	}

	/**
	 * @return the couponTitle
	 */
	public String getCouponTitle() {
		return couponTitle;
	}

	/**
	 * @param couponTitle the couponTitle to set
	 */
	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	@Override
	public String toString() {
		// Omits is_fine, fine_h5 and favCount, so the printed form does not show those three.
		return "CpDetailBean [id=" + id + ", name=" + name + ", introduction="
				+ introduction + ", commentScore=" + commentScore
				+ ", certifiedCompany=" + certifiedCompany + ", brandLabel="
				+ brandLabel + ", bigIcon=" + bigIcon + ", icon=" + icon
				+ ", servicePhone=" + servicePhone + ", serveAmount="
				+ serveAmount + ", serveExperience=" + serveExperience
				+ ", serveAttitude=" + serveAttitude + ", serveSpeed="
				+ serveSpeed + ", commentAmount=" + commentAmount
				+ ", couponList=" + couponList + ", couponTitle="
				+ couponTitle + "]";
	}
	
	/**
	 * is_fine, fine_h5 and favCount have getters but no setters. Nothing in this class assigns
	 * them, so they keep 0, null and 0 unless filled by deserialization or from outside these
	 * accessors.
	 */
	public int getIs_fine() {
		return is_fine;
	}

	
	public String getFine_h5() {
		return fine_h5;
	}

	
	public int getFavCount() {
		return favCount;
	}

}
