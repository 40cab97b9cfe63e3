package so.contacts.hub.services.baseservices.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import so.contacts.hub.R;

/**
 * The guide pages shown once after install; a tap on the last page closes it.
 */
public class YellowPageGuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yellowpage_guide);
		((ViewPager) findViewById(R.id.guide_pager)).setAdapter(new GuidePagerAdapter(this));
	}
}
