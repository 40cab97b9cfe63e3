/*
 * Shows the detail screen for a birthday reminder. onCreate reads "contact_id", loads the order
 * with that id (finishing if there is none) and parses the order's expand JSON into a ContactInfo.
 * initView adds the order card and fills the group, birthday and action rows only when parsing
 * produced a contact. The call row is hidden when the contact has no number, and the card row
 * opens BirthdayCardChooseActivity.
 */
package so.contacts.hub.services.birthday;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.ordercenter.OrderManager;
import so.contacts.hub.basefunction.ordercenter.bean.PTOrderBean;
import so.contacts.hub.basefunction.ordercenter.ui.BaseDetailAcitvity;
import com.lorlero.depend.analytics.Analytics;
import so.contacts.hub.basefunction.utils.PhoneUtils;
import so.contacts.hub.basefunction.utils.DateUtils;
import com.lorlero.depend.log.AppLogger;

public class BirthDetailActivity extends BaseDetailAcitvity implements View.OnClickListener {

	private PTOrderBean orderBean;
	
	/**
	 * Null when the expand JSON failed to parse or was empty; the screen then shows only the order
	 * card.
	 */
	private ContactInfo contactInfo;
	
	private void initView(){
		setTitle(R.string.birthday);
		LinearLayout containerLayout = (LinearLayout) findViewById(R.id.common_card_lay);
		BirthdayOrderCardView cardView = BirthdayOrderCardView.getInstance(getApplicationContext());
		View view = cardView.createView(orderBean, null);
		containerLayout.addView(view);

		if(contactInfo != null) {
			fillContactInfo();
		}
	}
	
	private void fillContactInfo(){
		TextView groupTextView = (TextView) findViewById(R.id.group);
		TextView birthdayTextView = (TextView) findViewById(R.id.birth_type);
		
		// Only the first group is shown. A null or empty array shows the no-group text instead.
		String[] group = contactInfo.getGroup();
		if(group != null && group.length != 0) {
			groupTextView.setText(group[0]);
		}else {
			groupTextView.setText(R.string.birthday_no_group);
		}
		
		// The normalized birthday is split on dashes. Three parts are read as year-month-day and
		// two as month-day, so "1990-03-15" and "03-15" both give month 3, day 15. Any other part
		// count leaves the birthday view unchanged.
		String birthday = DateUtils.normalizeBirthday(contactInfo.getBirthday());
		String[] birthArray = birthday.split("-");
		if (birthArray.length == 3) {
			birthdayTextView.setText(DateUtils.formatMonthDay(Integer.parseInt(birthArray[1]), Integer.parseInt(birthArray[2])));
		} else if(birthArray.length == 2){
			birthdayTextView.setText(DateUtils.formatMonthDay(Integer.parseInt(birthArray[0]), Integer.parseInt(birthArray[1])));
		}
		
		// A missing or empty number hides the call row, so it never gets a click listener.
		if(!TextUtils.isEmpty(contactInfo.getNumber())) {
			View callView = findViewById(R.id.ll_call);
			ImageView imageView = (ImageView) callView.findViewById(R.id.icon);
			TextView titleText = (TextView) callView.findViewById(R.id.title_text);
			imageView.setImageResource(R.drawable.fun_name_icon_call);
			titleText.setText(getString(R.string.me_network_call));
			callView.setOnClickListener(this);
		}else {
			View callView = findViewById(R.id.ll_call);
			callView.setVisibility(View.GONE);
		}
		
		View cardView = findViewById(R.id.ll_card);
		ImageView imageView = (ImageView) cardView.findViewById(R.id.icon);
		TextView titleText = (TextView) cardView.findViewById(R.id.title_text);
		imageView.setImageResource(R.drawable.fun_name_icon_shezhi);
		titleText.setText(getString(R.string.fun_calf_title_6));
		cardView.setOnClickListener(this);
	}
	
	private String getContactId(){
		if (getIntent() != null) {
			return getIntent().getStringExtra("contact_id");
		}
		return null;
	}

	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.ll_call:
			// The analytics event below is recorded whether or not a contact was available to
			// dial.
			if(contactInfo != null) {
				PhoneUtils.dialPhone(this,contactInfo.getNumber());
			}
			Analytics.onEvent(this, "cnt_notify_card_item_birth_call");
			break;
		case R.id.ll_card:
			startActivity(new Intent(this, BirthdayCardChooseActivity.class));
			Analytics.onEvent(this, "cnt_notify_card_item_birth_send_wish");
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birth_msg);
		
		String contactId = getContactId();
		AppLogger.debug("TEST", "CONTACT:" + contactId);
		// An empty or missing contact_id leaves the activity open on the bare layout, with no card
		// and no rows filled.
		if(!TextUtils.isEmpty(contactId)) {
			orderBean = OrderManager.getInstance().getOrder(contactId);
			if(orderBean == null) {
				finish();
				return;
			}
	
			Gson gson = new Gson();
			try {
				// Gson maps JSON keys onto ContactInfo's field names. A syntax error is only
				// printed and leaves contactInfo null.
				contactInfo = gson.fromJson(orderBean.getExpand(), ContactInfo.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			
			initView();
			
			AppLogger.info(getClass().getSimpleName(),"SpeedLog onCreate end="+System.currentTimeMillis());
		}
	}
	
}
