/*
 * Turns the three date wheels into the activity's birthday text when the date dialog is confirmed,
 * and marks the form changed.
 */
package so.contacts.hub.basefunction.account.user.ui;

import android.view.View;

class DatePickConfirmListener implements View.OnClickListener {
    
    final PersonalInfoActivity activity;
    
    DatePickConfirmListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }
        
        @Override
        public void onClick(View v) {
            activity.datePickDialog.dismiss();
            activity.hasChanges = true;
            // Get year, month and day that are selected.
            int baseYear = activity.baseYear - 100;
            int year = activity.yearWheel.getCurrentItem() + baseYear;
            int month = activity.monthWheel.getCurrentItem() + 1;
            int day = activity.dayWheel.getCurrentItem() + 1;
            // A day left past the month's length is clamped, e.g. day 31 with maxDayOfMonth 30
            // becomes 30.
            if (day > activity.maxDayOfMonth) {
                day = activity.maxDayOfMonth;
            }
            // Format date to show on the UI.
            StringBuilder sb = new StringBuilder();
            // There is no zero padding, so month 3 and day 7 come out as "-3-7".
            sb.append(year).append("-").append(month).append("-").append(day);
            activity.birthday = sb.toString();
            activity.birthdayView.setText(activity.birthday);
        }
        
    }
