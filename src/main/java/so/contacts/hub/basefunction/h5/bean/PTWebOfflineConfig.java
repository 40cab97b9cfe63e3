/*
 * Serializable holder of two URL and MD5 pairs, one for a full package and one for a patch.
 */
package so.contacts.hub.basefunction.h5.bean;

import java.io.Serializable;

public class PTWebOfflineConfig implements Serializable {
    public String fullPkgUrl;
    public String fullPkgMd5;

    public String patchUrl;
    public String patchMd5;
}
