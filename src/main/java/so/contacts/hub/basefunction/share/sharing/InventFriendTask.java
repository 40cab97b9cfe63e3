/*
 * Loads invite-friend share details for an order, then shows or hides the anchor view, opens the
 * invite dialog if the server asks for one, and reports completion.
 * ShareManager.loadInventFriendInfo starts the task; onTaskSuccess stores the data and
 * onTaskFinish acts on it. When no dialog opens and the request is cancelable, the task chains
 * into loadOrderShareInfo with autoShow true, so the cashback share query runs next.
 */
package so.contacts.hub.basefunction.share.sharing;

import android.content.Context;
import android.view.View;

import java.util.Map;

import so.contacts.hub.basefunction.share.bean.ShareDialogHolder;
import so.contacts.hub.basefunction.share.bean.ShareDtlVo;
import so.contacts.hub.basefunction.share.bean.ShareInfoResponse;
import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.widget.CommEmptyView;

class InventFriendTask extends BaseParseTask<ShareInfoResponse> {
    final ShareCallback callback;

    /**
     * request.title carries the order number: it is the orderNo query value and is forwarded to
     * loadOrderShareInfo.
     */
    final ShareDialogHolder request;
    final ShareManager manager;

    InventFriendTask(ShareManager manager, String targetUrl, Map<String, String> params, int requestType,
            Class<?> rawDataClazz, Context context, CommEmptyView emptyView, ShareDialogHolder shareData, ShareCallback callback) {
        super(targetUrl, params, requestType, (Class<ShareInfoResponse>) rawDataClazz, context, emptyView);
        
        this.manager = manager;
        request = shareData;
        this.callback = callback;
    }
    
    /**
     * Null until a successful response with data arrives. A null value counts as "no dialog" in
     * onTaskFinish.
     */
    ShareDtlVo inventDetail;

    /**
     * Always returns true. Failure shows only as inventDetail staying null.
     */
    public boolean handleResult(ShareInfoResponse response) {
        
        if(isSuccessCode(response) && response.getData() != null) {
            inventDetail = response.getData();
            
        }
        return true;
    }
    
    @Override
    public void onTaskStart() {
    }
    
    @Override
    public boolean onTaskSuccess(ShareInfoResponse response) {
        return handleResult(response);
    }

    @Override
    public void onTaskFinish() {

        boolean delayLoad = true;
        if(inventDetail != null) {
            if(request.view != null) {
                int style = inventDetail.getShow_style();
                // Style 1 shows the anchor and makes it clickable; any other value hides it.
                if(style == 1) {
                    request.view.setVisibility(View.VISIBLE);
                    request.view.setOnClickListener(new InventDetailClickListener(this));
                } else {
                    request.view.setVisibility(View.GONE);
                }
            }
            
            // An is_dialog value of 1 opens the invite dialog and leaves request.visible as the
            // caller set it. Other values, or missing data, set it to false.
            if(inventDetail.getIs_dialog() == 1) {
                manager.showShareDialog(request.context, inventDetail);
            } else {
                request.visible = false;
            }
        } else {
            request.visible = false;
        }
        
        // The callback fires only when no dialog will be shown.
        if(!request.visible && callback != null) {
            callback.onFinished();
        }
        
        // Example: with visible false and cancelable true, delayLoad becomes true and the cashback
        // query starts. If the dialog opened, or the request is not cancelable, nothing is
        // chained.
        if(!request.visible && request.cancelable) {
            delayLoad = true;
        } else {
            delayLoad = false;
        }
        
        if(delayLoad) {
            // Inside this branch delayLoad is always true, so the cashback dialog is set to open
            // automatically.
            manager.loadOrderShareInfo(request.context, request.title, request.anchorView, delayLoad, request.type);
        }
    }
}
