/*
 * Mobile-data top-up tab: asks the server for data packages for a number and carrier, maps them to
 * ChargeProduct entries whose face value is a size such as "50M" or "1G", and builds the payment
 * request. createChargeRequest drives fetchTrafficProductBean, which posts to the flow-product URL
 * and parses the reply with Gson. createPayOrder takes its amount from computeDiscountedPrice.
 * That method handles cash vouchers in cents and data vouchers in megabytes. Selection always
 * resets to the first package.
 */
package so.contacts.hub.services.charge.telephone.traffic.ui;

import android.content.Context;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.basefunction.net.PhoneFlowApi;
import so.contacts.hub.R;
import so.contacts.hub.basefunction.net.bean.AskTrafficProductFlowResponse;
import so.contacts.hub.basefunction.net.bean.RequestParams;
import so.contacts.hub.basefunction.net.bean.TrafficProductInfo;
import so.contacts.hub.basefunction.net.bean.TrafficProductResponseBean;
import so.contacts.hub.basefunction.net.listener.HttpClientFactory;
import so.contacts.hub.basefunction.net.exception.DrataviaException;
import so.contacts.hub.basefunction.net.exception.DrataviaParseException;
import so.contacts.hub.basefunction.operate.cms.config.CmsConstants;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher;
import so.contacts.hub.basefunction.operate.couponcenter.bean.Voucher.VoucherScope;
import so.contacts.hub.basefunction.paycenter.PayOrder;
import so.contacts.hub.basefunction.paycenter.PayRequest;
import so.contacts.hub.basefunction.utils.NumberUtil;
import so.contacts.hub.services.open.util.TimeFormatter;
import com.lorlero.depend.log.AppLogger;
import com.lorlero.depend.statistics.StatisticsAgent;

public class YellowPageTrafficTelephoneFragment extends BaseChargeFragment
{
	public YellowPageTrafficTelephoneFragment()
	{
		// Nuwa hotfix class reference
		Class<Hack> hackClass = Hack.class;
	}

	private TrafficProductResponseBean fetchTrafficProductBean(String phoneNumber, String carrierKeyName) throws DrataviaException
	{
		// Unlike the phone-bill fetch, the carrier key is sent as given, spaces included.
		RequestParams params = buildChargeParams(phoneNumber, carrierKeyName);
		String responseProductString = HttpClientFactory.getDefault().postParams(PhoneFlowApi.queryFlowProductUrl, params);
		if (TextUtils.isEmpty(responseProductString))
		{
			return null;
		} else
		{
			AskTrafficProductFlowResponse rsp = new AskTrafficProductFlowResponse();
			try
			{
				rsp = new Gson().fromJson(responseProductString, AskTrafficProductFlowResponse.class);
			} catch (JsonSyntaxException e)
			{
				throw new DrataviaParseException(e);
			}
			TrafficProductResponseBean responseBean = rsp.getData();
			if (responseBean == null)
			{
				responseBean = new TrafficProductResponseBean();
			}
			return responseBean;
		}
	}

	/**
	 * When a product is given, the incoming discountedPrice is ignored and the product's own price
	 * is the starting point. A null product yields 0.01.
	 */
	@Override
	public float computeDiscountedPrice(ChargeProduct chargeProduct, Voucher voucher, float discountedPrice)
	{
		if (chargeProduct != null)
		{
			discountedPrice = NumberUtil.toFloat(chargeProduct.getPrice());
			if (voucher != null)
			{
				// bizType 1 is a data voucher whose amount is in megabytes. The package size is
				// parsed from the face value, counting G as 1024 M, so "1G" gives 1024.
				if (voucher.getBizType() == 1)
				{
					int mValue = 0, gValue = 0;
					String productName = chargeProduct.getFaceValue();
					if (!TextUtils.isEmpty(productName) && productName.endsWith("M"))
					{
						mValue = NumberUtil.toInt(productName.substring(0, productName.length() - 1));
					} else if (!TextUtils.isEmpty(productName) && productName.endsWith("G"))
					{
						gValue = NumberUtil.toInt(productName.substring(0, productName.length() - 1));
						mValue = gValue * 1024;
					}

					float traffic = voucher.getAmount();
					// When the package is larger than the voucher, the price drops in proportion,
					// truncated to cents. Price 10, voucher 100 and package 500M give
					// 10*100*100/500 = 200, so 2.00 comes off and 8.00 is returned. A face value
					// without M or G leaves mValue at 0 and falls through to 0.01.
					if (mValue > traffic)
					{
						float newValue = (int) (discountedPrice * traffic * 100f / mValue) / 100f;
						double t = new BigDecimal(newValue).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						return new BigDecimal(discountedPrice - t).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
					}

					// 流量券金额 >= 流量包规格 则使用流量券抵扣
					return 0.01f;
				} else if (voucher.getBizType() == 0)
				{
					// bizType 0 is a cash voucher in cents. The price drops by amount/100, with
					// 0.01 as the floor, and is rounded half-up to two decimals. Any other bizType
					// returns the product price unchanged.
					discountedPrice = discountedPrice > (float) voucher.getAmount() / 100 ? discountedPrice - (float) voucher.getAmount() / 100 : 0.01f;
					discountedPrice = new BigDecimal(discountedPrice).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
				}
			}
			return discountedPrice;
		}
		return 0.01f;
	}

	@Override
	public String getOperatorName(Context context, String simOperatorName)
	{
		return simOperatorName;
	}

	/**
	 * Always selects index 0 and returns the list unchanged.
	 */
	@Override
	public List<ChargeProduct> filterProducts(List<ChargeProduct> products)
	{
		selectProduct(0);
		return products;
	}

