/*
 * Carries the outcome of a payment attempt across Android components. It is built from an order
 * parameter and a pay channel, then filled through setters with a result code, status, error and
 * string extras. It is restored from a Parcel through the package-private constructor. Reading and
 * writing must keep the same field order.
 */
package so.contacts.hub.basefunction.paycenter.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import so.contacts.hub.basefunction.paycenter.GetOrderParam;

/**
 * 支付结果封装， 提供一些getter方法返回结果数据
 */
public final class PaymentResult implements Parcelable {
	/**
	 * resultCode, status and payChannel start at -1, so an unset value reads back as -1 rather
	 * than 0.
	 */
	private int resultCode = -1;
	private Throwable error;
	private int status = -1;
	private GetOrderParam orderParam;
	private int payChannel = -1;
	private Map<String, String> extras;

	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one side without the
	 * other shifts every later value.
	 */
	PaymentResult(Parcel in) {
		resultCode = in.readInt();
		// The error travels as a Serializable, so any Throwable set here must serialize along with
		// its cause chain.
		error = (Throwable) in.readSerializable();
		status = in.readInt();
		// Uses this class's loader so the GetOrderParam type can be found when unparcelling.
		orderParam  = in.readParcelable(getClass().getClassLoader());
		payChannel = in.readInt();
		extras = in.readHashMap(getClass().getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(resultCode);
		dest.writeSerializable(error);
		dest.writeInt(status);
		// Writes orderParam with flags 0, ignoring the flags passed in.
		dest.writeParcelable(orderParam,0);
		dest.writeInt(payChannel);
		dest.writeMap(extras);
	}

	public static final Creator<PaymentResult> CREATOR = new PaymentResultCreator();

	public PaymentResult(GetOrderParam param , int aPayChannel) {
		orderParam = param;
		payChannel = aPayChannel;
	}

	/**
	 * 获取返回状态
	 * 
	 * @return int
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 设置结果码
	 * 
	 * @param resultCode
	 */
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	/**
	 * 设置错误信息
	 * 
	 * @param error
	 */
	public void setError(Throwable error) {
		this.error = error;
	}

	public void setExtras(Map<String, String> extras) {
		this.extras = extras;
	}

	/**
	 * 获取orderParam
	 * 
	 * @return GetOrderParam
	 */
	public GetOrderParam getOrderParam() {
		return orderParam;
	}

	/**
	 * 设置返回状态
	 * 
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 支付渠道
	 * 
	 * @return int
	 */
	public int getPayChannel() {
		return payChannel;
	}
	
	public int getOrderType(){
		// Falls back to -1 when no order parameter is present, for example after the parcel held a
		// null orderParam.
		return orderParam != null ? orderParam.getOrderType() : -1;
	}

	public Map<String, String> getExtras() {
		return extras;
	}

}
