/*
 * Runnable that calls GoodsListActivity's loadGoods on whatever thread runs it.
 */
package so.contacts.hub.services.open.ui;

class GoodsListRefreshRunnable implements Runnable 
{
	
	 final GoodsListActivity activity;
	    GoodsListRefreshRunnable(GoodsListActivity goodslistactivity)
	    {
	        activity = goodslistactivity;
	    }

	@Override
	public void run() {
    activity.loadGoods();
		
	}
}
