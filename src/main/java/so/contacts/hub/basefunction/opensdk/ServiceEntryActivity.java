/*
 * Turns a launch intent into navigation: onCreate starts PlugService, then either parses a
 * grapelife URI or reads an action_id extra. Negative ids open the yellow-page main screen at a
 * page index and finish at once; positive ids are resolved by ServiceLookupTask, which uses the
 * loadingDialog field held here. Detail pages are started for result, and onActivityResult then
 * opens the main screen and finishes.
 */
package so.contacts.hub.basefunction.opensdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorlero.depend.theme.dialog.AbstractDialog;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.YellowPageMainActivity;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.service.PlugService;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.open.ui.CpDetailActivity;
import so.contacts.hub.services.open.ui.GoodsDetailActivity;
import so.contacts.hub.services.open.ui.GoodsListActivity;

/*
 * 
 * 生活页面启动入口：
 * <p>
 * 1. 数字  -11 ~ -14 打开黄页主界面，页面索引分别为 0 ~ 3
 * 2. 数字  {action_id} (大于0) 查找对应的服务并跳转
 * <p>
 * 3. scheme 为 grapelife 的链接：
 *    clickAction={json}  按传入的点击动作跳转（只限 ServiceNavigator 认得的服务页面）
 *    type=1&id={action_id} 查找对应的服务并跳转
 *    type=2&id={goods_id}  商品详情页面
 *    type=3&id={cp_id}     cp详情页面
 *    type=4&id={service_id} 商品列表页面
 * 
 */
public class ServiceEntryActivity extends BaseActivity {
	/**
	 * Package-visible so ServiceLookupTask can create, show and dismiss it; onDestroy dismisses
	 * it.
	 */
	AbstractDialog loadingDialog = null;
	
	/**
	 * Kept so onDestroy can cancel a lookup still running.
	 */
	private ServiceLookupTask lookupTask = null;
	
	/**
	 * 如果带有 -11 -12 -13 -14 拉起生活页面
	 */
	private void handleLaunchIntent() {
		Intent intent = getIntent();
		String scheme = intent.getScheme();
		// Any exception in URI handling, such as a malformed number or JSON, ends the activity.
		if (!TextUtils.isEmpty(scheme) && scheme.equals("grapelife")) { // 通过链接启动
			try {
				handleSchemeIntent(intent);
			} catch (Exception e) {
				e.printStackTrace();
				ServiceEntryActivity.this.finish();
			}
		} else { // 直接启动activity
			// Without extras the id stays -1, which launchById treats as no target and just
			// finishes.
			long action_id = -1;
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					action_id = bundle.getLong("action_id", -1);
				}
			}
			
