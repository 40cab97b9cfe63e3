/*
 * Static helpers for goods order pages: per-item promotion pricing and order totals, discount
 * amounts and remaining buy counts, display strings for prices, dates and promotions, merging
 * service-area data into ContactInfo rows, and starting network tasks for order cancellation and
 * comment lists. The unit sale price comes from applyPromotionPrice or applyPromotionPriceForUser,
 * while getNowUsable or getAvailableCount caps how many units get it, and the remaining units are
 * charged at full price. findApplicablePromotion chains filterPromotionsBySku,
 * isPromotionAvailableInCity and getAvailableCount to pick the first usable promotion. The network
 * helpers build a parameter map, start the task asynchronously and return it, and results arrive
 * through the callback or listener passed in.
 */
package so.contacts.hub.services.open.goods;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.OrderDetailApi;
import so.contacts.hub.basefunction.account.AccountManager2;
import so.contacts.hub.basefunction.net.bean.RelateUserResponse;
import so.contacts.hub.basefunction.product.Product;
import so.contacts.hub.basefunction.utils.Logger;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.basefunction.utils.parser.BaseParseTask;
import so.contacts.hub.basefunction.utils.parser.BaseResponse;
import so.contacts.hub.basefunction.utils.parser.net.ParserTask;
import so.contacts.hub.basefunction.widget.CommEmptyView;
import so.contacts.hub.basefunction.city.data.CityPrefs;
import so.contacts.hub.services.movie.util.CinemaUtils;
import so.contacts.hub.services.open.bean.ContactInfo;
import so.contacts.hub.services.open.bean.GoodsServiceRange;
import so.contacts.hub.services.open.bean.GoodsServiceRangeRadius;
import so.contacts.hub.services.open.bean.GoodsValuationInfo;
import so.contacts.hub.services.open.bean.PromotionActivityDto;
import so.contacts.hub.services.open.core.OpenPlatformApi;
import so.contacts.hub.services.open.resp.GoodsCommentResp;

public class GoodsPriceUtils {

    /**
     * Multiplies num by 100, or by 100 times den when den is non-zero, using NumberUtil on the
     * decimal strings, then takes intValue. For example, 12.5 with den 0 gives 1250, and 12.5 with
     * den 2 gives 2500.
     */
    public static int toPercentInt(float num, int den) {
        if (den == 0) {
            den = 100;
        }else{
            den = 100*den;
        }
        return NumberUtil.multiplyDecimal(String.valueOf(num), String.valueOf(den)).intValue();
    }

    /**
     * Total in the same units as itemPrice. With a promotion, up to getNowUsable() units are
     * charged at the sale price and the rest at itemPrice. For example, itemPrice 1000, amount 3,
     * a type 2 reduction of 200 and nowUsable 2 give 2*800 + 1*1000 = 2600.
     */
    public static int calcPayAmount(int itemPrice, int amount, PromotionActivityDto activityDto) {
        // A quantity of 0 is charged as one unit.
        amount = amount == 0 ? 1 : amount;

        int itemSalePrice = 0;

        if(activityDto != null) {
            itemSalePrice = applyPromotionPrice(itemPrice, activityDto);
            int capacity = activityDto.getNowUsable();

            // Splits the quantity into promotion units, capped by the usable count, and full-price
            // units.
            int promotionAmount = amount > capacity ? capacity : amount;
            int notSalePrice = amount - promotionAmount < 0 ? 0 : amount - promotionAmount;

            int totalPrice = itemSalePrice * promotionAmount + notSalePrice * itemPrice;
            // A total of zero or less, such as from a zero or fully reduced price, is raised to 1.
            if(totalPrice <= 0) {
                totalPrice = 1;
            }
            return totalPrice;
        } else {
            int totalPrice = itemPrice * amount;
            if(totalPrice <= 0) {
                totalPrice = 1;
            }
            return totalPrice;
        }
    }

