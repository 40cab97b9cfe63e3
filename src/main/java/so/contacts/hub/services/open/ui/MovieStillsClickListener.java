/*
 * Click handler that opens MovieStillsShowActivity with a single still. It passes a one-element
 * stills array from imageUrl, the goods name as movie_name, and the description only when it is
 * not empty.
 */
package so.contacts.hub.services.open.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import so.contacts.hub.services.movie.ui.MovieStillsShowActivity;

class MovieStillsClickListener implements android.view.View.OnClickListener {
		 final GoodsDetailActivity activity;
		    final String description;
		    final String imageUrl;
		    MovieStillsClickListener(GoodsDetailActivity goodsdetailactivity, String s, String s1)
		    {
		        activity = goodsdetailactivity;
		        // The constructor takes the image URL first and the description second.
		        imageUrl = s;
		        description = s1;
		    }
		 @Override
			public void onClick(View view)
		    {
		                      
		        Intent intent = new Intent(activity, MovieStillsShowActivity.class);
		        intent.putExtra("stills", new String[] {
		            imageUrl
		        });
		        intent.putExtra("movie_name", activity.goodsName);
		        if(!TextUtils.isEmpty(description))
		        {
		            intent.putExtra("desc_arr", new String[] {
		                description
		            });
		        }
		        // showIndicator is false because a single image has nothing to page through.
		        intent.putExtra("showIndicator", false);
		        activity.startActivity(intent);
		    }

		

}
