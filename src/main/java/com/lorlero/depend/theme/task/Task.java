/*
 * Contract for work that TaskQueue runs on the main thread, where a higher priority is polled
 * earlier.
 */
package com.lorlero.depend.theme.task;

/**
 * 任务接口
 * */
public interface Task {

	public int getPriority();//获取任务优先级
	
	public void setPriority(int priority);//设置任务优先级
	
	public void run();
	
	public boolean isQueueable();//是否允许任务进入队列
}