    /**
     * Same split as calcPayAmount, but the sale price also depends on whether the user has bought
     * before. The promotion cap comes from getAvailableCount, which applies the per-user limit and
     * the remaining stock.
     */
    public static int calcPayAmountForUser(int itemPrice, int amount, PromotionActivityDto activityDto, boolean userBuyGoods) {
        amount = amount == 0 ? 1 : amount;

        int itemSalePrice = 0;

        if(activityDto != null) {
            itemSalePrice = applyPromotionPriceForUser(itemPrice, activityDto, userBuyGoods);
            int capacity = getAvailableCount(activityDto);

            int promotionAmount = amount > capacity ? capacity : amount;
            int notSalePrice = amount - promotionAmount < 0 ? 0 : amount - promotionAmount;

            int totalPrice = itemSalePrice * promotionAmount + notSalePrice * itemPrice;
            if(totalPrice <= 0) {
                totalPrice = 1;
            }
            return totalPrice;
        } else {
            int totalPrice = itemPrice * amount;
            if(totalPrice <= 0) {
                totalPrice = 1;
            }
            return totalPrice;
        }
    }

    // Promotion type 1: fixed sale price, 2: reduction from the item price
    public static int applyPromotionPrice(int itemPrice, PromotionActivityDto activityDto) {
        // Type 1 replaces the price with getPrice() and type 2 subtracts it. For example,
        // itemPrice 1000 with a type 2 price of 300 gives 700. Any other type returns itemPrice
        // unchanged, and a type 2 reduction at or above itemPrice yields zero or less.
        int itemSalePrice = itemPrice;
        if(activityDto.getPromotionType() == 1) {
            itemSalePrice = activityDto.getPrice();
        } else if(activityDto.getPromotionType() == 2) {
            itemSalePrice = itemPrice - activityDto.getPrice();
        }

        return itemSalePrice;
    }

    // applyUser 0: all users, 1: only users who have not bought, 2: only users who have bought
    public static int applyPromotionPriceForUser(int itemPrice, PromotionActivityDto activityDto, boolean userBuyGoods) {
        // Computes the sale price the same way as applyPromotionPrice, then the switch below may
        // reset it to itemPrice depending on applyUser and userBuyGoods.
        int itemSalePrice = itemPrice;
        if(activityDto.getPromotionType() == 1) {
            itemSalePrice = activityDto.getPrice();
        } else if(activityDto.getPromotionType() == 2) {
            itemSalePrice = itemPrice - activityDto.getPrice();
        }

        // Case 0 keeps the sale price. Case 1 keeps it only for a user who has not bought. Case 2
        // keeps it only for a user who has bought.
        switch(activityDto.getApplyUser()) {
        case 0:
            break;
        case 1:
            if(!userBuyGoods) {
                break;
            }
            itemSalePrice = itemPrice;
            break;
        case 2:
            if(userBuyGoods) {
                break;
            }
        // Reached by case 2 for a user who has not bought, through the missing break, and by any
        // unknown applyUser value. Both charge full price.
        default:
            itemSalePrice = itemPrice;
        }

        return itemSalePrice;
    }

    /**
     * Units the user may still buy at the promotion price: the per-user limit minus units already
     * bought, further capped by the remaining stock. A null promotion yields 0.
     */
    public static int getAvailableCount(PromotionActivityDto activityDto) {
        if(activityDto == null) return 0;

        int limitBuyCount = activityDto.getLimitBuyCount();  //0默认为无限 -1用户无法购买
        int remainCapacity = activityDto.getRemainCapacity();

        // A limit of 0 means no per-user limit, so MAX_VALUE makes the subtraction below
        // effectively uncapped.
        if(limitBuyCount == 0) {
            limitBuyCount = Integer.MAX_VALUE;
        }

        int availableCount = 0;
        // With a limit of -1, a non-negative bought count is never below the limit, so the count
        // stays 0.
        if(activityDto.getUserHasBuyCount() < limitBuyCount) {
            availableCount = limitBuyCount - activityDto.getUserHasBuyCount();
        }

        // A remaining capacity of -1 means no stock cap. For example, limit 5, 2 bought and
        // remaining 1 gives min(3, 1) = 1.
        if(remainCapacity != -1 && availableCount > remainCapacity) {
            availableCount = remainCapacity;
        }

        return availableCount;
    }

