/*
 * Binds movie comments into list rows, filling a CommentHolder per row. Each optional part (photo
 * grid, avatar, address line, source goods, reply) is shown or hidden by whether its data is
 * present. Photos go to a nested StillsAdapter that reads this adapter's compact flag, image
 * loader and movie name, and StillClickListener then opens the stills viewer. The compact,
 * highlight and avatar settings are read during getView, so they affect rows drawn after they are
 * set.
 */
package so.contacts.hub.services.open.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.image.DataLoader;
import so.contacts.hub.basefunction.image.loader.ImageLoaderBuilder;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.basefunction.utils.DateUtils;
import so.contacts.hub.basefunction.widget.ExpandGridView;
import so.contacts.hub.basefunction.widget.adapter.BaseListAdapter;
import so.contacts.hub.services.open.resp.GoodsComment;

/**
 * 电影评论列表适配器
 */
public class MovieCommentAdapter extends BaseListAdapter {
	/**
	 * Callers fill this list through getComments, and getCount and getView read it directly.
	 */
	private List<GoodsComment> comments = new ArrayList<GoodsComment>();
	private DataLoader imageLoader;
	/**
	 * Created lazily on the first getView because it needs the parent's context; it is used only
	 * for the avatar.
	 */
	private DataLoader defaultLoader;
	private boolean compact;
	private String avatarUrl;
	private boolean highlightEnabled;
	/**
	 * Package-visible so StillClickListener can pass it to the stills viewer.
	 */
	String movieName;

	public MovieCommentAdapter(DataLoader imageLoader,String movieName, String avatarUrl) {
		this.imageLoader = imageLoader;
		this.movieName = movieName;
		this.avatarUrl = avatarUrl;
	}

	final boolean isCompact() {
		return compact;
	}

	@Override
	public DataLoader getImageLoader() {
		return imageLoader;
	}

	public GoodsComment getComment(int position) {
		return getComments().get(position);
	}

	/**
	 * @param avatarUrl the avatarUrl to set
	 */
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	
	/**
	 * @param highlightEnabled the highlightEnabled to set
	 */
	public void setHighlightEnabled(boolean highlightEnabled) {
		this.highlightEnabled = highlightEnabled;
	}
	
	/**
	 * @return the comments
	 */
	public List<GoodsComment> getComments() {
		return comments;
	}
	
	/**
	 * @param compact the compact to set
	 */
	public void setCompact(boolean compact) {
		this.compact = compact;
	}
	
	@Override
	public int getCount() {
		return getComments().size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsComment comment = getComment(position);
		Context context = parent.getContext();
		CommentHolder holder = null;
		
		if(defaultLoader == null){
			defaultLoader = new ImageLoaderBuilder(context).build(-1);
		}
		
		if (convertView == null) {
			holder = new CommentHolder(this);
			convertView = View.inflate(context, R.layout.item_movie_comment, null);
			holder.userName = (TextView) convertView.findViewById(R.id.userNameTextView);
			holder.likeCount = (TextView) convertView.findViewById(R.id.likeCountTextView);
			holder.createTime = (TextView) convertView.findViewById(R.id.createTimeTextView);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			holder.photoGrid = (ExpandGridView) convertView.findViewById(R.id.stillGridView);
			holder.source = (TextView) convertView.findViewById(R.id.goodsTextView);
			holder.highlightText = (TextView) convertView.findViewById(R.id.highlightTextView);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatarImageView);
			holder.contentText = (TextView) convertView.findViewById(R.id.contentTextView);
			
			convertView.setTag(holder);
		}else{
			holder = (CommentHolder) convertView.getTag();
		}
		
		holder.userName.setText(comment.getComment());
		// maskChars masks part of the mobile number, using the bounds 3 and 6, before it is
		// formatted into the string.
		holder.likeCount.setText(context.getString(R.string.movie_support_count,CommonUtils.maskChars(comment.getMobile(), 3, 6)));
		holder.createTime.setText(DateUtils.formatDateMillis(comment.getCreateTime(),"yyyy-MM-dd HH:mm"));
		// Scores are divided by 20 for the rating bar, so a score of 80 sets a rating of 4.
		holder.ratingBar.setRating(comment.getScore()/20f);
		
		if(TextUtils.isEmpty(comment.getCommentImages())){
			holder.photoGrid.setVisibility(View.GONE);
		}else{
			// Compact mode packs photos into 5 columns, and StillsAdapter then picks the small
			// cell layout.
			if(isCompact()){
				holder.photoGrid.setNumColumns(5);
			}
			
			// Image URLs arrive as one comma-separated string, and each piece becomes a grid cell.
			String[] stills = comment.getCommentImages().split(",");
			
			if(stills == null || stills.length < 1){
				holder.photoGrid.setVisibility(View.GONE);
			}else{
				holder.photoGrid.setVisibility(View.VISIBLE);
				
				// A recycled row reuses its grid's StillsAdapter and only swaps the images.
				if(holder.photoGrid.getAdapter() != null){
					((StillsAdapter) holder.photoGrid.getAdapter()).setImages(stills);
				}else{
					holder.photoGrid.setAdapter(new StillsAdapter(this,stills));
				}
			}
		}

		// The avatar appears only for high-quality comments (flag 1) and only when an avatar URL
		// is set.
		if(comment.getIsHighQuality() == 1 && !TextUtils.isEmpty(avatarUrl)){
			holder.avatar.setVisibility(View.VISIBLE);
			defaultLoader.load(avatarUrl, holder.avatar);
		}else{
			holder.avatar.setVisibility(View.GONE);
		}
		
		if(TextUtils.isEmpty(comment.getAddress())){
			holder.contentText.setVisibility(View.GONE);
		}else{
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(comment.getAddress());
		}
		
		if(TextUtils.isEmpty(comment.getGoodsName())){
			holder.source.setVisibility(View.GONE);
		}else{
			holder.source.setVisibility(View.VISIBLE);
			holder.source.setText(context.getString(R.string.movie_support_movie,comment.getGoodsName()));
		}
		
		if(!TextUtils.isEmpty(comment.getReply()) && highlightEnabled){
			holder.highlightText.setVisibility(View.VISIBLE);
			String string = context.getString(R.string.movie_support_reply,comment.getReply());
			Spannable wordtoSpan = new SpannableString(string);
			ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.switch_city_text_selected));
			// Only the first five characters of the formatted reply string get the highlight
			// color, so that string must be at least five characters long.
			wordtoSpan.setSpan(span, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.highlightText.setText(wordtoSpan);
		}else{
			holder.highlightText.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
