/*
 * Groups ServiceTag entries under one named tag group with a level and selection flag; only the
 * group name and tag list are exposed.
 */
package so.contacts.hub.services.open.bean;

import java.util.List;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class TagGroup implements MarkKeepField {

	private int level;// 标签组级别
	private int tag_group_id;// 标签组id
	private String tag_group_name;// 标签组的名字
	private int is_select;// 是否可选择
	private List<ServiceTag> ctag_list;// 标签组下标签列表

	public TagGroup() {
		super();
	}

	public String getTagGroupName() {
		return tag_group_name;
	}

	public List<ServiceTag> getCtagList() {
		return ctag_list;
	}

}
