/*
 * Read-only holder for a sign, a tag, a long time and an int value. It has getters and no setters,
 * so values must be filled by code outside this class.
 */
package com.lorlero.depend.payment;

import cn.jiajixin.nuwa.Hack;

public class ReduceVo {
	private String red_sign;
	private String red_tag;
	private long red_time;
	private int red_value;

	public ReduceVo() {
		// Reference to Nuwa's Hack class
		Class<Hack> hackClass = Hack.class;
	}
	
	public String getRed_sign() {
		return red_sign;
	}

	public String getRed_tag() {
		return red_tag;
	}

	public long getRed_time() {
		return red_time;
	}

	public int getRed_value() {
		return red_value;
	}
}