			launchById(action_id);
		}
	}
	
	private void launchById(long action_id) {
		// No finish here: the task navigates for result, and onActivityResult finishes.
		if (action_id > 0) { //查找数据并跳转INTENT
			lookupTask = new ServiceLookupTask(this);
			lookupTask.execute(action_id);
		} else { //-11~-14  启动黄页
			if (action_id == -11) {
				openYellowPage(0);
			} else if (action_id == -12) {
				openYellowPage(1);
			} else if (action_id == -13) {
				openYellowPage(2);
			} else if (action_id == -14) {
				openYellowPage(3);
			}
			
			// Any other non-positive id, such as 0 or -1, opens nothing before finishing.
			ServiceEntryActivity.this.finish();
		}
	}
	
	private void handleSchemeIntent(Intent intent) {
		Uri uri = intent.getData();
		if (uri == null) {
			ServiceEntryActivity.this.finish();
			return;
		}
		
		String host = uri.getHost();
		if (!host.equals("www.entry.example")) {
			ServiceEntryActivity.this.finish();
			return;
		}
		
		String click = uri.getQueryParameter("clickAction");
		if (!TextUtils.isEmpty(click)) {
			ClickAction action = new Gson().fromJson(click, ClickAction.class);
			// Keeps the text after the last dot, e.g. a.b.GoodsListActivity becomes
			// GoodsListActivity; a key with no dot stays whole and a null key becomes empty.
			String key = action.getKey() == null ? "" : action.getKey().substring(action.getKey().lastIndexOf('.') + 1);
			// When resolveClassName returns the key unchanged, nothing is opened.
			if (key.equals(ServiceNavigator.resolveClassName(key))) { // 只打开服务页面
				ServiceEntryActivity.this.finish();
				return;
			}
			// A clickAction parameter takes priority; type and id are then ignored.
			ServiceNavigator.doClickActionForResult(this, action, 0);
			return;
		} 
		
		String type = uri.getQueryParameter("type");
		if (TextUtils.isEmpty(type)) {
			ServiceEntryActivity.this.finish();
			return;
		}
		
		// A non-numeric type throws here and is caught by handleLaunchIntent, which finishes.
		int tp = Integer.valueOf(type);
		if (tp < 1 || tp > 4) {
			ServiceEntryActivity.this.finish();
			return;
		}
		
		String id = uri.getQueryParameter("id");
		if (TextUtils.isEmpty(id)) {
			ServiceEntryActivity.this.finish();
			return;
		}
		
		Long id_value = Long.valueOf(id);
		switch (tp) {
		case 1:
			// Goes through the same id rules, so type=1&id=-12 opens yellow page index 1.
			launchById(id_value);
			break;
		case 2:
			openGoodsDetail(id_value);
			break;
		case 3:
			openCpDetail(id_value);
			break;
		case 4:
			openGoodsList(id_value);
			break;
		case 0:
		default:
			break;
		}
		
	}
	
	private void openGoodsList(Long cp_id) {
		ClickAction action = ClickAction.newInstance(); 
		action.setKey(GoodsListActivity.class.getName()); 
		ClickParam params = action.getParams(); 
		params.putExtra("is_index", 0); 
		params.putExtra("ServiceIdParams", cp_id.longValue()); 
		ServiceNavigator.doClickActionForResult(this, action, 0);
	}
	
	private void openCpDetail(Long cp_id) {
		ClickAction action = ClickAction.newInstance(); 
		action.setKey(CpDetailActivity.class.getName()); 
		ClickParam params = action.getParams(); 
		params.putExtra("cp_id", cp_id.longValue()); 
		ServiceNavigator.doClickActionForResult(this, action, 0);
	}
	
	private void openGoodsDetail(Long goods_id) {
		ClickAction action = ClickAction.newInstance(); 
		action.setKey(GoodsDetailActivity.class.getName()); 
		ClickParam params = action.getParams(); 
		params.putExtra("goodsId", goods_id.longValue()); 
		ServiceNavigator.doClickActionForResult(this, action, 0);
	}
	
	private void openYellowPage(int index) {
		ClickAction action = ClickAction.newInstance(); 
		action.setKey(YellowPageMainActivity.class.getName()); 
		ClickParam params = action.getParams(); 
		params.putExtra("page_index", index); 
		// Started without for-result, so launchById finishes right after.
		ServiceNavigator.doClickActionWithFlags(this, action); 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Runs whatever the request or result code, since every for-result launch uses code 0,
		// returning the user to the main screen before finishing.
		ClickAction action = ClickAction.newInstance(); 
		action.setKey(YellowPageMainActivity.class.getName()); 
		ServiceNavigator.doClickActionWithFlags(this, action);
		
		ServiceEntryActivity.this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// PlugService is started before any routing, including links that are then rejected.
		startService(new Intent(this, PlugService.class));
		
		handleLaunchIntent();
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		
		super.onDestroy();
		
		// cancel(true) keeps onPostExecute from running, so the task will not navigate or touch
		// the released dialog after destruction.
		if (lookupTask != null) {
			lookupTask.cancel(true);
			lookupTask = null;
		}
	}
}
