/*
 * Adds to BaseResp an int data value and a CommentAward object; toString prints both but not the
 * inherited code and msg.
 */
package so.contacts.hub.services.open.resp;

import so.contacts.hub.services.open.bean.CommentAward;

/**
 * <p>Title: GoodsCommentAddResp.java </p>
 * <p>Description: 添加评论Response </p>
 */
public class GoodsCommentAddResp extends BaseResp {
	private int data;
	
	/**
	 * 评论获得的奖励
	 */
	private CommentAward commentAward; 

	public int getData() {
		return data;
	}

    public CommentAward getCommentAward() { return commentAward; }

    @Override
	public String toString() {
		return "GoodsCommentAddResp{" +
				"data=" + data +
				", commentAward=" + commentAward +
				'}';
	}
}
