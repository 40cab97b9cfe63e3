/*
 * Main-thread handler that carries out every screen change requested by AskUserBillTask,
 * BillDataHandler and the fragment itself, keyed by message code. It drops all messages while the
 * activity is gone or finishing. Two codes run self-rescheduling dot animations, and the 12289,
 * 12290 and 12291 codes continue the city, company and account-history chain started on
 * BillDataHandler.
 */
package so.contacts.hub.services.charge.water.electricity.gas;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.services.charge.water.electricity.gas.bean.WEGUserBean;

class BillUiHandler extends Handler {
	final BillInputFragment fragment;

	BillUiHandler(BillInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing())
			switch (msg.what) {
			case 8194: {
				// Removing queued 8194 messages means a burst of requests produces a single
				// "please input" toast.
				fragment.uiHandler.removeMessages(8194);
				ToastUtil.showToast(fragment.context, R.string.dratavia_water_eg_tag_please_input_info, false);
			}
				break;
			case 8195: {
				// 只有账号不为空的情况下才显示状态（即使有调用接口，
				// 也不显示“无欠费信息”等信息）
				if (!TextUtils.isEmpty(fragment.accountInput.getText().toString())) {
					fragment.resetBillViews();
					fragment.statusText.setText(R.string.dratavia_water_eg_tag_no_data);
					fragment.statusText.setVisibility(View.VISIBLE);
				}
			}
				break;
			case 8196: {
				// getString needs the fragment attached; an empty or absent msg.obj falls back to
				// the check-network text.
				if (fragment.isAdded()) {
					String msgStr = (String) msg.obj;
					if (TextUtils.isEmpty(msgStr)) {
						msgStr = fragment.getString(R.string.dratavia_water_eg_tag_please_check_network);
					}
					fragment.host.showToast(msgStr);
				}
			}
				break;
			case 8197: {
				// 加载中的省略号动画
				fragment.dotCount++;
				// Each suffix is three characters wide, so the label length stays fixed; e.g.
				// dotCount 6 gives 6 % 4 = 2 and "..".
				int m = fragment.dotCount % 4;
				String tempStr = "";
				if (m == 0) {
					tempStr = "   ";
				} else if (m == 1) {
					tempStr = ".  ";
				} else if (m == 2) {
					tempStr = ".. ";
				} else if (m == 3) {
					tempStr = "...";
				}
				StringBuffer buffer = new StringBuffer(fragment.loadingText).append(tempStr);
				fragment.loadingTextView.setText(buffer.toString());
				// Re-posts itself every 500 ms, so the animation keeps running until pending 8197
				// messages are removed.
				fragment.uiHandler.sendEmptyMessageDelayed(8197, 500L);
			}
				break;
			// Same animation as 8197 but on billLoadingText; AskUserBillTask sends it when a bill
			// query starts, and both loops advance the shared dotCount.
			case 8198: {
				fragment.dotCount++;
				int yy = fragment.dotCount % 4;
				String temp = "";
				if (yy == 0) {
					temp = "   ";
				} else if (yy == 1) {
					temp = ".  ";
				} else if (yy == 2) {
					temp = ".. ";
				} else if (yy == 3) {
					temp = "...";
				}
				StringBuffer buffer = new StringBuffer(fragment.billLoadingText).append(temp);
				fragment.loadingTextView.setText(buffer.toString());
				fragment.uiHandler.sendEmptyMessageDelayed(8198, 500L);
			}
				break;
			case 8199: {
				Toast.makeText(fragment.context, R.string.dratavia_yellow_page_try_login_success, Toast.LENGTH_SHORT).show();
				BillInputFragment.setQueryState(fragment, false);
			}
				break;
			case 8200: {
				Toast.makeText(fragment.context, R.string.dratavia_yellow_page_try_login_fail, Toast.LENGTH_SHORT).show();
				BillInputFragment.setQueryState(fragment, true);
				fragment.onQueryFinished();
			}
				break;
			case 8201: {
				// Debounce: a result is applied only if the last input is at least RESULT_DELAY ms
				// old.
				if (fragment.lastInputTime <= System.currentTimeMillis() - BillInputFragment.RESULT_DELAY)
					BillInputFragment.applyBillResult(fragment, (WEGUserBean) msg.obj);
			}
				break;
			case 12289: {
				BillInputFragment.queryBillsForCity(fragment, fragment.cityName);
			}
				break;

			case 12290: {
				fragment.companyText.setText(fragment.companyName);
				AppLogger.info(BillInputFragment.TAG, "show_company_info");
				// Account history is requested only after the company is shown; BillDataHandler
				// replies with 12291.
				fragment.dataHandler.sendEmptyMessage(16387);
			}
				break;
			case 12291: {
			    AppLogger.info(BillInputFragment.TAG, "initWEGAccountHistory");
				fragment.initAccountHistory();
			}
				break;
			}
	}
}
