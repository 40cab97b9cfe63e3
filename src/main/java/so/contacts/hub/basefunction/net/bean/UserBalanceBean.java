package so.contacts.hub.basefunction.net.bean;

import java.io.Serializable;

/**
 * One red-dot entry of the user: its key (ORDER_LIST, VIP_CARD, TouchBalance...) and the server's
 * current version of it. A newer version than the one stored shows the dot.
 */
public class UserBalanceBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private long version;

    public String getKey() {
        return key;
    }

    public long getVersion() {
        return version;
    }

    /** For the TouchBalance entry the version is that of the balance. */
    public long getBalanceVersion() {
        return version;
    }
}
