/*
 * Shows one voucher's card and detail rows, and offers a use button that sends the user to the
 * service the voucher applies to. onCreate takes the Voucher from the "voucher" extra, or else
 * looks it up by the "voucher_id" extra through the voucher manager, and finishes when neither
 * yields one. It builds an image loader before initDetail binds the card with it, and onDestroy
 * releases that loader. initDetail builds label/value rows that differ between Luck-scope vouchers
 * and all others. The static openVoucherAction, used by the use button, dispatches on the scope
 * string. Several branches look up a service view by a fixed id and store the voucher id in the
 * VoucherState singleton before navigating, and the H5 branch splits the voucher code on "||".
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.FunView;
import so.contacts.hub.basefunction.operate.couponcenter.bean.VoucherListItem;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher.VoucherScope;
import so.contacts.hub.basefunction.operate.couponcenter.state.VoucherState;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.basefunction.utils.DateUtils;
import com.lorlero.depend.log.AppLogger;
import so.contacts.hub.basefunction.utils.ToastUtil;

/**
 * 优惠券详情界面
 * 
 */
public class DiscountVoucherDetailActivity extends BaseRemindActivity implements View.OnClickListener {
	private FrameLayout detailContainer;
	private View useButton;
	private Voucher voucher;
	private DataLoader presenter;
	/**
	 * Package-visible; set by initDetail to the first "||" segment of the voucher code, the value
	 * shown in the code row.
	 */
	String voucherCode;
	//打开优惠券
	public static void openVoucherAction(Context context, Voucher voucher) {
		// A null voucher or scope does nothing, and so does a scope equal to none of the branches
		// below.
		if(voucher == null || voucher.getScope() == null) return;
		if(voucher.getScope().equals(VoucherScope.Huafei.value())) {
			//话费
			FunView view = TaskRunner.getInstance().getFunViewManager().queryServiceById(61);
			if(view != null) {
				//VoucherState是单例，所以不用担心内存泄露的问题
				VoucherState.getInstance().voucherId = voucher.getId();
				//打开充话费Activity
				ServiceNavigator.doClickAction(context, view.getClick_action(), null);
			}
		} else if(voucher.getScope().equals(VoucherScope.Movie.value())) {
			// Unlike the Huafei, Flow, QQ and Game branches, this branch opens the service without
			// writing VoucherState.voucherId.
			FunView view = TaskRunner.getInstance().getFunViewManager().queryServiceById(56);
			if(view != null) {
				ServiceNavigator.doClickAction(context, view.getClick_action(), null);
			}
		} else if(voucher.getScope().equals(VoucherScope.Flow.value())) {
			//流量
			FunView view = TaskRunner.getInstance().getFunViewManager().queryServiceById(1005);
			if(view != null) {
				//VoucherState是单例，所以不用担心内存泄露的问题
				VoucherState.getInstance().voucherId = voucher.getId();
				//打开话费充流量Activity
				ServiceNavigator.doClickAction(context, view.getClick_action(), null);
			}
		} else if(voucher.getScope().equals(VoucherScope.H5.value())) {
			//h5
			if(!TextUtils.isEmpty(voucher.getVoucherCode())) {				
				// String.split drops trailing empty parts, so "A||B||C" gives three parts and
				// opens the page. "A||B||" gives only two parts, so a toast is shown instead. An
				// empty code does nothing, with no toast.
				String[] codeinfos = voucher.getVoucherCode().split("\\|\\|");
				if (codeinfos.length == 3) {
					// The second and third parts go to startDetailPage, and the first part is then
					// copied to the clipboard.
					ServiceNavigator.startDetailPage(context, codeinfos[1], codeinfos[2]);
					//复制优惠码到剪贴板
					copyToClipboard(context, codeinfos[0]);
				} else {
					ToastUtil.showToast(context, R.string.activity_voucher_no_found, false);
				}
			}
			
		} else if(voucher.getScope().equals(VoucherScope.QQ.value())) {
			//Q币
			FunView view = TaskRunner.getInstance().getFunViewManager().queryServiceById(1015);
			if(view != null) {
				//VoucherState是单例，所以不用担心内存泄露的问题
				VoucherState.getInstance().voucherId = voucher.getId();
				//打开Q币充值Activity
				ServiceNavigator.doClickAction(context, view.getClick_action(), null);
			}
		} else if(voucher.getScope().equals(VoucherScope.Game.value())) {
			//游戏
			FunView view = TaskRunner.getInstance().getFunViewManager().queryServiceById(1016);
			if(view != null) {
				//VoucherState是单例，所以不用担心内存泄露的问题
				VoucherState.getInstance().voucherId = voucher.getId();
				//打开充值中心Activity
				ServiceNavigator.doClickAction(context, view.getClick_action(), null);
			}
		} else if(voucher.getScope().equals(VoucherScope.Self.value())) {
			//内部商品
			// The stored voucher keeps no gids; its click action names the goods (goodsId).
			ServiceNavigator.doClickAction(context, new ClickAction(voucher.getClickAction()), null);
		}
	}

