/*
 * Serializable train order summary with order status, departure and arrival station names and
 * train number. Only getters exist, so its values arrive through deserialization.
 */
package so.contacts.hub.services.train.bean;

import java.io.Serializable;

/**
 * A train ticket order as the push message (expand_param) and the order center carry it.
 */
public class TrainTricketOrderHistoryBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String order_status;
	private String depart_station_name;
	private String arrive_station_name;
	private String train_num;

	public String getOrder_status() {
		return order_status;
	}

	public String getDepart_station_name() {
		return depart_station_name;
	}

	public String getArrive_station_name() {
		return arrive_station_name;
	}

	public String getTrain_num() {
		return train_num;
	}

	@Override
	public String toString() {
		// Lists all four fields by name, printing unset ones as "null".
		return "TrainTricketOrderHistoryBean [order_status=" + order_status + ", depart_station_name=" + depart_station_name
				+ ", arrive_station_name=" + arrive_station_name + ", train_num=" + train_num + "]";
	}
}
