/*
 * Sends the cancel request for a general-ticket order and reports the result to the user. While
 * the request runs, the host activity shows a loading dialog. A network failure always produces
 * the cancel-failed toast. Both onTaskSuccess overloads pass their result to handleResponse, which
 * lets the base class look at it first. Only when the base class returns false does it check the
 * success code, show a toast, and refresh the order list if hosted in YellowPageMyOrderActivity.
 */
package so.contacts.hub.services.movie.core;

import android.content.Context;

import cn.jiajixin.nuwa.Hack;

import java.util.Map;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.ui.YellowPageMyOrderActivity;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;

class CommticketCancelTask extends BaseParseTask
{

    /**
     * Provides context3, the context used for every toast this task shows.
     */
    final CommticketOrderAdapter adapter;
    /**
     * Host screen whose loading dialog opens in onTaskStart and closes in onTaskFinish.
     */
    final BaseActivity activity;

    /**
     * The request settings go straight to BaseParseTask. The adapter and activity are kept only
     * for the callbacks.
     */
    CommticketCancelTask(CommticketOrderAdapter adapter, String url,
            Map<String, String> params, int method,
            Class<? extends BaseResponse> responseClz,
            Context context, CommEmptyView emptyView,
            BaseActivity activity)
    {
        super(url, params, method, responseClz, context, emptyView);
        this.adapter = adapter;
        this.activity = activity;
        // keeps the hotfix Hack class referenced from this class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onTaskStart()
    {
        activity.showLoadingDialog(true);
        
    }

    @Override
    public void onTaskFinish()
    {
        activity.dismissLoadingDialog();
        
    }

    @Override
    public boolean onTaskFailure(int error)
    {
        // Shows the same toast whatever the error code is.
        ToastUtil.showLongToast(adapter.context3, R.string.cancel_fail);
        return true;
    }

    @Override
    public boolean onTaskSuccess(Object result)
    {
        // The result is cast to BaseResponse, so a result of any other type throws
        // ClassCastException here.
        return handleResponse((BaseResponse)result);
    }

    @Override
    public boolean onTaskSuccess(ParseResult result){
        return handleResponse((BaseResponse)result);
    }
    
    public boolean handleResponse(BaseResponse response) {
        // Base handling runs first. The code check and toasts happen only when the base class
        // returns false.
        if (!super.onTaskSuccess(response))
        {
            if (isSuccessCode(response))
            {
                ToastUtil.showLongToast(adapter.context3,
                        R.string.cancel_sucess);
                // Only the order-center screen reloads its list. Any other host just gets the
                // toast.
                if (activity instanceof YellowPageMyOrderActivity)
                {
                    ((YellowPageMyOrderActivity) activity).onRefresh();
                }
            }
            else
            {
                ToastUtil.showLongToast(adapter.context3,
                        R.string.cancel_fail);
            }
        }
        // Returns true on every path, whatever the outcome.
        return true;
    }
}
