/*
 * Request listener for GoodsDetailActivity. On success the returned string is parsed as
 * recommendations and then the package guide is refreshed; errors are ignored.
 */
package so.contacts.hub.services.open.ui;

import so.contacts.hub.basefunction.net.listener.RequestListener;

class GoodsDetailRefreshCallback implements RequestListener
{
    final GoodsDetailActivity activity;

    GoodsDetailRefreshCallback( GoodsDetailActivity goodsdetailactivity )
    {
        activity = goodsdetailactivity;
    }

    @Override
    public void onError( int i )
    {
    }

    @Override
    public void onSuccess( String s )
    {
        // Parsing must come first so updatePackageGuide sees the new data.
        activity.parseRecommend( s );
        activity.updatePackageGuide();
    }
}
