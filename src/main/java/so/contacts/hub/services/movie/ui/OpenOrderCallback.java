/*
 * Listens for an open-platform order request on the ticket order screen. A successful response
 * that orderSource judges OK makes the activity show its chasing-movie dialog with the response
 * data. Failure, start and finish do nothing, and every callback that returns a value returns
 * true.
 */
package so.contacts.hub.services.movie.ui;

import so.contacts.hub.basefunction.utils.parser.net.ParserTaskListener;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.resp.CreateOrderResp;

class OpenOrderCallback implements ParserTaskListener
{

    final OpenPlatformRequest orderSource;
    
    final CommticketCreateOrderActivity activity;
    
    OpenOrderCallback(CommticketCreateOrderActivity activity, OpenPlatformRequest orderSource)
    {
        this.activity = activity;
        this.orderSource = orderSource;
    }
    
    public boolean handleOpenResponse(CreateOrderResp response)
    {
        if (orderSource.isOkResult(response))
        {
            activity.showChasingMovieDialog(response.getData());
        }

        return true;
    }

    @Override
    public boolean onTaskFailure(int errorCord)
    {
        return true;
    }

    @Override
    public void onTaskStart()
    {
    }

    @Override
    public boolean onTaskSuccess(Object response)
    {
        // The response is cast to CreateOrderResp, so the request must deliver that type.
        return handleOpenResponse((CreateOrderResp) response);
    }

    @Override
    public void onTaskFinish()
    {
    }
}
