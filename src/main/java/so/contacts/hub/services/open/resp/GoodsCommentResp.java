/*
 * Extends BaseResp with a page of GoodsComment entries and the summary shown around them: a
 * high-quality image reference, per-tag counts as CommentNumber entries, a total and a score.
 * toString prints only the comment list with code and msg.
 */
package so.contacts.hub.services.open.resp;

import java.util.List;

/**
 * <p>Title: GoodsCommentResp.java </p>
 * <p>Description: 评论Response </p>
 */
public class GoodsCommentResp extends BaseResp {
	
	/**
	 * 好评图片
	 */
	private String highQualityImg;
	
	/**
	 * 评论
	 */
	private List<GoodsComment> data;
	
	/**
	 * 评论标签
	 */
	private List<CommentNumber> commentNumber;
	
	/**
	 * 评论数
	 */
	private int commentAmount;
	
	/**
	 * 评分
	 */
	private int commentScore;
	
	

	public String getHighQualityImg() {
		return highQualityImg;
	}

	public List<GoodsComment> getData() {
		return data;
	}

	public List<CommentNumber> getCommentNumber() {
		return commentNumber;
	}

	public int getCommentAmount() {
		return commentAmount;
	}

	public int getCommentScore() {
		return commentScore;
	}

	@Override
	public String toString() {
		return "GoodsCommentResp [data=" + data + ", code=" + code + ", msg="
				+ msg + "]";
	}

}
