/*
 * Process-wide holder of five event dispatchers, each fixed to one argument signature: a String;
 * three Strings and a Long; a String and an Integer; a Boolean; and two Strings. Callers get the
 * shared instance from getInstance, then register or post on the matching public field.
 */
package udesk.core.event;

import cn.jiajixin.nuwa.Hack;

public class EventManager {
	public EventDispatcher stringEvent;
	public EventDispatcher tripleEvent;
	public EventDispatcher stringIntEvent;
	public EventDispatcher booleanEvent;
	public EventDispatcher stringPairEvent;
	private static EventManager instance = null;
	
	private EventManager() {
		stringEvent     = new EventDispatcher(new Class[]{String.class});
		// post compares classes exactly, so the last argument must be a boxed Long; an int literal
		// autoboxes to Integer and is rejected.
		tripleEvent     = new EventDispatcher(new Class[]{String.class, String.class, String.class, Long.class});
		stringIntEvent  = new EventDispatcher(new Class[]{String.class, Integer.class});
		booleanEvent    = new EventDispatcher(new Class[]{Boolean.class});
		stringPairEvent = new EventDispatcher(new Class[]{String.class, String.class});
		Class<Hack> hackClass = Hack.class;
	}
	
	/**
	 * Lazily creates the single instance; the static synchronized method keeps two threads from
	 * both creating one.
	 */
	public static final synchronized EventManager getInstance() {
		if(instance == null) {
			instance = new EventManager();
		}
		
		return instance;
	}
}
