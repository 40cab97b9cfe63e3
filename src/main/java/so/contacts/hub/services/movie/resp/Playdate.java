/*
 * Wraps one play date string, with a parser to Date and a natural order for sorting.
 */
package so.contacts.hub.services.movie.resp;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/** One play date of a movie in a cinema, "yyyy-MM-dd". */
public class Playdate implements Serializable, MarkKeepField, Comparable<Playdate> {

    private static final long serialVersionUID = 1L;
    private String playdate;

    public String getPlaydate() { return playdate; }

    public Date getDateValue() {
        try {
            // A new SimpleDateFormat is made on each call, because instances keep parse state and
            // are not thread-safe.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(playdate);
        } catch (ParseException e) {
            // Text that does not match the pattern gives null, so callers must check for it.
            return null;
        }
    }

    /** Earlier dates first ("yyyy-MM-dd" sorts as text). */
    @Override
    public int compareTo(Playdate other) {
        // String.valueOf turns a null date into "null", which sorts after any date starting with a
        // digit instead of throwing.
        return String.valueOf(playdate).compareTo(String.valueOf(other.playdate));
    }
}
