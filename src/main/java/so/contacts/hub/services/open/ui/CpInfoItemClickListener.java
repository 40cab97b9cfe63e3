/*
 * Handles taps in GoodsListActivity's provider grid. An available provider's name goes into the
 * provider filter label, the activity's selectCp receives it, and the provider popup closes.
 */
package so.contacts.hub.services.open.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.services.open.bean.CpInfo;

class CpInfoItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	 final GoodsListActivity activity;
	    CpInfoItemClickListener(GoodsListActivity goodslistactivity)
	    {
	        activity = goodslistactivity;
	    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		  // Positions at or past the adapter's item count are ignored.
		  if( position < activity.cpGridAdapter.getItems().size() )
          {
              CpInfo cpinfo = activity.cpGridAdapter.getItem( position );
              // A provider whose is_available is 0 leaves the label, selection and popup
              // unchanged.
              if( cpinfo.getIs_available() != 0 )
              {
                  activity.cpFilterText.setText( cpinfo.getName() );
                  activity.selectCp( cpinfo );
                  activity.cpPopup.dismiss();
              }
          }
		
	}

}
