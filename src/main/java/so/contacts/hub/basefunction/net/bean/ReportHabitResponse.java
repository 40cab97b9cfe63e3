/*
 * Response to a habit report, carrying a habit version and a list of HabitDataItem entries. It can
 * be built empty or with both values.
 */
package so.contacts.hub.basefunction.net.bean;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.basefunction.account.user.bean.HabitDataItem;

public class ReportHabitResponse extends BaseResponseData {
	private static final long serialVersionUID = 1L;
	public int habit_version;
	public List<HabitDataItem> habit_data_list;

	public ReportHabitResponse() {
		Class<Hack> hack = Hack.class;
	}

	/**
	 * Stores the caller's list reference as given, so later changes to that list are visible
	 * through habit_data_list.
	 */
	public ReportHabitResponse(int habit_version, List<HabitDataItem> dataList) {
		this.habit_version = habit_version;
		this.habit_data_list = dataList;
		Class<Hack> hack = Hack.class;
	}
}
