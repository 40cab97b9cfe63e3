/*
 * Shows the result of a VIP goods payment, built from intent extras, and offers an invite-friends
 * share. onCreate inflates the layout, and loadGoods reads the "vipGoods" JSON, the result code
 * and the order number. showResult then fills three texts from the code and the goods' prices and
 * loads share info into shareView. Without parseable goods the activity finishes and shows
 * nothing.
 */
package so.contacts.hub.services.VIP;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.share.bean.ShareDialogHolder;
import so.contacts.hub.basefunction.share.sharing.ShareManager;
import so.contacts.hub.services.VIP.bean.VipGoods;
import so.contacts.hub.services.movie.util.CinemaUtils;

public class VipPaymentResultActivity extends BaseActivity {

	/**
	 * Parsed from the "vipGoods" JSON extra. If it stays null, the screen closes.
	 */
	private VipGoods goods;
	private String goodsName;
	/**
	 * 0 is treated as paid, and a missing extra also defaults to 0. Any other value shows the
	 * unpaid texts.
	 */
	private int payResultCode;
	private String orderNo;
	private TextView shareView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.vip_payment_result);
		
		if(this.loadGoods()) {
			this.showResult();
		}
	}

	private boolean loadGoods() {
		Intent intent = this.getIntent();
		if(intent != null) {
			// Any exception while reading extras is swallowed. goods may stay null, and the check
			// below handles that.
			try {
				String goodsJson = intent.getStringExtra("vipGoods");
				if(!TextUtils.isEmpty(goodsJson)) {
					goods = TaskRunner.gson.fromJson(goodsJson, VipGoods.class);
				}
				if(goods != null) {
					goodsName = goods.goods_name;
				}
				
				payResultCode = intent.getIntExtra("payResultCode", 0);
				orderNo = intent.getStringExtra("orderNo");
			} catch(Exception e) {}
		}
		
		// Returning false stops onCreate from calling showResult, which reads goods fields.
		if(goods == null) {
			this.finish();
			return false;
		}
		
		return true;
	}

	private void showResult() {
		this.setTitle(R.string.vip_pay_result_title);
		
		findViewById(R.id.vip_payment_result_done).setOnClickListener(new FinishClickListener(this));
		
		TextView tv1 = (TextView) findViewById(R.id.vip_payment_result_title);
		TextView tv2 = (TextView) findViewById(R.id.vip_payment_result_paied);
		TextView tv3 = (TextView) findViewById(R.id.vip_payment_result_hint);
		shareView = (TextView) findViewById(R.id.vip_payment_result_share);
		if(payResultCode == 0) {
			// A real_value above sale_price adds the saved difference to the hint. Example:
			// real_value 10000 and sale_price 8000 pass 10000 and 2000 to formatCentsLong.
			if(goods.real_value > goods.sale_price) {	//折上折
				tv1.setText(this.getString(R.string.unionpay_pay_sucess_tip2, CinemaUtils.formatCentsLong(goods.real_value)));
				tv3.setText(this.getString(R.string.vip_pay_paied_saling_hint, CinemaUtils.formatCentsLong(goods.real_value), CinemaUtils.formatCentsLong(goods.real_value - goods.sale_price)));
			} else {
				tv1.setText(this.getString(R.string.unionpay_pay_sucess_tip1, CinemaUtils.formatCentsLong(goods.real_value)));
				tv3.setText(this.getString(R.string.vip_pay_paied_hint, CinemaUtils.formatCentsLong(goods.real_value)));
			}
			tv2.setText(R.string.vip_pay_result_paied);
		} else {
			// The unpaid branch keeps the same price hint as the paid one; only the title and the
			// second line change.
			if(goods.real_value > goods.sale_price) {	//折上折
				tv3.setText(this.getString(R.string.vip_pay_paied_saling_hint, CinemaUtils.formatCentsLong(goods.real_value), CinemaUtils.formatCentsLong(goods.real_value - goods.sale_price)));
			} else {
				tv3.setText(this.getString(R.string.vip_pay_paied_hint, CinemaUtils.formatCentsLong(goods.real_value)));
			}
			
			tv1.setText(this.getString(R.string.vip_pay_result_unpaied));
			tv2.setText(R.string.vip_pay_result_unpaied_invite);
		}
		
		ShareManager mShareManager = new ShareManager();
		ShareDialogHolder mHolder = new ShareDialogHolder();
		mHolder.context = this;
		mHolder.view = shareView;
		// The order number is passed to the share dialog as its title.
		mHolder.title = orderNo;
		mHolder.visible = true;
		mHolder.cancelable = false;
		mHolder.type = Product.vip_goods.getProductType();
		// The share content loads asynchronously into shareView; the listener argument is null.
		mShareManager.loadInventFriendInfo(mHolder, null);
	}

}
