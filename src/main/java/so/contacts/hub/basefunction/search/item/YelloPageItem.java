/*
 * Common face of every result in the lists, with each subclass adapting its own source object T.
 * ResultDeduplicator reads getName and getAddress, and SearchResultMerger treats two items as the
 * same when getDataType and getItemId both match, so each source needs its own data type number.
 */
package so.contacts.hub.basefunction.search.item;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

/**
 * One search result shown in the yellow page lists, over the source's own data T.
 */
public abstract class YelloPageItem<T extends SourceItemObject> implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract String getName();

    public abstract T getData();

    public abstract Bitmap getLogoBitmap();

    public abstract String getCategorie();

    public abstract String getRegion();

    public abstract String getAddress();

    public abstract List<String> getNumbers();

    public abstract String getPhotoUrl();

    public abstract int getAvgPrice();

    public abstract float getAvg_rating();

    public abstract double getDistance();

    public abstract int getDataType();

    public abstract String getItemId();

    public abstract String getBusinessUrl();

    public abstract boolean hasDeal();

    public abstract boolean hasCoupon();

    public abstract boolean isSeleted();

    public abstract Object getTag();

    public abstract void setTag(Object tag);
}
