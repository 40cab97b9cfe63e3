/*
 * Describes one unit of sync data by a type, a key and a data version, exposed only through
 * getters. Nothing in this class assigns the private fields, so the no-argument constructor leaves
 * them at 0, null and 0 until they are set from outside.
 */
package so.contacts.hub.basefunction.net.bean;

import so.contacts.hub.basefunction.utils.MarkKeepField;

public class SyncDataInfo implements MarkKeepField {

    
    /**
     * Candidate values for type; nothing here checks that type holds one of them.
     */
    public static final int TYPE_STATIC = 1;
    public static final int TYPE_PERSON = 2;
    
    private int type;
    
    private String key;
    
    private long data_version;
    
    public SyncDataInfo() {
    	
    }
    
    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }
    
    
    /**
     * @return the version
     */
    public long getDataVersion() {
        return data_version;
    }
    
    /**
     * @return the type
     */
    public int getType() {
        return type;
    }
    
}
