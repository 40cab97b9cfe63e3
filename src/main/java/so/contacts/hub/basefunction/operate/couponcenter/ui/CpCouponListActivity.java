/*
 * Screen that lists the coupons passed in through the intent extra "cp_coupons" and runs a
 * coupon's jump action when its row is tapped. The order in onCreate and initList matters because
 * CpCouponAdapter reads both coupons and imageLoader directly from this activity: the list is
 * loaded before the adapter exists, and the loader is created before the adapter is set. The
 * loading dialog shown in initList is dismissed by ImageLoadCallback after an image fill.
 * onDestroy clears the loader's cache.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.bean.CpCouponDto;
import com.lorlero.depend.analytics.Analytics;

public class CpCouponListActivity extends BaseActivity implements OnItemClickListener{
	
	List<CpCouponDto> coupons;
	DataLoader imageLoader;
	private ListView listView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cp_coupons);
		
		loadCoupons();
		initViews();
		initList();
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(imageLoader!=null) {
			imageLoader.clearCache();
		}
	}
	
	/**
	 * 读取Intent中的数据
	 */
	@SuppressWarnings("unchecked")
	private void loadCoupons() {
		// This is an unchecked cast of the serialized extra. If the extra is absent the field
		// stays null, and getCount then reports zero rows.
		coupons = (List<CpCouponDto>) getIntent().getSerializableExtra("cp_coupons");
	}
	
	private void initViews() {
		setTitle(R.string.cp_coupon_list);
		listView = (ListView) findViewById(R.id.cp_coupon_list_view);
	}	
	
	private void initList() {
		showLoadingDialog();
		imageLoader = new ImageLoaderBuilder(this).createLoader(false,false,false);
		CpCouponAdapter adapter = new CpCouponAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CpCouponDto dto = coupons.get(position);
		// Records the analytics event with the coupon's topic before navigating, so the event is
		// sent even if navigation does nothing.
		Analytics.onEventWithValue(this, "cnt_open_cp_detail_activity", dto.getTopic());
		ServiceNavigator.doClickAction(this, dto.getJumpAction(), "");
	}
	
}
