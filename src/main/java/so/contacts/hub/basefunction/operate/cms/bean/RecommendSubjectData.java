/*
 * Serializable response for one page of recommended subjects: a total size and a refresh_type
 * code, plus four lists. Three lists hold RecommendSubjectBean (top, next-page and changed), and
 * one holds Integer values under the deleted name. Each accessor reads or writes one field, and
 * any list that is never set stays null.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendSubjectData implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Returned by getTotalSize and set by setTotalSize, so the accessor names differ from the
	 * field name.
	 */
	private int total_size;
	private List<RecommendSubjectBean> topTopic;//置顶专题
	private List<RecommendSubjectBean> nextPageTopic;//下一页专题
	private List<RecommendSubjectBean> changedTopic;//改变的专题
	/**
	 * Holds plain Integer values rather than beans, and is reached through getDeletdTopic and
	 * setDeletdTopic with that spelling.
	 */
	private List<Integer> deletedTopic;
	private int refresh_type;
	
	public List<RecommendSubjectBean> getChangedTopic() {
		return changedTopic;
	}
	public List<Integer> getDeletdTopic() {
		return deletedTopic;
	}
	public List<RecommendSubjectBean> getNextPageTopic() {
		return nextPageTopic;
	}
	public int getRefresh_type() {
		return refresh_type;
	}
	public List<RecommendSubjectBean> getTopTopic() {
		return topTopic;
	}
	public int getTotalSize() {
		return total_size;
	}
	public void setChangedTopic(List<RecommendSubjectBean> changedTopic) {
		this.changedTopic = changedTopic;
	}
	public void setDeletdTopic(List<Integer> deletedTopic) {
		this.deletedTopic = deletedTopic;
	}
	public void setNextPageTopic(List<RecommendSubjectBean> nextPageTopic) {
		this.nextPageTopic = nextPageTopic;
	}
	public void setRefresh_type(int refresh_type) {
		this.refresh_type = refresh_type;
	}
	public void setTopTopic(List<RecommendSubjectBean> topTopic) {
		this.topTopic = topTopic;
	}
	public void setTotalSize(int total_size) {
		this.total_size = total_size;
	}
	/**
	 * Leaves out deletedTopic, so removals do not show in the logged string.
	 */
	@Override
	public String toString() {
		return "RecommendSubjectData [totalSize=" + total_size
				+ ", topTopic=" + topTopic + ", nextPageTopic="
				+ nextPageTopic + ", changedTopic=" + changedTopic
				+ ", refresh_type=" + refresh_type + "]";
	}
	
	
	
	
}
