/*
 * Grid adapter for one comment's photo URLs, owned by a MovieCommentAdapter. The owner's compact
 * flag picks the cell layout, and the owner's image loader fetches each photo. Every cell shares
 * one StillClickListener and carries its position as the view tag.
 */
package so.contacts.hub.services.open.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import so.contacts.hub.R;

class StillsAdapter extends BaseAdapter {
    final MovieCommentAdapter owner;
    private final View.OnClickListener clickListener = new StillClickListener(this);
    private String[] images;

    public StillsAdapter(MovieCommentAdapter owner, String[] images){
        this.owner = owner;
        this.images = images;
    }

    private int getItemLayout(){
        return owner.isCompact() ? R.layout.item_movie_comment_still_grid_small :
                R.layout.item_movie_comment_still_grid;
    }

    /**
     * Lets a recycled comment row swap in new photos without creating a new adapter.
     */
    public void setImages(String[] images){
        this.images = images;
        notifyDataSetChanged();
    }

    public String[] getImages() {
        return images;
    }

    @Override
    public int getCount() {
        return getImages() == null ? 0 : getImages().length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call, so convertView is never reused.
        View view = View.inflate(parent.getContext(), getItemLayout(), null);
        ImageView iv = (ImageView) view.findViewById(R.id.imageView);

        owner.getImageLoader().load(getImages()[position], iv);
        view.setTag(position);
        view.setOnClickListener(clickListener);
        return view;
    }
}
