/*
 * Reflection-based event channel with one fixed parameter signature. register looks up a public
 * method on the subscriber that takes exactly those types and stores it. post checks the arguments
 * against the signature, then invokes every stored method in registration order. The subscriber
 * list is guarded by the dispatcher's own lock, and post walks a copy taken under that lock.
 * Targets are matched by identity.
 */
package udesk.core.event;

import cn.jiajixin.nuwa.Hack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;

public class EventDispatcher {
	
	/**
	 * Signature that posted arguments and subscriber methods must match; it is set once in the
	 * constructor.
	 */
	private Class[] paramTypes = null;
	/**
	 * Holds Subscriber entries in the order they were registered.
	 */
	private LinkedList subscribers = new LinkedList();
	
	public EventDispatcher(Class[] types) {
		this.paramTypes = types;
		Class<Hack> hackClass = Hack.class;
	}

	private void throwArgumentMismatch(Object... args) {
		StringBuilder errstr = new StringBuilder();
		errstr.append("参数类型不匹配, 期望的是:(");
		for(int i=0; i<paramTypes.length; i++) {
			errstr.append(paramTypes[i].getName()).append(",");
		}
		
		errstr.append("), 实际上传的是:(");
		for(int i=0; i<args.length; i++) {
			errstr.append(args[i].getClass().getName()).append(",");
		}
		
		errstr.append(")");
		
		throw new IllegalArgumentException(errstr.toString());
	}
	
	/**
	 * A null types array matches only null or empty values, and null values match only an empty
	 * types array. Otherwise the lengths must agree and each non-null value must fit its type.
	 * With hasnull true any subclass instance passes; with false the value's class must equal the
	 * declared type. Null elements always pass: declared {String, Integer} and args ("a", null)
	 * match either way.
	 */
	public boolean matchesTypes(Class[] types/*paramTypes*/, Object[] values/*args*/, boolean hasnull) {
		if(types == null) {
			if(values == null || values.length == 0) return true;
			else return false;
		} else {
			// The else binds to the inner if, so this block returns only when values is null.
			if(values == null)
				if(types.length==0) return true;
                else return false;
		}
			
		if(types.length != values.length) return false;
		
		for(int i=0; i<types.length; i++){
			if(hasnull) {
				if(values[i] != null && !types[i].isInstance(values[i])) {
					return false;
				}
			} else {
				// An exact class match is required here: declared Object with a String value
				// fails.
				if(values[i] != null && types[i] != values[i].getClass()) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**************************************************************************
	 * args数量必须与paramTypes数量一致, 且实际的类型必须是paramTypes声明类型的子类或相同的类型*
	 **************************************************************************/
	private void invokeSubscribers(Object... args) throws IllegalAccessException, InvocationTargetException {
		// Copying under the lock lets callbacks register or unregister without a
		// ConcurrentModificationException, and subscriber code does not run while the lock is
		// held.
		LinkedList trySubscribers;
		synchronized (this) {
			trySubscribers = new LinkedList(subscribers);
		}
		
		for(Object item : trySubscribers) {
			Subscriber currentSubscriber = (Subscriber)item;
			// If a subscriber throws, invoke wraps the exception in InvocationTargetException,
			// which leaves the loop and skips the remaining subscribers.
			currentSubscriber.method.invoke(currentSubscriber.target, args);
		}
		
		trySubscribers.clear();
	}
	
	/**
	 * 取消注册
	 */
	public void unregister(Object object){
		// Removes every entry whose target is the same object (==), not merely an equal one.
		synchronized (this) {			
			for(Iterator itr = subscribers.iterator(); itr.hasNext(); ){
				Subscriber subscriber = (Subscriber) itr.next();
				if (subscriber.target == object){
					itr.remove();
				}
			}	
		}
	}
	
	/**
	 * A type mismatch throws IllegalArgumentException to the caller. Failures during invocation,
	 * including a subscriber's own exception, are only printed.
	 */
	public void post(Object... args) {
		if(!matchesTypes(paramTypes, args, false))
			throwArgumentMismatch(args);
		
		try {
			invokeSubscribers(args);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * If the object is already registered this returns true without checking methodName, so the
	 * first method stays in place. getMethod finds only public methods, inherited ones included,
	 * whose parameter types match exactly. If none exists it returns false.
	 */
	public boolean register(Object object, String methodName) {
		assert(paramTypes != null);
		if(isRegistered(object)) return true;  // 若已注册, 直接返回true
		
		Method method;
		try {
			method = object.getClass().getMethod(methodName, paramTypes);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			return false;  // 若没有该方法, 直接返回false
		}
		
		Subscriber subscriber = new Subscriber(this, object, method);
		synchronized (this) {
			subscribers.add(subscriber);
		}
		
		return true;
	}
	
	/**
	 * Linear search by identity over the subscribers, done under the dispatcher's lock.
	 */
	public boolean isRegistered(Object o){
		synchronized (this) {
			for(Iterator itr = subscribers.iterator(); itr.hasNext(); ){
				Subscriber subscriber = (Subscriber) itr.next();
				if(subscriber.target == o) {
					return true;
				}
			}
	    	return false;
		}
	}
}
