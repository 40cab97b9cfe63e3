/*
 * Callback for the brand-list request: it shows the activity's loading view when the task starts
 * and hides it when the task finishes, and on success passes the response to CarBrandListTask on
 * TaskRunner once the request accepts it as a good result.
 */
package so.contacts.hub.services.open.ui;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskListener;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.resp.CarBrandResp;

class CarBrandTaskCallback implements ParserTaskListener
{
	final OpenPlatformRequest brandFilter;
	final CarBrandSelectActivity activity;

	CarBrandTaskCallback(CarBrandSelectActivity paramCarBrandSelectActivity, OpenPlatformRequest paramOpenPlatformRequest)
	{
		this.activity = paramCarBrandSelectActivity;
		this.brandFilter = paramOpenPlatformRequest;
	}

	public boolean handleBrandList(CarBrandResp paramCarBrandResp)
	{
		// A response that fails isOkResult is dropped without feedback, yet true is still
		// returned, the same as onTaskFailure returns.
		if (this.brandFilter.isOkResult(paramCarBrandResp))
		{
			AppLogger.info("CarBrandSelectActivity", "URL_CAR_BRAND_LIST onTaskSuccess=" + System.currentTimeMillis());
			TaskRunner.execute(new CarBrandListTask(this, paramCarBrandResp));
		}
		return true;
	}

	public boolean onTaskFailure(int paramInt)
	{
		return true;
	}

	public void onTaskFinish()
	{
		this.activity.hideLoading();
	}

	public void onTaskStart()
	{
		this.activity.showLoading();
	}

	public boolean onTaskSuccess(Object paramObject)
	{
		return handleBrandList((CarBrandResp) paramObject);
	}
}
