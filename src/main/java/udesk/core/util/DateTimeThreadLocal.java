/*
 * Gives each thread its own yyyy-MM-dd HH:mm:ss SimpleDateFormat, created on that thread's first
 * get.
 */
package udesk.core.util;

import java.text.SimpleDateFormat;

final class DateTimeThreadLocal extends ThreadLocal {
    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    protected Object initialValue() {
        return this.createFormat();
    }
}
