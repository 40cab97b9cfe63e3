/*
 * Single shared priority queue whose tasks run one at a time on the main thread. enqueue stores
 * tasks, and QueueWorker watches the head from a background thread and posts it to TaskHandler.
 * TaskHandler runs the task and then either removes it or keeps it in finished until pollNext or
 * skipCurrent drops the head. The queue, current and finished are shared by these classes.
 */
package com.lorlero.depend.theme.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 任务队列执行方案
 */
public class TaskQueue {
	
	public static final String TAG = TaskQueue.class.getSimpleName();
	
	private static volatile TaskQueue instance;
	
	private QueueWorker worker;
	
	/**
	 * Holds the tasks that have already run; contains checks it by identity.
	 */
	List<Task> finished = new ArrayList<Task>();
	
	PriorityBlockingQueue<Task> queue;
	
	/**
	 * UI线程处理
	 * */
	Handler handler;
	
	Task current;
	
	private TaskQueue(){
		queue = new PriorityBlockingQueue<Task>(10, new PriorityComparator(this));
		handler = new TaskHandler(this, Looper.getMainLooper());
		worker = new QueueWorker(this);
		worker.start();
	}
	
	public static TaskQueue getInstance() {
		if(instance==null){
			// Double-checked locking on the volatile instance creates one queue and starts its
			// worker only once.
			synchronized (TaskQueue.class) {
				if(instance==null){
					instance = new TaskQueue();
				}
			}
		}
		return instance;
	}

	final boolean contains(Task task){
		if(finished!=null){
			for (Task tas : finished) {
				if(tas==task){
					return true;
				}
			}
		}
		return false;
	}
	
	public void remove(Task task){
		queue.remove(task);
	}
	
	/**
	 * 任务进入队列等待执行
	 * */
	public void enqueue(Task task, int priority){
		if(task!=null && !queue.contains(task)){
			// The priority is set before offering because the comparator reads it on insertion; a
			// task already in the queue keeps its old priority.
			task.setPriority(priority);
			queue.offer(task);
		}
	}

	/**
	 * 抛弃当前任务
	 * */
	public void skipCurrent() {
		pollNext();
	}
	
	/**
	 * 移出队首任务
	 * */
	public void pollNext(){
		queue.poll();
	}
	
	public void stop() {
		worker.quit();
	}

	public void release() {
		stop();
		handler.removeCallbacksAndMessages(null);
		finished.clear();
		// Clearing instance lets the next getInstance build a new queue with a fresh worker
		// thread.
		if(instance!=null){
			instance = null;
		}
		worker = null;
		current = null;
	}
}
