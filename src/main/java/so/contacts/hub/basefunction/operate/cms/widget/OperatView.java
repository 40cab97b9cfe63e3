package so.contacts.hub.basefunction.operate.cms.widget;

/** An ad slot view: takes the slot's ads as JSON and drops its views again. */
public interface OperatView {
	void setAdData(String adData, boolean ignoreStartTime, boolean ignoreEndTime);
	void release();
}
