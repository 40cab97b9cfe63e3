/*
 * When the goods list asks for more, this calls the activity's loadGoodsList, the same call a
 * category change makes after resetting pageIndex to 1.
 */
package so.contacts.hub.services.open.ui;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.basefunction.widget.customlistview.CustomListView;

class CpDetailLoadMoreListener implements CustomListView.OnLoadMoreListener{

	final CpDetailActivity activity;
	
	CpDetailLoadMoreListener(CpDetailActivity activity){
		this.activity=activity;
		// reference Hack so that Nuwa can patch this class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public void onLoadMore() {
		activity.loadGoodsList();
	}

}
