/*
 * Runnable that left-aligns a TextView when its text wraps onto more lines than the as array has
 * entries, for example three lines for two strings.
 */
package so.contacts.hub.services.open.ui;

import android.view.Gravity;
import android.widget.TextView;

class TextGravityRunnable implements Runnable {

	   final GoodsDetailActivity activity;
	    final TextView  textView;
	    final String as[];


	    TextGravityRunnable(GoodsDetailActivity goodsdetailactivity, TextView textview, String as1[])
	    {
	        activity = goodsdetailactivity;
	        textView = textview;
	        as = as1;
	    }
	@Override
	public void run() {
		  // getLineCount is only meaningful after layout.
		  if( textView.getLineCount() > as.length )
	            textView.setGravity( Gravity.LEFT );
	}

}
