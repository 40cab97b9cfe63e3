/*
 * Supplies the province dialog's list as single-choice rows. Each row reads the activity's current
 * carProvince when it is bound, so the checked mark follows whatever the form currently holds.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * The plate provinces of the choice dialog; the one on the form is checked.
 */
class ProvinceAdapter extends BaseAdapter {

    private final Context context;
    private final VehicleInfoSettingActivity activity;
    private final String[] names;

    ProvinceAdapter(Context context, VehicleInfoSettingActivity activity, String[] names) {
        this.context = context;
        this.activity = activity;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, since every row comes from the same single-choice
        // layout.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView : View.inflate(context,
                android.R.layout.simple_list_item_single_choice, null));
        view.setText(names[position]);
        // A null carProvince checks no row, because equals(null) is false.
        view.setChecked(names[position].equals(activity.carProvince));
        return view;
    }
}
