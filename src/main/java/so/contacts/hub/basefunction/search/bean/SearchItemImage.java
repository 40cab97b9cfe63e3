package so.contacts.hub.basefunction.search.bean;

import java.io.Serializable;
import java.util.List;

/** The pictures of a category's results: a default one, and local drawables chosen by keyword. */
public class SearchItemImage implements Serializable {
    private String default_img;
    private List<SearchItemLocalImage> local_images;

    public String getDefaultImg() { return default_img; }
    public List<SearchItemLocalImage> getLocalImages() { return local_images; }
}
