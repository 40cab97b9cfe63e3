/*
 * Loads the company list off the UI thread through the activity's loadCompanies. Back on the UI
 * thread it stores the list on the activity, hands it to the adapter and builds the index.
 */
package so.contacts.hub.services.express.ui;

import android.os.AsyncTask;

import java.util.ArrayList;

import so.contacts.hub.services.express.bean.ExpressCompanyTableBean;

class LoadCompaniesTask extends AsyncTask<Void, Void, ArrayList<ExpressCompanyTableBean>>
{
	private final ExpressSelectCompanyActivity activity;
    
    LoadCompaniesTask(ExpressSelectCompanyActivity activity){
    	this.activity = activity;
    }
    @Override
    protected ArrayList<ExpressCompanyTableBean> doInBackground(Void... params)
    {
        ArrayList<ExpressCompanyTableBean> expressCompanies = activity.loadCompanies();
        return expressCompanies;
    }

    @Override
    protected void onPostExecute(ArrayList<ExpressCompanyTableBean> expressCompanies)
    {
        super.onPostExecute(expressCompanies);
        // A null result leaves the activity's existing list, adapter contents and index as they
        // were.
        if (expressCompanies != null)
        {
            activity.companies = expressCompanies;
            activity.adapter.setCompanies(expressCompanies);
            activity.buildIndex(expressCompanies);
        }
    }
}
