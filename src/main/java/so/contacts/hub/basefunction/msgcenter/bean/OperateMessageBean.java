/*
 * Serializable payload of an operations message. It holds a title, an image URL, a target activity
 * class name, a URL to open and a free-form params string. Instances start empty and are filled
 * through setters, so any field may still be null. toString prints all five on one line for
 * logging.
 */
package so.contacts.hub.basefunction.msgcenter.bean;

import cn.jiajixin.nuwa.Hack;

import java.io.Serializable;

public class OperateMessageBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String activity ; //打开目标类名
	private String title;//标题
	private String url;  //跳转的url
	private String imgUrl; //图片url
    private String params; //扩展参数
	public OperateMessageBean() {
		// reference to the Nuwa hotfix Hack class
		Class<Hack> c = Hack.class;
	}
	public String getActivity() {
		return activity;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getParams() {
		return params;
	}
	public String getTitle() {
		return title;
	}
	public String getUrl() {
		return url;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setParams(String params) {
		this.params = params;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public String toString() {
		return "OperateMessageBean{activity='" + activity + "', title='" + title
				+ "', url='" + url + "', imgUrl='" + imgUrl + "', params='" + params + "'}";
	}
	
}
