/*
 * Runs one utility-bill query for a WEGUserBean on a worker thread through BillQueryService, then
 * fills the owning BillInputFragment's amount, late-fee and status views on the UI thread.
 * doInBackground and onPostExecute only cast their arguments and delegate to queryBill and
 * handleBillResult. Progress and errors reach the screen as messages on fragment.uiHandler, which
 * BillUiHandler handles. startTime records fragment.lastInputTime when the task is built, and a
 * result is applied only if no later input has happened and the account field is still filled.
 */
package so.contacts.hub.services.charge.water.electricity.gas;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.services.charge.water.electricity.gas.bean.WEGUserBean;
import so.contacts.hub.services.charge.water.electricity.gas.config.BillQueryService;

class AskUserBillTask extends AsyncTask {
    final BillInputFragment fragment;
    WEGUserBean queryBean = null;
    WEGUserBean billResult = null;
    /**
     * Copy of fragment.lastInputTime taken in the constructor; handleBillResult compares against
     * it to drop results that are older than the user's latest edit.
     */
    long startTime;

    AskUserBillTask(BillInputFragment fragment) {
        super();
        this.fragment = fragment;
        this.startTime = fragment.lastInputTime;
    }

    /**
     * Worker-thread body; only wegUsers[0] is read. It sends 8198 first so BillUiHandler animates
     * the bill-loading dots during the network call. Any exception becomes a bean whose result is
     * "fail" rather than propagating, so onPostExecute always receives a bean unless the service
     * itself returns null.
     */
    protected WEGUserBean queryBill(WEGUserBean... wegUsers) {
        AppLogger.debug(BillInputFragment.TAG, "doInBackground");
        fragment.uiHandler.sendEmptyMessage(8198);
        queryBean = wegUsers[0];
        try {
            billResult = BillQueryService.queryUserBill(queryBean);
        } catch (DrataviaException e) {
            AppLogger.debug(BillInputFragment.TAG, "AskUserBillTask query bill exception... ", e);
            Message msg = Message.obtain();
            msg.what = 8196;
            msg.obj = e.getMessage();
            fragment.uiHandler.sendMessage(msg);
            WEGUserBean failBean = new WEGUserBean();
            failBean.setResult("fail");
            return failBean;
        } catch (Exception e) {
            AppLogger.debug(BillInputFragment.TAG, "AskUserBillTask query bill exception... ", e);
            fragment.uiHandler.sendEmptyMessage(8196);
            WEGUserBean failBean = new WEGUserBean();
            failBean.setResult("fail");
            return failBean;
        }
        return billResult;
    }

    /**
     * UI-thread half: nothing is touched unless the account field is non-empty and lastInputTime
     * is still at or before startTime. A null result shows the "no data" status through message
     * 8195, and a "fail" result only re-enables querying because the error toast was already sent
     * from the worker thread.
     */
    protected void handleBillResult(WEGUserBean result) {
        if (!TextUtils.isEmpty(fragment.accountInput.getText().toString())
                && fragment.lastInputTime <= startTime) { // 如果已清空账号
            if (result == null) {
                AppLogger.debug(BillInputFragment.TAG, "AskUserBillTask query is null");
                fragment.uiHandler.sendEmptyMessage(8195);
            } else {
                if (result != null && !result.getResult().equals("fail")) {
                    // A result for an account other than the one now typed is not shown, but
                    // onQueryFinished below still runs.
                    if (result.getAccount().equals(fragment.accountInput.getText().toString())) {
                        String amountStr = result.getBills();
                        String penaltyStr = result.getFee();
                        // Bills and fee arrive in cents as strings, e.g. "12345" becomes 123.45f
                        // and "0" becomes 0.0f.
                        Float amount = Float.valueOf(amountStr) / 100f;
                        Float penalty = Float.valueOf(penaltyStr) / 100f;

                        fragment.billAmount = amount;
                        fragment.lateFee = penalty;
                        String amountStr2 = amount.toString();
                        String penaltyStr2 = penalty.toString();
                        String rawString = "";
                        String rawString2 = "";
                        // If the resource format fails, both texts stay empty, so the views are
                        // cleared rather than showing stale amounts.
                        try {
                            rawString = String.format(fragment.context.getResources().getString(R.string.dratavia_water_eg_tag_RMB), amountStr2);
                            rawString2 = String.format(fragment.context.getResources().getString(R.string.dratavia_water_eg_tag_RMB),
                                    penaltyStr2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fragment.billAmountText.setText(rawString);
                        fragment.lateFeeText.setText(rawString2);
                        fragment.queriedAccount = result.getAccount();
                        // A zero amount shows the no-bill status and re-enables querying instead
                        // of opening the bill details.
                        if (fragment.billAmount.floatValue() == 0f) {
                            fragment.statusText.setText(R.string.dratavia_water_eg_tag_no_bill_text);
                            fragment.statusText.setVisibility(View.VISIBLE);
                            BillInputFragment.setQueryState(fragment, true);
                        } else {
                            fragment.showBillInfo();
                        }
                    }
                } else {
                    BillInputFragment.setQueryState(fragment, true);
                }
                fragment.onQueryFinished();
                AppLogger.debug(BillInputFragment.TAG, "onPostExecute ");
                super.onPostExecute(result);
            }
        }
    }

    /**
     * The cast works only when the caller passes an array whose runtime type is WEGUserBean[]; a
     * plain Object[] throws ClassCastException.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return queryBill((WEGUserBean[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleBillResult((WEGUserBean) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (fragment.lastInputTime > startTime) {
        }
    }
}
