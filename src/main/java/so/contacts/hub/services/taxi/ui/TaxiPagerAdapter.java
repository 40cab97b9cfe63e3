/*
 * Pages a list of TaxiTab fragments, handing tab i to the pager as page i; the list reference is
 * kept as given, not copied.
 */
package so.contacts.hub.services.taxi.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TaxiPagerAdapter extends FragmentPagerAdapter {
	
	private List<TaxiTab> tabs ;

	public TaxiPagerAdapter(FragmentManager fm,List<TaxiTab> tabs) {
		super(fm);
		this.tabs = tabs;
	}

	public TaxiTab getTab(int index){
		// A null or empty list yields null; a non-empty list with an index outside it fails in
		// List.get.
		if(this.tabs == null || this.tabs.size()==0){
			return null;
		}
		
		return this.tabs.get(index);
	}
	
	@Override
	public int getCount() {
		return this.tabs == null?0:this.tabs.size();
	}

	@Override
	public Fragment getItem(int i) {
		return this.getTab(i);
	}
	
}
