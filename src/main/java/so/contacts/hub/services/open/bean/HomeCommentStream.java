/*
 * Home page comment section: a title plus the HomeCommentItem list, and a check whether enough
 * comments exist to show it.
 */
package so.contacts.hub.services.open.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <p>
 * Description:首页评论栏目
 * </p>
 */
public class HomeCommentStream implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 显示的评论
	 */
	private List<HomeCommentItem> comment_list;
	/**
	 * 标题
	 */
	private String title;

	public List<HomeCommentItem> getComment_list() {
		return comment_list;
	}

	public String getTitle() {
		return title;
	}
	/**
	 * Threshold that showView compares the list size against.
	 */
	private static final int MIN_COUNT = 5;
	/**
	 * 是否可以显示评论栏目
	 * @return
	 */
	public boolean showView()
	{
		// A null list or fewer than five items hides the section: 4 items gives false, 5 or more
		// gives true.
		if(null != comment_list && comment_list.size() >= MIN_COUNT)
		{
			return true;
		}
		return false;
	}
}
