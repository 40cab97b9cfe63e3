/*
 * Data holder for one movie, filled from list and detail responses. It has two helpers that turn
 * the free-text length and type strings into forms ready for display.
 */
package so.contacts.hub.services.movie.resp;

import android.text.TextUtils;

import so.contacts.hub.basefunction.search.item.SourceItemObject;
import so.contacts.hub.basefunction.utils.MarkKeepField;
import so.contacts.hub.basefunction.utils.NumberUtil;

/** One movie of the list and detail responses; times are in ms, length in minutes. */
public class MovieBean extends SourceItemObject implements MarkKeepField {

    private static final long serialVersionUID = 1L;
    private long movieid;
    private long cm_id;
    private String moviename;
    private String englishname;
    private String logo;
    private String generalmark;
    private String gcedition;
    private String highlight;
    private String director;
    private String actors;
    /**
     * Genre text that may use any of several separators; getTypeWithDividerStr rejoins it with one
     * chosen divider.
     */
    private String type;
    /**
     * Free text; getLengthOfInt reads only its digits.
     */
    private String length;
    private String state;
    private String content;
    private String still;
    private String videourl;
    private long releasedate;

    public long getMovieid() { return movieid; }
    /**
     * movieid is the only field with a setter here.
     */
    public void setMovieid(long movieid) { this.movieid = movieid; }
    public long getCm_id() { return cm_id; }
    public String getMoviename() { return moviename; }
    public String getEnglishname() { return englishname; }
    public String getLogo() { return logo; }
    public String getGeneralmark() { return generalmark; }
    public String getGcedition() { return gcedition; }
    public String getHighlight() { return highlight; }
    public String getDirector() { return director; }
    public String getActors() { return actors; }
    public String getLength() { return length; }
    public String getState() { return state; }
    public String getContent() { return content; }
    /** Still image urls, comma separated. */
    public String getStill() { return still; }
    public String getVideourl() { return videourl; }
    public long getReleasedate() { return releasedate; }

    /** Minutes as a number; "120分钟" gives 120, none gives 0. */
    public int getLengthOfInt() {
        // Every non-digit is removed before NumberUtil.toInt, so "约 95 分钟" gives 95.
        return TextUtils.isEmpty(length) ? 0 : NumberUtil.toInt(length.replaceAll("\\D", ""));
    }

    /** The types ("动作/喜剧", "动作,喜剧" or "动作 喜剧") joined by divider. */
    public String getTypeWithDividerStr(String divider) {
        // The trim stops leading or trailing spaces from making empty parts. The class splits on
        // '/', ',', full-width '，', '|' and whitespace, and '+' merges runs of them, so "动作 / 喜剧"
        // with divider "、" gives "动作、喜剧".
        return TextUtils.isEmpty(type) ? "" : TextUtils.join(divider, type.trim().split("[/,，|\\s]+"));
    }
}
