package so.contacts.hub.basefunction.operate.cms.constant;

/** Page ids of the app's own screens. */
public class PageIds {
	public static final int SERVER_MANAGER = 1001;
}
