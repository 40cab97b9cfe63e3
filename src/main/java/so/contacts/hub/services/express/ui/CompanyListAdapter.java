/*
 * Shows a list of express company beans in a list view, putting each name into one of two text
 * views in the row layout. The owning activity's hotCompanyCount and isFiltered fields decide
 * which rows use the second text view. The adapter reads those fields live on every getView call.
 * setCompanies swaps the list and tells the view to redraw.
 */
package so.contacts.hub.services.express.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.express.bean.ExpressCompanyTableBean;

class CompanyListAdapter extends BaseAdapter
{
	private final ExpressSelectCompanyActivity activity;
    public CompanyListAdapter(ExpressSelectCompanyActivity activity, Context context)
    {
    	super();
    	this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public List<ExpressCompanyTableBean> getCompanies()
    {
        return companies;
    }

    /**
     * Keeps the caller's list by reference, then notifies the list view so it re-reads the count
     * and rebuilds the visible rows.
     */
    public void setCompanies(List<ExpressCompanyTableBean> companies)
    {
        this.companies = companies;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null or empty list reports zero rows, so the list view draws nothing until companies
        // are set.
        return CommonUtils.isListEmpty(companies) ? 0 : companies.size();
    }

    @Override
    public Object getItem(int position)
    {
        return companies.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        String name = companies.get(position).getName();
        // Rows are recycled, and both branches below set the visibility of both text views, so a
        // reused row never keeps the other style.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.express_companys_item, null);
        }
        TextView tv;
        TextView tv2;
        tv = (TextView) convertView.findViewById(R.id.company_name);
        tv2 = (TextView) convertView.findViewById(R.id.company_name2);
        // When unfiltered, rows 0 and hotCompanyCount+1 use the second text view; for example with
        // 5 hot companies that is rows 0 and 6. When filtered, every row uses the first.
        if ((position == 0 || position == (activity.hotCompanyCount+1)) && !activity.isFiltered)
        {
            tv2.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            tv2.setText(name);
        }
        else
        {
            tv2.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText(name);
        }
        return convertView;
    }

    private Context context;
    private LayoutInflater inflater;
    private List<ExpressCompanyTableBean> companies;
}
