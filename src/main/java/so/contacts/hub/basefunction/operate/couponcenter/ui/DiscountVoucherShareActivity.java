/*
 * Shows a bottom-anchored, screen-wide share sheet and sends a page to WeChat as a webpage
 * message. onCreate builds the views, registers the WeChat API, parses the URL, title, description
 * and header text from the JSON in the inherited clickParam, then resizes the window. The two
 * buttons both call shareWebpage with the parsed fields, differing only in the target scene, and
 * then close the sheet. The parsed strings are shared through fields, so a failed parse leaves
 * them empty or partly filled.
 */
package so.contacts.hub.basefunction.operate.couponcenter.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;
import com.lorlero.depend.log.AppLogger;

/**
 * Bottom-anchored, full-width share sheet. It reads page details from its click params and
 * sends them to WeChat as a webpage message, either to a chat or to the timeline.
 */
public class DiscountVoucherShareActivity extends BaseRemindActivity implements
		OnClickListener {
	private TextView titleView = null;
	private String shareUrl = "";
	private String shareTitle = "";
	private String shareDescription = "";
	private String showTitle = "";
	private IWXAPI api;

	/**
	 * 创建一个唯一的事务ID
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * A scene of 1 posts to the timeline; any other value, including the 0 used for chats, sends
	 * to a chat session.
	 */
	private void shareWebpage(String url, String title, String desc, int scene) {
		// 初始化WXWebpageObject和WXMediaMessage对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);

		msg.title = title;
		msg.description = desc;
		// 设置缩略图
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.send_message_detail_item_public_account);
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			// The bundled drawable is PNG-encoded at full quality into memory, and the bytes
			// become the message thumbnail; if encoding throws, the message is sent without one.
			thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
			msg.thumbData = baos.toByteArray();
		} catch (Exception e) {
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = (scene == 1) ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		// The api field must already be registered in onCreate, since this sends through it
		// directly.
		api.sendReq(req);
	}

	/**
	 * Stretches the window to the full display width and pins it to the bottom edge; it runs after
	 * setContentView, once the window holds its content.
	 */
	private void setupWindow() {
		DisplayMetrics m = getResources().getDisplayMetrics();
		int w = m.widthPixels;
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = w;
		p.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(p);
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			// The share data comes from the inherited clickParam's expend params, not from the
			// intent extras.
			String jsonStr = clickParam.getExpend_params();
			if (TextUtils.isEmpty(jsonStr)) {
				Toast.makeText(this, R.string.data_null_toast_txt,
						Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				// getString throws when a key is missing, so keys read before the missing one keep
				// their new values and later ones stay empty.
				shareUrl = jsonObj.getString("url");
				shareTitle = jsonObj.getString("title");
				shareDescription = jsonObj.getString("description");
				showTitle = jsonObj.getString("show_title");
			} catch (JSONException e) {
				Toast.makeText(this, R.string.data_null_toast_txt,
						Toast.LENGTH_SHORT).show();
			}
		}
		// The header keeps its layout text unless show_title was parsed as non-empty.
		if (!TextUtils.isEmpty(showTitle)) {
			titleView.setText(showTitle);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wechat_discount_voucher:
			shareWebpage(shareUrl, shareTitle, shareDescription, 0);
			// The sheet closes right after each send request, whatever its outcome.
			finish();
			break;
		case R.id.circle_discount_voucher:
			shareWebpage(shareUrl, shareTitle, shareDescription, 1);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discount_share_layout);
		titleView = (TextView) findViewById(R.id.share_title);
		findViewById(R.id.wechat_discount_voucher).setOnClickListener(this);
		findViewById(R.id.circle_discount_voucher).setOnClickListener(this);

		api = WXAPIFactory.createWXAPI(ContactsApp.getInstance(), "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");

		loadIntentData();
		setupWindow();
		AppLogger.debug(getClass().getSimpleName(),
				"SpeedLog onCreate end="
						+ System.currentTimeMillis());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected boolean isSwipeBackEnabled() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
