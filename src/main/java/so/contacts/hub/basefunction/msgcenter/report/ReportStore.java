package so.contacts.hub.basefunction.msgcenter.report;

import android.content.Context;
import android.content.SharedPreferences;

/** The message reports not yet sent (prefs msg_report: report body to its time). */
public class ReportStore {

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("msg_report", Context.MODE_PRIVATE);
	}

	public static int getPendingCount(Context context) {
		return prefs(context).getAll().size();
	}
}
