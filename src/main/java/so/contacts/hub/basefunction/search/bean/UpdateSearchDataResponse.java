/*
 * Response data carrying lists of search providers, search configs and service pool entries, plus
 * the data version they belong to.
 */
package so.contacts.hub.basefunction.search.bean;

import java.util.List;

import so.contacts.hub.basefunction.net.bean.BaseResponseData;

public class UpdateSearchDataResponse extends BaseResponseData {

    private static final long serialVersionUID = 1L;
    
    public List<SearchProvider> providerList;
    
    public List<SearchConfigBean> configList;
    
    public List<SearchServicePoolBean> servicePoolList;
    
    public int data_version;

}
