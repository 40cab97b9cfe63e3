package so.contacts.hub.services.open.bean;

import java.io.Serializable;

/**
 * 
 * @Description: 商品评价标签实体
 *
 */
public class CommentTagBean implements Serializable
{

	/** 
	* @Fields name : 标签名称
	*/ 
	public String name;
	
	/** 
	* @Fields count : 标签个数
	*/ 
	public int count;
	
	/** 
	* @Fields level : 标签等级
	*/ 
	public int level;
}
