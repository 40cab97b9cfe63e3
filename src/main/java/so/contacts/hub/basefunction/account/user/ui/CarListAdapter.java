/*
 * Lists CarManagerActivity's vehicles as rows of layout_man_car_item, each showing the province
 * prefix joined to the car number. The adapter also listens for taps on each row's delete icon,
 * which carries its row position as a tag. A tap hands a DeleteVehicleRunnable to the activity's
 * showLoginConfirm instead of deleting at once.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlero.depend.log.AppLogger;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.services.trafficoffence.bean.Vehicle;

class CarListAdapter extends BaseAdapter implements View.OnClickListener {

    final CarManagerActivity activity;
    List<Vehicle> vehicles;

    public CarListAdapter(CarManagerActivity am, List vehicles) {
        activity = am;
        this.vehicles = vehicles;
    }

    @Override
    public int getCount() {
        // Each count query also shows or hides car_info_layout, so that section disappears when
        // the list becomes empty; vehicles must not be null.
        if (vehicles.size() > 0) {
            activity.findViewById(R.id.car_info_layout).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.car_info_layout).setVisibility(View.GONE);
        }
        return vehicles.size();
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
        AppLogger.info(getClass().getSimpleName(), "SpeedLog getView="
                + System.currentTimeMillis());
        CarViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity.getApplicationContext(),
                    R.layout.layout_man_car_item, null);
            holder = new CarViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.address_item_text);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.car_item_delete_flag);
            convertView.setTag(holder);
        } else {
            holder = (CarViewHolder) convertView.getTag();
        }
        Vehicle vehicle = vehicles.get(position);
        // For a province "A" and a number "12345", the row shows "A12345".
        String licenseNo = vehicle.getCar_province() + vehicle.getCar_no();

        holder.nameView.setText(licenseNo);
        //Set delete listener
        holder.deleteIcon.setOnClickListener(this);
        // The tag is rewritten on each bind because recycled rows change position;
        // DeleteVehicleRunnable reads it back.
        holder.deleteIcon.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.car_item_delete_flag:
            DeleteVehicleRunnable dvr = new DeleteVehicleRunnable(this, v);
            activity.showLoginConfirm(dvr);
            break;
        default:
            break;
        }
    }
}
