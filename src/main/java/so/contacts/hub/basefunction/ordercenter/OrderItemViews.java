/*
 * Holds the views of one order row, found once when the row is built and kept as its tag, so
 * rebinding needs no lookups. Every view field is public and starts null; each card sets only the
 * views its own layout has, so any field a card did not set reads null.
 */
package so.contacts.hub.basefunction.ordercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one order row, looked up once and kept as the row's tag. Each order card fills
 * the ones its layout has.
 */
public class OrderItemViews {
    /**
     * The card this holder was made for; fixed for the holder's life.
     */
    public final BaseOrderCard card;
    public ImageView iconView, regionIconView, icon, attributionIcon, typeIcon, statusImage;
    public ImageView hotelImageView, brandIcon, goodsIcon, tagIcon, picView, stateIcon, photoView;
    public TextView nameView, statusView, regionNameView, suitView, priceView, priceUnitView;
    public TextView accountView, timeView, title, status, attributionText, mobileText, priceText;
    public TextView hiddenText, subtitle, note, content, mobile, price, extra, typeText;
    public TextView statusText, descText, timeText, salePriceText, markPriceText, couponText;
    public TextView payTypeText, titleView, dateView, infoView, detailTextView, detailView;
    public TextView titleText, providerText, serviceTimeText, payText, extraText, secondaryButton;
    public TextView primaryButton, noticeText, tagText, extraLabel, extraValue, discountLabel;
    public TextView discountValue, content1, content2, price1, price1Label, priceLabel, cinemaView;
    public TextView quantityView, leftButton, rightButton;
    public View regionLayout, importantView, rowA, rowB, divider, rowDivider, redWarnLayout;
    public View infoLayout, rowsView, footerView, actionLayout, actionDivider, rowExtra;
    public View rowDiscount, priceRow1, actionRow, priceRow, firstExtraView, secondExtraView;
    public View firstRowView, secondRowView;

    public OrderItemViews(BaseOrderCard card) {
        this.card = card;
    }
}
