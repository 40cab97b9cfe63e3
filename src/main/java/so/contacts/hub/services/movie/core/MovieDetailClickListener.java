/*
 * Opens the movie order details screen from the detail button. decorateView shows that button on
 * paid orders whose play time has not passed. The intent carries the bean's entry, its order
 * number and fromMyOrder set to true. It is started with request code 10, the same extras and code
 * MovieOrderAdapter.handleOrder uses.
 */
package so.contacts.hub.services.movie.core;

import android.content.Intent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.services.movie.ui.MovieOrderDetailsActivity;

/**
 * 点击详情
 *
 */
class MovieDetailClickListener implements View.OnClickListener {
	final MovieOrderAdapter adapter;
	final PTOrderBean bean;
	final BaseActivity activity;

	MovieDetailClickListener(MovieOrderAdapter adapter, PTOrderBean bean, BaseActivity activity) {
		this.adapter = adapter;
		this.bean = bean;
		this.activity = activity;
		// keeps the hotfix Hack class referenced from this class
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public void onClick(View v) {
		// The intent is built with the adapter's context4 but started from the captured activity,
		// so the result returns to that activity.
		Intent intent = new Intent(adapter.context4, MovieOrderDetailsActivity.class);
	    intent.putExtra("entry",bean.getEntry());
	    intent.putExtra("order_no", bean == null ? null : bean.getOrder_no());
	    intent.putExtra("fromMyOrder", true);
	    activity.startActivityForResult(intent, 10);
	}
}
