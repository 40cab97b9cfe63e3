package so.contacts.hub.basefunction.widget.ptlm;

/** Told each time CustomPtlmView's pull state changes. */
public interface PtlmStateChangeListener {

	void onStateChanged(int state);
}
