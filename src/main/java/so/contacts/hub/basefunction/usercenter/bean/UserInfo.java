package so.contacts.hub.basefunction.usercenter.bean;

/**
 * The profile shown on the personal info screen: account status (1 has a password set), avatar,
 * region, gender (0 male, 1 female, -1 secret) and birthday.
 */
public class UserInfo {
	private final int status;
	private final String avatarUrl;
	private final String region;
	private final int gender;
	private final String birthday;

	public UserInfo(int status, String avatarUrl, String region, int gender, String birthday) {
		this.status = status;
		this.avatarUrl = avatarUrl;
		this.region = region;
		this.gender = gender;
		this.birthday = birthday;
	}

	public int getStatus() {
		return status;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getRegion() {
		return region;
	}

	public int getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}
}
