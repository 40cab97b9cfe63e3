/*
 * Holds one stored habit entry: the account token, its text, a type code from the HABIT_TYPE
 * constants and an upload flag that is NEED_UPLOAD or NOT_NEED_UPLOAD.
 */
package so.contacts.hub.basefunction.account.user.bean;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class UserHabitItem implements MarkKeepField{
	
	/**
	 * NEED_UPLOAD has the same value 1 as HABIT_TYPE_NAME, but the two are meant for different
	 * fields, isNeedUploadFlag and type, and must not be compared with each other.
	 */
	public final static int NEED_UPLOAD = 1;
	public final static int HABIT_TYPE_NAME= 1;
	public final static int HABIT_TYPE_MOBILE = 2;
	/** 地址 */
	public final static int HABIT_TYPE_ADDRESS = 3;
	/** 车牌号 */
	public final static int HABIT_TYPE_CAR = 4;
	/** 乘车人 */
	public final static int HABIT_TYPE_PASSENGER = 5;
	public final static int HABIT_TYPE_QQ = 6;
	public final static int HABIT_TYPE_GAME_ACCOUNT = 7;
	public final static int HABIT_TYPE_WEG = 8;
	
	public final static int NOT_NEED_UPLOAD = 0;
	
	public String token;
	public String content;
	public int type;
	public int isNeedUploadFlag;

	public UserHabitItem(String token,String content,int type,int isNeedUploadFlag){
		this.token = token;
		this.content = content;
		this.type = type;
		this.isNeedUploadFlag = isNeedUploadFlag;
	}

	@Override
	public String toString() {
		return "UserHabitItem ={"
				+ " token =" +token
				+ " content ="  + content
				+ " type =" + type
				+ " isNeedUploadFlag ="+ isNeedUploadFlag
				+ "}";
	}
}
