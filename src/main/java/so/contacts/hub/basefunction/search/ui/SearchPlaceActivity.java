/*
 * Lets the user pick a place by keyword search, from the device's location or from saved
 * addresses, and returns it to the calling activity as Intent extras. The functionType extra
 * (values 1 to 5) chooses the layout, which city is searched, which saved addresses are loaded and
 * where a pick is stored. Typed text goes through afterTextChanged and searchPlaces to PoiSearch,
 * whose replies land in onGetPoiResult; a location fix in onLocationChanged starts a reverse
 * geocode whose nearby places fill the list. Each list entry's phoneNum holds a tag ("1" saved,
 * "2" keyword result, "3" use current place, "4" nearby), and uid carries the district that
 * finishWithPoi returns as "area". A keyword result has no district yet, so onItemClick reverse
 * geocodes it and sets pendingReverseGeocode until the matching reply arrives.
 */
package so.contacts.hub.basefunction.search.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.theme.customstyle.CustomSearchView;
import com.lorlero.depend.theme.customstyle.OnSearchCallback;
import com.lorlero.depend.theme.listener.ThemeDialog;
import com.lorlero.depend.theme.listener.ThemeDialogFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.user.UserInfoManager;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.basefunction.city.ui.YellowPageCitySelectActivity;
import so.contacts.hub.basefunction.location.LocationManager;
import so.contacts.hub.basefunction.location.bean.LocationInfo;
import so.contacts.hub.basefunction.location.listener.LocationListener;
import so.contacts.hub.basefunction.net.bean.UserAddressHabitDataItem;
import so.contacts.hub.basefunction.search.adapter.SearchResultAdapter;
import so.contacts.hub.basefunction.net.TaskRunner;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.MapUtil;
import so.contacts.hub.basefunction.utils.MapUtil.CoordSys;
import so.contacts.hub.basefunction.utils.ToastUtil;

/**
 * 地点搜索页面，通过 functionType 区分用途，选中结果后以 Intent 返回给调用方。
 */
