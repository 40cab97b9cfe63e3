package so.contacts.hub.basefunction.operate.push.bean;

import java.io.Serializable;

/** The op_config part of the config answer: its version and data (a JSON list of messages). */
public class OpConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private int version;

	private String data;

	public int getVersion() {
		return version;
	}

	public String getData() {
		return data;
	}
}
