/*
 * Data holder for one showing as read from the movie responses. Optional text fields come back as
 * empty strings instead of null, and the expanded flag lives only in memory.
 */
package so.contacts.hub.services.movie.resp;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

/** One showing (session) of a movie in a cinema, with the providers that sell it. */
public class CinemaBean implements Serializable, MarkKeepField {

    private static final long serialVersionUID = 1L;
    private String title;
    private String cinemaname;
    private long playtime;
    private String language;
    private String halltype;
    private String sessiontag;
    private List<CinemaCpInfo> cplist;
    /**
     * Transient, so Java serialization skips it and a deserialized copy starts collapsed.
     */
    private transient boolean expanded;

    public String getTitle() { return title; }
    public String getCinemaName() { return cinemaname; }
    public long getPlaytime() { return playtime; }
    /**
     * Returns the same value as getPlaytime under another name.
     */
    public long getStartTimeMillis() { return playtime; }
    public String getLanguage() { return language == null ? "" : language; }
    public String getHallType() { return halltype == null ? "" : halltype; }
    public String getSessionTag() { return sessiontag == null ? "" : sessiontag; }
    public List<CinemaCpInfo> getCpList() { return cplist; }
    /**
     * Returns the same list as getCpList.
     */
    public List<CinemaCpInfo> getCpInfos() { return cplist; }
    /**
     * False for both a null and an empty list, so callers need no separate null check.
     */
    public boolean hasCpInfos() { return cplist != null && !cplist.isEmpty(); }
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }
}
