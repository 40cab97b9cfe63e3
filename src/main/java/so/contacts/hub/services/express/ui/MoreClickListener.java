/*
 * Handles the "more" action of the company dialog. It opens the company selection screen,
 * dismisses and clears the dialog if one is shown, resets the selected index to -1 and logs an
 * analytics event.
 */
package so.contacts.hub.services.express.ui;

import android.view.View;

import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.services.express.util.ExpressUtil;

class MoreClickListener implements View.OnClickListener
{
	private final YellowPageExpressSelectHome home;
    
    MoreClickListener(YellowPageExpressSelectHome home){
    	this.home = home;
    }

    @Override
    public void onClick(View v)
    {
        ExpressUtil.startCompanySelect(home);
        if (home.companyDialog != null)
        {
            home.companyDialog.dismiss();
            home.companyDialog = null;
        }
        home.selectedCompanyIndex = -1;

        // 统计
        Analytics.onEvent(home, "cnt_express_home_dialog_more");
    }
}
