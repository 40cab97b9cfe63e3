/*
 * Phone-bill top-up page built on ChargeTelephoneBaseFragment. createQueryRequest posts the number
 * and attribution to the product query URL, parses the JSON reply with Gson and turns each product
 * entry into a ChargeProduct, while getDefaultProducts gives five fixed tiers whose prices are
 * range text. filterProducts keeps the selection pointing at a matching face value.
 * createChargeRequest turns the chosen product and an optional voucher into a PaymentRequest
 * priced in cents. computeDiscount applies the same voucher deduction in yuan for display.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorlero.depend.log.AppLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.PhoneFlowApi;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.bean.AskPhoneFeeProductFlowResponse;
import so.contacts.hub.basefunction.net.bean.ChargeTelephoneProductResponseBean;
import so.contacts.hub.basefunction.net.bean.NoParamsRequest;
import so.contacts.hub.basefunction.net.bean.PhoneFeeProductInfo;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.exception.DrataviaParseException;
import so.contacts.hub.basefunction.operate.cms.ads.ErrorCodes;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.paycenter.PaymentRequest;
import so.contacts.hub.basefunction.paycenter.model.PayConfig;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.services.charge.telephone.traffic.a.TelephoneOrderSpec;
import so.contacts.hub.services.open.goods.GoodsPriceUtils;

public class TelephoneTrafficCharge extends ChargeTelephoneBaseFragment {

    @Override
    public Integer getCmsPageId() {
        return ErrorCodes.ERROR_CODE_10001;
    }

    @Override
    public String buildTitle(Context context, String phoneNo) {
        // Inserts the phone number into the phone-charge title format resource.
        return String.format(context.getResources().getString(R.string.charge_title_format_phone_charge), phoneNo);
    }

    @Override
    public List<ChargeProduct> filterProducts(List<ChargeProduct> products) {
        // Rebuilds the list by looking up each product's face value, so a repeated face value adds
        // its first match once for each repeat.
        List<ChargeProduct> results = new ArrayList<ChargeProduct>();
        // The current selection must not be null, because its face value decides the new selected
        // index.
        ChargeProduct cProduct = getSelectedProduct();
        for(int i=0;i<products.size();i++)
        {
            ChargeProduct product = findProduct(products,products.get(i).getFaceValue());
            if(product!=null)
                results.add(product);
        }
        boolean findSelected = false;
        // Each exact face value match updates the index, so the last match wins.
        for(int i=0;i<results.size();i++){
            ChargeProduct product = results.get(i);
            if(cProduct.getFaceValue().equals(product.getFaceValue())){
                findSelected = true;
                setSelectedIndex(i);
            }
        }
                
        // Without an exact match, picks the first product whose face value is not less than the
        // selected one by String.compareTo, or else the last product; an empty list leaves
        // selectedIndex unchanged.
        if (findSelected==false) {
            for (int i=0;i<results.size();i++) {
                if(results.get(i).getFaceValue().compareTo(cProduct.getFaceValue())>=0){
                    selectedIndex = i;
                    break;
                }else{
                    selectedIndex = i;
                }
            }
        }
        return results;
    }

    @Override
    public PaymentRequest createChargeRequest(String phoneNo,
            String attribution, ChargeProduct product, Voucher voucher, String title) {
        String prodId = String.valueOf(product.getProdId());
        
        // The al price is the amount charged and must parse as a number, so range text such as the
        // defaults' "29.5 ~ ¥30" makes this method return null.
        String orderPayType = product.getAlPrice();
        
        PaymentRequest payRequest = new PaymentRequest();
        
        double dPrice;
        try{
            dPrice = Double.parseDouble(orderPayType);
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Converts yuan to cents with half-up rounding, because the double product can fall just
        // short: "0.29" gives 28.999999999999996, which rounds to 29.
        BigDecimal bd = new BigDecimal(dPrice*100.0);
        int payPrice = bd.setScale(0,  BigDecimal.ROUND_HALF_UP).intValue();
        
        // The voucher amount is in the same cent unit. A voucher worth the whole price or more
        // leaves a charge of 1 cent; for example, 2950 minus 3000 becomes 1.
        if (voucher!=null && voucher.getAmount()>0) {
            payPrice -= voucher.getAmount();
            if (payPrice<=0) {
                payPrice = 1;
            }
            // The voucher id is attached only when an amount was deducted.
            payRequest.setVoucherId(voucher.getId());
        }
        
        // The cp_id and the service and origin type codes are fixed for this top-up.
        payRequest.setServiceType(2);
        payRequest.setOriginType(3);
        payRequest.addParam("cp_id", "7");
        payRequest.addParam("prodid", prodId);
        // The server gets the price after the voucher deduction, in cents.
        payRequest.addParam("prod_price", String.valueOf(payPrice));
        payRequest.addParam("mobilenum", phoneNo);
        payRequest.addParam("face_value", product.getFaceValue());
        payRequest.addParam("attribution", attribution);
        
        payRequest.addDisplayParam("charge_account", phoneNo);
        // Spaces are removed from the title before the face value text is appended.
        payRequest.addDisplayParam("goods_name", title.replace(" ", "")+getString(R.string.goods_name_format,product.getFaceValue()));
        // Shown in yuan with two decimals, so 2450 becomes ¥24.50.
        payRequest.addDisplayParam("pay_money", String.format("¥%.2f", (payPrice*1.0f)/100.0));
        payRequest.setPayPrice(payPrice);
        
        return payRequest;
    }


    /**
     * Returns null on an empty body. Otherwise it returns a bean, which is empty when the response
     * has no data. Malformed JSON raises DrataviaParseException. A null attribution is sent as "",
     * and spaces are removed.
     */
    private ChargeTelephoneProductResponseBean fetchProductBean(String phoneNo,
    		String attribution) throws DrataviaException {
    	NoParamsRequest request = buildQueryParams(phoneNo, !TextUtils.isEmpty(attribution) ? attribution.replace(" ", "") : "");
    	String body = HttpClientFactory.getDefault().postParams(PhoneFlowApi.queryNewPhoneFeeProductUrl, request);
        AppLogger.debug("YellowPageChargeTelephoneFragmentNew", body);
        ChargeTelephoneProductResponseBean responseBean = null;
        if (!TextUtils.isEmpty(body)) {
        	AskPhoneFeeProductFlowResponse response = new AskPhoneFeeProductFlowResponse();
            try {
            	// Only JsonSyntaxException is wrapped here. Other exceptions reach
            	// createQueryRequest, whose general catch turns them into resultCode 1.
            	response = new Gson().fromJson(body, AskPhoneFeeProductFlowResponse.class);
            } catch (JsonSyntaxException e) {
                throw new DrataviaParseException(e);
            }
            responseBean = response.getData();
            if (responseBean == null) {
                responseBean = new ChargeTelephoneProductResponseBean();
            }
        }
        return responseBean;
    }
    
    /**
     * Returns the first product whose face value equals the given text, or null for blank text or
     * no match; filterProducts relies on this to drop values it cannot find.
     */
    ChargeProduct findProduct(List<ChargeProduct> products,String faceValue){
        if(!TextUtils.isEmpty(faceValue)){
            for (int pos=0;pos<products.size();pos++) {
                ChargeProduct product = products.get(pos);
                if (faceValue.equals(product.getFaceValue())) {
                    return product;
                }
            }
        }else{
            return null;
        }
        return null;
    }
    
    /**
     * Sets resultCode 1 on any failure or an empty body, with a message only for DrataviaException;
     * otherwise resultCode is 0. Products stay unset when the list is empty. Face value is filled
     * from prod_content, so both fields hold the same text.
     */
    @Override
    public AskPriceResult createQueryRequest(String phoneNo,
            String attribution) {
        AskPriceResult result = new AskPriceResult(this);
        ChargeTelephoneProductResponseBean chargeTelephoneProductResponseBean = null;
        try {
            chargeTelephoneProductResponseBean = fetchProductBean(phoneNo,attribution);
        } catch (DrataviaException e) {
            AppLogger.info("YellowPageChargeTelephoneFragmentNew", "doAskPrice error:", e);
            result.resultCode = 1;
            result.message = e.getMessage();
            return result;
        }catch (Exception e) {
            AppLogger.info("YellowPageChargeTelephoneFragmentNew", "doAskPrice error:", e);
            result.resultCode = 1;
            return result;
        }
        if (chargeTelephoneProductResponseBean==null){
            result.resultCode = 1;
            return result;
        }
        // Failures return before this point, so accType is set only from a parsed reply.
        result.accType = chargeTelephoneProductResponseBean.getAcc_type();
        result.resultCode = 0;
        if (chargeTelephoneProductResponseBean.getList()!=null && chargeTelephoneProductResponseBean.getList().size()>0) {
            List<ChargeProduct> prices = new ArrayList<ChargeProduct>();
            for(PhoneFeeProductInfo info : chargeTelephoneProductResponseBean.getList()){
                // Each entry becomes one ChargeProduct in reply order; the wx and al prices are
                // copied as text and parsed only later.
                ChargeProduct price = new ChargeProduct(this);
                price.setAlPrice(info.getAl_price());
                price.setFaceValue(info.getProd_content());
                price.setProdId(info.getProd_id());
                price.setStatus(info.getStatus());
                price.setWxPrice(info.getWx_price());
                price.setProdContent(info.getProd_content());
                price.setMessage(info.getMessage());
                prices.add(price);
            }
            result.products = prices;
        }
        return result;
    }

    @Override
    public void onError() {
        // Without a coupon view there is nothing to update.
        if(couponView==null)
            return;
        
        // Resets the coupon view's price from the selected product's face value, parsed to a
        // float, so selectedIndex must be a valid index into products.
        ChargeProduct product = products.get(selectedIndex);
        couponView.setCurrentProductPrice(GoodsPriceUtils.toPercentInt(NumberUtil.toFloat(product.getFaceValue()),1));
    }

    @Override
    public Voucher.VoucherScope getVoucherScope() {
        // Vouchers offered here are limited to the Huafei scope.
        return Voucher.VoucherScope.Huafei;
    }

    @Override
    public int getTabIndex() {
        return 0;
    }
    
    @Override
    public List<ChargeProduct> getDefaultProducts(){
        // Five fixed tiers of 30, 50, 100, 200 and 300, each with product id 0 and status 1, whose
        // price texts are display ranges, not numbers.
        List<ChargeProduct> default_products = new ArrayList<ChargeProduct>();
        default_products.clear();
        ChargeProduct priceInfo_1 = new ChargeProduct(this);
        priceInfo_1.setProdId(0);
        priceInfo_1.setFaceValue("30");
        priceInfo_1.setAlPrice("29.5 ~ ¥30");
        priceInfo_1.setWxPrice("29.5 ~ ¥30");
        priceInfo_1.setStatus(1);
        default_products.add(priceInfo_1);

        ChargeProduct priceInfo_2 = new ChargeProduct(this);
        priceInfo_2.setProdId(0);
        priceInfo_2.setFaceValue("50");
        priceInfo_2.setAlPrice("49.5 ~ ¥50");
        priceInfo_2.setWxPrice("49.5 ~ ¥50");
        priceInfo_2.setStatus(1);
        default_products.add(priceInfo_2);

        ChargeProduct priceInfo_3 = new ChargeProduct(this);
        priceInfo_3.setProdId(0);
        priceInfo_3.setFaceValue("100");
        priceInfo_3.setAlPrice("97.5 ~ ¥100");
        priceInfo_3.setWxPrice("97.5 ~ ¥100");
        priceInfo_3.setStatus(1);
        default_products.add(priceInfo_3);

        ChargeProduct priceInfo_5 = new ChargeProduct(this);
        priceInfo_5.setProdId(0);
        priceInfo_5.setFaceValue("200");
        priceInfo_5.setAlPrice("195 ~ ¥200");
        priceInfo_5.setWxPrice("195 ~ ¥200");
        priceInfo_5.setStatus(1);
        default_products.add(priceInfo_5);

        ChargeProduct priceInfo_6 = new ChargeProduct(this);
        priceInfo_6.setProdId(0);
        priceInfo_6.setFaceValue("300");
        priceInfo_6.setAlPrice("295 ~ ¥300");
        priceInfo_6.setWxPrice("295 ~ ¥300");
        priceInfo_6.setStatus(1);
        default_products.add(priceInfo_6);
        return default_products;
    }

    @Override
    public float computeDiscount(ChargeProduct product,Voucher chooseVoucher,float currentPayPrice) {
        // Works in yuan while the voucher amount is in cents, so 30.0 with a voucher of 500 gives
        // 25.0.
        if (chooseVoucher != null) {
            currentPayPrice = currentPayPrice - (chooseVoucher.getAmount() / 100f);
        }
        // A result at or below zero is raised to 0.01, matching the 1-cent floor in
        // createChargeRequest.
        if (currentPayPrice <= 0) {
            currentPayPrice = 0.01f;
        }
        return currentPayPrice;
    }

    @Override
    public PayConfig getPayChannel() {
        return new TelephoneOrderSpec();
    }
}
