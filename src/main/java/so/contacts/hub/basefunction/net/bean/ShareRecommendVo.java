/*
 * Plain holder for a share recommendation's title, link and badge text.
 */
package so.contacts.hub.basefunction.net.bean;

import java.io.Serializable;

public class ShareRecommendVo implements Serializable {

	public String title;
	public String url;
	public String badge;

	public ShareRecommendVo() {
		super();
	}
}
