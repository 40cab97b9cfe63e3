/*
 * Loads the goods detail for GoodsDetailActivity through OpenPlatformRequest and ties each request
 * stage to the page. onTaskStart shows a loading dialog. Either onTaskSuccess overload casts the
 * response to GoodsDetailResp and hands it to handleLoadResult, which keeps the GoodsInfoDto and
 * reveals the page, or shows a no-data message. onTaskFinish hides the dialog and passes the kept
 * goods info to dataCallback, so that value is null when no data arrived.
 */
package so.contacts.hub.services.open.ui;

import android.content.Context;
import android.view.View;

import com.lorlero.depend.log.AppLogger;

import java.util.Map;

import so.contacts.hub.basefunction.net.exception.ErrorMessages;
import so.contacts.hub.basefunction.utils.Logger;
import so.contacts.hub.basefunction.utils.parser.ParseResult;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.services.open.bean.GoodsInfoDto;
import so.contacts.hub.services.open.core.OpenPlatformRequest;
import so.contacts.hub.services.open.resp.GoodsDetailResp;

class GoodsDetailLoadTask extends OpenPlatformRequest {
	
	 final GoodsDetailActivity activity; 
    /**
     * Set only in handleLoadResult and read in onTaskFinish.
     */
    private GoodsInfoDto goodsInfo;
    final Logger dataCallback;

    GoodsDetailLoadTask(GoodsDetailActivity goodsdetailactivity,String s, Map map, Class class1, Context context, CommEmptyView commemptyview, Logger dataCallBack)
     {
        super(s, map, class1, context, commemptyview);
        activity =  goodsdetailactivity;
		dataCallback = dataCallBack;
    }
	public boolean handleLoadResult( GoodsDetailResp goodsdetailresp )
    {
        boolean result = false;
        AppLogger.info( "GoodsDetailActivity", ( new StringBuilder( "SpeedLog loadData end=" ) ).append( System.currentTimeMillis() ).toString() );
        // The page is filled only when the base success handling returns false and isOkResult
        // accepts the response.
        if( !super.onTaskSuccess( goodsdetailresp ) && isOkResult( goodsdetailresp ) )
        {
            if( goodsdetailresp.getData() != null )
            {
                goodsInfo = goodsdetailresp.getData();
                // The page and top bar are revealed only once data has arrived.
                activity.snapPageLayout.setVisibility( View.VISIBLE );
                activity.getTitleBar().setVisibility( View.VISIBLE );
            } else
            {
                // Error code 4100 supplies the no-data text shown in the empty view.
                activity.emptyView.setNodataTxt( ErrorMessages.getErrorMessage( 4100, false ) );
                activity.emptyView.showNodata();
            }
        }
           // The result is true on every branch, so the success is reported as handled even when
           // nothing was shown.
           result = true;
        return result;
    }
	@Override
	public boolean onTaskFailure( int i )
    {
        // Codes 4098 and 4100 raise prompt type 1 only on second-kill items; every failure still
        // goes to the base handler.
        if( activity.isSecondKill && ( i == 4098 || i == 4100 ) )
            activity.showPromptDialog( 1, "" );
        return super.onTaskFailure( i );
    }

    @Override
    public void onTaskFinish()
    {
        activity.dismissLoadingDialog();
        dataCallback.error( goodsInfo );
    }

    @Override
    public void onTaskStart()
    {
        activity.showLoadingDialog( true );
    }

    @Override
    public boolean onTaskSuccess( Object obj )
    {
        // Both overloads cast without a check, so the response must be a GoodsDetailResp.
        return handleLoadResult( ( GoodsDetailResp )obj );
    }

    @Override
    public boolean onTaskSuccess( ParseResult parseresult )
    {
        return handleLoadResult( ( GoodsDetailResp )parseresult );
    }
	
	
	
}
