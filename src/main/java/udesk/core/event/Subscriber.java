/*
 * Record of one registration: the owning dispatcher, the target object and the reflected method
 * that post invokes on that target. targetClass is taken from the target when the record is built,
 * so a null target throws NullPointerException here.
 */
package udesk.core.event;

import cn.jiajixin.nuwa.Hack;

import java.lang.reflect.Method;

class Subscriber {
	
	final EventDispatcher dispatcher;
	
    public Method method = null;
    public Class targetClass = null;
    public Object target = null;
    
    public Subscriber(final EventDispatcher dispatcher, Object target, Method eventMethod) {
		super();
		this.dispatcher = dispatcher;
		this.method = eventMethod;
		this.target = target;
		targetClass = target.getClass();
		Class<Hack> hackClass = Hack.class;
	}

}
