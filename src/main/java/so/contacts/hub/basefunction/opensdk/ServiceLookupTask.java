/*
 * Background lookup of a FunView by action id for ServiceEntryActivity: the dialog is shown on the
 * UI thread, the search runs off it, and the result drives navigation back on the UI thread. It
 * reads and writes the activity's loadingDialog field.
 */
package so.contacts.hub.basefunction.opensdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.operate.cms.manager.CategoryCpManager;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.basefunction.utils.resource.StaticDataLoader;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;

class ServiceLookupTask extends AsyncTask<Long, Integer, FunView>{

	final ServiceEntryActivity activity;
	
	ServiceLookupTask(ServiceEntryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// The dialog is created lazily and reused if already present.
		if (activity.loadingDialog == null) {
			activity.loadingDialog = ThemeDialogFactory.createLoadingDialog(activity, R.string.str_waiting);
		}
		activity.loadingDialog.show();
	}

	@Override
	protected FunView doInBackground(Long... params) {
		AppLogger.info("ServiceEntryActivity", "doInBackground：" + params[0]);
		
		FunView fv = FunViewLookup.findFunViewById(activity, params[0]);
		// On a miss the CMS data is refreshed from the server when a network is available, or
		// loaded from local default data otherwise, and the search runs once more; a second miss
		// returns null.
		if (fv == null) {
			if (NetworkUtils.isNetworkAvailable(activity)) {
				CategoryCpManager cms_data = CategoryCpManager.getInstance();
				// 从cms服务器获取
				cms_data.updateCategory(activity);
				AppLogger.info("ServiceEntryActivity", "doInBackground updateData");
			} else {
				// 加载本地默认数据
				StaticDataLoader.loadCmsDefaultData();
				AppLogger.info("ServiceEntryActivity", "doInBackground loadCmsDefaultData");
			}
			fv = FunViewLookup.findFunViewById(activity, params[0]);
		}
		
		return fv;
	}

	@Override
	protected void onPostExecute(FunView result) {
		super.onPostExecute(result);
		
		activity.loadingDialog.dismiss();
		if (result != null) {
			ClickAction action = result.getClick_action();
			// Started for result so the activity's onActivityResult later opens the main screen
			// and finishes.
			ServiceNavigator.doClickActionForResult(activity, action, 0);
		} else {
			Toast.makeText(activity, "The service is not exist.", Toast.LENGTH_SHORT).show();
		}
	}
	
}
