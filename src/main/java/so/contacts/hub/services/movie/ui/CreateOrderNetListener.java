/*
 * Receives the open-platform create-order reply for the cinema order screen and passes its data to
 * handleCreateOrderResult only when the request judges the result OK.
 */
package so.contacts.hub.services.movie.ui;

import so.contacts.hub.basefunction.utils.parser.net.ParserTaskListener;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.resp.CreateOrderResp;

class CreateOrderNetListener implements ParserTaskListener {
    final CinemaCreateOrderActivity activity;
    final OpenPlatformRequest request;

    CreateOrderNetListener(CinemaCreateOrderActivity activity, OpenPlatformRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public boolean handleResult(CreateOrderResp result) {
        if (request.isOkResult(result)) {
            this.activity.handleCreateOrderResult(result.getData());
        }
        // Replies that fail isOkResult, and the task failures below, are dropped without any
        // callback to the activity, yet true is still returned.
        return true;
    }

    @Override
    public boolean onTaskFailure(int retCode) {
        return true;
    }

    @Override
    public void onTaskFinish() {

    }

    @Override
    public void onTaskStart() {
    }

    @Override
    public boolean onTaskSuccess(Object obj) {
        CreateOrderResp result = (CreateOrderResp) obj;
        return this.handleResult(result);
    }
}
