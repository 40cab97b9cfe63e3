/*
 * Serializable record for one recommended subject: display text and colours, an image URL, flags,
 * timestamps, a ClickAction and a DotInfo mark. deepClone copies the whole object graph by writing
 * it to memory and reading it back. Some accessor names differ from the fields they touch
 * (getC_time reads create_time, getImg_url reads image_url), so follow the field names when
 * mapping data.
 */
package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class RecommendSubjectBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String image_url;
	/**
	 * Starts at -1 rather than 0, so a bean that never had setLike_count called can be told apart
	 * from one whose count is 0.
	 */
	private int like_count = -1;// 喜欢人数
	private int sort;
	private String title;
	private String subtitle;
	private String title_color;
	private String subtitle_color;
	private int is_deleted;
	private int is_top;
	private long create_time;
	private long update_time;
	private ClickAction click_action;
	private DotInfo mark_info;

	/**
	 * Writes this bean and everything it references to a byte array, then reads a new object back
	 * from it, so the nested ClickAction and DotInfo are new instances rather than shared ones.
	 * The method returns null in two cases: when any reachable object is not Serializable, or when
	 * either stream step throws. In that case the exception is only printed, so callers must check
	 * the result for null.
	 */
	public RecommendSubjectBean deepClone() {

		RecommendSubjectBean cloneBean = null;
		try {
			// 写入字节流
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(this);
			// 从字节流中读取对象
			ByteArrayInputStream bis = new ByteArrayInputStream(
					bos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bis);
			cloneBean = (RecommendSubjectBean) ois.readObject();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cloneBean;
	}

	/**
	 * Reads create_time; setC_time is the matching setter.
	 */
	public long getC_time() {
		return create_time;
	}

	public ClickAction getClick_action() {
		return click_action;
	}

	public int getId() {
		return id;
	}

	/**
	 * Reads image_url, so the name differs from the field.
	 */
	public String getImg_url() {
		return image_url;
	}

	public int getIs_deleted() {
		return is_deleted;
	}

	public int getIs_top() {
		return is_top;
	}

	public int getLike_count() {
		return like_count;
	}

	public DotInfo getMark_info() {
		return mark_info;
	}

	public int getSort() {
		return sort;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getSubtitle_color() {
		return subtitle_color;
	}

	public String getTitle() {
		return title;
	}

	public String getTitle_color() {
		return title_color;
	}

	public long getUpdate_time() {
		return update_time;
	}

	public void setC_time(long create_time) {
		this.create_time = create_time;
	}

	public void setClick_action(ClickAction click_action) {
		this.click_action = click_action;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg_url(String image_url) {
		this.image_url = image_url;
	}

	public void setIs_deleted(int is_deleted) {
		this.is_deleted = is_deleted;
	}

	public void setIs_top(int is_top) {
		this.is_top = is_top;
	}

	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}
	
	public void setMark_info(DotInfo mark_info) {
		this.mark_info = mark_info;
	}



	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setSubtitle_color(String subtitle_color) {
		this.subtitle_color = subtitle_color;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitle_color(String title_color) {
		this.title_color = title_color;
	}

	public void setUpdate_time(long update_time) {
		this.update_time = update_time;
	}

	/**
	 * Leaves out like_count, is_top and mark_info, so those fields do not appear in log output.
	 */
	@Override
	public String toString() {
		return "RecommendSubjectBean [id=" + id + ", image_url=" + image_url
				+ ", sort=" + sort + ", title=" + title + ", subtitle="
				+ subtitle + ", title_color=" + title_color
				+ ", subtitle_color=" + subtitle_color + ", is_deleted="
				+ is_deleted + ", create_time=" + create_time
				+ ", update_time=" + update_time + ", click_action="
				+ click_action + "]";
	}

}
