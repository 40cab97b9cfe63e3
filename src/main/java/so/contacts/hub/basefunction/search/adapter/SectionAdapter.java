/*
 * Adapter of section titles laid out three per row. It reuses rows through a SectionViewHolder
 * stored as the view's tag. At inflation it saves the title's layout colours and default text, and
 * every getView restores them. This keeps the first item's highlight colour and old titles from
 * leaking into recycled rows. The dividers are then toggled by position. The list is kept by
 * reference and is never null-checked, so it must not be null.
 */
package so.contacts.hub.basefunction.search.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.R;

public class SectionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> items;

    public SectionAdapter(Context context, List<String> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SectionViewHolder viewHolder;
        boolean isColumnEnd;
        boolean isLastRow;
        // Rows are inflated once. Title, colour and dividers are set on every call, so a
        // recycled view shows the current position.
        if (view == null) {
            viewHolder = new SectionViewHolder(this);
            view = inflater.inflate(R.layout.search_result_header_item, null);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.rightDivider = (ImageView) view.findViewById(R.id.right_divider);
            viewHolder.bottomDivider = (ImageView) view.findViewById(R.id.bottom_divider);
            // The layout's colours are kept on the TextView's own tag, so each later call can
            // reset the colour before deciding whether to highlight.
            viewHolder.title.setTag(viewHolder.title.getTextColors());
            // The layout's default title text is saved under the R.id.title key, and a null or
            // empty title shows it in place of a stale recycled title.
            view.setTag(R.id.title, viewHolder.title.getText());
            view.setTag(viewHolder);
        } else {
            // The cast assumes the view was inflated by this adapter, so its tag is a
            // SectionViewHolder.
            viewHolder = (SectionViewHolder) view.getTag();
        }
        // Three items per row: no right divider on the last column, no bottom divider on the last row
        if ((i + 1) % 3 == 0) {
            isColumnEnd = true;
        } else {
            isColumnEnd = false;
        }
        // Any of the last three positions counts as the last row; for example, with 6 items, i + 1
        // > 3 holds for i 3, 4 and 5.
        if (i + 1 > getCount() - 3) {
            isLastRow = true;
        } else {
            isLastRow = false;
        }
        String title = items.get(i);
        // The colour is reset first because a recycled row may have been position 0 and still
        // carry the highlight colour.
        viewHolder.title.setTextColor((ColorStateList) viewHolder.title.getTag());
        if (title != null && title.length() > 0) {
            viewHolder.title.setText(title);
            // Only position 0 with a non-empty title gets the highlight colour.
            if (i == 0) {
                viewHolder.title.setTextColor(context.getResources().getColor(R.color.poi_shop_color));
            }
        } else {
            viewHolder.title.setText((CharSequence) view.getTag(R.id.title));
        }
        if (isColumnEnd) {
            viewHolder.rightDivider.setVisibility(View.GONE);
        } else {
            viewHolder.rightDivider.setVisibility(View.VISIBLE);
        }
        if (isLastRow) {
            viewHolder.bottomDivider.setVisibility(View.GONE);
        } else {
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
