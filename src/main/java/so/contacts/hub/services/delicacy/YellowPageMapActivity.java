/*
 * Shows a Baidu map with one marker per item from the "result_key" extra, titled by the "title"
 * extra, and zooms to level 15 on the first item. The MapView is passed onResume, onPause and
 * onDestroy, so the map follows the activity's lifecycle.
 */
package so.contacts.hub.services.delicacy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.search.item.YelloPageItem;

/** The listed shops ("result_key") as markers on a map, centred on the first. */
public class YellowPageMapActivity extends BaseActivity {
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delicacy_map_activity);
		((TextView) findViewById(R.id.titleText)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.titleBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mapView = (MapView) findViewById(R.id.delicacy_map);
		BaiduMap map = mapView.getMap();
		@SuppressWarnings("unchecked")
		List<YelloPageItem> items = (List<YelloPageItem>) getIntent().getSerializableExtra("result_key");
		// Without the extra the map stays blank. mapView is already set, so the lifecycle calls
		// still work.
		if (items == null) {
			return;
		}
		for (YelloPageItem item : items) {
			// Marker positions come from each item's data latitude and longitude.
			LatLng point = new LatLng(item.getData().getLatitude(), item.getData().getLongitude());
			map.addOverlay(new MarkerOptions().position(point).title(item.getName())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.delicacy_map_marker)));
		}
		// An empty list keeps the map's default view.
		if (!items.isEmpty()) {
			YelloPageItem first = items.get(0);
			map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(
					new LatLng(first.getData().getLatitude(), first.getData().getLongitude()), 15));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
