/*
 * Looks up CMS service 61, stores its cp_info parameters on the question activity, then has the UI
 * thread call initCpInfo through CpInfoRefreshTask.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;

class CpInfoLoader implements Runnable
{
	
	final ChargeQuestionActivity activity;
	
	CpInfoLoader(ChargeQuestionActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		FunView funView = TaskRunner.getInstance().getCmsManager().queryServiceById(61L);

		// If any link in this chain is null, nothing is stored and no refresh is posted.
		if(funView != null && funView.getClick_action() != null && funView.getClick_action().getParams() != null)
		{
			// Set before the refresh is posted, so initCpInfo reads the new value.
			activity.cpInfoParams = funView.getClick_action().getParams().getCp_info();
			activity.runOnUiThread(new CpInfoRefreshTask(this));
		}
	}
}
