/*
 * Handles the status query response for GoodsDetailActivity. A JSON body with a non-zero code and
 * a non-empty msg raises prompt dialog type 2 with that message; errors are only logged.
 */
package so.contacts.hub.services.open.ui;

import android.text.TextUtils;

import com.lorlero.depend.log.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.basefunction.net.listener.RequestListener;

class QueryStatusCallback implements RequestListener
{
    final GoodsDetailActivity activity;

    QueryStatusCallback( GoodsDetailActivity goodsdetailactivity )
    {
        activity = goodsdetailactivity;
    }

    @Override
    public void onError( int i )
    {
        AppLogger.warn( "GoodsDetailActivity", ( new StringBuilder( " queryStatus fail" ) )
            .append( i ).toString() );
    }

    @Override
    public void onSuccess(String s)
    {
        try
        {
            JSONObject jsonobject = new JSONObject( s );
            // optInt and optString give 0 and an empty string for missing keys, so a body without
            // them shows nothing.
            int i = jsonobject.optInt("code");
            String s1 = jsonobject.optString("msg");
            if( i != 0 && !TextUtils.isEmpty( s1 ) )
                activity.showPromptDialog( 2, s1 );
        }
        catch( JSONException jsonexception )
        {
            // A body that is not valid JSON is logged and no dialog is shown.
            jsonexception.printStackTrace();
            AppLogger.warn( "GoodsDetailActivity", "catch JSONException by queryStatus "
                , jsonexception );
        }
    }
}
