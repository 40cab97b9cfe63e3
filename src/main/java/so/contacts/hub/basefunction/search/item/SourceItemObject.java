package so.contacts.hub.basefunction.search.item;

import java.io.Serializable;

/**
 * The source data behind a search result item: its name, whether it is chosen, its place (none
 * unless the source has one), and the default photo and local drawable (by name) the lists may
 * give it by keyword.
 */
public class SourceItemObject implements Serializable {
    protected String name;
    private boolean selected;
    private String defaultPhotoUrl;
    private String localPhotoUrl;

    public String getName() { return name; }
    public boolean isSelected() { return selected; }
    public double getLatitude() { return 0; }
    public double getLongitude() { return 0; }
    public String getDefaultPhotoUrl() { return defaultPhotoUrl; }
    public void setDefaultPhotoUrl(String url) { this.defaultPhotoUrl = url; }
    public String getLocalPhotoUrl() { return localPhotoUrl; }
    public void setLocalPhotoUrl(String name) { this.localPhotoUrl = name; }
}
