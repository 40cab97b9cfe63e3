package so.contacts.hub.basefunction.operate.remind;

public interface IRemindApp {

	/**
	 * Remind source kinds; declaration order fixes each constant's ordinal.
	 */
	enum RemindType {
		CommPush, GameCenter
	}
	
}
