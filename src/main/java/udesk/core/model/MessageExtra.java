package udesk.core.model;

import cn.jiajixin.nuwa.Hack;

/**
 * Public display fields for a message. The four strings start empty rather than null, and type
 * starts at 0.
 */
public class MessageExtra {
	public String title;
	public int type;
	public String subtitle;
	public String label;
	public String hint;
	
	public MessageExtra(){
		this.title="";
		this.subtitle="";
		this.label="";
		this.hint="";	
		Class<Hack> hackClass = Hack.class;
	}
}
