/*
 * Adapter that shows a list of strings, each row with a label and a clear button. A click on the
 * button goes through ItemClickHandler to the OnItemActionListener with the row's position and
 * label. setData replaces the list and refreshes the view, and a null list gives an empty adapter.
 */
package so.contacts.hub.basefunction.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;

import so.contacts.hub.R;

public class StringListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> data;
    /**
     * This field is package-private so ItemClickHandler reads it at click time, which means a
     * listener set later still reaches rows that already exist.
     */
    OnItemActionListener listener;

    public StringListAdapter(Context context, ArrayList<String> data) {
        this.data = data;
        this.context = context;
        Class<Hack> hackClass = Hack.class;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data != null ? data.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.search_history_item, null);
        }
        String label = data.get(i);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.clear_btn);
        TextView textView = (TextView) view.findViewById(R.id.lable);
        textView.setText(label);
        // The button's tag carries the label, and ItemClickHandler reads it back when the button
        // is clicked.
        imageButton.setTag(label);
        // A new handler is attached on every call, so a recycled row reports its current position
        // rather than the one it was inflated for.
        imageButton.setOnClickListener(new ItemClickHandler(this, i));
        view.setTag(label);
        return view;
    }
}
