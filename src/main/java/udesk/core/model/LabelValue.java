package udesk.core.model;

import cn.jiajixin.nuwa.Hack;

/**
 * Plain pair of public label and value strings, both null until assigned.
 */
public class LabelValue {
	
	public String label;
	public String value;
	
	public LabelValue() {
		Class<Hack> hackClass = Hack.class;
	}

}
