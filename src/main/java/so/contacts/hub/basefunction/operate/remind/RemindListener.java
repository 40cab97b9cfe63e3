package so.contacts.hub.basefunction.operate.remind;

public class RemindListener {

	/**
	 * Called by save after a change. It does nothing here; override it to react.
	 */
	public void onRemindChanged()
	{
	    
	}
}
