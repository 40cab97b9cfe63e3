/*
 * Phone-bill top-up tab: asks the server for recharge products for a number and carrier, turns
 * them into ChargeProduct entries, keeps the user's chosen face value across list refreshes, and
 * builds the payment request. createChargeRequest calls fetchPhoneProductBean, which posts the
 * params from buildChargeParams and parses the JSON reply with Gson. filterProducts then restores
 * the selection through getSelectedProduct, selectProduct and the shared selectedIndex. Voucher
 * amounts are in cents. computeDiscountedPrice works in yuan floats, while createPayOrder works in
 * integer cents. Both keep the payable price from reaching zero.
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
import so.contacts.hub.basefunction.net.bean.AskPhoneFeeProductFlowResponse;
import so.contacts.hub.basefunction.net.bean.ChargeTelephoneProductResponseBean;
import so.contacts.hub.basefunction.net.bean.PhoneFeeProductInfo;
import so.contacts.hub.basefunction.net.bean.RequestParams;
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

public class YellowPageChargeTelephoneFragmentNew extends BaseChargeFragment
{
	public YellowPageChargeTelephoneFragmentNew()
	{
		// Nuwa hotfix class reference
		Class<Hack> hackClass = Hack.class;
	}

	private ChargeTelephoneProductResponseBean fetchPhoneProductBean(String phoneNumber, String operatorName) throws DrataviaException
	{
		// Spaces are stripped from the carrier key before it goes into the request, and a null or
		// empty key is sent as an empty string.
		operatorName = !TextUtils.isEmpty(operatorName) ? operatorName.replace(" ", "") : ""; // 去掉运营商KEY值空格

		RequestParams params = buildChargeParams(phoneNumber, operatorName);
		String responsePhoneProductString = HttpClientFactory.getDefault().postParams(PhoneFlowApi.queryNewPhoneFeeProductUrl, params); // 获取电话套餐请求
		AppLogger.debug("YellowPageChargeTelephoneFragmentNew", responsePhoneProductString);
		// An empty response body yields null, which createChargeRequest turns into resultCode 1.
		if (TextUtils.isEmpty(responsePhoneProductString))
		{
			return null;
		} else
		{
			AskPhoneFeeProductFlowResponse rsp = new AskPhoneFeeProductFlowResponse();
			try
			{
				// Malformed JSON is rethrown as DrataviaParseException instead of escaping as a
				// Gson exception.
				rsp = new Gson().fromJson(responsePhoneProductString, AskPhoneFeeProductFlowResponse.class);
			} catch (JsonSyntaxException e)
			{
				throw new DrataviaParseException(e);
			}
			ChargeTelephoneProductResponseBean responseBean = rsp.getData();
			// A reply without a data object becomes an empty bean. The caller then still reports
			// resultCode 0 but attaches no products.
			if (responseBean == null)
			{
				responseBean = new ChargeTelephoneProductResponseBean();
			}
			return responseBean;
		}
	}

	/**
	 * Subtracts the voucher amount, given in cents, from the yuan price and never returns less
	 * than 0.01. For example, 29.5 with a 500 voucher gives 24.5, while a 5000 voucher gives
	 * -20.5, clamped to 0.01. chargeProduct is not read here.
	 */
	@Override
	public float computeDiscountedPrice(ChargeProduct chargeProduct, Voucher voucher, float discountedPrice)
	{
		if (voucher != null)
		{
			discountedPrice -= voucher.getAmount() / 100f;
		}
		if (discountedPrice <= 0f)
		{
			discountedPrice = 0.01f;
		}
		return discountedPrice;
	}

	/**
	 * The resource string is a format pattern, and the SIM operator name is substituted into it.
	 */
	@Override
	public String getOperatorName(Context context, String simOperatorName)
	{
		String operatorStringArray = context.getResources().getString(R.string.telephone_carrier_names);
		return String.format(operatorStringArray, simOperatorName);
	}

	/**
	 * Rebuilds the list by replacing each product with the first entry in products that has the
	 * same face value, which drops entries whose face value is empty. It then restores the
	 * selection from getSelectedProduct. lastProduct is dereferenced, so a selected product must
	 * already exist.
	 */
	@Override
	public List<ChargeProduct> filterProducts(List<ChargeProduct> products)
	{
		List<ChargeProduct> validProducts = new ArrayList<ChargeProduct>();
		ChargeProduct lastProduct = getSelectedProduct();

		boolean hasEqualProduct = false;
		int i = 0;
		for (; i < products.size(); i++)
		{
			ChargeProduct product = products.get(i);
			product = findProductByFaceValue(products, product.getFaceValue());
			if (product != null)
			{
				validProducts.add(product);
			}
		}
		for (i = 0; i < validProducts.size(); i++)
		{
			ChargeProduct product = validProducts.get(i);
			// Each exact face-value match calls selectProduct. If a face value repeats, the last
			// match is the one left selected.
			if (lastProduct.getFaceValue().equals(product.getFaceValue()))
			{
				hasEqualProduct = true;
				selectProduct(i);
			}
		}

		// With no exact match, selectedIndex becomes the first product whose face value compares
		// greater than or equal, or else the last index. The values are Strings, so the order is
		// lexicographic. With last "50" and values "30","100","200", each compares lower
		// ('3','1','2' < '5'), and selectedIndex ends at 2.
		if (!hasEqualProduct)
		{
			for (i = 0; i < validProducts.size(); i++)
			{
				ChargeProduct prod = validProducts.get(i);

				if (prod.getFaceValue().compareTo(lastProduct.getFaceValue()) >= 0)
				{
					selectedIndex = i;
					break;
				}

				selectedIndex = i;
			}
		}

		return validProducts;
	}

	/**
	 * The order summary pairs the phone number and the undiscounted face value with their label
	 * strings, and names YellowPageChargeTelephoneOrderActivity as the order-detail class.
	 */
	@Override
	public PayOrder createPayInfo(String phoneNumber, ChargeProduct selectedProduct)
	{
		PayOrder payInfo = new PayOrder();
		payInfo.orderDetailActivityClassName = YellowPageChargeTelephoneOrderActivity.class.getName();
		payInfo.addOrderInfo(getString(R.string.phone_number), phoneNumber);
		payInfo.addOrderInfo(getString(R.string.phone_money), selectedProduct.getFaceValue());
		payInfo.orderType = 1;
		return payInfo;
	}

	@Override
	public PayRequest createPayOrder(String number, String carrierKeyName, ChargeProduct chargeProduct, Voucher voucher, String carrierName)
	{
		String productId = String.valueOf(chargeProduct.getProductId());
		String productPrice = chargeProduct.getPrice();
		PayRequest payRequest = new PayRequest();

		// The price must parse as a plain number. Range text such as "29.5 ~ ¥30" from getProducts
		// fails here, and the method then returns null.
		double productPriceD = 0.0d;
		try
		{
			productPriceD = Double.parseDouble(productPrice);
		} catch (Exception e1)
		{
			e1.printStackTrace();
			return null;
		}

		// Converts yuan to whole cents with half-up rounding, so 29.5 becomes 2950. A 500-cent
		// voucher then leaves 2450, and any result at or below zero is raised to 1 cent.
		BigDecimal faceValueBD = new BigDecimal(productPriceD * 100D);
		int amount = faceValueBD.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

		if (voucher != null && voucher.getAmount() > 0)
		{
			amount -= voucher.getAmount();
			if (amount <= 0)
			{
				amount = 1;
			}
			payRequest.setVoucherId(voucher.getId());
		}

		// prod_price and the request amount both carry the discounted cent value, while face_value
		// keeps the product's undiscounted value.
		payRequest.setBizType(2);
		payRequest.setProductType(3);
		payRequest.putParam("cp_id", "7");
		payRequest.putParam("prodid", productId);
		payRequest.putParam("prod_price", String.valueOf(amount));
		payRequest.putParam("mobilenum", number);
		payRequest.putParam("face_value", chargeProduct.getFaceValue());
		payRequest.putParam("attribution", carrierKeyName);
		String title = carrierName.replace(" ", "") + this.getString(R.string.telephone_bill_name, chargeProduct.getFaceValue());
		payRequest.setAmount(amount);
		return payRequest;
	}

	/**
	 * Linear search that returns the first product whose face value equals the argument. It
	 * returns null when nothing matches or when faceValue is null or empty.
	 */
	ChargeProduct findProductByFaceValue(List<ChargeProduct> products, String faceValue)
	{
		if (!TextUtils.isEmpty(faceValue))
		{
			for (int i = 0; i < products.size(); i++)
			{
				ChargeProduct prod = products.get(i);
				if (faceValue.equals(prod.getFaceValue()))
				{
					return prod;
				}
			}

			return null;
		}
		return null;
	}

	@Override
	public Integer getLayoutResId()
	{
		return CmsConstants.CHARGE_TELEPHONE;
	}

	/**
	 * Maps the fetch into a ChargeRequest. Any exception or an empty reply gives resultCode 1, and
	 * only DrataviaException supplies an error message. Otherwise resultCode is 0 with accType
	 * set, and products are filled only when the server list is non-empty.
	 */
	@Override
	public ChargeRequest createChargeRequest(String phoneNumber, String carrierKeyName)
	{
		ChargeRequest response = new ChargeRequest(this);
		ChargeTelephoneProductResponseBean chargeProductResponseBean;
		try
		{
			chargeProductResponseBean = fetchPhoneProductBean(phoneNumber, carrierKeyName);
		} catch (DrataviaException e)
		{
			AppLogger.error("YellowPageChargeTelephoneFragmentNew", "doAskPrice error:", e);
			response.resultCode = 1;
			response.errorMessage = e.getMessage();
			return response;
		} catch (Exception e)
		{
			AppLogger.error("YellowPageChargeTelephoneFragmentNew", "doAskPrice error:", e);
			response.resultCode = 1;
			return response;
		}

		if (chargeProductResponseBean == null)
		{
			response.resultCode = 1;
		} else
		{
			response.accType = chargeProductResponseBean.getAcc_type();
			response.resultCode = 0;
			if (chargeProductResponseBean.getList() != null && chargeProductResponseBean.getList().size() > 0)
			{
				List<ChargeProduct> productList = new ArrayList<ChargeProduct>();
				for (PhoneFeeProductInfo info : chargeProductResponseBean.getList())
				{
					// Both face value and content come from prod_content, and price comes from
					// al_price. findProductByFaceValue and filterProducts match on that face
					// value.
					ChargeProduct product = new ChargeProduct(this);
					product.setPrice(info.getAl_price());
					product.setFaceValue(info.getProd_content());
					product.setProductId(info.getProd_id());
					product.setStatus(info.getStatus());
					product.setWxPrice(info.getWx_price());
					product.setContent(info.getProd_content());
					product.setMessage(info.getMessage());
					productList.add(product);
				}

				response.products = productList;
			}
		}

		return response;
	}

	/**
	 * Returns five fixed entries, 30 to 300, each with product id 0, status 1 and a price range
	 * text instead of a single number.
	 */
	@Override
	public List<ChargeProduct> getProducts()
	{
		// 先设置一遍默认充值金额t
		List<ChargeProduct> products = new ArrayList<ChargeProduct>();
		products.clear();
		ChargeProduct chargePorudct;

		chargePorudct = new ChargeProduct(this);
		chargePorudct.setProductId(0);
		chargePorudct.setFaceValue("30");
		chargePorudct.setPrice("29.5 ~ \u00A530");
		chargePorudct.setWxPrice("29.5 ~ \u00A530");
		chargePorudct.setStatus(1);
		products.add(chargePorudct);

		chargePorudct = new ChargeProduct(this);
		chargePorudct.setProductId(0);
		chargePorudct.setFaceValue("50");
		chargePorudct.setPrice("49.5 ~ \u00A550");
		chargePorudct.setWxPrice("49.5 ~ \u00A550");
		chargePorudct.setStatus(1);
		products.add(chargePorudct);

		chargePorudct = new ChargeProduct(this);
		chargePorudct.setProductId(0);
		chargePorudct.setFaceValue("100");
		chargePorudct.setPrice("97.5 ~ \u00A5100");
		chargePorudct.setWxPrice("97.5 ~ \u00A5100");
		chargePorudct.setStatus(1);
		products.add(chargePorudct);

		chargePorudct = new ChargeProduct(this);
		chargePorudct.setProductId(0);
		chargePorudct.setFaceValue("200");
		chargePorudct.setPrice("195 ~ \u00A5200");
		chargePorudct.setWxPrice("195 ~ \u00A5200");
		chargePorudct.setStatus(1);
		products.add(chargePorudct);

		chargePorudct = new ChargeProduct(this);
		chargePorudct.setProductId(0);
		chargePorudct.setFaceValue("300");
		chargePorudct.setPrice("295 ~ \u00A5300");
		chargePorudct.setWxPrice("295 ~ \u00A5300");
		chargePorudct.setStatus(1);
		products.add(chargePorudct);

		return products;
	}

	@Override
	public VoucherScope getVoucherScope()
	{
		return VoucherScope.Huafei;
	}

	@Override
	public int getTabIndex()
	{
		return 0;
	}

	/**
	 * Hands the selected product's face value, as a float, to the coupon view. products and
	 * selectedIndex come from the base class, and the index must point at an existing entry.
	 */
	@Override
	public void onProductSelected()
	{
		if (couponView != null)
		{
			ChargeProduct product = products.get(selectedIndex);
			couponView.setCurrentProductPrice(TimeFormatter.format(NumberUtil.toFloat(product.getFaceValue()), 1));
		}
	}

}
