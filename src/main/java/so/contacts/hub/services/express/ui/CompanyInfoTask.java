package so.contacts.hub.services.express.ui;

import android.os.AsyncTask;

import so.contacts.hub.basefunction.utils.ServiceManager;
import so.contacts.hub.services.express.bean.ExpressCompanyTableBean;

/**
 * Looks up the company of the shown code and refreshes its name, logo and dial icon.
 */
class CompanyInfoTask extends AsyncTask<Void, Void, ExpressCompanyTableBean> {
	final ExpressQueryReslutActivity activity;

	CompanyInfoTask(ExpressQueryReslutActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ExpressCompanyTableBean doInBackground(Void... params) {
		return ServiceManager.getInstance().getService().getPageDao().findCompanyByCode(activity.companyCode);
	}

	@Override
	protected void onPostExecute(ExpressCompanyTableBean result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.company = result;
		activity.refreshCompanyInfo();
	}
}