	@Override
	public PayOrder createPayInfo(String phoneNumber, ChargeProduct chargeProduct)
	{
		PayOrder payInfo = new PayOrder();
		payInfo.orderDetailActivityClassName = YellowPageChargeTelephoneTrafficOrderActivity.class.getName();
		payInfo.addOrderInfo(getString(R.string.phone_number), phoneNumber);
		payInfo.addOrderInfo(getString(R.string.phone_traffic), chargeProduct.getFaceValue());
		payInfo.orderType = 1;
		return payInfo;
	}

	/**
	 * The charged amount is recomputed through computeDiscountedPrice and converted to cents
	 * half-up, so 8.00 becomes 800. The voucher adds only its id and a statistics event here,
	 * because the discount is already in the price.
	 */
	@Override
	public PayRequest createPayOrder(String number, String carrierKeyName, ChargeProduct chargeProduct, Voucher voucher, String carrierName)
	{
		PayRequest payRequest = new PayRequest();
		String productId = String.valueOf(chargeProduct.getProductId());
		float et = computeDiscountedPrice(chargeProduct, voucher, 0f);
		BigDecimal faceValueBD = new BigDecimal(et * 100f);
		int amout = faceValueBD.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		payRequest.setBizType(3);
		payRequest.setProductType(4);
		if (voucher != null)
		{
			StatisticsAgent.onEvent(getActivity(), "cnt_charge_flow_coupon");
			payRequest.setVoucherId(voucher.getId());
		}

		payRequest.putParam("cp_id", "7");
		payRequest.putParam("prodid", productId);
		payRequest.putParam("prod_price", String.valueOf(amout));
		payRequest.putParam("mobilenum", number);
		payRequest.putParam("order_title", chargeProduct.getFaceValue());
		payRequest.putParam("content", carrierKeyName);
		payRequest.setAmount(amout);
		return payRequest;
	}

	@Override
	public Integer getLayoutResId()
	{
		return CmsConstants.CHARGE_TRAFFIC;
	}

	/**
	 * Uses the same result mapping as the phone-bill tab. An exception or an empty reply gives
	 * resultCode 1, with a message only from DrataviaException. Otherwise it is 0 with accType,
	 * and products are set only when the list is non-empty.
	 */
	@Override
	public ChargeRequest createChargeRequest(String phoneNumber, String carrierKeyName)
	{
		ChargeRequest response = new ChargeRequest(this);
		TrafficProductResponseBean trafficProductResponseBean;
		try
		{
			trafficProductResponseBean = fetchTrafficProductBean(phoneNumber, carrierKeyName);
		} catch (DrataviaException e)
		{
			AppLogger.error("YellowPageTrafficTelephoneFragment", "doAskPrice error:", e);
			response.resultCode = 1;
			response.errorMessage = e.getMessage();
			return response;
		} catch (Exception e)
		{
			AppLogger.error("YellowPageTrafficTelephoneFragment", "doAskPrice error:", e);
			response.resultCode = 1;
			return response;
		}

		if (trafficProductResponseBean == null)
		{
			response.resultCode = 1;
		} else
		{
			response.accType = trafficProductResponseBean.getAcc_type();
			response.resultCode = 0;
			if (trafficProductResponseBean.getList() != null && trafficProductResponseBean.getList().size() > 0)
			{
				List<ChargeProduct> productList = new ArrayList<ChargeProduct>();
				for (TrafficProductInfo info : trafficProductResponseBean.getList())
				{
					ChargeProduct product = new ChargeProduct(this);
					product.setPrice(info.getDratavia_price());
					// The face value is the traffic value that computeDiscountedPrice parses for
					// its "M" or "G" suffix. Price, wxPrice and content all take dratavia_price.
					product.setFaceValue(info.getTraffic_value());
					product.setProductId(info.getProd_id());
					product.setStatus(info.getStatus());
					product.setWxPrice(info.getDratavia_price());
					product.setContent(info.getDratavia_price());
					product.setMessage(info.getMessage());
					productList.add(product);
				}
				response.products = productList;
			}
		}

		return response;
	}

	/**
	 * Two default packages, 50M and 200M, with product id -1, status 1 and an empty price. The
	 * first one is selected.
	 */
	@Override
	public List<ChargeProduct> getProducts()
	{
		// 先设置一遍默认充值金额t
		List<ChargeProduct> products = new ArrayList<ChargeProduct>();
		ChargeProduct chargePorudct;
		chargePorudct = new ChargeProduct(this);
		chargePorudct.setProductId(-1);
		chargePorudct.setFaceValue("50M");
		chargePorudct.setPrice("");
		chargePorudct.setStatus(1);
		products.add(chargePorudct);

		chargePorudct = new ChargeProduct(this);
		chargePorudct.setProductId(-1);
		chargePorudct.setFaceValue("200M");
		chargePorudct.setPrice("");
		chargePorudct.setStatus(1);
		products.add(chargePorudct);

		selectProduct(0);
		return products;
	}

	@Override
	public VoucherScope getVoucherScope()
	{
		return VoucherScope.Flow;
	}

	@Override
	public int getTabIndex()
	{
		return 1;
	}

	/**
	 * Shows the selected package's price rather than its face value. Empty prices, such as those
	 * set in getProducts, leave the coupon view untouched.
	 */
	@Override
	public void onProductSelected()
	{
		if (couponView != null)
		{
			ChargeProduct product = products.get(selectedIndex);
			String et = product.getPrice();
			if (!TextUtils.isEmpty(et))
			{
				couponView.setCurrentProductPrice(TimeFormatter.format(NumberUtil.toFloat(et), 1));
			}
		}
	}
}
