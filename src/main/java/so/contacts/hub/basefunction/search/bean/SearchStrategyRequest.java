/*
 * Builds a request that hands a fixed action code to the base request and supplies a
 * QrySearchStrategyRsp as its response object.
 */
package so.contacts.hub.basefunction.search.bean;

import so.contacts.hub.basefunction.net.bean.BaseRequest;
import so.contacts.hub.basefunction.net.bean.BaseResponseData;

public class SearchStrategyRequest extends BaseRequest {

    private static final String ACTION_CODE = "00000";

    private String word;

    public SearchStrategyRequest() {
        super(ACTION_CODE);
    }

    @Override
    protected BaseResponseData createResponse() {
        return createStrategyResponse();
    }

    /**
     * Subclasses can override this to supply a different QrySearchStrategyRsp without touching
     * createResponse.
     */
    protected QrySearchStrategyRsp createStrategyResponse() {
        return new QrySearchStrategyRsp();
    }

}
