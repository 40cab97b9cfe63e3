/*
 * Renders movie search results as rows and routes taps to two destinations. newView inflates the
 * movie layout and stores a MovieHolder as the view's tag. bindView refreshes it with the current
 * movie's title, edition icon, rating badge, credits, poster and release label. A tap on the row
 * opens the movie detail screen from the holder's item. The release label gets its own
 * MovieClickListener on every bind and opens the cinema list instead.
 */
package so.contacts.hub.basefunction.search.adapter2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.operate.cms.bean.ClickAction;
import so.contacts.hub.basefunction.operate.cms.bean.ClickParam;
import so.contacts.hub.basefunction.search.item.YelloPageItem;
import so.contacts.hub.basefunction.search.item.YellowPageItemMovie;
import so.contacts.hub.basefunction.widget.adapter.AbstractItemDelegate;
import so.contacts.hub.services.baseservices.navigation.ServiceNavigator;
import so.contacts.hub.services.movie.resp.MovieBean;
import so.contacts.hub.services.movie.ui.MovieDetailActivity;
import so.contacts.hub.services.movie.util.CinemaUtils;

public class MovieItemAdapter extends AbstractItemDelegate<YelloPageItem> implements
		View.OnClickListener {

	final SearchViewItemFactory delegate;

	public MovieItemAdapter(SearchViewItemFactory delegate) {
		this.delegate = delegate;
	}

	/**
	 * Captured once when the adapter is created, so release labels compare against that moment for
	 * the adapter's whole life, not the time of each bind.
	 */
	private long nowMillis = CinemaUtils.getToday().getTimeInMillis();

	private void bindReleaseStatus(long releasedate, TextView releaseDateView) {
		// A release date strictly after nowMillis gets the movie_wai text, movie_item_yu
		// background and red_45 colour; an equal or earlier date gets the movie_xia set. Resources
		// come from the application context, not the row's.
		if (releasedate > nowMillis) {
			releaseDateView.setText(ContactsApp.getAppContext().getString(
					R.string.movie_wai));
			releaseDateView.setBackgroundResource(R.drawable.movie_item_yu);
			releaseDateView.setTextColor(ContactsApp.getAppContext().getResources()
					.getColor(R.color.red_45));
		} else {
			releaseDateView.setText(ContactsApp.getAppContext().getString(
					R.string.movie_xia));
			releaseDateView.setBackgroundResource(R.drawable.movie_item_xia);
			releaseDateView.setTextColor(ContactsApp.getAppContext().getResources()
					.getColor(R.color.gray_42));
		}
	}

	private void bindMovieItem(View view, Context context, YelloPageItem item, DataLoader dataLoader) {
		MovieHolder holder = (MovieHolder) view.getTag();
		// Without a holder or an item, the row keeps its previous content.
		if (holder == null || item == null) {
			return;
		}
		holder.context = context;
		holder.item = item;
		view.setTag(holder);
		// The item must be a YellowPageItemMovie with non-null data, since the bean is used below
		// without a check.
		MovieBean bean = ((YellowPageItemMovie) item).getData();
		holder.titleView.setText(bean.getMoviename());
		if (!TextUtils.isEmpty(bean.getGcedition())) {
			String edition = bean.getGcedition();
			// Editions are matched against localized strings, so the result depends on the current
			// locale's resources. An unrecognised edition clears the icon but keeps it VISIBLE,
			// while an empty edition makes it INVISIBLE; in both cases the icon's space stays
			// reserved.
			if (edition.equals(context.getString(R.string.movie_3dj))) {
				holder.editionIcon.setImageResource(R.drawable.movie_icon_3d);
			} else if (edition.equals(context.getString(R.string.movie_2d))) {
				holder.editionIcon.setImageResource(R.drawable.movie_icon_2d);
			} else if (edition.equals(context.getString(R.string.movie_3ddf))) {
				holder.editionIcon.setImageResource(R.drawable.movie_icon_3d_2d);
			} else if (edition.equals(context.getString(R.string.movie_imax3d))) {
				holder.editionIcon.setImageResource(R.drawable.movie_icon_imax_3d);
			} else {
				holder.editionIcon.setImageDrawable(null);
			}
			holder.editionIcon.setVisibility(View.VISIBLE);
		} else {
			holder.editionIcon.setVisibility(View.INVISIBLE);
		}

		holder.highlightView.setText(bean.getHighlight());

		if (TextUtils.isEmpty(bean.getGeneralmark())) {
			holder.badgeView.setVisibility(View.INVISIBLE);
		} else {
			// The size span covers every character but the last. For a formatted grade string of
			// length 4, characters 0 to 2 are drawn at 16dp and the final one at the view's normal
			// size.
			String generalmark = context.getString(R.string.movie_grade, bean.getGeneralmark());
			SpannableString ss = new SpannableString(generalmark);
			AbsoluteSizeSpan span = new AbsoluteSizeSpan(16, true);// 第二个参数boolean
			// dip,如果为true,表示前面的字体大小单位为dip，否则为像素
			ss.setSpan(span, 0, generalmark.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.badgeView.setVisibility(View.VISIBLE);
			holder.badgeView.setText(ss);
		}
		bindReleaseStatus(bean.getReleasedate(), holder.releaseDateView);
		holder.directorView.setText(context.getString(R.string.movie_director, bean.getDirector()));
		holder.actorsView.setText(context.getString(R.string.movie_actor, bean.getActors()));
		// A new listener is built on every bind, so the label always opens the cinema list for the
		// movie this row currently shows.
		holder.releaseDateView.setOnClickListener(new MovieClickListener(this, bean));
		dataLoader.load(bean.getLogo(), holder.logoView);
	}

	private View createMovieView(Context context, YelloPageItem item, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.movie_item_view, null);
		MovieHolder holder = new MovieHolder();
		holder.titleView = (TextView) view.findViewById(R.id.titleView);
		holder.badgeView = (TextView) view.findViewById(R.id.badgeView);
		holder.editionIcon = (ImageView) view.findViewById(R.id.editionIcon);
		holder.highlightView = (TextView) view.findViewById(R.id.highlightView);
		holder.directorView = (TextView) view.findViewById(R.id.directorView);
		holder.actorsView = (TextView) view.findViewById(R.id.actorsView);
		holder.logoView = (ImageView) view.findViewById(R.id.logoView);
		holder.releaseDateView = (TextView) view.findViewById(R.id.releaseDateView);
		// Unlike the goods rows, context and item are set at creation as well, and bindView
		// overwrites them.
		holder.context = context;
		holder.item = item;

		view.setTag(holder);
		return view;
	}

	@Override
	public View newView(Context context, YelloPageItem item, ViewGroup parent) {
		View view = createMovieView(context, item, parent);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void bindView(View view, Context context, YelloPageItem item, int position,
			DataLoader dataLoader) {
		bindMovieItem(view, context, item, dataLoader);
	}

	@Override
	public void onClick(View v) {
		AppLogger.info("MovieData", "SpeedLog onClick=" + System.currentTimeMillis());
		// Any failure, such as a missing holder or an unexpected item type, is printed and
		// swallowed, and no navigation happens.
		try {
			MovieHolder holder = (MovieHolder) v.getTag();
			Context context = holder.context;
			MovieBean bean = ((YellowPageItemMovie) holder.item).getData();
			// The analytics event is sent before the action is built, so it is recorded even if a
			// later step throws.
			Analytics.onEventWithValue(context, "cnt_movie_mdtl",
					context.getString(R.string.cinema_label_movie_detail, bean.getMoviename()));

			ClickAction action = ClickAction.newInstance();
			action.setKey(MovieDetailActivity.class.getName());
			ClickParam param = action.getParams();
			param.putSerializableExtra("movie_detail", bean);
			ServiceNavigator.doClickActionWithFlags(context, action);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
