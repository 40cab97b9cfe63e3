/*
 * Runs the cancel-order request from the order details screen. onTaskStart shows a loading dialog
 * and onTaskFinish dismisses it. handleResult either toasts success, sets RESULT_OK and finishes
 * the activity, or toasts the failure text. A failed task shows the same failure toast.
 */
package so.contacts.hub.services.movie.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;

class OrderDetailsTask extends BaseParseTask {
	final MovieOrderDetailsActivity activity;
	OrderDetailsTask(MovieOrderDetailsActivity activity, String url, Map params,
			int requestCode, Class clazz, Context context,
			CommEmptyView emptyView) {
		super(url, params, requestCode, clazz, context, emptyView);
		this.activity = activity;
	}

	private void showToast(String msg){
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
	public boolean handleResult(BaseResponse result){
		// Nothing is shown when the base class's onTaskSuccess returns true; only a false return
		// lets this method read the result code.
		if (!super.onTaskSuccess(result))
		{
			if (isSuccessCode(result))
			{
				showToast(activity.getString(R.string.movie_order_cancel_succ));
				// The result is set before finish so the calling screen receives RESULT_OK.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
			else
			{
				showToast(activity.getString(R.string.cantain_cancel_order_failure));
			}
		}
		// Returns true whether or not the cancel succeeded.
		return true;
	}
	
	@Override
	public boolean onTaskFailure(int exception) {
		showToast(activity.getString(R.string.cantain_cancel_order_failure));
		return true;
	}

	@Override
	public void onTaskFinish() {
		activity.dismissLoading();
	}

	@Override
	public void onTaskStart() {
		activity.showLoadingDialog(true);
	}

	@Override
	public boolean onTaskSuccess(Object result) {
		// Both overloads cast to BaseResponse, so a result of any other type throws
		// ClassCastException.
		return handleResult((BaseResponse)result);
	}

	@Override
	public boolean onTaskSuccess(ParseResult result) {
		return handleResult((BaseResponse)result);
	}

}//end class OrderDetailsTask
