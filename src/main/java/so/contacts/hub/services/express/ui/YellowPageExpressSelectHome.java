/*
 * Home screen of the express query. A tap on the query button checks the typed number; if the
 * number passes, the screen shows a loading dialog and hands the number to QueryExpressTask.
 * Helper classes get this activity and share its fields, so their state lives here.
 * openExpressDetail starts the result screen with the number, the company code and an optional
 * result that is already loaded. A company picked in the company list comes back through
 * onActivityResult and reaches the same method with no preloaded result.
 */
package so.contacts.hub.services.express.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lorlero.depend.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.services.express.bean.ExpressCompanyDto;
import so.contacts.hub.services.express.bean.ExpressCompanyTableBean;
import so.contacts.hub.services.express.bean.ExpressDto;
import so.contacts.hub.services.express.util.ExpressUtil;

/**
 * Express home: the user types a tracking number; the company is taken from history or guessed by
 * the server, else picked from a dialog or the company list.
 */
public class YellowPageExpressSelectHome extends BaseActivity implements View.OnClickListener {
	static final String TAG = "YellowPageExpressSelectHome";

	EditText expressNoEdit;
	View queryButton;
	View tipView;
	/**
	 * onClick reads this value and replaces it with the extracted tracking number before querying;
	 * onActivityResult later sends that number on.
	 */
	String expressNo;
	Dialog companyDialog;
	int selectedCompanyIndex = -1;
	/**
	 * While true, onClick ignores further taps on the query button.
	 */
	boolean isQuerying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_express_home);
		setTitle(R.string.express_home_title);
		setTitleRightVisible(true);
		getTitleRightText().setText(R.string.title_query_record);
		expressNoEdit = (EditText) findViewById(R.id.express_home_edit_no);
		queryButton = findViewById(R.id.express_home_btn_query);
		tipView = findViewById(R.id.express_home_txt_tip);
		expressNoEdit.addTextChangedListener(new SearchTextWatcher(this));
		queryButton.setOnClickListener(this);
		queryButton.setEnabled(false);
		new BackgroundInitTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		// Clicks from other views are ignored, and so is any tap while a query is running.
		if (v.getId() != R.id.express_home_btn_query || isQuerying) {
			return;
		}
		// Only a tracking number goes on: 8 to 20 letters and digits that is no mobile number.
		String no = ExpressUtil.extractExpressNo(expressNo, 0);
		// A rejected number only shows the tip; no query starts and isQuerying stays false.
		if (TextUtils.isEmpty(no)) {
			tipView.setVisibility(View.VISIBLE);
			return;
		}
		expressNo = no;
		// Set before the task starts, so a second tap during the query is dropped by the check
		// above.
		isQuerying = true;
		showLoadingDialog();
		new QueryExpressTask(this).execute(no);
		Analytics.onEvent(this, "cnt_express_home_query");
	}

	@Override
	protected void onRightButtonClick() {
		startActivity(new Intent(this, ExpressHistoryListActivity.class));
	}

	void openExpressDetail(ExpressDto dto, String no, String companyCode) {
		Intent intent = new Intent(this, ExpressQueryReslutActivity.class);
		// The extra named for the company name carries the company code.
		intent.putExtra("extra_exp_com_name", companyCode);
		intent.putExtra("extra_exp_num", no);
		// dto may be null, as when called from onActivityResult; the result screen then gets a
		// null extra.
		intent.putExtra("extra_exp_param", dto);
		startActivity(intent);
	}

	/**
	 * The names are listed in the same order as companies, so a tapped list position is also the
	 * index of that company in the list RecommendItemClickListener receives.
	 */
	void showCompanyDialog(List<ExpressCompanyDto> companies) {
		List<String> names = new ArrayList<String>();
		for (ExpressCompanyDto company : companies) {
			names.add(company.getName());
		}
		companyDialog = new Dialog(this);
		companyDialog.setContentView(R.layout.express_company_dialog);
		ListView list = (ListView) companyDialog.findViewById(R.id.express_dialog_list);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.express_companys_item, R.id.company_name, names));
		list.setOnItemClickListener(new RecommendItemClickListener(this, companies));
		companyDialog.findViewById(R.id.express_dialog_more).setOnClickListener(new MoreClickListener(this));
		companyDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 4097: the company list of ExpressUtil.startCompanySelect.
		if (4097 == requestCode && resultCode == Activity.RESULT_OK && data != null) {
			// The company list returns the picked company as a serializable extra under "express".
			ExpressCompanyTableBean company = (ExpressCompanyTableBean) data.getSerializableExtra("express");
			if (company != null) {
				// Opens the result screen with no preloaded result, using the number kept from the
				// last tap on query.
				openExpressDetail(null, expressNo, company.getCode());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
