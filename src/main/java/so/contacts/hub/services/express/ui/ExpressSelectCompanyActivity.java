/*
 * Builds the company list via LoadCompaniesTask and loadCompanies and shows it through
 * CompanyListAdapter with a letter index bar. The list layout is fixed: a head row at 0,
 * hotCompanyCount companies found in query history, a second head row, then every company sorted.
 * buildIndex and the search filter both start at hotCompanyCount + 2 to skip that prefix. A tap on
 * a row with a code returns that company.
 */
package so.contacts.hub.services.express.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.database.ExpressDb;
import so.contacts.hub.basefunction.utils.ServiceManager;
import so.contacts.hub.basefunction.widget.IndexBarContacts;
import so.contacts.hub.services.express.bean.ExpressCompanyTableBean;
import so.contacts.hub.services.express.bean.ExpressQueryHistoryTableBean;

/**
 * Picks a courier company: a head row, the companies used before, a head row, then all companies
 * by sort key with a letter index. The pick goes back as the extra "express".
 */
public class ExpressSelectCompanyActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher {
	ListView listView;
	TextView indexHintView;
	CompanyListAdapter adapter;
	/**
	 * Full list including head rows; while it is null, typed text is ignored.
	 */
	ArrayList<ExpressCompanyTableBean> companies;
	/**
	 * Maps an upper-case letter to the first position in the full list whose sort key starts with
	 * it.
	 */
	Map<String, Integer> indexMap;
	/**
	 * Offset that every full-section loop adds 2 to.
	 */
	int hotCompanyCount;
	boolean isFiltered;
	private IndexBarContacts indexBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_express_select_company);
		setTitle(R.string.express_select_company_title);
		listView = (ListView) findViewById(R.id.express_company_list);
		indexHintView = (TextView) findViewById(R.id.express_company_index_hint);
		indexBar = (IndexBarContacts) findViewById(R.id.express_company_index_bar);
		adapter = new CompanyListAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		indexBar.setOnIndexChangeListener(new IndexChangeListener(this));
		indexBar.setOnTouchListener(new PressVisibilityListener(this));
		((EditText) findViewById(R.id.express_company_search)).addTextChangedListener(this);
		new LoadCompaniesTask(this).execute();
	}

	ArrayList<ExpressCompanyTableBean> loadCompanies() {
		ExpressDb db = ServiceManager.getInstance().getService().getPageDao();
		List<ExpressCompanyTableBean> all = db.getAllCompanies();
		// A null table gives null and no head rows.
		if (all == null) {
			return null;
		}
		// Sorting first makes the hot section, which is filtered from this list, come out in the
		// same order.
		Collections.sort(all, new SortKeyComparator(this));
		// Used for lookup; a company queried many times still appears once, because hot is built
		// by walking all.
		Set<String> usedCodes = new LinkedHashSet<String>();
		List<ExpressQueryHistoryTableBean> history = db.getQueryHistory();
		if (history != null) {
			for (ExpressQueryHistoryTableBean h : history) {
				usedCodes.add(h.getCode());
			}
		}
		ArrayList<ExpressCompanyTableBean> hot = new ArrayList<ExpressCompanyTableBean>();
		// Hot companies appear in both sections.
		for (ExpressCompanyTableBean c : all) {
			if (usedCodes.contains(c.getCode())) {
				hot.add(c);
			}
		}
		ArrayList<ExpressCompanyTableBean> result = new ArrayList<ExpressCompanyTableBean>();
		result.add(head(R.string.express_company_hot));
		result.addAll(hot);
		result.add(head(R.string.express_company_all));
		result.addAll(all);
		// Example: 3 hot companies put the heads at 0 and 4 and start the full section at 5, which
		// is 3 + 2.
		hotCompanyCount = hot.size();
		return result;
	}

	/**
	 * Head rows have only a name, and their null code makes onItemClick ignore them.
	 */
	private ExpressCompanyTableBean head(int textId) {
		ExpressCompanyTableBean bean = new ExpressCompanyTableBean();
		bean.setName(getString(textId));
		return bean;
	}

	void buildIndex(List<ExpressCompanyTableBean> list) {
		indexMap = new HashMap<String, Integer>();
		Map<Integer, String> posMap = new HashMap<Integer, String>();
		List<String> keys = new ArrayList<String>();
		// "#" leads the keys with no position in posMap.
		keys.add("#");
		for (int i = hotCompanyCount + 2; i < list.size(); i++) {
			String sortKey = list.get(i).getSortKey();
			if (TextUtils.isEmpty(sortKey)) {
				continue;
			}
			// Example: sort key "shunfeng" gives the key "S".
			String key = sortKey.substring(0, 1).toUpperCase(Locale.US);
			// Only the first position per letter is kept, which in the sorted list is where that
			// letter begins.
			if (!indexMap.containsKey(key)) {
				indexMap.put(key, i);
				posMap.put(i, key);
				keys.add(key);
			}
		}
		indexBar.setIndexes(keys.toArray(new String[keys.size()]), posMap);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExpressCompanyTableBean company = (ExpressCompanyTableBean) adapter.getItem(position);
		// Taps on head rows do nothing.
		if (company.getCode() == null) {
			return;
		}
		Intent data = new Intent();
		data.putExtra("express", company);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (companies == null) {
			return;
		}
		String word = s.toString().trim().toLowerCase(Locale.US);
		// Text that is empty after trimming restores the full list.
		isFiltered = word.length() > 0;
		if (!isFiltered) {
			adapter.setCompanies(companies);
			return;
		}
		List<ExpressCompanyTableBean> found = new ArrayList<ExpressCompanyTableBean>();
		// Head and hot rows are skipped, so results have no heads or duplicates.
		for (int i = hotCompanyCount + 2; i < companies.size(); i++) {
			ExpressCompanyTableBean c = companies.get(i);
			// The sort key is lower-cased and stripped to a–z, so "Shun Feng" becomes "shunfeng"
			// and matches "shunf". The name is matched against the lower-cased word as it is.
			if (c.getName().contains(word) || (c.getSortKey() != null && c.getSortKey().toLowerCase(Locale.US).replaceAll("[^a-z]", "").contains(word))) {
				found.add(c);
			}
		}
		adapter.setCompanies(found);
	}
}
