package so.contacts.hub.basefunction.product;

/**
 * The products the app sells or keeps orders and messages for. productType is the number the
 * server keys orders and messages by (product_type); productId names the service within it.
 * Numbers known from the callers: traffic 3, game recharge 17, QQ recharge 18.
 */
public enum Product {
	charge(1, 2, "话费充值"),
	traffic(4, 3, "流量充值"),
	qq_recharge(17, 18, "Q币充值"),
	game_recharge(22, 17, "游戏充值"),
	shuidianmei(5, 5, "水电煤"),
	traffic_offence(6, 6, "违章查询"),
	vip_goods(7, 7, "会员卡"),
	cinema(8, 8, "电影"),
	cinema_commticket(9, 10, "电影通兑券"),
	hotel(11, 11, "酒店"),
	train(12, 12, "火车票"),
	groupbuy_nuomi(13, 13, "团购"),
	deposit_goods(14, 14, "到家服务"),
	deposit_pay_more(15, 15, "到家补差价"),
	openplatform_cp(16, 16, "商家服务"),
	operate_message(19, 19, "运营消息"),
	voucher_message(20, 20, "优惠券消息");

	private final int productId;
	private final int productType;
	private final String cnName;

	Product(int productId, int productType, String cnName) {
		this.productId = productId;
		this.productType = productType;
		this.cnName = cnName;
	}

	/** The product of a product_type; null for a type the app does not know. */
	public static Product getProduct(int productType) {
		for (Product product : values()) {
			if (product.productType == productType) {
				return product;
			}
		}
		return null;
	}

	public String getCnName() {
		return cnName;
	}

	public int getProductId() {
		return productId;
	}

	public int getProductType() {
		return productType;
	}
}
