package udesk.core.model;

import cn.jiajixin.nuwa.Hack;

/**
 * Plain pair of public name and value strings, both null until assigned.
 */
public class NameValue {

    public String name;
    public String value;

    public NameValue() {
        Class<Hack> hackClass = Hack.class;
    }

}
