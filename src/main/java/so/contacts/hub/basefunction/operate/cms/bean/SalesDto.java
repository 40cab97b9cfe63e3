package so.contacts.hub.basefunction.operate.cms.bean;

import java.io.Serializable;

/** The sales of a seckill activity, as /sales/detail answers: how many were sold. */
public class SalesDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private int num;

	public int getNum() {
		return num;
	}
}
