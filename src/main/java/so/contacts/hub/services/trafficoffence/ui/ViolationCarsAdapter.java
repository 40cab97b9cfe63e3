/*
 * Supplies the rows of the violation list, one per ViolationInfoBean, and reads the owning
 * activity's shared state: icon resources, vehicleList, selectMode, selectedKeys and plateKey.
 * When selectMode is 1 each row shows an arrow, a tap opens that vehicle's records and a long
 * press switches the list into selection mode. In any other mode each row shows a checkbox whose
 * state comes from selectedKeys, and a tap toggles it. Rows in vehicleList and in the violations
 * list are paired by position.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.trafficoffence.bean.ViolationInfoBean;

class ViolationCarsAdapter extends BaseAdapter {
    final TrafficViolationCarsInfoActivity activity;

    ViolationCarsAdapter(TrafficViolationCarsInfoActivity activity, Context context, List violations) {
        this.activity = activity;
        this.violations = violations;
        inflater = LayoutInflater.from(context);
        // reference to the Nuwa patch class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Replacing the list redraws all visible rows.
     */
    public void setViolations(List<ViolationInfoBean> violations) {
        this.violations = violations;
        notifyDataSetChanged();
    }

    private List<ViolationInfoBean> violations;

    private LayoutInflater inflater;

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return violations == null ? 0 : violations.size();
    }

    @Override
    public Object getItem(int position) {
        return violations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViolationItemViewHolder holder = null;
        final ViolationInfoBean violationBean = violations.get(position);

        // New rows get a holder cached in the view tag; recycled rows reuse it and skip the view
        // lookups.
        if (convertView == null) {
    		convertView = inflater.inflate(R.layout.traffic_recordtem, null);
            holder = new ViolationItemViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.traffic_car_icon);
            holder.plateNoText = (TextView) convertView.findViewById(R.id.traffic_car_plate_textview);
            holder.violationCountText = (TextView) convertView.findViewById(R.id.traffic_car_violation_count);
            holder.pointsText = (TextView) convertView.findViewById(R.id.traffic_car_fraction_total);
            holder.finesText = (TextView) convertView.findViewById(R.id.traffic_car_absence_total);
            holder.cityText = (TextView) convertView.findViewById(R.id.traffic_car_city_textview);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.traffic_car_record_checkBox);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.traffic_car_arrow_imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViolationItemViewHolder) convertView.getTag();
        }

        // A null bean leaves the recycled row's old texts in place, but the checkbox and listeners
        // below are still reset.
        if (null != violationBean) {
            // Icons cycle through the activity's resources by position; with three resources,
            // position 4 uses index 1.
            int bgindex = position % activity.resourceIds.length;
            holder.icon.setBackgroundResource(activity.resourceIds[bgindex]);
            // The record's own plate province is preferred; otherwise the province of the vehicle
            // at the same position is used if its plate number matches; else no prefix is shown.
            String carProvince = "";
            if (!TextUtils.isEmpty(violationBean.getCarProvince())) {
                carProvince = violationBean.getCarProvince();
            } else if (position < activity.vehicleList.size()
                    && activity.vehicleList.get(position).getCar_no().equals(violationBean.getLicenseNum())) {
                carProvince = activity.vehicleList.get(position).getCar_province();
            }
            holder.plateNoText.setText(carProvince + violationBean.getLicenseNum());
            holder.violationCountText.setText(activity.getString(R.string.traffic_violation_stat_record,
                    violationBean.getViolationNum()));
            holder.pointsText.setText(activity.getString(R.string.traffic_violation_stat_fraction,
                    violationBean.getTotalPoints()));
            holder.finesText.setText(activity.getString(R.string.traffic_violation_stat_fine,
                    violationBean.getTotalFines()));
            holder.cityText.setText(activity.getResources().getString(R.string.traffic_violation_stat_city,
                    violationBean.getCarcity()));
        }

        // The checkbox never handles touches itself, so the row's listeners are what toggle it.
        holder.checkBox.setClickable(false);
        holder.checkBox.setLongClickable(false);

        if (activity.selectMode == 1) {
            // Browse mode hides and clears the checkbox so recycled rows carry over no ticks.
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
            holder.arrowIcon.setVisibility(View.VISIBLE);
            convertView.setOnClickListener(new ViolationItemClickListener(this, position));
            convertView.setOnLongClickListener(new ViolationItemLongClickListener(this, violationBean));
        } else {
           // 2. select mode, add OnClickListener
            holder.checkBox.setVisibility(View.VISIBLE);
            // The tick is rebuilt from selectedKeys on every bind, so selection survives row
            // recycling.
            holder.checkBox.setChecked(activity.selectedKeys.contains(activity.plateKey(violationBean)));
            holder.arrowIcon.setVisibility(View.GONE);
            // The long-press handler is removed so a long press in selection mode does nothing.
            convertView.setOnLongClickListener(null);
            convertView.setOnClickListener(new ViolationItemCheckListener(this, violationBean));
        }

        return convertView;
    }
}
