/*
 * Shows one voucher's ticket view, its usage-info rows and an apply button that routes to the
 * service the voucher belongs to. onCreate either takes a Voucher passed as the "voucher" extra
 * and shows it at once, or reads "coupon_id" and runs VoucherLoader through TaskRunner, which
 * later calls showCoupon on the UI thread. showCoupon closes the screen when no voucher exists.
 * Otherwise it creates the image loader first, because fillViews hands that loader to
 * VoucherListItem.bindView. The static openVoucher maps a voucher's scope string to a ClickAction
 * and needs only a Context.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher.VoucherScope;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherListItem;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.charge.game.ui.GameRechargeActivity;
import so.contacts.hub.services.charge.telephone.traffic.ui.YellowPageReChargeActivity;
import so.contacts.hub.services.movie.ui.YellowPageMovieListActivity;
import com.lorlero.depend.log.AppLogger;

public class YellowPageCouponDetailActivity extends BaseActivity implements OnClickListener {
	
	private static final String TAG = YellowPageCouponDetailActivity.class.getSimpleName();

	/**
	 * -1 means no id. It is set only when no voucher extra was passed, and it is read by
	 * VoucherLoader.
	 */
	long couponId = -1;
	/**
	 * Written by VoucherLoader on a background thread, then read on the UI thread by showCoupon,
	 * fillViews and onClick.
	 */
	Voucher voucher;
	private FrameLayout container;
	private View actionView;
	private DataLoader imageLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_yp_coupon_detail);
		
		// 需要将Voucher从外部传入
		voucher = clickParam.getSerializableExtra("voucher", Voucher.class);
		// Without a passed voucher, loading moves off the main thread; a missing coupon_id extra
		// makes the lookups receive -1.
		if(voucher==null) {
			couponId = clickParam.getLongExtra("coupon_id", -1);
			TaskRunner.execute(new VoucherLoader(this));
		} 
		else {
			showCoupon();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(imageLoader!=null) {
			imageLoader.clearCache();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 加载并显示代金券信息
	 */
	final void showCoupon() {
		if(voucher == null) {
			// A voucher that neither the database nor VoucherManager returned ends the screen
			// instead of leaving empty views.
			finish();
		} 
		else { 
			// 代金券对象初始完毕
			imageLoader = new ImageLoaderBuilder(this).createDefaultLoader();
			fillViews();
			// Logs a timestamp for when the detail views were filled.
			AppLogger.info(YellowPageCouponDetailActivity.this.getClass().getSimpleName()
					, "SpeedLog onCreate end="+System.currentTimeMillis());
		}
	}
	
	public static void openVoucher(Context context, Voucher voucher) {
		// A null voucher or scope does nothing, and a scope matching none of the branches below
		// also returns without navigating.
		if(voucher==null || voucher.getScope() == null) {
			return;
		}
		
		// Each branch compares the scope string with a VoucherScope value(). Huafei opens the
		// recharge screen on tab 1 with the params id set to 61.
		if(VoucherScope.Huafei.value().equals(voucher.getScope())) {
			ClickAction clickAction = ClickAction.newInstance();
			clickAction.setKey(YellowPageReChargeActivity.class.getName());
			clickAction.getParams().putExtra("tab", 1);
			clickAction.getParams().setId(61);
			ServiceNavigator.doClickActionWithFlags(context, clickAction);
			
		} else if(VoucherScope.Movie.value().equals(voucher.getScope())) {
			// Movie opens the movie list with no extra parameters.
			ClickAction clickAction = ClickAction.newInstance();
			clickAction.setKey(YellowPageMovieListActivity.class.getName());
			ServiceNavigator.doClickActionWithFlags(context, clickAction);
			
		} else if(VoucherScope.Flow.value().equals(voucher.getScope())) {
			// Flow opens the same recharge screen as Huafei, but on tab 2 and with a
			// ServiceIdParams extra of 1005.
			ClickAction clickAction = ClickAction.newInstance();
			clickAction.setKey(YellowPageReChargeActivity.class.getName());
			clickAction.getParams().putExtra("tab", 2);
			clickAction.getParams().putExtra("ServiceIdParams", 1005);
			ServiceNavigator.doClickActionWithFlags(context, clickAction);
			
		} else if(VoucherScope.QQ.value().equals(voucher.getScope())) {
			// QQ and Game both open GameRechargeActivity: QQ on tab 1 with ServiceIdParams 1015,
			// and Game on tab 2 with 1016.
			ClickAction clickAction = ClickAction.newInstance();
			clickAction.setKey(GameRechargeActivity.class.getName());
			clickAction.getParams().putExtra("tab", 1);
			clickAction.getParams().putExtra("ServiceIdParams", 1015);
			ServiceNavigator.doClickActionWithFlags(context, clickAction);
			
		} else if(VoucherScope.Game.value().equals(voucher.getScope())) {
			ClickAction clickAction = ClickAction.newInstance();
			clickAction.setKey(GameRechargeActivity.class.getName());
			clickAction.getParams().putExtra("tab", 2);
			clickAction.getParams().putExtra("ServiceIdParams", 1016);
			ServiceNavigator.doClickActionWithFlags(context, clickAction);
			
		} else if(VoucherScope.Self.value().equals(voucher.getScope())) {
			//自己处理click action
			ClickAction clickAction = TaskRunner.gson.fromJson(voucher.getClickAction(), ClickAction.class);
			// Self vouchers carry their own ClickAction as JSON in getClickAction. fillViews shows
			// the button for Self only after this same JSON has parsed to a non-null ClickAction.
			ServiceNavigator.doClickActionWithFlags(context, clickAction);
		}
		
	}

	
	
	/**
	 * 代金券中的使用说明。
	 */
	private void addInfoRow(LinearLayout viewGroup, String name, String value) {
		// Inflates one name/value row and appends it to viewGroup. fillViews clears the group
		// first, so a repeated fill starts from no rows.
		View rowView = View.inflate(this, R.layout.layout_voucher_row_info, null);
		
		TextView nameLabel = (TextView) rowView.findViewById(R.id.coupon_info_name);
		TextView valueLabel = (TextView) rowView.findViewById(R.id.coupon_info_value);
		nameLabel.setText(name);
		valueLabel.setText(value);
		
		viewGroup.addView(rowView);
	}
	
	
	/**
	 * 代金券对象不为空时的View填充
	 */
	private void fillViews() {
		setTitle(R.string.yp_coupon_detail_title);
		// 根据代金券对象填充整个屏幕			
		container = (FrameLayout) findViewById(R.id.yp_coupon_ticket_container);
		// Drops any earlier ticket view so the container holds exactly one child afterwards.
		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}
		
		// 86400000 ms is 24 hours, so a voucher ending before this time tomorrow is bound with the
		// flag true. For example, an end time three hours from now, or one already past, gives
		// true, while one two days away gives false.
		if (voucher.getEndTime() < System.currentTimeMillis() + 86400000) {
			container.addView(VoucherListItem.bindView(this, imageLoader, null, voucher, true));
		} 
		else {
			container.addView(VoucherListItem.bindView(this, imageLoader, null, voucher, false));
		}
		
		// 使用说明
		LinearLayout informationGroupView = (LinearLayout) findViewById(R.id.yp_coupon_info);
		informationGroupView.removeAllViews();
		if (voucher != null) {
			// The source row appears only when an activity name is set; the allot-time row is
			// always added.
			if (!TextUtils.isEmpty(voucher.getActivityName())) {
				addInfoRow(informationGroupView, getString(R.string.yp_coupon_detail_source_name), voucher.getActivityName());
			}
			addInfoRow(informationGroupView, getString(R.string.yp_coupon_detail_allot_time), DateUtils.formatDateMillis(voucher.getAllotTime(), ""));
			// The start-to-end validity row is added only while the voucher has not started yet.
			if(System.currentTimeMillis() < voucher.getStartTime()) {
				addInfoRow(informationGroupView, getString(R.string.yp_coupon_detail_start_time), getString(R.string.yp_coupon_detail_user_time, DateUtils.formatDateMillis(voucher.getStartTime(), ""), DateUtils.formatDateMillis(voucher.getEndTime(), "")));
			}
			if (!TextUtils.isEmpty(voucher.getRemark())) {
				addInfoRow(informationGroupView, getString(R.string.yp_coupon_detail_remark), voucher.getRemark());
			}

			// The apply button is set up in two passes. The second pass runs last, so for an
			// available voucher with a non-null scope, its visibility and listener are the ones
			// that remain.
			actionView = findViewById(R.id.btn_apply_coupon);
			
			// First pass: an available voucher whose click-action JSON parses to a non-null
			// ClickAction gets a visible button that runs that action through ActionClickListener.
			// An unavailable voucher, empty JSON or a failed parse hides the button.
			if(voucher.isAvailable()) { 
				if(!TextUtils.isEmpty(voucher.getClickAction())) {
					ClickAction clickAction = null;
					try {
						clickAction = TaskRunner.gson.fromJson(voucher.getClickAction(), ClickAction.class);
					} catch (Exception e) {
						// A parse failure is logged and then handled like a missing action, which
						// hides the button.
						AppLogger.warn(TAG, "catch exception by fromJson "+e);
					}
					if(clickAction != null) {
						actionView.setVisibility(View.VISIBLE);
						actionView.setOnClickListener(new ActionClickListener(this, clickAction));
					}
					else {
						actionView.setVisibility(View.GONE);
					}
				} else {
					actionView.setVisibility(View.GONE);
				}
			} else {
				actionView.setVisibility(View.GONE);
			}
			
			// Second pass, for available vouchers only. A null scope hides the button, Self shows
			// it only when the JSON parses, and any other scope shows it. Every case that shows
			// the button routes clicks to onClick and openVoucher, replacing the first pass's
			// listener. For example, a Movie voucher with empty click-action JSON is hidden by the
			// first pass and shown again here.
			if (voucher.isAvailable()) {
				if(voucher.getScope() == null) {
					actionView.setVisibility(View.GONE);
				} else if(voucher.getScope().equals(VoucherScope.Self.value())) {
					// 自定义需要处理ClickAction
					if(!TextUtils.isEmpty(voucher.getClickAction())) {
						ClickAction clickAction = null;
						try {
							clickAction = TaskRunner.gson.fromJson(voucher.getClickAction(), ClickAction.class);
						} catch (Exception e) {
							AppLogger.warn(TAG, "catch exception by fromJson "+e);
						}
						if(clickAction != null) {
							actionView.setVisibility(View.VISIBLE);
							actionView.setOnClickListener(this);
						}
						else {
							actionView.setVisibility(View.GONE);
						}
					} else {
						actionView.setVisibility(View.GONE);
					}
				} else {
					actionView.setVisibility(View.VISIBLE);
					actionView.setOnClickListener(this);
				}
			}
			
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the apply button is handled, and it passes the current voucher field to
		// openVoucher.
		switch (v.getId()) {
		case R.id.btn_apply_coupon:
			openVoucher(this, voucher);		
			break;
		default:
			break;
		}
	}

	
}
