package so.contacts.hub.basefunction.ordercenter;

/** Told when a refresh of the order list ends, with whether it succeeded. */
public interface OrderRefreshListener {
	public void onStateChanged(boolean enable);
}
