package so.contacts.hub.services.taxi.ui;

import so.contacts.hub.BaseFragment;

/**
 * For all taxi tab of one service,these method should override by sub type
 *
 */
public abstract class TaxiTab extends BaseFragment{

	/**
	 * Each tab is a fragment paged by TaxiPagerAdapter. Subclasses supply its url, title, views
	 * and loading.
	 */
	public abstract  String  getUrl();

	public abstract  void loadData();
	
	public abstract String getTitle();

	public abstract void  initView();

	public abstract  void refreshData();

}
