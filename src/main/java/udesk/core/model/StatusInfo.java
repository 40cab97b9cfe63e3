package udesk.core.model;

import cn.jiajixin.nuwa.Hack;

/**
 * Public status code and message, left at 0 and null until the caller sets them.
 */
public class StatusInfo {
	
	public int code;
	public String message;
	
	public StatusInfo() {
		Class<Hack> hackClass = Hack.class;
	}

}
