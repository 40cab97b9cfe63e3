/*
 * Shows the supplier's name, contact numbers and numbered notices for either the phone-credit tab
 * or the traffic tab. onCreate picks the layout and the isChargeTab flag from the "tab" extra and
 * finds the containers. It then uses either the CpInfoParams JSON from the intent or, when that is
 * empty, starts a CpInfoLoader on TaskRunner. initCpInfo parses the JSON into the provider, number
 * and contactsInfo fields and the notice views. showContactInfo then turns those fields into
 * TextViews.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.TaskRunner;
import com.lorlero.depend.log.AppLogger;

public class ChargeQuestionActivity extends BaseActivity
{
	private static final String logTag = ChargeQuestionActivity.class.getSimpleName();

	/**
	 * Set in onCreate from the "tab" extra: true for tab 0. It selects which top-level JSON key
	 * initCpInfo reads.
	 */
	private boolean isChargeTab;

	/**
	 * Raw supplier JSON. It has package access, so code outside this class in the package can fill
	 * it before calling initCpInfo.
	 */
	String cpInfoParams;
	private LinearLayout numberContainer = null;
	private LinearLayout noticeContainer;
	private TextView providerView;

	private String number = null;
	private String provider = null;
	private String contactsInfo = null;

	public ChargeQuestionActivity()
	{
		// reference to the hotfix library's marker class
		Class<Hack> hackClass = Hack.class;
	}

	/**
	 * Needs onCreate to have found noticeContainer, numberContainer and providerView first,
	 * because it writes to them. With empty cpInfoParams it does nothing at all.
	 */
	final void initCpInfo()
	{
		if (!TextUtils.isEmpty(cpInfoParams))
		{
			try
			{
				JSONObject json = new JSONObject(cpInfoParams);
				if (json != null)
				{
					// 按当前标签取充值或流量的供应商信息
					String supplier = null;
					if (isChargeTab)
					{
						supplier = json.optString("charge");

					}
					else
					{
						supplier = json.optString("traffic");
					}

					// A missing or empty supplier entry returns before showContactInfo, so no
					// number or placeholder rows are added.
					if (TextUtils.isEmpty(supplier))
					{
						return;
					}
					// The value under "charge" or "traffic" is read as a string and parsed again,
					// so it may be stored as a JSON string as well as a nested object.
					JSONObject jsonInfo = new JSONObject(supplier);
					provider = jsonInfo.optString("provider");
					number = jsonInfo.optString("number");
					contactsInfo = jsonInfo.optString("contactsInfo");

					JSONArray noticeList = jsonInfo.optJSONArray("notice");
					if (noticeList != null && noticeList.length() > 0)
					{
						// The old notices are removed only when the new list is non-empty; an
						// absent or empty list leaves the current notices in place.
						noticeContainer.removeAllViews();
						for (int i = 0; i < noticeList.length(); i++)
						{
							JSONObject temp = noticeList.getJSONObject(i);

							String title = temp.optString("noticeTitle");

							String desc = temp.optString("noticeContent");
							if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc))
							{
								View noticeView = View.inflate(this, R.layout.yp_layout_cp_notice, null);
								TextView noticeTitle = (TextView) noticeView
										.findViewById(R.id.txt_notice_title);
								TextView noticeContent = (TextView) noticeView
										.findViewById(R.id.txt_notice_content);
								// The number comes from the array index, not from a count of shown
								// notices. If entry 0 has no content, the first notice shown is
								// labelled "2.". The int addition runs before string
								// concatenation, so i=0 gives "1." plus the title.
								noticeTitle.setText(i + 1 + "." + title);
								noticeContent.setText(desc);
								noticeContainer.addView(noticeView);
							}
						}
					}
				}
			}
			catch (JSONException e)
			{
				// After a parse error the method still reaches showContactInfo with whatever
				// fields were set before the failure.
				AppLogger.warn(logTag, "catch JSONException by initCpinfo" + e);
			}

			showContactInfo();
		}
	}

	/**
	 * Appends views to numberContainer without clearing it, so every call adds another set of
	 * rows.
	 */
	private void showContactInfo()
	{
		if (!TextUtils.isEmpty(provider))
		{
			providerView.setText(provider);
		}
		// 可能有多个电话以";"作为分隔
		if (!TextUtils.isEmpty(number))
		{
			String[] phones = null;
			// Several numbers arrive in one string separated by ";". For example, "a;b" becomes
			// two rows, and a string with no ";" becomes one row.
			if (number.contains(";"))
			{
				phones = number.split(";");
			}
			else
			{
				phones = new String[] { number };
			}

			for (int index = 0; index < phones.length; index++)
			{
				TextView tv = new TextView(this);
				tv.setText(phones[index]);
				tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				// Each number is underlined, coloured and given a CopyTextClickListener, so
				// tapping a row triggers that listener.
				tv.setOnClickListener(new CopyTextClickListener(this));
				tv.setTextColor(getResources().getColor(R.color.bule));
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				numberContainer.addView(tv, params);
			}
		}

		// 联系方式
		if (!TextUtils.isEmpty(contactsInfo))
		{
			TextView tv = new TextView(this);
			tv.setText(contactsInfo);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
			tv.setTextColor(getResources().getColor(R.color.placeholder_text_color));
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			numberContainer.addView(tv, params);
		}
		
		// The placeholder is shown only when there is neither a number nor contact text; provider
		// alone does not count.
		if(TextUtils.isEmpty(contactsInfo) && TextUtils.isEmpty(number))
		{
			TextView tv = new TextView(this);
			tv.setText(getString(R.string.hot_infor_tele_null));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
			tv.setTextColor(getResources().getColor(R.color.placeholder_text_color));
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			numberContainer.addView(tv, params);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A missing "tab" extra defaults to 0, which selects the charge layout and the "charge"
		// key.
		int index = getIntent().getIntExtra("tab", 0);
		if (index == 0)
		{
			isChargeTab = true;
			setContentView(R.layout.yp_charge_question_layout);

		}
		else
		{
			isChargeTab = false;
			setContentView(R.layout.yp_traffic_question_layout);
		}

		setTitle(R.string.head_charge_question);

		numberContainer = (LinearLayout) findViewById(R.id.cp_supply_number_container);
		providerView = (TextView) findViewById(R.id.txt_provider_name);
		noticeContainer = (LinearLayout) findViewById(R.id.layout_notice_container);

		cpInfoParams = getIntent().getStringExtra("CpInfoParams");

		// Without intent data the loader runs in the background; otherwise the views are filled
		// straight away on this thread.
		if (TextUtils.isEmpty(cpInfoParams))
		{
			CpInfoLoader loader = new CpInfoLoader(this);
			TaskRunner.execute(loader);
		}
		else
		{
			initCpInfo();
		}
	}

}
