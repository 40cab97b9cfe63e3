/*
 * Response bean that extends BaseResponseData with a version number and a list of HabitDataItem
 * entries, filled either field by field or through the two-argument constructor.
 */
package so.contacts.hub.basefunction.usercenter.bean;

import java.util.List;

import so.contacts.hub.basefunction.net.bean.BaseResponseData;

public class ReportHabitResponse extends BaseResponseData{

	public int habit_version;
	public List<HabitDataItem> habit_data_list;
	
	public ReportHabitResponse(){};
	
	public ReportHabitResponse(int version,List<HabitDataItem> list){
		this.habit_version = version;
		this.habit_data_list = list;
	}
}
