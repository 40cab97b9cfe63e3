/*
 * Carries one comment tag: its name, its level and its comment count. Only the name and the count
 * have getters, so nothing in this class reads level.
 */
package so.contacts.hub.services.open.resp;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public final class CommentNumber implements MarkKeepField {
	
	/**
	 * 评论标签名
	 */
	private String levelName;
	
	/**
	 * 评论标签级别
	 */
	private String level;
	
	/**
	 * 评论数量
	 */
	private int count;
	
	
	public String getLevelName() {
		return levelName;
	}
	
	public int getCount() {
		return count;
	}
}
