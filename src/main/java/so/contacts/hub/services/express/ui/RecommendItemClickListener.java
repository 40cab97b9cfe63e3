/*
 * Handles a tap on a company in the recommendation dialog. It closes the dialog, remembers the
 * tapped position as the selected index, and opens the detail screen for the home's current
 * tracking number with that company's code.
 */
package so.contacts.hub.services.express.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.services.express.bean.ExpressCompanyDto;

class RecommendItemClickListener implements AdapterView.OnItemClickListener
{
	private final YellowPageExpressSelectHome home;
	final List items;
    
    RecommendItemClickListener(YellowPageExpressSelectHome home, List list){
    	this.home = home;
    	this.items = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        home.companyDialog.dismiss();
        home.companyDialog = null;
        // items must hold ExpressCompanyDto objects in the dialog's display order, because the
        // tapped position indexes it directly.
        ExpressCompanyDto company = (ExpressCompanyDto)items.get(position);
        home.selectedCompanyIndex = position;
        home.openExpressDetail(null, home.expressNo, company.getCode());
        AppLogger.info(getClass().getSimpleName(), "SpeedLog onItemClick="+System.currentTimeMillis());

        // 统计
        Analytics.onEvent(home, "cnt_express_home_dialog_recommend");
    }
}
