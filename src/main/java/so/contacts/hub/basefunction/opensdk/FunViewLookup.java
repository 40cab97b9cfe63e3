/*
 * Finds the FunView whose click action parameters carry a given action id, scanning the service
 * list from TaskRunner's fun-view source in order.
 */
package so.contacts.hub.basefunction.opensdk;

import android.content.Context;

import java.util.List;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;

public class FunViewLookup {
	public static FunView findFunViewById(Context context, long id) {

		List<FunView> fun_view_list = TaskRunner.getInstance().getFunViewSource()
				.queryServiceList(context);

		if (fun_view_list == null || fun_view_list.size() == 0) {
			return null;
		}

		// Views, actions or params that are null are skipped; the first match wins, and null is
		// returned when none match.
		for (FunView fv : fun_view_list) {
			if (fv != null) {
				ClickAction click_action = fv.getClick_action();
				if (click_action != null) {
					ClickParam param = click_action.getParams();
					if (param == null)
						continue;
					if (id == param.getAction_id())
						return fv;
				}
			}
		}

		return null;
	}
}
