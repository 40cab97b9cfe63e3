/*
 * Adapts a TongChengHotelItem to the list interface and adds hotel-only getters for id, mark, star
 * rating and place. The star rating doubles as the category and the mark as the average rating;
 * price, distance, deal and coupon read as zero or false.
 */
package so.contacts.hub.basefunction.search.item;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** A Tongcheng hotel in the search lists; it opens the shop detail with the hotel's rooms. */
public class YellowPageTongChengItem extends YelloPageItem<TongChengHotelItem> {
    private final TongChengHotelItem hotel;
    private Object tag;

    public YellowPageTongChengItem(TongChengHotelItem hotel) {
        this.hotel = hotel;
    }

    public String getHotelid() { return hotel.getHotelId(); }
    public float getMarkNum() { return hotel.getMarkNum(); }
    public String getStarRatedName() { return hotel.getStarRatedName(); }
    /**
     * These return the hotel's own coordinates, while getDistance still reports 0.
     */
    public double getLatitude() { return hotel.getLatitude(); }
    public double getLongitude() { return hotel.getLongitude(); }

    @Override public String getName() { return hotel.getHotelName(); }
    @Override public TongChengHotelItem getData() { return hotel; }
    @Override public Bitmap getLogoBitmap() { return null; }
    @Override public String getCategorie() { return hotel.getStarRatedName(); }
    @Override public String getRegion() { return null; }
    @Override public String getAddress() { return hotel.getAddress(); }
    @Override
    public List<String> getNumbers() {
        List<String> numbers = new ArrayList<String>();
        if (hotel.getPhone() != null) {
            // Splits on "、", so "A、B" gives two entries; a null phone gives an empty list.
            for (String phone : hotel.getPhone().split("、")) {
                numbers.add(phone);
            }
        }
        return numbers;
    }
    @Override public String getPhotoUrl() { return hotel.getThumbNailUrl(); }
    @Override public int getAvgPrice() { return 0; }
    @Override public float getAvg_rating() { return hotel.getMarkNum(); }
    @Override public double getDistance() { return 0; }
    /**
     * Type 7 keeps hotel ids apart from other sources' ids in SearchResultMerger.
     */
    @Override public int getDataType() { return 7; }
    /**
     * A null hotelId means the merger never treats the hotel as already present.
     */
    @Override public String getItemId() { return hotel.getHotelId(); }
    @Override public String getBusinessUrl() { return null; }
    @Override public boolean hasDeal() { return false; }
    @Override public boolean hasCoupon() { return false; }
    @Override public boolean isSeleted() { return false; }
    @Override public Object getTag() { return tag; }
    @Override public void setTag(Object tag) { this.tag = tag; }
}
