package so.contacts.hub.services.open.core;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** A slot's start as a date: "09:00-11:00" on "2026-12-16" is 2026-12-16 09:00; null when either is empty or unreadable. */
public class SlotDateParser {

    public static Date parse(String time, String date) {
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date + " " + time.split("-")[0]);
        } catch (ParseException e) {
            return null;
        }
    }
}
