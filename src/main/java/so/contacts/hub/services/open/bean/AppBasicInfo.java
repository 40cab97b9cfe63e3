package so.contacts.hub.services.open.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's shape. Adding,
 * removing or retyping a member makes previously serialized copies fail to deserialize.
 */
public class AppBasicInfo implements Serializable
{
	private long appid;

	private String appName;

	private String appIcon;

	private String servicePhone;

	private String introduction;

	/**
	 * This value is only stored and returned. Nothing here fixes its unit or checks it, and it
	 * reads 0 until set.
	 */
	private long server_time;

	/**
	 * @return the appid
	 */
	public long getAppid()
	{
		return appid;
	}

	/**
	 * @return the appName
	 */
	public String getAppName()
	{
		return appName;
	}

	/**
	 * @return the appIcon
	 */
	public String getAppIcon()
	{
		return appIcon;
	}

	/**
	 * @return the servicePhone
	 */
	public String getServicePhone()
	{
		return servicePhone;
	}

	/**
	 * @return the introduction
	 */
	public String getIntroduction()
	{
		return introduction;
	}

	public long getServer_time()
	{
		return server_time;
	}

	/**
	 * @param appid
	 *            the appid to set
	 */
	public void setAppid(long appid)
	{
		this.appid = appid;
	}

	/**
	 * @param appName
	 *            the appName to set
	 */
	public void setAppName(String appName)
	{
		this.appName = appName;
	}

	/**
	 * @param appIcon
	 *            the appIcon to set
	 */
	public void setAppIcon(String appIcon)
	{
		this.appIcon = appIcon;
	}

	/**
	 * @param servicePhone
	 *            the servicePhone to set
	 */
	public void setServicePhone(String servicePhone)
	{
		this.servicePhone = servicePhone;
	}

	/**
	 * @param introduction
	 *            the introduction to set
	 */
	public void setIntroduction(String introduction)
	{
		this.introduction = introduction;
	}

	public void setServer_time(long server_time)
	{
		this.server_time = server_time;
	}
}
