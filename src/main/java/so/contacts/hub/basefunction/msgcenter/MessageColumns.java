/*
 * Column-name constants for the message_center table. Implementing BaseColumns also brings in the
 * standard _ID and _COUNT names.
 */
package so.contacts.hub.basefunction.msgcenter;

import android.provider.BaseColumns;

public class MessageColumns implements BaseColumns {
	public static String tableName = "message_center";
	public static String msgId = "msg_id";
	public static String productType = "product_type";
	public static String msgSubject = "msg_subject";
	public static String msgDigest = "msg_digest";
	public static String msgTime = "msg_time";
	public static String msgExpandParam = "msg_expand_param";
	public static String msgStatus = "msg_status";
	public static String contentType = "content_type";
	public static String viewStatus = "view_status";
	public static String endTime = "end_time";
}
