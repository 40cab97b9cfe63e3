/*
 * Endpoint constants for a user's saved addresses (list, add, delete, update), each built by
 * appending a path to TaskRunner.serviceUrl.
 */
package so.contacts.hub.basefunction.net;

public interface AddressApi {

    public static final String addressListUrl = TaskRunner.serviceUrl + "/user/address/list";
    
    public static final String addressAddUrl = TaskRunner.serviceUrl + "/user/address/add";
    
    public static final String addressDeleteUrl = TaskRunner.serviceUrl + "/user/address/delete";
    
    public static final String addressUpdateUrl = TaskRunner.serviceUrl + "/user/address/update";

}
