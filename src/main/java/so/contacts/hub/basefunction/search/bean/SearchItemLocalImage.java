/*
 * Pairs a keyword with an image id held as a string. toString renders them as {keyword:…,imgId:…},
 * with null printed for any field not set.
 */
package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;

public class SearchItemLocalImage implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 项目唯一标识
	 */
	private String keyword;
	
	/**
	 * ImageView res id
	 */
	private String imgId;
	
	public String getImgId() {
		return imgId;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	@Override
	public String toString() {
		return "{keyword:" + keyword + ",imgId:" + imgId + "}";
	}
}
