/*
 * Adapts a DrataViaResultItem to the list interface. Name, photo, numbers, id and website come
 * from the wrapped result; every field the local data lacks reads as null, 0 or false.
 */
package so.contacts.hub.basefunction.search.item;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.search.bean.NumberItem;

/** A local result (service or brand) in the search lists. */
public class YellowPageItemDratavia extends YelloPageItem<DrataViaResultItem> {
    private final DrataViaResultItem result;
    /**
     * List tag kept on this wrapper, not on the wrapped result.
     */
    private Object tag;

    public YellowPageItemDratavia(DrataViaResultItem result) {
        this.result = result;
    }

    @Override public String getName() { return result.getName(); }
    @Override public DrataViaResultItem getData() { return result; }
    @Override public Bitmap getLogoBitmap() { return null; }
    @Override public String getCategorie() { return null; }
    @Override public String getRegion() { return null; }
    /**
     * With a null address, ResultDeduplicator keys these by name alone, so of two local results
     * with the same name only the first is kept.
     */
    @Override public String getAddress() { return null; }

    @Override
    public List<String> getNumbers() {
        // A fresh list on each call; a null numbers field gives an empty list.
        List<String> list = new ArrayList<String>();
        if (result.getNumbers() != null) {
            for (NumberItem number : result.getNumbers()) {
                list.add(number.getNumber());
            }
        }
        return list;
    }

    @Override public String getPhotoUrl() { return result.getPhotoUrl(); }
    @Override public int getAvgPrice() { return 0; }
    @Override public float getAvg_rating() { return 0; }
    @Override public double getDistance() { return 0; }
    /**
     * Type 1 keeps these ids apart from other sources' ids in SearchResultMerger.
     */
    @Override public int getDataType() { return 1; }
    /**
     * String.valueOf of a long is never null, so the merger always compares these items.
     */
    @Override public String getItemId() { return String.valueOf(result.getItemId()); }
    @Override public String getBusinessUrl() { return result.getWebsite(); }
    @Override public boolean hasDeal() { return false; }
    @Override public boolean hasCoupon() { return false; }
    @Override public boolean isSeleted() { return false; }
    @Override public Object getTag() { return tag; }
    @Override public void setTag(Object tag) { this.tag = tag; }
}