	//初始化详情
	private void initDetail() {
		setTitle(R.string.discount_voucher_detail);
		detailContainer = (FrameLayout) findViewById(R.id.detail_container);
		// Clearing first keeps a repeated initDetail call from stacking a second card.
		if(detailContainer.getChildCount() > 0) {
			detailContainer.removeAllViews();
		}
		View view = VoucherListItem.bindView(this, presenter, null, voucher, false);
		detailContainer.addView(view);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_voucher);
		//加载优惠券详情
		layout.removeAllViews();
		if(voucher != null) {
			VoucherScope scope = VoucherScope.parseScope(voucher.getScope());
			// Luck vouchers get start time, full code and a split remark. All other scopes get
			// activity name, first code segment, allot time, remark and the use button.
			if(VoucherScope.Luck.equals(scope)) {
				View layout_item1 = View.inflate(this, R.layout.detail_layout_voucher_item, null);
				TextView texttitle = (TextView) layout_item1.findViewById(R.id.voucher_item_title);
				TextView textvalue = (TextView) layout_item1.findViewById(R.id.voucher_item_value);
				texttitle.setText(R.string.discount_update_time);
				// The start time is shown under the update-time label.
				textvalue.setText(DateUtils.formatDateMillis(voucher.getStartTime(), ""));
				layout.addView(layout_item1);
				
				
				View layout_code = View.inflate(this, R.layout.detail_layout_voucher_item, null);
				texttitle = (TextView) layout_code.findViewById(R.id.voucher_item_title);
				textvalue = (TextView) layout_code.findViewById(R.id.voucher_item_value);
				texttitle.setText(R.string.discount_voucher_code);
				// Luck vouchers show the whole code string, without splitting on "||".
				textvalue.setText(voucher.getVoucherCode());
				layout.addView(layout_code);
				
				//备注
				if(!TextUtils.isEmpty(voucher.getRemark())) {
					View layout_item3 = View.inflate(this, R.layout.detail_layout_voucher_item, null);
					texttitle = (TextView) layout_item3.findViewById(R.id.voucher_item_title);
					textvalue = (TextView) layout_item3.findViewById(R.id.voucher_item_value);
					// A Luck remark such as "Label||Value" splits into exactly two parts and
					// becomes the row "Label：" / "Value". Any other part count adds no row.
					String[] codeinfos = voucher.getRemark().split("\\|\\|");
					if(codeinfos.length == 2) {
						texttitle.setText((codeinfos[0] + "："));
						textvalue.setText(codeinfos[1]);
						layout.addView(layout_item3);
					}
				}
			} else {
				if(!TextUtils.isEmpty(voucher.getActivityName())) {
					View layout_item1 = View.inflate(this, R.layout.detail_layout_voucher_item, null);
					TextView texttitle = (TextView) layout_item1.findViewById(R.id.voucher_item_title);
					TextView textvalue = (TextView) layout_item1.findViewById(R.id.voucher_item_value);
					texttitle.setText(R.string.discount_activity_name);
					textvalue.setText(voucher.getActivityName());
					layout.addView(layout_item1);
				}
				
				if(!TextUtils.isEmpty(voucher.getVoucherCode())) {
					// For "CODE||x", the first part "CODE" is shown. A code that begins with "||"
					// has an empty first part, and then no code row is added.
					String[] codeinfos = voucher.getVoucherCode().split("\\|\\|");
					 if(!TextUtils.isEmpty(codeinfos[0]) ) {
						 View layout_code = View.inflate(this, R.layout.detail_layout_voucher_item, null);
						 TextView texttitle = (TextView) layout_code.findViewById(R.id.voucher_item_title);
						 TextView textvalue = (TextView) layout_code.findViewById(R.id.voucher_item_value);
						 if(codeinfos.length >= 1){ 
							 texttitle.setText(R.string.discount_voucher_code);
							 voucherCode = codeinfos[0];
							 textvalue.setText(voucherCode);
							 // Tapping the shown code value is handled by
							 // VoucherCodeClickListener, which receives this activity.
							 textvalue.setOnClickListener(new VoucherCodeClickListener(this));
							 layout.addView(layout_code);
						 }
					}
				}
				
				View layout_item2 = View.inflate(this, R.layout.detail_layout_voucher_item, null);
				TextView texttitle = (TextView) layout_item2.findViewById(R.id.voucher_item_title);
				TextView textvalue = (TextView) layout_item2.findViewById(R.id.voucher_item_value);
				texttitle.setText(R.string.discount_time_get);
				// The allot time is shown under the time-obtained label.
				textvalue.setText(DateUtils.formatDateMillis(voucher.getAllotTime(), ""));
				layout.addView(layout_item2);
				
				//备注
				if(!TextUtils.isEmpty(voucher.getRemark())) {
					View layout_item3 = View.inflate(this, R.layout.detail_layout_voucher_item, null);
					texttitle = (TextView) layout_item3.findViewById(R.id.voucher_item_title);
					textvalue = (TextView) layout_item3.findViewById(R.id.voucher_item_value);
					texttitle.setText(R.string.discount_voucher_remark);
					textvalue.setText(voucher.getRemark());
					layout.addView(layout_item3);
				}
				// The use button is configured only on this non-Luck path; for Luck vouchers its
				// visibility stays as the layout defines it.
				useButton = findViewById(R.id.btn_use);
				//屏蔽已过期或者已经使用了的优惠券的按钮
				if(voucher.isExpired() || voucher.isUsed()) {
					useButton.setVisibility(View.GONE);
				}else if(!TextUtils.isEmpty(voucher.getGids()) && voucher.getGids().split(",").length != 1 ) {
					//如果优惠券下面使用的商品ID有多个的时候就不显示"使用"按钮
					useButton.setVisibility(View.GONE);
				} else {
					useButton.setVisibility(View.VISIBLE);
					useButton.setOnClickListener(this);
				}
			}
		}
	}

	//复制剪贴板
	static void copyToClipboard(Context applicationContext, String codeinfos ) {
		// The caller's context provides the clipboard service; the code goes in as plain text
		// under the label "text", then a copied toast is shown.
		android.content.ClipboardManager cmb = (android.content.ClipboardManager) applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("text", codeinfos);
		cmb.setPrimaryClip(clip);
		ToastUtil.showToast(applicationContext, 
				R.string.discount_voucher_code_copyed, false);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_action_1:
			finish();
			break;
		case R.id.btn_use:
			// This activity is passed as the navigation context, so the chosen service opens on
			// top of it.
			openVoucherAction(this, voucher);
			break;
		default:
			break;
		}
	}

	/** ------------------------- Activity生命周期区域 --------------------------------- */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discount_voucher_detail_activity);
		if (getIntent() != null) {
			// The serialized extra takes priority. The id lookup runs only when that extra is
			// missing, and -1 is the default when "voucher_id" is absent too.
			voucher = (Voucher) getIntent().getSerializableExtra("voucher");
			if(voucher == null) {
				long voucherId = getIntent().getLongExtra("voucher_id", -1);
				voucher = TaskRunner.getInstance().getVoucherManager().fetchVoucherById(voucherId);
			}
		}
		// With no voucher, nothing is built, so presenter stays null; onDestroy checks for that.
		if(voucher == null) {
			finish();
		} else {
			// The loader must exist before initDetail, because bindView receives it.
			presenter = new ImageLoaderBuilder(this).build();
			initDetail();
			AppLogger.debug(getClass().getSimpleName(), "SpeedLog onCreate end="+System.currentTimeMillis());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(presenter != null) presenter.release();
	}
}
