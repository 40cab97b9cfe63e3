/*
 * Holds a service entry's server string and type in public fields. The two constants give the type
 * values 1 and 2.
 */
package so.contacts.hub.basefunction.homepage.model;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class ServiceEntry implements MarkKeepField {
    public static final int TYPE_GOODS_SERVICE = 1;
    public static final int TYPE_COMM_SERVICE = 2;

    public String server;
    public int type;

}
