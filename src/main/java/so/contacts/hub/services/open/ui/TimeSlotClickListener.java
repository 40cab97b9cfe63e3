/*
 * Handles a tap on one time slot row. It records the row position as the activity's selected index
 * and redraws the list. A slot flagged by the adapter keeps the screen open and shows a tip with
 * remindTime and the additional charge formatted from cents. Any other slot returns its time, date
 * and retry flag to the caller as RESULT_OK and closes the screen.
 */
package so.contacts.hub.services.open.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import so.contacts.hub.R;
import so.contacts.hub.services.open.bean.DateSlot;
import so.contacts.hub.services.open.bean.TimeSlot;
import so.contacts.hub.services.movie.util.CinemaUtils;
import com.lorlero.depend.analytics.Analytics;

class TimeSlotClickListener implements View.OnClickListener {
    final TimeSlotAdapter adapter;
    /**
     * Set from isWithinServiceTime in the adapter. When true, a tap only shows the fee tip instead
     * of returning a result.
     */
    final boolean available;
    final int position;
    final TimeSlot slot;

    TimeSlotClickListener(TimeSlotAdapter adapter, int position, boolean available, TimeSlot slot) {
        this.adapter = adapter;
        this.position = position;
        this.available = available;
        this.slot = slot;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.selectedTimeIndex = this.position;
        if(this.available) {
            this.adapter.activity.timeAdapter.notifyDataSetChanged();
            this.adapter.activity.emptyView.setVisibility(View.VISIBLE);
            this.adapter.activity.tipText.setText(this.adapter.activity.getString(R.string.dratavia_service_time_transport_fee, new Object[]{this.adapter.activity.remindTime, CinemaUtils.formatCents(this.adapter.activity.additionalCharge)}));
        }
        else {
            this.adapter.activity.timeAdapter.notifyDataSetChanged();
            this.adapter.activity.emptyView.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.putExtra("time", "" + this.slot.getTime());
            // The date is taken from dateItems at selectedDateIndex, so that index must be valid
            // for the current list.
            intent.putExtra("date", this.adapter.activity.dateItems.get(this.adapter.activity.selectedDateIndex).getDate());
            intent.putExtra("is_retry_time", this.adapter.activity.isRetryTime);
            this.adapter.activity.setResult(Activity.RESULT_OK, intent);
            // The analytics event is sent only when an order config is present, with its app name
            // and name joined as the value.
            if(this.adapter.activity.orderConfig != null) {
                Analytics.onEventWithValue(this.adapter.activity, "cnt_open_goodscorder_time_sucs", this.adapter.activity.orderConfig.getAppName() + this.adapter.activity.orderConfig.getName());
            }

            this.adapter.activity.finish();
        }
    }
}
