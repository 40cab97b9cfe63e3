/*
 * A helper that cancels a ParserTask and ignores null.
 */
package so.contacts.hub.basefunction.utils.parser.net;

public class ParserTaskUtils {
	
	/**
	 * 取消任务
	 * @param task
	 */
	public static void cancelTask(ParserTask task) {
		if(task != null) {
			task.cancel();
		}
	}

}
