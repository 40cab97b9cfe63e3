/*
 * Lets the user pick a birthday card from a grid. onCreate sets the card image URLs in cardUrls
 * and then calls initGrid. initGrid gives the grid a selector, a CardItemClickListener and a
 * CardGridAdapter, both created with this activity. The image loader options built in initGrid are
 * kept in imageOptions next to cardUrls.
 */
package so.contacts.hub.services.birthday;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.ui.BaseRemindActivity;

public class BirthdayCardChooseActivity extends BaseRemindActivity implements View.OnClickListener {

	String[] cardUrls;
	DataLoader imageOptions;

	private GridView gridView;
	
	Handler handler = new Handler();

	private void initGrid(){
		setTitle(R.string.fun_title_send_card);
		
		gridView = (GridView) findViewById(R.id.menu_list);
        imageOptions = new ImageLoaderBuilder(getApplicationContext()).build(false, false, false);
        gridView.setSelector(R.drawable.menu_item_select_bg);
		gridView.setOnItemClickListener(new CardItemClickListener(this));
		gridView.setAdapter(new CardGridAdapter(this));
	}

	@Override
	public void onClick(View v){
		v.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birth_card);
		
		// The array of four card URLs is assigned before initGrid, so it already exists when the
		// adapter and click listener are created with this activity.
		cardUrls = new String[]{"http://img.greetings.example/activity/common/zhujuntu/app_pic_remind_card01.png",
				"http://img.greetings.example/activity/common/zhujuntu/app_pic_remind_card02.png",
				"http://img.greetings.example/activity/common/zhujuntu/app_pic_remind_card03.png",
				"http://img.greetings.example/activity/common/zhujuntu/app_pic_remind_card04.png"};
		initGrid();
	}
}
