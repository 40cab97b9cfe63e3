/*
 * Backs a single-choice list of survey options. Each OptionsModel keeps its own checked flag,
 * which getView shows in a CheckedTextView row next to the option text. The first option starts
 * checked, and selectOption moves the check to one index and refreshes the list.
 */
package so.contacts.hub.services.udesk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import cn.jiajixin.nuwa.Hack;
import cn.udesk.model.OptionsModel;
import cn.udesk.model.SurveyOptionsModel;

import java.util.ArrayList;
import java.util.List;
import so.contacts.hub.R;

/**
 * 客户满意度options list 适配器
 * 
 */
public class SurveyOptionsAdapter extends BaseAdapter {

    /**
     * The list stays empty when the model or its option list is null, so the list view then has no
     * rows.
     */
    private List<OptionsModel> options = new ArrayList<OptionsModel>();
    private Context context;

    public SurveyOptionsAdapter(Context c, SurveyOptionsModel surveyOptionsModel) {
        context = c;
        if (surveyOptionsModel != null && surveyOptionsModel.getOptions() != null) {
            // Keeps the list returned by getOptions, so setCheck changes those same option
            // objects.
            options = surveyOptionsModel.getOptions();
            // 默认选中第一项
            if (!options.isEmpty() && options.get(0) != null) {
                options.get(0).setCheck(true);
            }
        }
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * 指定位置checked， 其余均置unchecked
     * 
     * @param checked
     */
    public void selectOption(int checked) {
        for (int i = 0; i < getCount(); i++) {
            // Exactly one option ends up checked; an index outside 0 to count-1 unchecks them all.
            if (i == checked) {
                getOption(i).setCheck(true);
            } else {
                getOption(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    public OptionsModel getOption(int index) {
        // An out-of-range index returns null.
        if (index >= 0 && index < options.size()) {
            return options.get(index);
        }
        return null;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            // The root view of this layout must be a CheckedTextView, because the row is cast to
            // one below.
            rowView = LayoutInflater.from(context).inflate(R.layout.dratavia_list_item_single_choice,
                    null);
        }
        ((CheckedTextView) rowView).setText(options.get(position).getText());
        ((CheckedTextView) rowView).setChecked(options.get(position).isCheck());
        return rowView;
    }

}
