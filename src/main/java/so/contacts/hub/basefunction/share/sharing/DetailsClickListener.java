/*
 * Opens the invite deal's details page. A tap makes the details text visible and records a remind
 * click. It then launches YellowPageDetailActivity with a YellowParams holding a localised title
 * and the details URL, under the "TargetIntentParams" extra.
 */
package so.contacts.hub.basefunction.share.sharing;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.h5.ui.YellowPageDetailActivity;
import so.contacts.hub.basefunction.operate.remind.RemindManager;
import so.contacts.hub.services.baseservices.bean.YellowParams;

class DetailsClickListener implements OnClickListener{
        final ShareManager manager;
        final TextView detailsView;
        final Context context;
        /**
         * Always non-empty, because showShareDialog attaches this listener only when details_url
         * has text.
         */
        final String detailsUrl;
        
        DetailsClickListener(ShareManager manager, TextView detailsView, Context context, String detailsUrl) {
            this.manager = manager;
            this.detailsView = detailsView;
            this.context = context;
            this.detailsUrl = detailsUrl;
        }
        @Override
        public void onClick(View v) {            
            detailsView.setVisibility(View.VISIBLE);
            YellowParams params = new YellowParams();
                    
            RemindManager.onRemindClick(900002);
            Intent intent = new Intent(context, YellowPageDetailActivity.class);
            String title = context.getResources().getString(R.string.share_deal_details);
            
            params.setTitle(title);
            params.setUrl(detailsUrl);
            
            intent.putExtra("TargetIntentParams", params);
            // The context is the BaseActivity checked in showShareDialog, so starting an activity
            // from it needs no new-task flag.
            context.startActivity(intent);
        }
    };
