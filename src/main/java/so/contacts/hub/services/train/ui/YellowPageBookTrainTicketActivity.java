/*
 * Train ticket booking screen. The departure field starts from the current city and the arrival
 * field from the last saved arrival. A tap on either field opens a popup of that city's stations,
 * and search validates both fields and requires login. The station lookup then runs on a worker
 * thread, and message 262 on the main-thread handler opens the train page. Opening the page also
 * records the station pair in a five-entry history that is saved to preferences as
 * "start,end;start,end".
 */
package so.contacts.hub.services.train.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.address.AddressManager;
import so.contacts.hub.basefunction.database.TrainTicketDao;
import so.contacts.hub.basefunction.utils.ServiceManager;
import so.contacts.hub.basefunction.utils.UrlUtils;

/**
 * Train ticket booking home: departure and arrival (a tap lists the stations of the city typed),
 * then a search, after login, that opens the Tongcheng train page of the pair; the pairs searched
 * are listed below.
 */
public class YellowPageBookTrainTicketActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Upper bound on saved station pairs, newest first.
	 */
	private static final int MAX_HISTORY = 5;
	/**
	 * Set in onClick before the popup opens: 1 for the departure field, 2 for the arrival field.
	 */
	int pickerMode;
	String departureStation;
	String arrivalStation;
	TextView departureView;
	TextView arrivalView;
	/**
	 * Holds the most recently opened station popup; each showStations call replaces it.
	 */
	PopupWindow stationPopup;
	boolean loginRefreshed;
	private SharedPreferences prefs;
	private final List<StationPair> history = new ArrayList<StationPair>();
	private StationPairAdapter historyAdapter;

	/**
	 * Created on the main thread, so it handles messages there. Message 262 must carry "start" and
	 * "end" in its data bundle.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A message arriving after the screen started finishing is dropped, so no train page
			// opens over a closing screen.
			if (msg.what == 262 && !isFinishing()) {
				openTrainPage(msg.getData().getString("start"), msg.getData().getString("end"));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yellowpage_book_train_ticket);
		// Uses the inherited titleText when present and falls back to the train app name.
		setTitle(TextUtils.isEmpty(titleText) ? getString(R.string.app_train_name) : titleText);
		departureView = (TextView) findViewById(R.id.train_departure);
		arrivalView = (TextView) findViewById(R.id.train_arrival);
		departureView.setOnClickListener(this);
		arrivalView.setOnClickListener(this);
		findViewById(R.id.train_search).setOnClickListener(this);

		prefs = getSharedPreferences("train_ticket", MODE_PRIVATE);
		// Departure defaults to the user's current city, and arrival to the last saved arrival, or
		// empty on first run.
		departureStation = AddressManager.getInstance().getCityName();
		arrivalStation = prefs.getString("latest_arrival", "");
		departureView.setText(departureStation);
		arrivalView.setText(arrivalStation);
		// Pairs are split on ";" then ",", and anything without exactly two names is skipped. An
		// empty preference splits to one blank entry, which yields one name and is ignored.
		for (String pair : prefs.getString("history", "").split(";")) {
			String[] names = pair.split(",");
			if (names.length == 2) {
				history.add(pair(names[0], names[1]));
			}
		}
		historyAdapter = new StationPairAdapter(this, history, R.layout.train_station_pair_item);
		((ListView) findViewById(R.id.train_history)).setAdapter(historyAdapter);
	}

	private static StationPair pair(String start, String end) {
		StationPair pair = new StationPair();
		pair.primaryText = start;
		pair.secondaryText = end;
		return pair;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.train_departure:
		case R.id.train_arrival:
			// Both fields share this branch; the clicked view decides the mode and becomes the
			// popup's anchor.
			pickerMode = v.getId() == R.id.train_departure ? 1 : 2;
			showStations((TextView) v);
			break;
		case R.id.train_search:
			// Both values are re-read and trimmed at search time, so whatever text is in the
			// fields is what gets searched.
			departureStation = departureView.getText().toString().trim();
			arrivalStation = arrivalView.getText().toString().trim();
			// An empty field stops the search with a toast before any login or network step.
			if (TextUtils.isEmpty(departureStation) || TextUtils.isEmpty(arrivalStation)) {
				Toast.makeText(this, R.string.train_station_empty, Toast.LENGTH_SHORT).show();
			} else if (!AccountManager2.getInstance().isLoggedIn()) {
				// When not logged in, the search is not started here; only the logged-in branch
				// below calls refreshAfterLogin directly.
				AccountManager2.getInstance().login(this, new TicketLoginCallback(this));
			} else {
				refreshAfterLogin();
			}
			break;
		}
	}

	/** The city typed in the field and its stations, to pick one; a name not in the table lists none. */
	private void showStations(TextView field) {
		TrainTicketDao dao = ServiceManager.getInstance().getService().getTrainTicketDao();
		// The typed text must match a city known to the DAO exactly after trimming; -1 means
		// unknown, and no popup appears.
		int index = dao.indexOfCity(field.getText().toString().trim());
		if (index == -1) {
			return;
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.train_station_item, dao.getCityNames(index)));
		list.setOnItemClickListener(new StationItemClickListener(this));
		// The popup matches the field's width and is focusable, and it drops down directly under
		// the tapped field.
		stationPopup = new PopupWindow(list, field.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		stationPopup.showAsDropDown(field);
	}

	void saveLatestArrivalStation(String station) {
		// apply writes the preference asynchronously, so the caller is not blocked on disk.
		prefs.edit().putString("latest_arrival", station).apply();
	}

	/** The search goes on once the user is known: the names are resolved off the main thread. */
	void refreshAfterLogin() {
		// Each search starts a new thread for StationNameResolver, keeping that work off the main
		// thread.
		new Thread(new StationNameResolver(this)).start();
	}

	private void openTrainPage(String start, String end) {
		// The saved string begins with the new pair; the loop further down appends the remaining
		// history after it.
		StringBuilder saved = new StringBuilder(start + "," + end);
		history.add(0, pair(start, end));
		// Runs from the end down to index 1, so removals never shift entries still to be visited
		// and the new pair at 0 is kept. It drops entries at index 5 or more, plus earlier copies
		// of the same pair. With five entries and the searched pair at position 3, the list grows
		// to six; index 5 is cut and index 3 is removed, leaving four.
		for (int i = history.size() - 1; i > 0; i--) {
			StationPair p = history.get(i);
			if (i >= MAX_HISTORY || p.primaryText.equals(start) && p.secondaryText.equals(end)) {
				history.remove(i);
			}
		}
		// Starts at 1 because the pair at index 0 is already in the saved string.
		for (int i = 1; i < history.size(); i++) {
			saved.append(';').append(history.get(i).primaryText).append(',').append(history.get(i).secondaryText);
		}
		prefs.edit().putString("history", saved.toString()).apply();
		historyAdapter.notifyDataSetChanged();

		Map<String, String> params = new LinkedHashMap<String, String>();
		// Station names are encoded before going into the query, and the user id is passed as
		// open_token.
		params.put("from", Uri.encode(start));
		params.put("to", Uri.encode(end));
		params.put("open_token", AccountManager2.getInstance().getUserId());
		Intent intent = new Intent(this, YellowPageTongchengTrainActivity.class);
		// The final URL is the click action's page address plus the from, to and open_token
		// parameters.
		intent.putExtra("url", UrlUtils.appendQueryParams(pageUrl(), params));
		intent.putExtra("title", getTitle().toString());
		startActivity(intent);
	}

	/** The train page's address, from the click action that opened this screen. */
	private String pageUrl() {
		try {
			// jsonParams is the inherited click-action JSON. A missing "url" key or unparsable
			// JSON both give null.
			return new JSONObject(jsonParams).optString("url", null);
		} catch (Exception e) {
			return null;
		}
	}
}
