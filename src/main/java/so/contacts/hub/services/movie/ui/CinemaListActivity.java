/*
 * Opens a list of cinemas, optionally filtered by the "movie_id" extra and titled with the
 * "movie_name" extra when present. The activity itself only hosts a CinemaListFragment, which it
 * creates and places into its content container.
 */
package so.contacts.hub.services.movie.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.BaseActivity;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.ActivityStack;

/**
 * 影院列表页面
 * 
 */
public class CinemaListActivity extends BaseActivity {

	public CinemaListActivity() {
		// 引用 Nuwa 热修复的 Hack 类
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().finishDuplicates(this);
		setContentView(R.layout.screen_movie_cinema_list);
		setTitle(this.getString(R.string.service_cinema));

		Intent intent = getIntent();
		long movieId = 0;
		if (intent != null) {
			movieId = intent.getLongExtra("movie_id", 0);
			// The movie name replaces the default cinema title when the intent carries one.
			String movieName = intent.getStringExtra("movie_name");
			if (movieName != null) {
				setTitle(movieName);
			}
		}

		// The fragment gets the movie id before it is added, and a missing extra leaves it 0.
		// commitAllowingStateLoss lets the commit go through even after state has been saved.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		CinemaListFragment cinemaListFragment = (CinemaListFragment) CinemaListFragment.instantiate(this,
				CinemaListFragment.class.getName());
		cinemaListFragment.setMovieId(movieId);
		ft.replace(R.id.realtabcontent, cinemaListFragment).commitAllowingStateLoss();
	}
}
