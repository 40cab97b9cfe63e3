/*
 * Upload and query endpoints for a user's car type information, both appended to
 * TaskRunner.mainUrl.
 */
package so.contacts.hub.basefunction.net;

public interface CarTypeApi{
	/**上传用户车型地址**/
	public static final String uploadCarTypeInfoUrl = TaskRunner.mainUrl +"/daojia/user/uploadCarTypeInfo";
	/**查询用户车型地址**/
    public static final String queryCarTypeInfoUrl = TaskRunner.mainUrl + "/daojia/user/queryCarTypeInfo";
}
