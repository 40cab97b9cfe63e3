/*
 * Shows a hotel's details, passed in as a serialized bean under the "hotel_info" intent extra.
 * onCreate reads the bean, binds the views, fills a facility grid and selects the intro tab, then
 * starts a background task. Two tab labels switch a shared text area between the hotel's
 * cleaned-up introduction and alternateText, recoloring the labels and toggling their indicators.
 * The bean is read before any view is filled, because the facility grid and the intro tab both
 * read it.
 */
package so.contacts.hub.services.hotel.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.widget.ExpandGridView;
import so.contacts.hub.services.hotel.bean.TC_HotelInfoBean;
import com.lorlero.depend.log.AppLogger;

/**
 * 酒店信息
 */
public class YellowPageHotelInfoActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Stays null if the intent is missing or has no "hotel_info" extra, so every reader checks it
	 * first.
	 */
	TC_HotelInfoBean hotelInfo = null;

	/**
	 * Text for the second tab; while it is empty, that tab hides the content area and shows the
	 * no-info toast.
	 */
	String alternateText = "";

	private ExpandGridView facilityGrid = null;

	private TextView introTab = null;
	private TextView secondTab = null;

	TextView contentView = null;

	private HotelTrafficTask initTask = null;

	private List<Map<String, Object>> facilityItems = null;
	
	private View contentContainer = null;

	/**
	 * Starts on the intro tab and is updated by each switchTab call, so onCreate opens whichever
	 * tab it holds.
	 */
	int selectedTab = R.id.rl_tab_intro;

	public YellowPageHotelInfoActivity() {
		// references the patch loader's Hack class
		Class<Hack> hackClass = Hack.class;
	}

	private void loadHotelInfo() {

		Intent intent = getIntent();

		if (intent != null) {
			hotelInfo = (TC_HotelInfoBean) intent
					.getSerializableExtra("hotel_info");
		}

	}

	private void initViews() {
		// 重置标题
		setTitle(R.string.yellow_page_hotel_info_title);

		facilityGrid = (ExpandGridView) findViewById(R.id.hotel_info_facilities_grid);

		introTab = (TextView) findViewById(R.id.rl_tab_intro);
		secondTab = (TextView) findViewById(R.id.rl_tab_second);

		contentView = (TextView) findViewById(R.id.tv_tab_content);
		contentContainer = findViewById(R.id.hotel_info_tab_content);
		introTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
	}

	/**
	 * Both branches set the text, recolor the two labels and flip their indicators, so only the
	 * chosen tab looks active. Empty content hides the container instead of showing a blank area.
	 */
	private void switchTab(int selectedTabId) {
		selectedTab = selectedTabId;

		if (selectedTabId == R.id.rl_tab_intro) {
			String intro = "";

			if (hotelInfo != null) {
				intro = hotelInfo.getIntro();
			}

			if (!TextUtils.isEmpty(intro)) {
				// Each <br> becomes a blank line, and &nbsp; entities are dropped.
				String output = intro.replace("<br>", "\n\n").replace("&nbsp;",
						"");
				// For example, "A<br>B&nbsp;C" is shown as "A", a blank line, then "BC".
				contentView.setText(output);
				contentContainer.setVisibility(View.VISIBLE);
			} else {
				contentView.setText("");
				Toast.makeText(this, R.string.hotel_info_no_info, Toast.LENGTH_SHORT).show();
				contentContainer.setVisibility(View.GONE);
			}

			introTab.setTextColor(getResources().getColor(R.color.base_theme));
			secondTab.setTextColor(getResources().getColor(
					R.color.text_color_gray));

			findViewById(R.id.rl_tab_intro_indicator).setVisibility(
					View.VISIBLE);
			findViewById(R.id.rl_tab_second_indicator).setVisibility(View.GONE);
		} else {
			if (!TextUtils.isEmpty(alternateText)) {
				contentView.setText(alternateText);
				contentContainer.setVisibility(View.VISIBLE);
			} else {
				contentView.setText("");
				Toast.makeText(this, R.string.hotel_info_no_info, Toast.LENGTH_SHORT).show();
				contentContainer.setVisibility(View.GONE);
			}

			introTab.setTextColor(getResources()
					.getColor(R.color.text_color_gray));
			secondTab.setTextColor(getResources().getColor(
					R.color.base_theme));
			findViewById(R.id.rl_tab_intro_indicator).setVisibility(View.GONE);
			findViewById(R.id.rl_tab_second_indicator).setVisibility(
					View.VISIBLE);
		}
	}

	private void showFacilities() {

		facilityItems = buildFacilityItems();

		// Covers both a null result (no bean or no text) and an empty list (no keyword matched);
		// either way the whole facility section is hidden.
		if (facilityItems == null || facilityItems.size() < 1) {
			findViewById(R.id.rl_facility).setVisibility(View.GONE);
		} else {
			facilityGrid.setAdapter(new SimpleAdapter(this, facilityItems,
					R.layout.item_service_category, new String[] { "text" },
					new int[] { R.id.sc_service_category_name }));
		}
	}

	/**
	 * Returns null when there is no bean or the joined text is empty, otherwise a possibly empty
	 * list of one-entry maps keyed "text" for the adapter.
	 */
	private List<Map<String, Object>> buildFacilityItems() {
		List<Map<String, Object>> data = null;

		if (hotelInfo != null) {
			String[] facilities = getResources().getStringArray(
					R.array.hotel_info_item);
			String[] facilityTexts = getResources().getStringArray(
					R.array.hotel_info_item_text);

			Map<String, Object> map = null;

			String facilityText = hotelInfo.getFacility()
					+ hotelInfo.getRecreation();

			if (!TextUtils.isEmpty(facilityText)) {
				data = new ArrayList<Map<String, Object>>();
				int length = facilities.length;

				// The two resource arrays are parallel: if keyword facilities[2] occurs anywhere
				// in the text, label facilityTexts[2] is added. The label array must be at least
				// as long as the keyword array.
				for (int i = 0; i < length; i++) {
					if (facilityText.contains(facilities[i])) {
						map = new HashMap<String, Object>();
						map.put("text", facilityTexts[i]);
						data.add(map);
					}
				}
			}
		}

		return data;
	}

	private void startInitData() {
		AppLogger.info(this.getClass().getSimpleName(), "SpeedLog initdata start="
				+ System.currentTimeMillis());
		// A new task starts when none exists or the old one is pending or finished; a running task
		// is left alone, so a second call during a run starts nothing.
		if (initTask != null
				&& initTask.getStatus() != AsyncTask.Status.RUNNING
				|| initTask == null) {
			initTask = new HotelTrafficTask(this);
			initTask.execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_tab_intro:
			switchTab(R.id.rl_tab_intro);
			break;
		case R.id.rl_tab_second:
			switchTab(R.id.rl_tab_second);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppLogger.info(this.getClass().getSimpleName(), "SpeedLog oncreate="
				+ System.currentTimeMillis());
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_yellow_page_hotel_info);

		// Views are bound before showFacilities and switchTab use them, and the bean is loaded
		// before either reads it.
		loadHotelInfo();

		initViews();

		showFacilities();

		switchTab(selectedTab);

		startInitData();
		AppLogger.info(this.getClass().getSimpleName(), "SpeedLog oncreate end="
				+ System.currentTimeMillis());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels with interruption and drops the reference so a new task can start later.
		if (initTask != null) {
			initTask.cancel(true);
			initTask = null;
		}
	}

}
