package so.contacts.hub.basefunction.net.bean;

import org.apache.http.HttpEntity;

/**
 * A request sent whole as the body of a POST.
 */
public interface EntityRequestBean<T> {

    HttpEntity toHttpEntity();
}
