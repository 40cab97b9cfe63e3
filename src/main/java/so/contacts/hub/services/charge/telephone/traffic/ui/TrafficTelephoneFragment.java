/*
 * Adapts the charge screen to mobile-data products. It fetches products for a number, maps them to
 * ChargeProduct items, prices them against data or cash vouchers and builds the payment request.
 * createQueryRequest, called from AskPriceTask's background step, wraps fetchTrafficProduct and
 * turns exceptions or a null response into resultCode 1. After sorting, AskPriceTask calls
 * filterProducts, which selects index 0, and then onError, which passes the selected product's
 * price to the coupon view. createChargeRequest charges the cents value derived from
 * computeDiscount, and getDefaultProducts supplies two unpriced placeholder items.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.analytics.Analytics;
import com.lorlero.depend.log.AppLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import so.contacts.hub.basefunction.net.PhoneFlowApi;
import so.contacts.hub.basefunction.net.bean.AskTrafficProductFlowResponse;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.bean.TrafficProductInfo;
import so.contacts.hub.basefunction.net.bean.TrafficProductResponseBean;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.exception.DrataviaParseException;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.operate.cms.ads.ErrorCodes;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.paycenter.model.PayConfig;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.services.charge.telephone.traffic.a.TrafficOrderSpec;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

public class TrafficTelephoneFragment extends ChargeTelephoneBaseFragment {
    /**
     * Posts the number and location to the product query. An empty body returns null, which the
     * caller treats as a failure. Malformed JSON is rethrown as DrataviaParseException.
     */
    private TrafficProductResponseBean fetchTrafficProduct(String phine, String batch) throws DrataviaException {
        NoParamsRequest param = buildQueryParams(phine, batch);
        String responseText = HttpClientFactory.getDefault().postParams(PhoneFlowApi.queryFlowProductUrl, param);
        TrafficProductResponseBean responseBean;
        // An empty body returns null, which createQueryRequest reports as a failure. A parsed
        // response without data becomes an empty bean instead, which counts as a success with no
        // product entries.
        if(TextUtils.isEmpty(responseText)){
            responseBean = null;
        }else{
            AskTrafficProductFlowResponse result = new AskTrafficProductFlowResponse();
            Gson gson = null;
            try{
                gson = new Gson();
                result = gson.fromJson(responseText, AskTrafficProductFlowResponse.class);
            } catch (JsonSyntaxException e){
                throw new DrataviaParseException(e);
            }
            responseBean = result.getData();
            if(responseBean == null){
                responseBean = new TrafficProductResponseBean();
            }
        }
        return responseBean;
    }

    @Override
    public float computeDiscount(ChargeProduct product, Voucher voucher, float voucherPrice){
        // 0.01 is the floor returned when there is no product, or when a voucher covers the whole
        // price.
        float price = 0.01F;
        if(product != null){
            price = NumberUtil.toFloat(product.getAlPrice());
            int bizType = -1;
            // Without a voucher, or with a bizType other than 0 or 1, the plain alPrice is
            // returned.
            if(voucher != null) {
                bizType = voucher.getBizType();
                if (bizType != 1) {
                    if (bizType == 0) {
                        // bizType 0 is a cash voucher whose amount is divided by 100. For example,
                        // amount 500 on a price of 30.0 gives 30.0 − 5.0 = 25.00, rounded half up
                        // to two places.
                        float discountPrice = voucher.getAmount() / 100.0F;
                        if (price > discountPrice) {
                            return (new BigDecimal(price - discountPrice)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        }
                        price = 0.01F;
                    }
                } else {
                    // flow vouchers: face value in MB ("M") or GB ("G")
                    int trafficId = 0;
                    String faceValueText = product.getFaceValue();
                    // "1G" becomes 1024. A face value ending in neither M nor G leaves trafficId
                    // at 0, which is not above a non-negative voucher amount, so 0.01 is returned.
                    if (!TextUtils.isEmpty(faceValueText) && faceValueText.endsWith("M")) {
                        trafficId = NumberUtil.toInt(faceValueText.substring(0, faceValueText.length() - 1));
                    } else if (!TextUtils.isEmpty(faceValueText) && faceValueText.endsWith("G")) {
                        trafficId = NumberUtil.toInt(faceValueText.substring(0, faceValueText.length() - 1)) * 1024;
                    }

                    float voucherFlow = voucher.getAmount();
                    if (trafficId > voucherFlow) {
                        // The voucher's share of the price is prorated by data amount and
                        // truncated to cents. For example, a 500M product at 20.0 with a voucher
                        // amount of 200 gives (int)(200 × 20 × 100 / 500) / 100 = 8.0, and 20.0 −
                        // 8.00 = 12.00. Rounding mode 4 is BigDecimal.ROUND_HALF_UP.
                        float mobPrice = (int) (voucherFlow * price * 100.0F / trafficId) / 100.0F;
                        double roundedPrice = (new BigDecimal((double) mobPrice)).setScale(2, 4).doubleValue();
                        return (new BigDecimal((double) price - roundedPrice)).setScale(2, 4).floatValue();
                    }
                    price = 0.01F;
                }
            }
        }
        return price;
    }

    @Override
    public Integer getCmsPageId() {
        return ErrorCodes.ERROR_CODE_10002;
    }

    @Override
    public String buildTitle(Context context, String name) {
        return name;
    }

    @Override
    public List<ChargeProduct> filterProducts(List<ChargeProduct> productList) {
        // Selects the first product, which is the cheapest after AskPriceTask's sort, and returns
        // the list unchanged.
        setSelectedIndex(0);
        return productList;
    }

    @Override
    public PaymentRequest createChargeRequest(String phone, String productName, ChargeProduct product, Voucher discount, String phoneLocation) {
        PaymentRequest request = new PaymentRequest();
        int productId = product.getProdId();
        float productPrice = 0.0F;
        int discountPrice = 0;
        productPrice = this.computeDiscount(product, discount, productPrice);
        // The discounted yuan amount becomes whole cents with half-up rounding; for example, 12.5
        // gives 1250. The same value feeds prod_price, pay_money and setPayPrice, so the shown and
        // charged amounts match.
        discountPrice = (new BigDecimal((double)(productPrice * 100.0F))).setScale(0, 4).intValue();
        request.setProductType(3);
        request.setServiceType(4);
        String pid;
        String pname;
        if(discount != null){
            Analytics.onEvent(this.getActivity(), "cnt_charge_flow_coupon");
            request.setVoucherId(discount.getId());
        }
        request.putParam("cp_id", "7");
        pid = String.valueOf(productId);
        request.putParam("prodid", pid);
        pname = String.valueOf(discountPrice);
        request.putParam("prod_price", pname);
        request.putParam("mobilenum", phone);
        request.putParam("order_title", product.getFaceValue());
        request.putParam("content", productName);
        request.putDisplayParam("charge_account", phone);
        // phoneLocation must be non-null; with its spaces removed, it prefixes the displayed goods
        // name.
        String goodsPrefix = phoneLocation.replace(" ", "");
        pname = this.getString(so.contacts.hub.R.string.f_pay_center_order_title_flow_template, new Object[]{product.getFaceValue()});
        pname = goodsPrefix + pname;
        request.putDisplayParam("goods_name", pname);
        // Cents are shown as yuan with two decimals after a ¥ sign; for example, 1250 shows as
        // ¥12.50.
        String payMoney = String.format("\u00a5%.2f", new Object[]{Double.valueOf(discountPrice * 1.0F / 100.0)});
        request.putDisplayParam("pay_money", payMoney);
        request.setPayPrice(discountPrice);
        return request;
    }

    @Override
    public AskPriceResult createQueryRequest(String phone, String phoneLocation) {
        // resultCode starts at 0 from the constructor, and each failure path sets it to 1. Only a
        // DrataviaException supplies a message, which ChargeHandler then shows in place of its
        // generic text.
        AskPriceResult result = new AskPriceResult(this);
        TrafficProductResponseBean response = null;
        try{
            response = fetchTrafficProduct(phone, phoneLocation);
        }catch(DrataviaException e){
            AppLogger.error("YellowPageTrafficTelephoneFragment", "doAskPrice error:", e);
            result.resultCode = 1;
            result.message = e.getMessage();
            return result;
        }catch(Exception e){
            AppLogger.error("YellowPageTrafficTelephoneFragment", "doAskPrice error:", e);
            result.resultCode = 1;
            return result;
        }

        if(response == null){
            result.resultCode = 1;
        }else{
            // accType is set on every non-null response; AskPriceTask stores it as the fragment's
            // location even when no products come back.
            result.accType = response.getAcc_type();
            result.resultCode = 0;
            if(response.getList() != null && response.getList().size() > 0){
                // Each TrafficProductInfo becomes one ChargeProduct, in response order; price
                // sorting happens later, in AskPriceTask.
                List productList = new ArrayList();
                Iterator p = response.getList().iterator();

                while(p.hasNext()) {
                    TrafficProductInfo responseProduct = (TrafficProductInfo)p.next();
                    ChargeProduct p1 = new ChargeProduct(this);
                    // The same dratavia_price fills alPrice, wxPrice and prodContent.
                    p1.setAlPrice(responseProduct.getDratavia_price());
                    p1.setFaceValue(responseProduct.getTraffic_value());
                    p1.setProdId(responseProduct.getProd_id());
                    p1.setStatus(responseProduct.getStatus());
                    p1.setWxPrice(responseProduct.getDratavia_price());
                    p1.setProdContent(responseProduct.getDratavia_price());
                    p1.setMessage(responseProduct.getMessage());
                    productList.add(p1);
                }

                result.products = productList;
            }
        }
        return result;
    }

    @Override
    public void onError() {
        if(couponView != null){
            // This needs products to be non-empty and selectedIndex to be in range. AskPriceTask
            // calls it only after filling products, and filterProducts selects index 0. An empty
            // alPrice, as on the placeholder products, leaves the coupon view unchanged.
            String alPrice = products.get(selectedIndex).getAlPrice();
            if(!TextUtils.isEmpty(alPrice)){
                couponView.setCurrentProductPrice(GoodsPriceUtils.toPercentInt(NumberUtil.toFloat(alPrice), 1));
            }
        }
    }

    @Override
    public List<ChargeProduct> getDefaultProducts() {
        // The placeholders use prodId −1, an empty alPrice and status 1, so PriceItemClickListener
        // accepts taps on them; index 0 is selected.
        ArrayList defaultProductList = new ArrayList();
        ChargeProduct product1 = new ChargeProduct(this);
        product1.setProdId(-1);
        product1.setFaceValue("50M");
        product1.setAlPrice("");
        product1.setStatus(1);
        defaultProductList.add(product1);
        ChargeProduct product2 = new ChargeProduct(this);
        product2.setProdId(-1);
        product2.setFaceValue("200M");
        product2.setAlPrice("");
        product2.setStatus(1);
        defaultProductList.add(product2);
        this.setSelectedIndex(0);
        return defaultProductList;
    }

    @Override
    public Voucher.VoucherScope getVoucherScope() {
        return Voucher.VoucherScope.Flow;
    }

    @Override
    public int getTabIndex() {
        return 1;
    }

    @Override
    public PayConfig getPayChannel() {
        TrafficOrderSpec config = new TrafficOrderSpec();
        return config;
    }
}