public class SearchPlaceActivity extends BaseActivity
        implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        OnGetGeoCoderResultListener,
        OnGetPoiSearchResultListener,
        OnSearchCallback,
        LocationListener {

    // 选取的poi信息
    PoiInfo selectedPoi;
    // 选中搜索结果后，等待反地理编码补全区域信息
    private boolean pendingReverseGeocode;

    CustomSearchView searchView = null;
    private TextView cityText;
    private RelativeLayout habitLayoutOne = null;
    private RelativeLayout habitLayoutTwo = null;
    private RelativeLayout habitClearLayoutOne = null;
    private RelativeLayout habitClearLayoutTwo = null;
    private ImageView habitIconOne = null;
    private ImageView habitIconTwo = null;
    private TextView habitTextOne = null;
    private TextView habitTextTwo = null;

    private ListView resultListView = null;
    SearchResultAdapter resultAdapter = null;

    /**
     * City searched in mode 5 and used as the fallback in other modes; set from the "city" extra,
     * the location fix or the city picker. It can be null when the extra is absent, until
     * initViews resets it to empty in mode 5.
     */
    String cityName = "";
    /**
     * Mode chosen by the caller's "functionType" extra: 1 and 2 share the recent-address list, 3
     * and 4 each store one single saved address, and 5 searches in the located or picked city.
     */
    int functionType = 1;

    // 个人地址习惯
    private ArrayList<PoiInfo> recentPois = new ArrayList<PoiInfo>();
    /**
     * Saved entry that loadHabitPois fills in mode 3 and the first habit row offers; null means
     * none is stored, which updateHabitViewOne shows as the empty state.
     */
    private PoiInfo habitPoiOne = null;
    /**
     * Saved entry that loadHabitPois fills in mode 4 and the second habit row offers; null means
     * none is stored.
     */
    private PoiInfo habitPoiTwo = null;
    // 使用百度搜索引擎进行poi搜索
    private PoiSearch poiSearch;
    // 使用百度地理编码控制器 GeoCoder进行搜索
    private GeoCoder geoCoder;
    /**
     * Receives message 8 once a selected keyword result has its district; onDestroy removes any
     * queued message 7 from it.
     */
    Handler handler = new SearchPlaceHandler(this);
    /**
     * Backing list of the adapter built in refreshDisplayedList; onLocationChanged inserts the
     * current-place entry at index 0 of this same list.
     */
    private ArrayList<PoiInfo> displayedPois = new ArrayList<PoiInfo>();
    /**
     * True while a location fix is awaited; in mode 5 afterTextChanged ignores typing until
     * onLocationChanged or onLocationFailed clears it.
     */
    private boolean cityLocating = true;
    // 当前定位信息
    private LocationInfo currentLocation;
    /**
     * Lets finishWithPoi tell a failed fix from one still in progress when no location is stored.
     */
    private boolean locationFailed;

    public SearchPlaceActivity() {
        // 引用热修复框架的类
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Empties the shown list through the existing adapter; when none exists yet it creates one,
     * but does not set it on resultListView.
     */
    private void clearResults() {
        if (resultAdapter != null) {
            resultAdapter.setData(new ArrayList<PoiInfo>());
        } else {
            resultAdapter = new SearchResultAdapter(this, new ArrayList<PoiInfo>());
        }
    }

    // 保存地点习惯
    void saveAddressHabit(PoiInfo poiInfo) {
        // The pick is stored as "name;address", the form loadHabitPois splits at ';'. Modes 1 and
        // 2 append to the shared recent list with type 3, modes 3 and 4 replace a single entry of
        // type 1 or 2, and mode 5 stores nothing.
        String nameAddr = poiInfo.name + ";" + poiInfo.address;
        UserAddressHabitDataItem addrHabitItem;

        switch (functionType) {
            case 1:
            case 2:
                addrHabitItem = new UserAddressHabitDataItem(nameAddr, 3,
                        poiInfo.location.longitude, poiInfo.location.latitude,
                        System.currentTimeMillis(), 1);
                List<UserAddressHabitDataItem> addrList = UserInfoManager
                        .getInstance().getAddressList();
                boolean isExist = false;
                if (addrList != null && addrList.size() > 0) {
                    for (UserAddressHabitDataItem item : addrList) {
                        // An item counts as a duplicate when both coordinates are exactly equal or
                        // its stored text equals name;address; a duplicate adds nothing, but the
                        // list is still saved back.
                        if ((item.latitude == addrHabitItem.latitude && item.longitude == addrHabitItem.longitude)
                                || nameAddr.equals(item.address)) {
                            isExist = true;
                        }
                    }
                }
                if (!isExist) {
                    // 条目数目达到10时，删除第一个type为3的条目
                    if (addrList != null && addrList.size() == 10) {
                        // At exactly 10 items the first type-3 item is dropped before the new one
                        // is added, so the list stays at 10 when such an item exists; the break
                        // right after remove ends the for-each before its iterator touches the
                        // changed list.
                        for (UserAddressHabitDataItem item : addrList) {
                            if (item.type == 3) {
                                addrList.remove(item);
                                break;
                            }
                        }
                    }
                    // A null stored list is replaced so the first saved pick starts a new one.
                    if (addrList == null) {
                        addrList = new ArrayList<UserAddressHabitDataItem>();
                    }
                    addrList.add(addrHabitItem);
                }
                UserInfoManager.getInstance().saveAddressList(addrList);
                break;
            case 3:
                addrHabitItem = new UserAddressHabitDataItem(nameAddr, 1,
                        poiInfo.location.longitude, poiInfo.location.latitude,
                        System.currentTimeMillis(), 1);
                UserInfoManager.getInstance().saveHomeAddress(addrHabitItem);
                break;
            case 4:
                addrHabitItem = new UserAddressHabitDataItem(nameAddr, 2,
                        poiInfo.location.longitude, poiInfo.location.latitude,
                        System.currentTimeMillis(), 1);
                UserInfoManager.getInstance().saveCompanyAddress(addrHabitItem);
                break;
            default:
                break;
        }

    }

    /**
     * Must run after onCreate has read functionType and set the content view, since which views
     * are looked up and which listeners are attached depends on the mode.
     */
    private void initViews() {
        resultListView = (ListView) this.findViewById(R.id.search_list);
        resultListView.setOnItemClickListener(this);
        resultListView.setOnScrollListener(new SearchPlaceScrollListener(this));
        View titleBar = this.getCustomTitleView();
        searchView = (CustomSearchView) titleBar.findViewById(R.id.search_view);
        searchView.setOnSearchCallback(this);
        searchView.setHint(R.string.dratavia_end_search_hint);

        // Mode 5 wires the city button, creates the geocoder up front and requests a location fix;
        // the search box is disabled, cityName emptied and cityLocating set while the fix is
        // pending.
        if (5 == functionType) {
            cityText = (TextView) titleBar.findViewById(R.id.city_btn);
            cityText.setOnClickListener(this);
            cityText.setText(R.string.dratavia_location_text);
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);

            cityName = "";
            searchView.setEnabled(false);
            cityLocating = true;
            LocationManager.getInstance().requestLocation(this, this);

        }

        if (functionType == 1) {
            searchView.setHint(R.string.dratavia_texi_where_start);
        } else if (functionType == 2) {
            searchView.setHint(R.string.dratavia_taxi_where_end);
        }

        // Only mode 2 looks up the home and company rows; in every other mode these fields stay
        // null, so updateHabitViewOne and updateHabitViewTwo may only run in mode 2.
        if (functionType == 2) {
            habitLayoutOne = (RelativeLayout) this.findViewById(R.id.home_layout);
            habitLayoutTwo = (RelativeLayout) this.findViewById(R.id.company_layout);
            habitClearLayoutOne = (RelativeLayout) this
                    .findViewById(R.id.edit_home_layout);
            habitClearLayoutTwo = (RelativeLayout) this
                    .findViewById(R.id.edit_company_layout);
            habitTextOne = (TextView) this.findViewById(R.id.home_text);
            habitTextTwo = (TextView) this.findViewById(R.id.company_text);
            habitIconOne = (ImageView) this.findViewById(R.id.home_img);
            habitIconTwo = (ImageView) this.findViewById(R.id.company_img);
            habitLayoutOne.setOnClickListener(this);
            habitLayoutTwo.setOnClickListener(this);
            habitClearLayoutOne.setOnClickListener(this);
            habitClearLayoutTwo.setOnClickListener(this);
        }
    }

    // 返回poi信息
    void finishWithPoi(PoiInfo poiInfo) {
        // A null poi does nothing at all; a poi without a name closes the page without setting a
        // result.
        if (poiInfo != null) {
            if (poiInfo.name == null) {
                this.finish();
                return;
            }
            // The current-place entry made in onLocationChanged is recognised only by its display
            // name.
            if (poiInfo.name.equals(getString(R.string.dratavia_use_local_place))) {
                if (functionType == 5) {
                    // With no fix stored the page stays open, and the toast says whether locating
                    // failed or is still running.
                    if (currentLocation == null) {
                        if (locationFailed) {
                            Toast.makeText(this, R.string.dratavia_yellow_page_location_failed, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, R.string.dratavia_yellow_page_locating_try, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // Returns the fix rather than a POI: street as title, district as area, and
                    // province falling back to the city name when empty; city and province are
                    // left out when the fix has no city.
                    Intent intent = new Intent();
                    intent.putExtra("title", currentLocation.street);
                    intent.putExtra("addr", currentLocation.address);
                    intent.putExtra("lat", currentLocation.latitude);
                    intent.putExtra("lng", currentLocation.longitude);
                    intent.putExtra("functionType", functionType);
                    if (!TextUtils.isEmpty(currentLocation.city)) {
                        // Every occurrence of the dratavia_common_city string is removed, e.g. "X"
                        // followed by that string comes back as "X".
                        String cityName = currentLocation.city.replace(getResources()
                                .getString(R.string.dratavia_common_city), "");
                        intent.putExtra("city", cityName);
                        if (TextUtils.isEmpty(currentLocation.province)) {
                            intent.putExtra("province", cityName);
                        } else {
                            intent.putExtra("province", currentLocation.province);
                        }
                    }
                    intent.putExtra("area", currentLocation.district);
                    this.setResult(Activity.RESULT_OK, intent);
                    this.finish();
                } else {
                    // Outside mode 5 the current-place entry returns only its title.
                    Intent intent = new Intent();
                    intent.putExtra("title", poiInfo.name);
                    this.setResult(Activity.RESULT_OK, intent);
                    this.finish();
                }
            } else {
                // An ordinary POI returns its own fields; lat and lng are added only when it has a
                // location, and area is whatever uid holds.
                Intent intent = new Intent();
                intent.putExtra("title", poiInfo.name);
                intent.putExtra("addr", poiInfo.address);
                if (poiInfo.location != null) {
                    intent.putExtra("lat", poiInfo.location.latitude);
                    intent.putExtra("lng", poiInfo.location.longitude);
                }

                // Stays empty when the POI has no city, so this branch always puts "city" and
                // "province", both holding the same stripped name.
                String cityName = "";
                if (!TextUtils.isEmpty(poiInfo.city)) {
                    cityName = poiInfo.city.replace(getResources().getString(
                            R.string.dratavia_common_city), "");
                }
                intent.putExtra("city", cityName);
                intent.putExtra("province", cityName);
                intent.putExtra("area", poiInfo.uid);
                intent.putExtra("functionType", functionType);
                this.setResult(Activity.RESULT_OK, intent);
                // The result is set before SearchPlacePoiRunnable is queued on TaskRunner with the
                // chosen poi, and the page finishes right after.
                TaskRunner.execute(new SearchPlacePoiRunnable(this, poiInfo));
                this.finish();
            }
        }
    }

    /**
     * Names longer than 4 characters show their first 4 plus "...", e.g. a 6-character name shows
     * 4 characters and the dots; 4 or fewer show unchanged. The argument must not be null.
     */
    private void setCityText(String cityText2) {
        if (cityText2.length() <= 4) {
            cityText.setText(cityText2);
        } else {
            String cityText21 = cityText2.substring(0, 4) + "...";
            cityText.setText(cityText21);
        }
    }

    /**
     * viewIndex 5 names the home row in the message and any other value the company row; the same
     * index is handed to PopupFunctionClickListener for the confirm button, while cancel goes to
     * PopupDismissListener.
     */
    private void showClearHabitDialog(int viewIndex) {

        ThemeDialog popup = ThemeDialogFactory
                .create(this, R.style.Theme_Ptui_Dialog_OkCancel);
        String title;
        if (5 == viewIndex) {
            title = getString(R.string.dratavia_edit_addr_tip, getString(R.string.dratavia_map_home));
        } else {
            title = getString(R.string.dratavia_edit_addr_tip, getString(R.string.dratavia_map_company));
        }
        popup.setTitle(R.string.dratavia_point_out);
        popup.setMessage(title);
        popup.setNegativeButton(R.string.dratavia_cancel,
                new PopupDismissListener(this, popup));
        popup.setPositiveButton(R.string.dratavia_confirm, new PopupFunctionClickListener(this,
                popup, viewIndex));
        popup.show();
    }

    final void updateHabitViewOne() {
        // No saved entry hides the clear button and uses the secondary colour with the plain home
        // icon; a saved entry shows the clear button, the theme colour and the _p icon.
        if (habitPoiOne == null) {
            habitClearLayoutOne.setVisibility(View.GONE);
            habitTextOne.setTextColor(getResources().getColor(R.color.dratavia_text_color_second));
            habitIconOne.setImageResource(R.drawable.dratavia_icon_taxi_home);
        } else {
            habitClearLayoutOne.setVisibility(View.VISIBLE);
            habitTextOne.setTextColor(getResources().getColor(R.color.dratavia_theme));
            habitIconOne.setImageResource(R.drawable.dratavia_icon_taxi_home_p);
        }
    }

    final void updateHabitViewTwo() {
        // Same rule as updateHabitViewOne, applied to the company row and habitPoiTwo.
        if (habitPoiTwo == null) {
            habitClearLayoutTwo.setVisibility(View.GONE);
            habitTextTwo.setTextColor(getResources().getColor(R.color.dratavia_text_color_second));
            habitIconTwo.setImageResource(R.drawable.dratavia_icon_taxi_company);
        } else {
            habitClearLayoutTwo.setVisibility(View.VISIBLE);
            habitTextTwo.setTextColor(getResources().getColor(R.color.dratavia_theme));
            habitIconTwo.setImageResource(R.drawable.dratavia_icon_taxi_company_p);
        }
    }

    /**
     * Appends to displayedPois without clearing it: mode 4 adds the company entry, mode 3 the home
     * entry, and every other mode the recent list from loadHabitPois.
     */
    final void refreshDisplayedList() {
        // 刷新显示界面时，更新当前显示集合的内容
        if (functionType == 4) {
            if (habitPoiTwo != null) {
                displayedPois.add(habitPoiTwo);
            }
        } else if (functionType == 3) {
            if (habitPoiOne != null) {
                displayedPois.add(habitPoiOne);
            }
        } else {
            displayedPois.addAll(recentPois);
        }
        // A new adapter over the same list is set on the view, so later setData calls in
        // onLocationChanged reach the shown adapter.
        resultAdapter = new SearchResultAdapter(this, displayedPois);
        resultListView.setAdapter(resultAdapter);
    }

    /**
     * Runs SearchPlaceRefreshTask on TaskRunner; onCreate calls this before initViews.
     */
    private void locateCity() {
        TaskRunner.execute(new SearchPlaceRefreshTask(this));
    }

    public void onLocationReset() {
    }

    @Override
    public void onLocationFailed() {
        // Ends the locating state so typing is no longer ignored and records the failure for
        // finishWithPoi; cityText is only assigned in mode 5.
        cityLocating = false;
        locationFailed = true;
        cityText.setText(R.string.dratavia_yellow_page_location_failed);
    }

    /**
     * 通过反地理编码搜索对某个点周边地名进行搜索
     *
     * @param lat 纬度
     * @param lng 经度
     */
    protected void reverseGeocodeLocation(double lat, double lng) {
        // The fix is converted with CoordSys.COMMON before the query; the geocoder is created here
        // when missing, because initViews only creates it in mode 5.
        LatLng ll = MapUtil.convertCoord(lat, lng, CoordSys.COMMON);
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);
        }
        // 设置反地理编码位置坐标
        ReverseGeoCodeOption op = new ReverseGeoCodeOption();
        op.location(ll);
        geoCoder.reverseGeoCode(op);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (5 == functionType) {
            // While a fix is pending in mode 5 input is ignored; once locating ends without a
            // city, each change shows a toast instead of searching.
            if (cityLocating) return;
            if (TextUtils.isEmpty(cityName)) {
                ToastUtil.showLongToast(this, R.string.dratavia_search_place_location_fail_msg);
                return;
            }
        }

        // Any non-blank trimmed text starts a search and blank text empties the list, so deleting
        // the last character clears the results.
        String query = editable.toString().trim();
        if (!TextUtils.isEmpty(query)) {
            if (query.length() >= 1) {
                searchPlaces(query);
            }
        } else {
            clearResults();
        }
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {

    }

    @Override
    public void onLocationChanged(LocationInfo location) {
        // Every callback ends the locating state; a fix without a city goes down the failure path.
        cityLocating = false;
        AppLogger.info("SearchPlaceActivity", "location:" + location);
        if (TextUtils.isEmpty(location.city)) {
            onLocationFailed();
        } else {
            currentLocation = location;
            cityName = location.city;
            setCityText(cityName);
            // Modes 1 and 5 get a current-place entry at the top, tagged "3" with the district in
            // uid, so onItemClick passes it on when the district is known; this relies on
            // resultAdapter already being set.
            if (functionType == 1
                    || functionType == 5) {
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.name = getString(R.string.dratavia_use_local_place);
                poiInfo.address = "";
                poiInfo.uid = currentLocation.district;
                poiInfo.phoneNum = "3";
                displayedPois.add(0, poiInfo);
                resultAdapter.setData(displayedPois);
            }
            // The nearby lookup runs only for positive latitude and longitude, so a zero fix, or
            // one south of the equator or west of Greenwich, skips it.
            if (location.latitude > 0 && location.longitude > 0) {
                reverseGeocodeLocation(location.latitude, location.longitude);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView tView, int tAction, KeyEvent eventt) {
        boolean result = false;
        // Search and unspecified IME actions are consumed even when the box is empty, but
        // performSearch runs only when text is present; other actions return false for default
        // handling.
        if (tAction == EditorInfo.IME_ACTION_SEARCH
                || tAction == EditorInfo.IME_ACTION_UNSPECIFIED) {
            if (!TextUtils.isEmpty(searchView.getEditText())) {
                searchView.performSearch();
            }
            result = true;
        }
        return result;
    }

    protected void searchPlaces(String query) {
        // Mode 5 searches only cityName; other modes prefer the CityPrefs target city and fall
        // back to cityName. Only page 0 is requested, and replies arrive in onGetPoiResult.
        String searchCityName = cityName;
        if (functionType != 5) {
            searchCityName = CityPrefs.getTargetCityName(); // 获取需要搜索的城市
            if (TextUtils.isEmpty(searchCityName)) {
                searchCityName = cityName;
            }
        }
        if (!TextUtils.isEmpty(searchCityName)) {
            poiSearch.searchInCity(new PoiCitySearchOption().city(searchCityName)
                    .keyword(query).pageNum(0));
        } else {
            clearResults();
            ToastUtil.showLongToast(this, R.string.dratavia_map_gaode_no_result);
        }
    }

    @Override
    protected boolean shouldEnableBack() {
        return true;
    }

    public void loadHabitPois(int functionType) {
        // Uses the argument, not the field of the same name. Stored text "Office;5 Main St" gives
        // name "Office" and address "5 Main St"; text without ';' becomes the whole name with an
        // empty address, empty text an empty name, and parts after a second ';' are dropped.
        List<UserAddressHabitDataItem> list = null;
        switch (functionType) {
            case 1:
            case 2:
                list = UserInfoManager.getInstance().getAddressItems();
                if (list != null && list.size() > 0) {
                    for (UserAddressHabitDataItem item : list) {
                        String address = item.address;
                        String addr = "";
                        if (!TextUtils.isEmpty(item.address)) {
                            String[] temp = item.address.split(";");
                            if (temp.length > 1) {
                                address = temp[0];
                                addr = temp[1];
                            }
                        } else {
                            address = "";
                        }
                        PoiInfo habitPoi = new PoiInfo();
                        habitPoi.location = new LatLng(item.latitude, item.longitude);
                        habitPoi.name = address;
                        habitPoi.address = addr;
                        // Items with coordinateType 0 are converted with CoordSys.COMMON; others
                        // keep the stored coordinates. Each entry is tagged "1" and appended in
                        // stored order.
                        if (item.coordinateType == 0) {
                            habitPoi.location = MapUtil.convertCoord(item.latitude,
                                    item.longitude, CoordSys.COMMON);
                        }
                        habitPoi.phoneNum = "1";
                        recentPois.add(habitPoi);
                    }
                }
                break;
            case 3:
                UserAddressHabitDataItem homeItem = UserInfoManager.getInstance().getHomeAddressItem();
                if (homeItem != null) {
                    String address = homeItem.address;
                    String addr = "";
                    if (!TextUtils.isEmpty(homeItem.address)) {
                        String[] temp = homeItem.address.split(";");
                        if (temp.length > 1) {
                            address = temp[0];
                            addr = temp[1];
                        }
                    } else {
                        address = "";
                    }
                    PoiInfo habitPoi = new PoiInfo();
                    habitPoi.location = new LatLng(homeItem.latitude, homeItem.longitude);
                    if (homeItem.coordinateType == 0) {
                        habitPoi.location = MapUtil.convertCoord(homeItem.latitude,
                                homeItem.longitude, CoordSys.COMMON);
                    }
                    habitPoi.name = address;
                    habitPoi.address = addr;
                    habitPoi.phoneNum = "1";
                    // Mode 3 fills only habitPoiOne and mode 4 only habitPoiTwo; a missing stored
                    // item leaves the field null.
                    habitPoiOne = habitPoi;
                }
                break;
            case 4:
                UserAddressHabitDataItem companyItem = UserInfoManager
                        .getInstance().getCompanyAddressItem();
                if (companyItem != null) {
                    String address = companyItem.address;
                    String addr = "";
                    if (!TextUtils.isEmpty(companyItem.address)) {
                        String[] temp = companyItem.address.split(";");
                        if (temp.length > 1) {
                            address = temp[0];
                            addr = temp[1];
                        }
                    } else {
                        address = "";
                    }

                    PoiInfo habitPoi = new PoiInfo();
                    habitPoi.location = new LatLng(companyItem.latitude, companyItem.longitude);
                    if (companyItem.coordinateType == 0) {
                        habitPoi.location = MapUtil.convertCoord(companyItem.latitude,
                                companyItem.longitude, CoordSys.COMMON);
                    }
                    habitPoi.name = address;
                    habitPoi.address = addr;
                    habitPoi.phoneNum = "1";
                    habitPoiTwo = habitPoi;
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void finishWithKeyboardHide() {
        // The soft keyboard is hidden through the decor view's window token only when a decor view
        // exists; the page finishes either way.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        // Mode 5 gets the head layout holding the city button that initViews looks up; every other
        // mode gets the plain head layout.
        if (5 == functionType) {
            return R.layout.dratavia_search_head_layout_city_select;
        }
        return R.layout.dratavia_search_head_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled. Request 1000 is the city picker opened in onClick;
        // a different non-empty city replaces cityName and clears the text and list, while the
        // same city changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                if (intent != null) {
                    String tempCityName = intent.getStringExtra("cityName");
                    if (!TextUtils.isEmpty(tempCityName)
                            && !tempCityName.equals(cityName)) {
                        cityName = tempCityName;
                        setCityText(cityName);
                        searchView.clearText();
                        clearResults();
                    }
                }
            } else {
                // Any other request, such as 3 or 4 from the nested instance opened for a habit
                // row, has its data passed straight through as this page's result.
                this.setResult(Activity.RESULT_OK, intent);
                this.finish();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The home and company rows return the saved place at once, or, when none is stored, open
        // another instance of this page in mode 3 or 4 with the current city, whose result
        // onActivityResult relays.
        switch (v.getId()) {
            case R.id.city_btn:      //城市选择
                Intent cityIntent = new Intent(this, YellowPageCitySelectActivity.class);
                cityIntent.putExtra("from", 1);
                cityIntent.putExtra("show_mode_type", 1);
                cityIntent.putExtra("isChangeSearchNumCity", true);
                startActivityForResult(cityIntent, 1000);
                break;
            case R.id.home_layout:         //编辑住宅地址
                if (habitPoiOne == null) {
                    Intent intent = new Intent(this, SearchPlaceActivity.class);
                    intent.putExtra("city", cityName);
                    intent.putExtra("functionType", 3);
                    this.startActivityForResult(intent, 3);
                } else {
                    finishWithPoi(habitPoiOne);
                }
                break;
            case R.id.edit_home_layout:    //删除住宅地址
                // 5 and 6 tell showClearHabitDialog which row to name, and its confirm listener
                // receives the same index.
                showClearHabitDialog(5);
                break;
            case R.id.company_layout:         //编辑公司地址
                if (habitPoiTwo == null) {
                    Intent intent = new Intent(this, SearchPlaceActivity.class);
                    intent.putExtra("city", cityName);
                    intent.putExtra("functionType", 4);
                    this.startActivityForResult(intent, 4);
                } else {
                    finishWithPoi(habitPoiTwo);
                }
                break;
            case R.id.edit_company_layout:   //删除公司地址
                showClearHabitDialog(6);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        Intent intent = getIntent();
        // The extras are read before any layout is set because functionType picks the content
        // view; an unknown type sets none, and a missing type defaults to 1.
        cityName = intent.getStringExtra("city");
        functionType = intent.getIntExtra("functionType", 1);
        switch (functionType) {
            case 1:
                setContentView(R.layout.dratavia_yellow_page_map_search_start_layout);
                break;
            case 2:
                setContentView(R.layout.dratavia_yellow_page_map_search_end_layout);
                break;
            case 3:
                setContentView(R.layout.dratavia_yellow_page_map_search_start_layout);
                break;
            case 4:
                setContentView(R.layout.dratavia_yellow_page_map_search_start_layout);
                break;
            case 5:
                setContentView(R.layout.dratavia_yellow_page_map_search_location_layout);
                break;
            default:
                break;
        }

        // PoiSearch must exist before initViews lets typing reach searchPlaces, which calls it
        // without a null check.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        locateCity();
        initViews();
        showTitleBar(true);
    }

    @Override
    protected void onDestroy() {
        // Drops any queued message 7 so the handler does not act after the page is gone, then
        // releases the search and geocoder instances.
        if (handler != null) {
            handler.removeMessages(7);
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroy();

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null reply or RESULT_NOT_FOUND empties the list with a toast; other error codes fall
        // through to parsing.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            clearResults();
            ToastUtil.showLongToast(this, R.string.dratavia_map_gaode_no_result);
        } else {
            // A reply arriving after the box was cleared is ignored, so stale results do not
            // refill an emptied list.
            if (searchView == null || !searchView.isTextEmpty()) {
                List<PoiInfo> poiList = result.getAllPoi();
                List<PoiInfo> validList = new ArrayList<PoiInfo>();
                if (!CommonUtils.isListEmpty(poiList)) {
                    // Only POIs with a location are kept, tagged "2" for the reverse geocode in
                    // onItemClick; if none has one, the list is emptied without a toast.
                    for (PoiInfo currentPoi : poiList) {
                        if (currentPoi.location != null) {
                            currentPoi.phoneNum = "2";
                            validList.add(currentPoi);
                        }
                    }
                    if (resultAdapter != null) {
                        resultAdapter.setData(validList);
                    } else {
                        resultAdapter = new SearchResultAdapter(this, (ArrayList<PoiInfo>) validList);
                    }
                } else {
                    clearResults();
                    ToastUtil.showLongToast(this, R.string.dratavia_map_gaode_no_result);
                }
            }
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Only the reply for the chosen place's point completes a pending selection; the located
        // position's reply can still arrive while one waits.
        boolean forSelection = pendingReverseGeocode && result != null && result.getLocation() != null
                && result.getLocation().latitude == selectedPoi.location.latitude
                && result.getLocation().longitude == selectedPoi.location.longitude;
        // Any reply except null or RESULT_NOT_FOUND is used, with area taken from the address
        // detail's district or left empty. The pending flag is tested first above, so selectedPoi
        // is only read once onItemClick has set it.
        if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            List<PoiInfo> poiList = result.getPoiList();
            String area = "";
            if (result.getAddressDetail() != null) {
                area = result.getAddressDetail().district;
            }

            // 处理单个结果点
            if (forSelection) {
                // Clearing the flag first sends a repeated reply for the same point down the
                // nearby branch instead; the district goes into uid, which finishWithPoi returns
                // as "area", and message 8 is posted to handler.
                pendingReverseGeocode = false;
                selectedPoi.uid = area;
                handler.sendEmptyMessage(8);
            } else {
                List<PoiInfo> resList = new ArrayList<PoiInfo>();
                // 处理反地理编码结果，保留1000米内的附近结果并按距离排序
                if (!CommonUtils.isListEmpty(poiList) && currentLocation != null) {
                    // Nothing changes when the reply has no POIs or no fix is stored. Distances
                    // are measured from the fix converted with CoordSys.COMMON; e.g. a POI 350.5 m
                    // away is kept with postCode "350.5", while one 1200 m away is dropped.
                    LatLng centre = MapUtil.convertCoord(currentLocation.latitude,
                            currentLocation.longitude, CoordSys.COMMON);
                    for (PoiInfo currentPoi : poiList) {
                        if (currentPoi.location != null) {
                            double distance = DistanceUtil.getDistance(centre, currentPoi.location);
                            if (distance < 1000) {
                                // Tag "4", the located city and the reply's district are stamped
                                // on each kept POI, so onItemClick can return it without another
                                // lookup; postCode carries the distance text that
                                // PoiPostCodeComparator is given.
                                currentPoi.phoneNum = "4";
                                currentPoi.city = currentLocation.city;
                                currentPoi.postCode = String.valueOf(distance);
                                currentPoi.uid = area;
                                resList.add(currentPoi);
                            }
                        }
                    }
                    Collections.sort(resList, new PoiPostCodeComparator(this));
                    if (resultAdapter != null) {
                        resultAdapter.setData(resList);
                    } else {
                        resultAdapter = new SearchResultAdapter(this, (ArrayList<PoiInfo>) resList);
                    }
                }
            }
        } else if (forSelection || result == null) {
            // A failed reply clears the pending flag only when it matched the selection or was
            // null; a failed reply for the located position leaves a pending selection waiting.
            pendingReverseGeocode = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        // The clicked item is kept in selectedPoi; a keyword result tagged "2" gets uid cleared
        // and its point reverse geocoded, and onGetReverseGeoCodeResult completes the pick.
        Object o = arg0.getItemAtPosition(pos);
        selectedPoi = (PoiInfo) o;
        if (selectedPoi.phoneNum == "2") {
            pendingReverseGeocode = true;
            if (geoCoder == null) {
                geoCoder = GeoCoder.newInstance();
                geoCoder.setOnGetGeoCodeResultListener(this);
            }
            selectedPoi.uid = "";
            ReverseGeoCodeOption op = new ReverseGeoCodeOption();
            op.location(selectedPoi.location);
            geoCoder.reverseGeoCode(op);
        } else {
            // Other entries must already carry a district in uid; without one a toast shows and
            // the entry is removed from the adapter, otherwise the place is returned at once.
            if (TextUtils.isEmpty(selectedPoi.uid)) {
                ToastUtil.showLongToast(this, R.string.dratavia_search_place_area_null_msg);
                resultAdapter.removePoi(selectedPoi);
            } else {
                finishWithPoi(selectedPoi);
            }
        }
    }

    /**
     * The lifecycle overrides add nothing to the base behaviour; search and geocoder cleanup
     * happens only in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
