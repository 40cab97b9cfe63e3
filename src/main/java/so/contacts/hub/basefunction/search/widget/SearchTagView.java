/*
 * Base view for a titled group of tags laid out by a TagFlowLayout. Subclasses supply the title
 * and the text of each item. setTags builds a fresh adapter and shows the group, or hides the
 * whole group when the list is empty. A tag click records the position, passes the tag's text to
 * the optional SearchTagChooseListener, and refreshes the adapter.
 */
package so.contacts.hub.basefunction.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.CommonUtils;
import so.contacts.hub.services.open.widget.FlowLayout;
import so.contacts.hub.services.open.widget.OnTagClickListener;
import so.contacts.hub.services.open.widget.TagFlowLayout;

public abstract class SearchTagView<T> extends FrameLayout implements OnTagClickListener{

    private TextView groupNameView;
    protected SearchTagAdapter adapter;

    Context context;
    private View groupContainer;
    private TagFlowLayout tagLayout;
    /**
     * -1 means no tag has been clicked yet. It is package-visible and overwritten on every base
     * click.
     */
    int selectedPosition = -1;
    private SearchTagChooseListener chooseListener;
    private ImageButton deleteButton;

    public SearchTagView(Context context) {
        super(context);
        initView(context);
    }

    public SearchTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void show(){
        groupContainer.setVisibility(VISIBLE);
        tagLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Every constructor calls this, which happens before subclass field initializers run.
     * Overrides must call super first, because the views and delete button are assigned here.
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_tag_view, this, true);
        groupContainer = findViewById(R.id.group_container);
        tagLayout = (TagFlowLayout) findViewById(R.id.tag_layout);
        groupNameView = (TextView) findViewById(R.id.group_name);
        // The title is read once at inflation; later changes in a subclass are not reflected.
        groupNameView.setText(getTagGroupName());
        tagLayout.setOnTagClickListener(this);
        deleteButton = (ImageButton) findViewById(R.id.delete);
        this.context = context;
    }

    protected abstract String getTagText(T t);

    public void setTags(List<T> tags) {
        // An empty list hides the container, the flow layout and this view together. A non-empty
        // list shows all three again through show().
        if(CommonUtils.isListEmpty(tags)){
            hide();
        }else{
            // A new adapter is created on each call, so any earlier adapter is dropped rather than
            // updated.
            adapter = new SearchTagAdapter(this, tags);
            tagLayout.setAdapter(adapter);
            show();
        }
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The position is stored before notifyDataSetChanged, so the refreshed tag views are drawn
        // after the new selection is recorded.
        selectedPosition = position;
        if(chooseListener != null){
            chooseListener.onChoose(getTagText((T) adapter.getItem(position)));
        }
        adapter.notifyDataSetChanged();
        return false;
    }

    public void hide(){
        groupContainer.setVisibility(GONE);
        tagLayout.setVisibility(GONE);
        setVisibility(GONE);
    }

    protected abstract CharSequence getTagGroupName();

    public void setSearchTagChooseListener(SearchTagChooseListener listener){
        this.chooseListener = listener;
    }

    public ImageButton getDeleteButton() {
        return deleteButton;
    }
}