    /**
     * Returns "" when the computed saving is at most 1. Otherwise it returns the member-price
     * resource text with two parts colored: the leading price portion and the trailing saving
     * amount.
     */
    public static CharSequence buildSavingText(Context ctx, int totalPrice, int originPrice, int amount) {
        // Scales the price ratio by amount and rounds. For example, totalPrice 800, originPrice
        // 1000 and amount 5 give round(0.8 * 5) = 4.
        int result = Math.round((totalPrice / (float) originPrice) * amount);
        if(result <= 1) {
            return "";
        } else {
            String savingText =  CinemaUtils.formatCents(result);

            String memberPriceText = ctx.getString(R.string.open_goods_detail_member_price_describe, CinemaUtils.formatCents(totalPrice),
                    CinemaUtils.formatCents(originPrice - totalPrice), savingText);

            String priceText = ctx.getString(R.string.movie_detail_lowest_price_with_unit, CinemaUtils.formatCents(totalPrice),
                    CinemaUtils.formatCents(originPrice - totalPrice));

            SpannableString saveContent = new SpannableString(memberPriceText);
            // Colors as many leading characters as the lowest-price string is long, which relies
            // on the member-price text beginning with a run of that same length.
            saveContent.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.colorCEA923)), 0, priceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Colors the last savingText.length() + 1 characters, meaning the saving amount plus
            // the one character before it.
            saveContent.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.colorCEA923)), memberPriceText.length()-savingText.length()-1, memberPriceText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return saveContent;
        }
    }

    /**
     * 日期描述
     */
    public static String formatDateLabelFromMillis(Context ctx, long date) {
        // In the same calendar year, the date gets a today, tomorrow or day-after-tomorrow label
        // by day-of-year comparison. Any other date, including one in a different year, gets its
        // weekday name.
        Calendar today = Calendar.getInstance();
        Calendar tradeDate = Calendar.getInstance();

        tradeDate.setTimeInMillis(date);
        if (today.get(Calendar.YEAR) == tradeDate.get(Calendar.YEAR)) {
            if (today.get(Calendar.DAY_OF_YEAR) == tradeDate.get(Calendar.DAY_OF_YEAR)) {
                return ctx.getString(R.string.order_today);
            } else if ((today.get(Calendar.DAY_OF_YEAR) + 1) == tradeDate.get(Calendar.DAY_OF_YEAR)) {
                return ctx.getString(R.string.order_tomorrow) ;
            } else if ((today.get(Calendar.DAY_OF_YEAR) + 2) == tradeDate.get(Calendar.DAY_OF_YEAR)) {
                return ctx.getString(R.string.order_aftertomorrow);
            }
        }

        String[] dateLabels = ctx.getResources().getStringArray(R.array.date_weeks);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so date_weeks must hold seven names starting with
        // Sunday.
        return dateLabels[tradeDate.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 日期描述
     */
    public static String formatDateLabelFromText(Context ctx, String date) {
        Calendar today = Calendar.getInstance();
        Calendar tradeDate = Calendar.getInstance();

        // Parses in the default locale and time zone, giving midnight of that day, then labels it
        // like formatDateLabelFromMillis.
        SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd");
        try {
            tradeDate.setTime(formatter.parse(date));

            if (today.get(Calendar.YEAR) == tradeDate.get(Calendar.YEAR)) {
                if (today.get(Calendar.DAY_OF_YEAR) == tradeDate.get(Calendar.DAY_OF_YEAR)) {
                    return ctx.getString(R.string.order_today);
                } else if ((today.get(Calendar.DAY_OF_YEAR) + 1) == tradeDate.get(Calendar.DAY_OF_YEAR)) {
                    return ctx.getString(R.string.order_tomorrow) ;
                } else if ((today.get(Calendar.DAY_OF_YEAR) + 2) == tradeDate.get(Calendar.DAY_OF_YEAR)) {
                    return ctx.getString(R.string.order_aftertomorrow);
                }
            }

            String[] dateLabels = ctx.getResources().getStringArray(R.array.date_weeks);

            return dateLabels[tradeDate.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Produces baseUrl?order_no=<orderNo>&product_type=<deposit type>. A '?' is always added, so
     * baseUrl is expected to carry no query of its own, and orderNo is appended as given.
     */
    public static String buildDepositUrl(String baseUrl, String orderNo) {
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl).append("?").append("order_no").append("=").append(orderNo).append("&")
                .append("product_type").append("=").append(Product.deposit_goods.getProductType());

        return sb.toString();
    }

    /**
     * Groups service-point radius entries by city, then emits one ContactInfo per range with that
     * city's points as its footer. Cities that appear only in the radius list are appended
     * afterwards with a subtitle and footer only.
     */
    public static List<ContactInfo> mergeServiceRanges(Context ctx, List<GoodsServiceRange> ranges, List<GoodsServiceRangeRadius> radius) {
        List<ContactInfo> contacts = new ArrayList<ContactInfo>();

        Map<String, StringBuilder> radiusMap = new HashMap<String, StringBuilder>();

        if(radius != null && radius.size() > 0) {
            for (GoodsServiceRangeRadius r : radius) {
                if (r == null) continue;

                String cityText = r.getCity();

                if(TextUtils.isEmpty(cityText)){
                    continue;
                }

                String city;
                // Drops one trailing character when the city text ends with the city-name resource
                // string, so the same city matches across both lists whether or not it carries
                // that suffix.
                if (cityText.endsWith(ctx.getResources().getString(R.string.open_goods_detail_city_name))) {
                    city = cityText.substring(0, cityText.length() - 1);
                }else{
                    city = cityText;
                }

                // Each point description is followed by a comma; the trailing comma is removed
                // when the footer is read.
                if (radiusMap.keySet().contains(city)) {
                    radiusMap.get(city).append(ctx.getResources().getString(R.string.open_goods_detail_service_point_new
                            , r.getPoint(),
                            NumberUtil.formatDistance(ctx, r.getRadius()))).append(",");
                } else {
                    String value = ctx.getResources().getString(R.string.open_goods_detail_service_point_new
                            , r.getPoint(),
                            NumberUtil.formatDistance(ctx, r.getRadius()));
                    StringBuilder valueBuilder = new StringBuilder();
                    valueBuilder.append(value).append(",");
                    radiusMap.put(city, valueBuilder);
                }
            }
        }

        if(ranges != null && ranges.size() > 0) {
            for(GoodsServiceRange range : ranges) {
                if(range == null) continue;

                String cityText = range.getCity();

                if(TextUtils.isEmpty(cityText)){
                    continue;
                }

                String city;
                if (cityText.endsWith(ctx.getResources().getString(R.string.open_goods_detail_city_name))) {
                    city = cityText.substring(0, cityText.length() - 1);
                }else{
                    city = cityText;
                }

                ContactInfo contactInfo = new ContactInfo();
                contactInfo.setSubtitle(city);
                contactInfo.setTitle(range.getCitynote());
                contactInfo.setContent(range.getRegion());

                // The footer is attached to the first range for this city only. The entry is then
                // removed, so later ranges for the same city get no footer and the city is not
                // emitted again below.
                if(radiusMap.containsKey(city)) {
                    StringBuilder sb = radiusMap.get(city);
                    if(sb.length() > 0) {
                        sb = sb.deleteCharAt(sb.length() - 1);
                    }
                    contactInfo.setFooter(sb.toString());

                    radiusMap.remove(city);
                }

                contacts.add(contactInfo);
            }
        }

        // Leftover radius-only cities follow in HashMap iteration order, which is unspecified.
        Set<String> cityKeys = radiusMap.keySet();
        for(String key : cityKeys) {
            ContactInfo contactInfo = new ContactInfo();
            contactInfo.setSubtitle(key);
            StringBuilder sb = radiusMap.get(key);

            if(sb.length() > 0) {
                sb = sb.deleteCharAt(sb.length() - 1);
            }
            contactInfo.setFooter(sb.toString());

            contacts.add(contactInfo);
        }

        return contacts;
    }

    /**
     * 根据规格过滤活动
     */
    public static List<PromotionActivityDto> filterPromotionsBySku(GoodsValuationInfo goodsValuationInfo,
                                                                   String skuId) {
        // A promotion with an empty sku name applies to every spec. Otherwise its sku name must
        // equal the given string. A null info or list gives an empty list.
        List<PromotionActivityDto> activityDtos = new ArrayList<PromotionActivityDto>();
        if (goodsValuationInfo != null) {
            List<PromotionActivityDto> arr = goodsValuationInfo.getPromotionActivityInfo();
            if(arr != null && !arr.isEmpty()) {
                for(PromotionActivityDto p : arr) {
                    if (TextUtils.isEmpty(p.getSkuName())) {
                        //如果活动中的规格名称为空，则说明适用所有规格
                        activityDtos.add(p);
                    }else if(p.getSkuName().equals(skuId)) {
                        //如果两者不为空切相等，则规格相同
                        activityDtos.add(p);
                    }
                }
            }
        }

        return activityDtos;
    }

    /**
     * Sends order_no, plus cancelReason when non-empty, to the cancel URL. It returns the already
     * started task, whose outcome is delivered to callback through CancelOrderTask.
     */
    public static BaseParseTask<BaseResponse> cancelOrder(Context ctx, String orderNo, String cancelReason,
                                                     final OrderCancelCallback callback) {
        String url = OrderDetailApi.cancelUrl;

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("order_no", orderNo);
        if (!TextUtils.isEmpty(cancelReason)) {
            paramsMap.put("cancelReason", cancelReason);
        }

        // Passes request method code 1 and no empty view, so this request updates no
        // CommEmptyView.
        BaseParseTask<BaseResponse> request = new CancelOrderTask(url, paramsMap,
                1, BaseResponse.class, ctx, null, callback);
        request.asyncParse();
        return request;
    }

    /**
     * 获取商家提供的服务内容
     */
    public static ParserTask<GoodsCommentResp> requestServiceList(long goodsId, int page, byte starLevel,
                                                                  Context ctx, CommEmptyView commEmptyView, Logger listener, boolean isGoods, int commentType) {
        // Builds comment-list parameters, with page and page + 15 as the two range arguments, and
        // starts a ServiceRangeTask that reports to listener. The running task is returned.
        String url = OpenPlatformApi.goodsCommentListUrl;

        Map<String, String> paramsMap;
        // When isGoods is false, the parameters are built with buildCpCommentListParams instead of
        // buildCommentListParams.
        if (!isGoods) {
            paramsMap = OpenPlatformApi.buildCpCommentListParams(goodsId, page, page + 15, starLevel, commentType);
        }else{
            paramsMap = OpenPlatformApi.buildCommentListParams(goodsId, page, page + 15, starLevel, commentType);
        }

        ServiceRangeTask request = new ServiceRangeTask(url, paramsMap, GoodsCommentResp.class, ctx, commEmptyView, listener);
        request.asyncParse();
        return request;
    }

    /**
     * 计算商品优惠抵消的金额
     */
    public static int calcDiscountAmount(int goodsPrice, int amount, PromotionActivityDto activityDto){
        // Discount equals min(amount, nowUsable) times the per-unit reduction. For example,
        // goodsPrice 1000, a type 2 reduction of 200, amount 3 and nowUsable 2 give 2 * 200 = 400.
        // A null promotion gives 0.
        amount = amount == 0 ? 1 : amount;
        int discountAmount = 0;
        if(activityDto != null) {
            int promotionPrice = applyPromotionPrice(goodsPrice, activityDto);
            int nowUsable = activityDto.getNowUsable();
            discountAmount = (amount <= nowUsable ? amount : nowUsable) *(goodsPrice-promotionPrice);
        }
        return discountAmount;
    }

    /**
     * Same as calcDiscountAmount, but the unit cap comes from getAvailableCount, so the per-user
     * limit and remaining stock apply. applyUser is not consulted.
     */
    public static int calcDiscountAmountWithCapacity(int goodsPrice, int amount, PromotionActivityDto activityDto){
        amount = amount == 0 ? 1 : amount;
        int discountAmount = 0;
        if(activityDto != null) {
            int promotionPrice = applyPromotionPrice(goodsPrice, activityDto);
            int capacity = getAvailableCount(activityDto);
            discountAmount = (amount <= capacity ? amount : capacity) *(goodsPrice-promotionPrice);
        }
        return discountAmount;
    }

    /**
     * Unlike getAvailableCount, a limit of 0 yields 0 here, and remaining stock is ignored. For
     * example, limit 3 with 1 bought gives 2.
     */
    public static int getUserRemainBuyCount(PromotionActivityDto activityDto) {
        int availableCount = 0;
        if(activityDto != null) {
            int limitCount = activityDto.getLimitBuyCount();
            if (activityDto.getUserHasBuyCount() < limitCount) {
                availableCount = limitCount - activityDto.getUserHasBuyCount();
            }
        }

        return availableCount;
    }

    /**
     * 查询当前用户是否有关联用户名
     */
    public static boolean hasAccountName() {
        // True only when a related user exists and its accName is non-empty.
        RelateUserResponse relateUser = getCurrentUser();
        return relateUser != null && !TextUtils.isEmpty(relateUser.accName);
    }

    /**
     * Returns null when no related user exists; the name may also be empty.
     */
    public static String getAccountName() {
        RelateUserResponse relateUser = getCurrentUser();
        if(relateUser != null) {
            return relateUser.accName;
        } else {
            return null;
        }
    }

    /**
     * activityDto must be non-null. A promotion with no city list, or an empty current city,
     * counts as available everywhere.
     */
    public static boolean isPromotionAvailableInCity(String currentCity, PromotionActivityDto activityDto) {
        String allCityName = ContactsApp.getAppContext().getString(R.string.city_all);

        if(TextUtils.isEmpty(currentCity) || activityDto.getCities() == null || activityDto.getCities().length <= 0) {
            return true;
        }

        boolean isAvailable = false;
        for(String city : activityDto.getCities()) {
            // Because && binds tighter than ||, an entry equal to the all-cities name matches any
            // city. Other entries match when both names are equal after CityPrefs.stripCitySuffix.
            if(!TextUtils.isEmpty(city) &&
                    CityPrefs.stripCitySuffix(currentCity).equals(CityPrefs.stripCitySuffix(city)) || allCityName.equals(city)) {
                isAvailable = true;
                break;
            }
        }

        return isAvailable;
    }

    /**
     * Returns the first promotion in list order that matches the sku, is available in the city,
     * has a positive available count and suits the user's purchase history, or null if none does.
     */
    public static PromotionActivityDto findApplicablePromotion(String currentCity, GoodsValuationInfo goodsValuationInfo, String skuName) {
        List<PromotionActivityDto> promotions = filterPromotionsBySku(goodsValuationInfo, skuName);

        // A null goodsValuationInfo yields an empty list here, so the isUserBuyGoods calls below
        // are never reached with null.
        if(promotions == null || promotions.isEmpty()) {
            return null;
        }

        for(PromotionActivityDto promotion : promotions) {
            // The applyUser test mirrors applyPromotionPriceForUser: 0 for everyone, 2 only if the
            // user has bought, 1 only if not.
            if(isPromotionAvailableInCity(currentCity, promotion)
                    && GoodsPriceUtils.getAvailableCount(promotion) > 0
                    && (promotion.getApplyUser() == 0
                    || (goodsValuationInfo.isUserBuyGoods() && promotion.getApplyUser() == 2)
                    || (!goodsValuationInfo.isUserBuyGoods() && promotion.getApplyUser() == 1))) {

                return promotion;
            }
        }

        return null;
    }

    /**
     * Returns {description, restriction}. The description is an optional user-restriction prefix
     * followed by the price text for type 1 or type 2.
     */
    public static String[] describePromotion(Context ctx, PromotionActivityDto promotionToDescribe) {
        String promotionContent;

        StringBuffer promotionText = new StringBuffer();
        String restrictionText = null;

        if(promotionToDescribe.getApplyUser() == 1) {
            promotionText.append(ctx.getString(R.string.promotion_limit_user_unbought));
        } else if(promotionToDescribe.getApplyUser() == 2) {
            promotionText.append(ctx.getString(R.string.promotion_limit_user_bought));
        }

        // The restriction text depends on the type. For any other type, element 1 stays null and
        // element 0 holds at most the user prefix.
        if(promotionToDescribe.getPromotionType() == 1) {
            promotionText.append(ctx.getString(R.string.promotion_limit_fixed_price,
                    CinemaUtils.formatCents(promotionToDescribe.getPrice())));
            restrictionText = ctx.getString(R.string.promotion_limit_num_top);
        } else if(promotionToDescribe.getPromotionType() == 2) {
            promotionText.append(ctx.getString(R.string.promotion_limit_discount,
                    CinemaUtils.formatCents(promotionToDescribe.getPrice())));
            restrictionText = ctx.getString(R.string.promotion_limit_num_bottom);
        }

        promotionContent = promotionText.toString();

        String[] result = new String[2];
        result[0] = promotionContent;
        result[1] = restrictionText;

        return result;
    }

    /**
     * Reads the related user from the AccountManager2 singleton on every call, so results reflect
     * the current login.
     */
    private static RelateUserResponse getCurrentUser() {
        return AccountManager2.getInstance().getRelateUser();
    }

}
