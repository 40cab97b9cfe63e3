/*
 * Orders tasks so that higher priorities come first in the queue.
 */
package com.lorlero.depend.theme.task;

import java.util.Comparator;

class PriorityComparator implements Comparator {
	
	final TaskQueue manager;
	
	PriorityComparator(TaskQueue manager){
		this.manager = manager;
	}
	
	public int compareTasks(Task lhs, Task rhs) {
		int lha = lhs.getPriority();
		int rha = rhs.getPriority();
		// Descending order: priorities 5 and 2 give -1, so the task with 5 is polled first; equal
		// priorities give 0.
		return lha > rha ? -1 : (lha == rha ? 0 : 1);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareTasks((Task) lhs, (Task) rhs);
	}
}
