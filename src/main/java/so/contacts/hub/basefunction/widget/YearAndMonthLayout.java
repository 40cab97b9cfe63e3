package so.contacts.hub.basefunction.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/** Year and month pickers (this year and the next 15) with an OK button, as for a card's expiry. */
public class YearAndMonthLayout extends LinearLayout {

    public interface OnYearAndMonthCallback {
        void onDialogCallback();

        void onGetDataCallback(int year, int month);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;

    public YearAndMonthLayout(Context context, final OnYearAndMonthCallback callback) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout pickers = new LinearLayout(context);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = picker(context, year, year + 15, year);
        monthPicker = picker(context, 1, 12, Calendar.getInstance().get(Calendar.MONTH) + 1);
        pickers.addView(yearPicker);
        pickers.addView(monthPicker);
        addView(pickers);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            callback.onGetDataCallback(yearPicker.getValue(), monthPicker.getValue());
            callback.onDialogCallback();
        });
        addView(ok);
    }

    private static NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        return p;
    }
}
