/*
 * Shows a list of coupons of one kind, loaded from the CMS coupon API. onCreateView inflates the
 * layout. onActivityCreated then finds the list view, attaches a CouponAdapter over the shared
 * coupons list, and starts a load for the type that getCouponType returns, which subclasses
 * override. The response goes to a CouponResponseCallback that holds this fragment. onDestroy
 * releases the image loader and empties the list.
 */
package so.contacts.hub.services.coupon.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;

import so.contacts.hub.BaseFragment;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.operate.cms.api.CmsApiPath;
import so.contacts.hub.basefunction.operate.cms.api.CmsRequestHelper;
import so.contacts.hub.basefunction.utils.NetworkUtils;
import so.contacts.hub.services.coupon.bean.KFCCoupon;

public class BaseDiscountFragment extends BaseFragment {
	static final String TAG = BaseDiscountFragment.class.getSimpleName();
	
	View rootView = null;
	ListView listView = null;
	/**
	 * The same list instance is handed to the adapter in initList, so the adapter shows whatever
	 * this list holds; onDestroy clears it and sets it to null.
	 */
	ArrayList<KFCCoupon> coupons = new ArrayList<KFCCoupon>();
	CouponAdapter adapter = null;
	/**
	 * Built in initList and released in onDestroy.
	 */
	DataLoader dataLoader = null;

	public BaseDiscountFragment() {
		// reference to the hotfix Hack class
		Class<Hack> hackClass = Hack.class;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; every later findViewById goes through rootView, so
		// onActivityCreated depends on this having run first.
		rootView = inflater.inflate(R.layout.discount_fragment_main, null);
		return rootView;
	}

	private void loadCoupons(int type) {
		// Without a network no request is sent; only the error layout is shown with the
		// network_disable text. showLoading runs only on the request path.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			showLoading();
			requestCoupons(type);
		} else {
			// no network: show the error view
			((TextView) rootView.findViewById(R.id.txt_error)).setText(R.string.network_disable);
			rootView.findViewById(R.id.base_layout_error).setVisibility(View.VISIBLE);
		}
	}

	private void requestCoupons(int type) {
		RequestParams params = new RequestParams();
		params.setParam("data_version", "1");
		// The type comes from getCouponType, so the KFC subclass sends "1" and the base default
		// sends "-1".
		params.setParam("coupontype", String.valueOf(type));
		CmsRequestHelper.request(CmsApiPath.COUPONS, params, new CouponResponseCallback(this));
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.lv_discount);
		// refresh
		rootView.findViewById(R.id.base_layout_error).setOnClickListener(new ErrorViewClickListener(this));
	}
	
	private void initList(){
		dataLoader = new ImageLoaderBuilder(getActivity()).build(false);
		listView.setOnItemClickListener(new CouponItemClickListener(this));
		adapter = new CouponAdapter( this,coupons);
		listView.setAdapter(adapter);
	}

	protected int getCouponType() {
		return -1;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initList reads listView, so initViews must run first, and loadCoupons runs last so the
		// adapter already exists.
		initViews();
		initList();
		loadCoupons(getCouponType());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null checks make release and clear run at most once even if onDestroy runs again.
		if (dataLoader != null) {
			dataLoader.release();
			dataLoader = null;
		}
		if (coupons != null){
			coupons.clear();
			coupons = null;
		}
	}
}
