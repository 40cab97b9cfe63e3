/*
 * Shows goods categories like GoodsCategoryAdapter but inflates the secondary category row layout
 * through the getLayoutId hook.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;

import so.contacts.hub.R;

public class SecondaryGoodsCategoryAdapter extends GoodsCategoryAdapter{

	public SecondaryGoodsCategoryAdapter(Context context){
		super(context);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.item_secondary_category;
	}
	
}
