/*
 * Shows a list of coupons fetched from a CMS endpoint. onCreateView inflates the root layout.
 * onActivityCreated then sets up the views and the adapter before the first loadData, so the
 * callbacks always find rootView, listView and adapter set. loadData either shows a loading state
 * and requests coupons asynchronously, or shows a network error with a reload view that calls
 * loadData again. CouponLoadCallback writes results into the shared coupons list. onDestroy clears
 * the image cache and nulls coupons, and the callback checks that to drop late results.
 */
package so.contacts.hub.services.coupon.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.operate.cms.ads.ApiUrls;
import so.contacts.hub.basefunction.operate.cms.ads.CmsResponseParser;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.services.coupon.bean.KFCCoupon;

public class CouponListFragment extends BaseFragment {

	static final String TAG = CouponListFragment.class.getSimpleName();
	
	View rootView = null;
	ListView listView = null;
	/**
	 * The adapter, the load callback and the click listener all use this same list object, so it
	 * is filled in place and never replaced, apart from being set to null on destroy.
	 */
	ArrayList<KFCCoupon> coupons = new ArrayList<KFCCoupon>();
	CouponAdapter adapter = null;
	
	DataLoader imageLoader = null;

	/* package */void loadData(int couponType) {
		// When offline, no request is sent; the failure text and the reload view are shown
		// instead.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			showLoading();
			requestCoupons(couponType);
		} else {
			TextView descView = (TextView) rootView
					.findViewById(R.id.dayiding_load_fail_view);
			descView.setText(R.string.str_err_network_unavailable);
			rootView.findViewById(R.id.reload_view).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 拉取数据并解析
	 */
	private void requestCoupons(int couponType) {

		RequestParams params = new RequestParams();
		params.setParam("data_version", "1");
		// The type goes as a string, so the base type -1 is sent as "-1".
		params.setParam("coupontype", String.valueOf(couponType));
		
		// The result arrives later through CouponLoadCallback, which updates the list and the
		// views.
		CmsResponseParser.fetchCmsDataAsync(ApiUrls.COUPONS_URL, params, new CouponLoadCallback(this));
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.dayiding_listview);
		rootView.findViewById(R.id.reload_view).setOnClickListener(new ReloadClickListener(this));
	}

	private void initList() {
		
		imageLoader = new ImageLoaderBuilder(getActivity()).build(false);
		
		listView.setOnItemClickListener(new ItemClickListener(this));
		adapter = new CouponAdapter(this, coupons);
		listView.setAdapter(adapter);
	}

	/**
	 * The base fragment returns -1; a subclass overrides this to pick which coupon type both the
	 * first load and reloads request.
	 */
	protected int getCouponType() {
		return -1;
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// initViews must run before initList, because initList uses listView, which initViews
		// sets.
		initViews();
		initList();
		
		// The first load runs only after the adapter is attached, so the callback's
		// notifyDataSetChanged has an adapter to notify.
		loadData(getCouponType());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dayiding_layout, null);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (imageLoader != null) {
			imageLoader.clearCache();
			imageLoader = null;
		}
		// A null coupons list tells CouponLoadCallback that the fragment is gone, and the callback
		// then ignores the response.
		if (coupons != null) {
			coupons.clear();
			coupons = null;
		}
	}

}
