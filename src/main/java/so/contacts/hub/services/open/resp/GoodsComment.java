/*
 * Holds one goods comment: the author's mobile, creation time, score, text, image reference, goods
 * name, merchant reply, a high-quality value and an address. Most fields have getters, but id and
 * goodsId are read only by toString, and toString in turn leaves out isHighQuality and address.
 */
package so.contacts.hub.services.open.resp;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public final class GoodsComment implements MarkKeepField {


	/**
	 * 评论id
	 */
	private long id;
	
	/**
	 * 商品id
	 */
	private long goodsId;
	
	/**
	 * 手机号
	 */
	private String mobile;
	
	/**
	 * 评论创建时间
	 */
	private long createTime;
	
	/**
	 * 评论分数
	 */
	private short score;
	
	/**
	 * 评论内容
	 */
	private String comment;
	
	/**
	 * 晒单图片
	 */
	private String commentImages;
	
	/**
	 * 商品名称
	 */
	private String goodsName;

	/**
	 * 商家回复
	 */
	private String reply;

	/**
	 * Kept as an int; getIsHighQuality returns it unchanged, and nothing here gives its values a
	 * meaning.
	 */
	private int isHighQuality;
	private String address;

	public String getMobile() {
		return mobile;
	}
	
	public long getCreateTime() {
		return createTime;
	}
	
	public short getScore() {
		return score;
	}
	
	public String getComment() {
		return comment;
	}
	
	public String getCommentImages() {
		return commentImages;
	}
	
	public String getGoodsName() {
		return goodsName;
	}
	public int getIsHighQuality() {
		return isHighQuality;
	}


	public String getAddress() {
		return address;
	}

	public String getReply() {
		return reply;
	}

	@Override
	public String toString() {
		return "GoodsComment{" +
				"id=" + id +
				", goodsId=" + goodsId +
				", mobile='" + mobile + '\'' +
				", createTime=" + createTime +
				", score=" + score +
				", comment='" + comment + '\'' +
				", commentImages='" + commentImages + '\'' +
				", goodsName='" + goodsName + '\'' +
				", reply='" + reply + '\'' +
				'}';
	}
}
