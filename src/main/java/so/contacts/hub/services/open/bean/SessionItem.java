package so.contacts.hub.services.open.bean;

import java.io.Serializable;

/** One session of a service slot. */
public class SessionItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String time;

    public String getTime() {
        return time;
    }
}
