package so.contacts.hub.basefunction.paycenter.model;

/** A text of the pay detail: a string resource, used as the format of the order param paramKey. */
public class PayTextInfo {
    public int textRes = -1;
    public String paramKey;
}
