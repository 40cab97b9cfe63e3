/*
 * Holds one download row read by queryInfo; -1 in status and id means no row matched.
 */
package com.lorlero.depend.version;

public class DownloadInfo {

    public int status = -1;

    public long id = -1;

    public long bytesSoFar;

    public long totalSize;

    public String localUri;

    public String localFilename;

    public String reason;
}
