package so.contacts.hub.basefunction.paycenter.model;

/** How the pay detail shows one pay state: icon, title, content and tips, and their async forms. */
public class PayItemStyle {
    public int iconRes;
    public final PayTextInfo title = new PayTextInfo();
    public final PayTextInfo content = new PayTextInfo();
    public final PayTextInfo tips = new PayTextInfo();
    public final PayTextInfo asyncTitle = new PayTextInfo();
    public final PayTextInfo asyncContent = new PayTextInfo();
    public final PayTextInfo asyncTips = new PayTextInfo();
}
