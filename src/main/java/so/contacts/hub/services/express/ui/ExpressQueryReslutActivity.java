/*
 * Shows the tracking result for one shipment, using the company code, number and optional saved
 * ExpressDto from the intent. On create it starts CompanyInfoTask. It then either renders the
 * saved dto at once or queries the server through ExpressUtil.queryExpress with a
 * QueryResultCallback. showResult fills the status footer and step timeline, then saves the dto
 * back to history. Picking another company on the selection screen (request 4097) replaces
 * companyCode and queries again. On back, the activity returns RESULT_OK when the company differs
 * from the one it opened with, so the history list reloads.
 */
package so.contacts.hub.services.express.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.basefunction.utils.ToastUtil;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.utils.parser.net.ParserTaskUtils;
import so.contacts.hub.services.express.parser.ExpressQueryParser;
import so.contacts.hub.services.express.bean.ExpressCompanyTableBean;
import so.contacts.hub.services.express.bean.ExpressDto;
import so.contacts.hub.services.express.bean.ExpressStepDto;
import so.contacts.hub.services.express.util.ExpressUtil;

public class ExpressQueryReslutActivity extends BaseActivity implements View.OnClickListener {

	private ImageView companyLogo = null;
	private TextView companyNameText = null;
	TextView statusText;
	View statusContainer;
	LinearLayout stepContainer;
	View loadingView;
	TextView emptyText;
	TextView tipText;
	ExpressDto expressDto = null;
	/**
	 * Null until set from company info or a picked company; refreshCompanyInfo and
	 * onRightButtonClick both allow for null.
	 */
	ExpressCompanyTableBean company = null;
	String companyCode;
	private String expressNo;
	/**
	 * Launch company code, left unchanged and compared against company in onBackPressed.
	 */
	private String originalCompanyCode;
	/**
	 * Last started query, used to refuse a second query while it runs and to cancel it in
	 * onDestroy.
	 */
	private ParserTask<ExpressQueryParser> queryCall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_exp_query_result);

		readIntent();
		initViews();
		loadData();
		AppLogger.info(getClass().getSimpleName(), "SpeedLog onCreate end=" + System.currentTimeMillis());
	}

	@Override
	protected void onDestroy() {
		ParserTaskUtils.cancelTask(queryCall);
		super.onDestroy();
	}

	/**
	 * Builds one timeline row. The latest step gets the highlight color, larger text and yellow
	 * dot; isFirst shows the top line and isLast the bottom line. Empty content or time keeps the
	 * layout's default text, and content is trimmed.
	 */
	private View createStepView(String content, String step, boolean isLatest, boolean isFirst, boolean isLast) {
		// 构建进度view对象
		View row = View.inflate(this, R.layout.exp_query_result_item, null);
		TextView s = (TextView) row.findViewById(R.id.exp_query_result_txt_content);
		s.setTextColor(getResources().getColor(isLatest ? R.color.express_step_eare : R.color.express_step_text));
		s.setTextSize(TypedValue.COMPLEX_UNIT_PX, isLatest ? getResources().getDimension(R.dimen.com_list_txtsize1) : getResources().getDimension(R.dimen.phone_small_txtsize3));
		TextView stepText = (TextView) row.findViewById(R.id.exp_query_result_txt_step);
		ImageView circle = (ImageView) row.findViewById(R.id.exp_query_result_img_circle);
		circle.setImageResource(isLatest ? R.drawable.icon_dot_yellow : R.drawable.icon_dot_gray);

		View top = row.findViewById(R.id.exp_query_result_top_line);
		View bottom = row.findViewById(R.id.exp_query_result_bottom_line);

		top.setVisibility(isFirst ? View.VISIBLE : View.GONE);
		bottom.setVisibility(isLast ? View.VISIBLE : View.GONE);

		if (!TextUtils.isEmpty(content)) {
			s.setText(content.trim());
		}
		if (!TextUtils.isEmpty(step)) {
			stepText.setText(step);
		}
		return row;
	}

	private void readIntent() {
		Intent intent = getIntent();
		companyCode = intent.getStringExtra("extra_exp_com_name");
		expressNo = intent.getStringExtra("extra_exp_num");
		// expressDto stays null when no saved details were sent, which makes loadData query the
		// server.
		if (intent.getSerializableExtra("extra_exp_param") != null) {
			expressDto = (ExpressDto) intent.getSerializableExtra("extra_exp_param");
		}
		originalCompanyCode = companyCode;
	}

	private void queryExpress(String expressNo, String code) {
		// While a query is running the user gets a toast instead of a second request; otherwise
		// the new task replaces queryCall.
		if (queryCall != null && queryCall.isRunning()) {
			ToastUtil.showShortToast(this, R.string.common_state_running);
		} else {
			queryCall = ExpressUtil.queryExpress(this, null, expressNo, code, new QueryResultCallback(this));
		}
	}

	void showResult(ExpressDto dto) {
		// 设置底部状态栏
		final String statusString = ExpressUtil.getCompanyName(dto.getStatus());
		if (TextUtils.isEmpty(statusString)) {
			statusText.setVisibility(View.GONE);
			statusContainer.setVisibility(View.GONE);
		} else {
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(statusString);
			if ("2".equals(dto.getStatus()) || "4".equals(dto.getStatus())) {
				statusText.setTextColor(getResources().getColor(R.color.express_status_bad));
			} else {
				statusText.setTextColor(getResources().getColor(R.color.common_mainstyle));
			}
			statusContainer.setVisibility(View.VISIBLE);
		}

		List<ExpressStepDto> stepList = dto.getData();

		boolean isLatest;
		// For three steps, index 0 is latest and first, getting the highlight and the top line.
		// Index 2 gets the bottom line, and index 1 gets neither. Rows are appended to
		// stepContainer.
		final int size = stepList.size();
		for (int i = 0; i < size; i++) {
			ExpressStepDto queryDto = stepList.get(i);
			isLatest = i == 0;
			View view = createStepView(queryDto.getContent(), queryDto.getTime(), isLatest, i == 0, i == size - 1);
			stepContainer.addView(view);
		}
		loadingView.setVisibility(View.GONE);
		// Every shown result, including one opened from history, is written back to history.
		ExpressUtil.saveExpress(dto);
		AppLogger.info(getClass().getSimpleName(), "SpeedLog refreshView end=" + System.currentTimeMillis());
	}

	private void initViews() {
		setTitle(R.string.ti_1_query_result);
		setTitleRightVisible(true);
		setTitleRightIcon(R.drawable.list_icon_jinggao);

		statusText = (TextView) findViewById(R.id.exp_query_result_txt_status);
		statusContainer = findViewById(R.id.exp_query_result_linear_footer);
		stepContainer = (LinearLayout) findViewById(R.id.exp_query_result_container);
		loadingView = findViewById(R.id.exp_query_result_loading_linear);
		emptyText = (TextView) findViewById(R.id.exp_query_result_empty);
		tipText = (TextView) findViewById(R.id.exp_query_result_txt_tip);
		TextView expNum = (TextView) findViewById(R.id.exp_query_result_txt_num);
		expNum.setText(getString(R.string.exp_query_result_num, expressNo));

		this.companyLogo = (ImageView) this.findViewById(R.id.express_query_result_img_logo);
		this.companyNameText = (TextView) this.findViewById(R.id.express_query_result_txt_company_name);
		findViewById(R.id.express_query_result_change).setOnClickListener(this);
	}

	private void loadData() {
		// Company info is loaded in every case. With no saved dto and either the number or the
		// code empty, no query starts and the loading view stays visible.
		new CompanyInfoTask(this).execute();
		if (expressDto != null) {
			showResult(expressDto);
		} else if (!TextUtils.isEmpty(expressNo) && !TextUtils.isEmpty(companyCode)) {
			queryExpress(expressNo, companyCode);
		}
	}

	final void refreshCompanyInfo() {
		// Without a company, the error name and default logo are shown and the dial icon is
		// hidden. With one, the icon shows only if the company has a phone number.
		if (this.company == null) {
			this.companyNameText.setText(this.getString(R.string.express_query_result_error_company));
			this.companyLogo.setImageResource(R.drawable.company_logo_default);
			setTitleRightIconVisible(false);

		} else {
			this.companyNameText.setText(this.company.getName());
			setTitleRightIconVisible(!TextUtils.isEmpty(this.company.getPhone()));
			ExpressUtil.loadCompanyLogo(companyLogo, this.company.getLogo());
		}
	}

	final void requeryExpress() {
		// Saves a history entry holding only the code and number, with no status, so
		// ExpressSaveRunnable stores no step details for it.
		ExpressDto dto = new ExpressDto();
		dto.setCompanyCode(companyCode);
		dto.setNo(expressNo);
		ExpressUtil.saveExpress(dto);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the loading view retries the query with the current company code.
		case R.id.exp_query_result_loading_linear:
			queryExpress(expressNo, companyCode);
			break;
		case R.id.express_query_result_change:
			ExpressUtil.startCompanySelect(this);
			Analytics.onEvent(this, "cnt_express_result_switchcompany");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRightButtonClick() {
		if (this.company != null) {
			PhoneUtils.dialPhone(this, this.company.getPhone());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 4097 is the request code used by ExpressUtil.startCompanySelect. The chosen company
		// replaces companyCode, and a new query starts for the same number.
		if (4097 == requestCode && resultCode == Activity.RESULT_OK) {
			ExpressCompanyTableBean company = (ExpressCompanyTableBean) data.getSerializableExtra("express");
			if (company != null) {
				this.company = company;
				refreshCompanyInfo();
				companyCode = company.getCode();
				queryExpress(expressNo, companyCode);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// For example, opened with code A and switched to B, the codes differ and RESULT_OK is
		// set. A null company also sets it, and a null launch code never does.
		if (originalCompanyCode != null && (company == null || !originalCompanyCode.equals(company.getCode()))) {
			setResult(Activity.RESULT_OK);
		}
		super.onBackPressed();
	}

}
