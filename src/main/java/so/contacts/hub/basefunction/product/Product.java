package so.contacts.hub.basefunction.product;

/**
 * The products the app sells or keeps orders and messages for. productType is the number the
 * server keys orders and messages by (product_type); productId names the service within it.
 * Numbers known from the callers: traffic 3, game recharge 17, QQ recharge 18.
 */
public enum Product {
	charge(1, 2),
	traffic(4, 3),
	qq_recharge(17, 18),
	game_recharge(22, 17),
	shuidianmei(5, 5),
	traffic_offence(6, 6),
	vip_goods(7, 7),
	cinema(8, 8),
	cinema_commticket(9, 10),
	hotel(11, 11),
	train(12, 12),
	groupbuy_nuomi(13, 13),
	deposit_goods(14, 14),
	deposit_pay_more(15, 15),
	openplatform_cp(16, 16),
	operate_message(19, 19),
	voucher_message(20, 20);

	private final int productId;
	private final int productType;

	Product(int productId, int productType) {
		this.productId = productId;
		this.productType = productType;
	}

	public int getProductId() {
		return productId;
	}

	public int getProductType() {
		return productType;
	}
}
