/*
 * Activity that picks a city from three views: a grid of hot cities, a pinned-header list of all
 * cities grouped by the first pinyin letter with an index bar, and a search list. onCreate builds
 * the data with loadCities, then sends message 8193 to CityHandler; each search edit stores
 * searchKey and sends 8194. Any tap ends in selectCity, which saves the city through CityPrefs,
 * returns "cityName" and "select" with RESULT_OK and finishes.
 */
package so.contacts.hub.basefunction.city.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.city.bean.City;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.storage.db.AddressStore;
import so.contacts.hub.basefunction.widget.IndexBarContacts;
import so.contacts.hub.basefunction.widget.PinnedHeaderListView.PinnedHeaderListView;
import so.contacts.hub.basefunction.widget.PinnedHeaderListView.PinnedItemClickListener;

/**
 * Picks a city: hot cities, every city grouped by the first letter of its pinyin with an index
 * bar, and a search by name or pinyin. The city goes back as "cityName" and "select".
 */
public class YellowPageCitySelectActivity extends BaseActivity {
	ArrayList<City> cityData;
	/**
	 * Element 0 of each group is a header City whose name is the letter; the real cities follow
	 * from element 1.
	 */
	final List<List<City>> cityGroups = new ArrayList<List<City>>();
	/**
	 * Maps each letter to the flat list position of its header, counting headers and cities
	 * together.
	 */
	final Map<String, Integer> letterPositions = new HashMap<String, Integer>();
	PinnedHeaderListView cityListView;
	private ListView searchListView;
	private GridView hotCityView;
	private IndexBarContacts indexBar;
	private final ArrayList<City> hotCities = new ArrayList<City>();
	private final ArrayList<City> searchCities = new ArrayList<City>();
	/**
	 * Trimmed and lower-cased on every edit; an empty key means no search is shown.
	 */
	private String searchKey = "";
	private final CityHandler handler = new CityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yellow_page_city_select_activity);
		// Uses titleText when set, else the default city-select title.
		setTitle(TextUtils.isEmpty(titleText) ? getString(R.string.city_select_title) : titleText);
		cityListView = (PinnedHeaderListView) findViewById(R.id.city_list);
		searchListView = (ListView) findViewById(R.id.city_search_list);
		hotCityView = (GridView) findViewById(R.id.city_hot_grid);
		indexBar = (IndexBarContacts) findViewById(R.id.city_index_bar);
		indexBar.setOnIndexChangeListener(new CityIndexListener(this));
		cityListView.setOnTouchListener(new CityTouchListener(this));
		cityListView.setOnItemClickListener(new PinnedItemClickListener() {
			@Override
			public void onHeaderItemClick(AdapterView<?> parent, View view, int section, long id) {
			}

			@Override
			public void onChildItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
				// Child position 0 is the first city, which sits at element 1 of its group because
				// element 0 is the header.
				selectCity(cityGroups.get(section).get(position + 1).getCityName());
			}
		});
		hotCityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectCity(hotCities.get(position).getCityName());
			}
		});
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectCity(searchCities.get(position).getCityName());
			}
		});
		((EditText) findViewById(R.id.city_search_edit)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Lower-casing lets typed pinyin such as "BEI" match the same way as "bei".
				searchKey = s.toString().trim().toLowerCase();
				handler.sendEmptyMessage(8194);
			}
		});
		loadCities();
		// Sent only after loadCities so that the lists and letter map are filled when the handler
		// reacts.
		handler.sendEmptyMessage(8193);
	}

	/** Entries of the city array are "name|pinyin", in pinyin order. */
	private void loadCities() {
		// Entries must be sorted by pinyin: a new group starts each time the first letter changes,
		// so a letter appearing again later would start a second group and overwrite its entry in
		// letterPositions.
		cityData = new ArrayList<City>();
		String letter = null;
		int position = 0;
		for (String entry : getResources().getStringArray(R.array.city_select_all)) {
			String[] parts = entry.split("\\|");
			City city = new City();
			city.setCityName(parts[0]);
			city.setCityPY(parts[1]);
			cityData.add(city);
			// Example: "aba" gives "A"; the first entry of each new letter also adds a header.
			String first = parts[1].substring(0, 1).toUpperCase();
			if (!first.equals(letter)) {
				letter = first;
				City header = new City();
				header.setCityName(letter);
				cityGroups.add(new ArrayList<City>());
				cityGroups.get(cityGroups.size() - 1).add(header);
				// Trace with pinyin "aba", "abc", "bei": A's header takes position 0 and its
				// cities 1 and 2; B's header takes 3 and its city 4, so A maps to 0 and B to 3.
				letterPositions.put(letter, position++);
			}
			cityGroups.get(cityGroups.size() - 1).add(city);
			position++;
		}
		// Hot cities carry only a name, so they are not matched by pinyin search.
		for (String name : getResources().getStringArray(R.array.dratavia_hot_city_home)) {
			City city = new City();
			city.setCityName(name);
			hotCities.add(city);
		}
	}

	void setAdapterData() {
		cityListView.setAdapter(new PinnedCityAdapter(this, this));
		hotCityView.setAdapter(new CityListAdapter(this, hotCities, 1));
		String[] letters = new String[cityGroups.size()];
		for (int i = 0; i < letters.length; i++) {
			// The index bar letters are the header names, in the same order as the groups.
			letters[i] = cityGroups.get(i).get(0).getCityName();
		}
		indexBar.setIndexes(letters, null);
		// Posted so it runs after the new adapter has been attached to the list.
		cityListView.post(new SelectRunnable(this, false, 0));
	}

	void searchResult() {
		searchCities.clear();
		if (!TextUtils.isEmpty(searchKey)) {
			for (City city : cityData) {
				// A city matches when its name contains the key anywhere or its pinyin starts with
				// it; "bei" matches pinyin "beijing" but not "hebei".
				if (city.getCityName().contains(searchKey) || city.getCityPY().startsWith(searchKey)) {
					searchCities.add(city);
				}
			}
		}
		// A non-empty key swaps the full layout for the search list; clearing it brings the full
		// layout back.
		boolean searching = !TextUtils.isEmpty(searchKey);
		searchListView.setVisibility(searching ? View.VISIBLE : View.GONE);
		findViewById(R.id.city_all_layout).setVisibility(searching ? View.GONE : View.VISIBLE);
		// A new adapter is set on every search, even when the result is empty.
		searchListView.setAdapter(new CityListAdapter(this, searchCities, 0));
	}

	void smoothSetSelection(boolean smooth, int position) {
		if (smooth) {
			cityListView.smoothScrollToPosition(position);
		} else {
			// Without smoothing the list jumps straight to the position.
			cityListView.setSelection(position);
		}
	}

	private void selectCity(String cityName) {
		CityPrefs.saveSelectedCity(cityName);
		Intent data = new Intent();
		data.putExtra("cityName", cityName);
		// show_mode_type 3 (the train address form) reads "district_city_province"; the list has no districts.
		AddressStore areas = new AddressStore();
		// A missing show_mode_type counts as 1; mode 3 gets "_" + city + "_" + province, with the
		// province found through AddressStore from the city, while all other modes get the plain
		// name.
		data.putExtra("select", getIntent().getIntExtra("show_mode_type", 1) != 3 ? cityName
				: "_" + cityName + "_" + areas.getProvinceName(this, areas.getProvinceIdByCity(cityName)));
		setResult(RESULT_OK, data);
		finish();
	}
}
