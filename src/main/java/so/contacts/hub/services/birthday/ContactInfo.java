/*
 * Serializable data holder for one contact, with a getter and a setter for every field.
 * BirthDetailActivity builds it with Gson from an order's expand JSON, so the JSON keys must match
 * these field names.
 */
package so.contacts.hub.services.birthday;

import java.io.Serializable;
import java.util.Arrays;

public class ContactInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String id;//联系人id
	private String name;//联系人的姓名
	private String number;//电话号码
	/**
	 * BirthDetailActivity passes this through DateUtils.normalizeBirthday and splits the result on
	 * '-'.
	 */
	private String birthday;//生日
	private String headBitmapId;//头像
	private String company;//公司
	private String job;//职位
	/**
	 * Group names. The array may be null or empty, which BirthDetailActivity shows as no group.
	 */
	private String[] group;//所在组
	private String constellation;//星座
		
	private int callDuration;//通话次数
	private int smsSum;// 短信数量
	private long lastContactTime;// 最后联系时间
	private long timeStamp;
	
	public String getBirthday() {
		return birthday;
	}
	public int getCallDuration() {
		return callDuration;
	}
	public String getCompany() {
		return company;
	}
	public String getConstellation() {
		return constellation;
	}
	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this object.
	 */
	public String[] getGroup() {
		return group;
	}
	public String getHeadBitmapId() {
		return headBitmapId;
	}
	public String getId() {
		return id;
	}
	public String getJob() {
		return job;
	}
	public long getLastContactTime() {
		return lastContactTime;
	}
	public String getName() {
		return name;
	}
	public String getNumber() {
		return number;
	}
	public int getSmsSum() {
		return smsSum;
	}
	public long getTimeStamp() {
		return timeStamp;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCallDuration(int callDuration) {
		this.callDuration = callDuration;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public void setGroup(String[] group) {
		this.group = group;
	}
	public void setHeadBitmapId(String headBitmapId) {
		this.headBitmapId = headBitmapId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public void setLastContactTime(long lastContactTime) {
		this.lastContactTime = lastContactTime;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setSmsSum(int smsSum) {
		this.smsSum = smsSum;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	/**
	 * Prints every field except timeStamp. The group array is printed element by element through
	 * Arrays.toString, which prints a null array as "null".
	 */
	@Override
	public String toString() {
		return "ContactInfo [id=" + id + ", name=" + name + ", number="
				+ number + ", birthday=" + birthday + ", headBitmapId="
				+ headBitmapId + ", company=" + company + ", job=" + job
				+ ", group=" + Arrays.toString(group) + ", constellation="
				+ constellation + ", callDuration=" + callDuration
				+ ", smsSum=" + smsSum + ", lastContactTime=" + lastContactTime
				+ "]";
	}
	
}
