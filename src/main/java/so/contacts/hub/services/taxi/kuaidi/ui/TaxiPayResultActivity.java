/*
 * Shows the outcome of a taxi payment from a JSON string passed in the "data" extra. onCreate
 * inflates the layout, and initViews looks up the fixed views. showDetailsFromIntent then parses
 * the payload, which TaxiPaymentActivity.showResult builds: it sets the title, fills the success
 * texts and confirm button when resultCode is 0, and calls addDetailRow once per show_list entry.
 * addDetailRow builds each row in code and appends it to the detail container. A missing intent or
 * empty payload closes the screen; a malformed payload is logged and leaves whatever was already
 * drawn.
 */
package so.contacts.hub.services.taxi.kuaidi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;

public class TaxiPayResultActivity extends BaseActivity
{
	private int buttonHeight;
	private int gapHeight;
	private int labelColor;
	private int valueColor;
	private int minLabelWidth;
	private float labelTextSize;
	private float valueTextSize;
	private int marginLarge;  //20dp
	private int marginSmall;  //5dp

	private LinearLayout resultContainer = null;
	private TextView successTitleView = null;
	private TextView successHintView = null;
	private LinearLayout detailContainer = null;
	private TextView confirmButton;

	public TaxiPayResultActivity()
	{
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_payment_result_layout);

		// initViews must run before showDetailsFromIntent, which writes to the views and the
		// container that initViews finds.
		initViews();
		showDetailsFromIntent();
	}


	private void showDetailsFromIntent()
	{
		Intent intent = getIntent();
		if(intent != null)
		{
			String data = intent.getStringExtra("data");
			if(TextUtils.isEmpty(data))
			{
				// finish() does not return early here, but the else branch is skipped, so nothing
				// is parsed or drawn.
				finish();
			}
			else
			{
				try
				{
					// Every key below is read with a get call, so a missing title, resultCode,
					// successTitle, successHint or show_list throws JSONException at that point;
					// detail rows are added only if all earlier keys are present.
					JSONObject payloadJson = new JSONObject(data);

					String title = payloadJson.getString("title");
					if(!TextUtils.isEmpty(title))
					{
						setTitle(title);
					}

					int resultCode = payloadJson.getInt("resultCode");
					String successTitle = payloadJson.getString("successTitle");
					String successHint = payloadJson.getString("successHint");
					// Only resultCode 0 fills the success texts and shows the confirm button; any
					// other code leaves them as the layout defines them, while the detail rows are
					// still listed.
					if(0 == resultCode)
					{
						successTitleView.setText(successTitle);
						successHintView.setText(successHint);

						confirmButton.setVisibility(View.VISIBLE);
						confirmButton.setOnClickListener(new PayResultHomeClickListener(this));
					}

					// each entry is "label,value"
					JSONArray showList = payloadJson.getJSONArray("show_list");
					for(int i = 0; i < showList.length(); i++)
					{
						// split cuts at every comma and drops trailing empty parts: "Taxi,Premier"
						// gives label "Taxi" and value "Premier", "Note" gives label "Note" and an
						// empty value, and "a,b,c" shows only "a" and "b".
						String[] keyValueArray = showList.getString(i).split(",");
						// An entry of just "," splits to an empty array, so this check skips it
						// instead of failing on index 0.
						if(keyValueArray.length > 0)
						{
							String fristValue = keyValueArray[0];
							String secondValue = "";
							if(keyValueArray.length > 1)
							{
								secondValue = keyValueArray[1];
							}
							addDetailRow(fristValue, secondValue);
						}
					}
				}
				catch(JSONException e)
				{
					// A parse error is only logged; rows added before it stay on screen and the
					// activity stays open.
					e.printStackTrace();
				}
			}
		}
		else
		{
			finish();
		}
	}


	/**
	 * Builds one horizontal row: a label with a 70dp minimum width, so the values line up in a
	 * column, then the value 16dp to its right and centred vertically. The 12dp top padding
	 * separates rows. Sizes are converted from dp to pixels for the current display on each call.
	 */
	private void addDetailRow(String label, String value)
	{
		int topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, getResources().getDisplayMetrics());
		int horizonMarginSmall = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());
		int labelColor = getResources().getColor(R.color.tcollection_item_name_color);
		int valueColor = getResources().getColor(R.color.passenger_info_value_color);
		int labelMinWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.0f, getResources().getDisplayMetrics());

		float labelTextSize = getResources().getDimension(R.dimen.text_size_x);
		float valueTextSize = getResources().getDimension(R.dimen.text_size_x);

		LinearLayout itemRowLayout = new LinearLayout(this);
		LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemRowLayout.setLayoutParams(rowLayoutParams);
		itemRowLayout.setPadding(0, topMargin, 0, 0);

		//label
		TextView labelText = new TextView(this);
		LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		labelText.setTextColor(labelColor);
		labelText.setMinWidth(labelMinWidth);
		// getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX to avoid
		// scaling it twice.
		labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		labelText.setText(label);

		itemRowLayout.addView(labelText, labelLayoutParams);

		//value
		TextView valueText = new TextView(this);
		LinearLayout.LayoutParams valueLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		valueLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		valueLayoutParams.setMargins(horizonMarginSmall, 0, 0, 0);
		valueText.setTextColor(valueColor);
		valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
		valueText.setText(value);
		itemRowLayout.addView(valueText, valueLayoutParams);

		// Rows are appended in call order, so they appear in show_list order.
		detailContainer.addView(itemRowLayout);
	}


	/**
	 * Must run after setContentView, because findViewById searches the inflated layout.
	 */
	private void initViews()
	{
		resultContainer = (LinearLayout)findViewById(R.id.pay_result_container);
		resultContainer.setVisibility(View.VISIBLE);
		detailContainer = (LinearLayout)findViewById(R.id.pay_detail_container);

		successTitleView = (TextView)findViewById(R.id.pay_result_success_title);
		successHintView = (TextView)findViewById(R.id.pay_result_success_hint);

		// applyDimension multiplies by the display density, and the cast truncates: at density
		// 1.5, 5dp becomes 7.5 and then 7px, while 20dp becomes 30px.
		marginSmall = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics());
		marginLarge = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, getResources().getDisplayMetrics());
		buttonHeight = (int)getResources().getDimension(R.dimen.button_height);
		gapHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26.0f, getResources().getDisplayMetrics());
		labelColor = getResources().getColor(R.color.hint_label_color);
		valueColor = getResources().getColor(R.color.title_label_color);
		minLabelWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.0f, getResources().getDisplayMetrics());

		labelTextSize = getResources().getDimension(R.dimen.text_size_x);
		valueTextSize = getResources().getDimension(R.dimen.text_size_a);

		// The button keeps its layout visibility until a success result reveals it and attaches
		// the click listener.
		confirmButton = (TextView)findViewById(R.id.pay_result_confirm_button);
	}

}
