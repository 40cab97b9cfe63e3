/*
 * Feeds a list view with violation rows. The adapter keeps its own list of records, inflates each
 * row once and caches the row's views in a ViolationViewHolder tag. bindView picks a fine, points
 * or combined badge from the leading digit of the fine and point strings.
 */
package so.contacts.hub.services.trafficoffence.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.services.trafficoffence.bean.ViolationDetailBean;

class ViolationDetailAdapter extends BaseAdapter {

    final TrafficViolationRecordActivity activity;

    /**
     * Holds its own elements, so later changes to the caller's list do not show until replaceData
     * is called.
     */
    private List<ViolationDetailBean> records = new ArrayList<ViolationDetailBean>();
    private LayoutInflater inflater;

    ViolationDetailAdapter(TrafficViolationRecordActivity activity, List data, Context context) {
        this.activity = activity;
        if (!data.isEmpty()) {
            records.addAll(data);
        }

        this.inflater = LayoutInflater.from(context);
    }

    final void replaceData(List<ViolationDetailBean> data) {
        // An empty list keeps the old rows, yet the view is still told to refresh.
        if (!data.isEmpty()) {
            records.clear();
            records.addAll(data);
        }

        notifyDataSetChanged();
    }
    private void bindView(ViolationViewHolder holder, final ViolationDetailBean data) {
        if (data != null) {
            String fine = data.getFine();
            String point = data.getPoint();
            int money = 0;
            int score = 0;

            // Only the first character is parsed. Fine "200" gives money 2 and point "0" gives
            // score 0, so the row shows the fine badge. Fine "200" with point "3" sets both and
            // falls to the combined badge, and so does "0" with "0".
            if (!TextUtils.isEmpty(fine) && fine.length() >= 1) {
                money = NumberUtil.toInt(fine.substring(0, 1));
            } if (!TextUtils.isEmpty(point) && point.length() >= 1) {
                score = NumberUtil.toInt(point.substring(0, 1));
            }
            //罚款
            if (money != 0 && score == 0) {
                holder.statusText.setText(activity.getString(R.string.fine));
                holder.statusText.setBackgroundResource(R.drawable.violation_fine_point_shape);
            }
            //扣分
            else if (money == 0 && score != 0) {
                holder.statusText.setText(R.string.point);
                holder.statusText.setBackgroundResource(R.drawable.violation_score_shape);
            }
            //其他情况
            else {
                holder.statusText.setText(R.string.fine_and_point);
                holder.statusText.setBackgroundResource(R.drawable.violation_score_shape);
            }

            holder.reasonText.setText(data.getReason());
            holder.addressText.setText(data.getAddress());
            holder.timeText.setText(data.getTime());
            // The raw strings are shown with a leading minus sign, whatever was parsed above.
            holder.fineText.setText("-" + fine);
            holder.pointText.setText("-" + point);
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order rather than the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViolationViewHolder holder = null;

        // A recycled row carries its holder as its tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.traffic_violation_detail_item,null);
            holder = new ViolationViewHolder();

            holder.statusText = (TextView) convertView.findViewById(R.id.violation_status);

            holder.reasonText = (TextView) convertView.findViewById(R.id.reason);
            holder.addressText = (TextView) convertView.findViewById(R.id.address);

            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.pointText = (TextView) convertView.findViewById(R.id.point);

            holder.fineText = (TextView) convertView.findViewById(R.id.fine);

            convertView.setTag(holder);
        } else {
            holder = (ViolationViewHolder) convertView.getTag();
        }

        bindView(holder, records.get(position));

        return convertView;
    }
}
