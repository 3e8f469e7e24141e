/*
 * Chooses which pending tasks run next, in list order and up to Configuration.maxParallelTasks,
 * stopping early once a high-priority task has been seen and the batch is full.
 */
package com.taobao.downloader.manager.task.help;

import com.taobao.downloader.Configuration;
import com.taobao.downloader.manager.task.SingleTask;

import java.util.ArrayList;
import java.util.List;

public class TaskSelector {

	public static List<SingleTask> select(List<SingleTask> pendingTask){

		if(pendingTask.isEmpty()){
			return pendingTask;
		}

		List<SingleTask> tasks = new ArrayList<SingleTask>();
		boolean hit = false;
		for (SingleTask task : pendingTask){
			if(task.highPriority){
				hit = true;
			}

			if(tasks.size() < Configuration.maxParallelTasks){
				tasks.add(task);
			} else {

				// a high-priority task replaces the last selected one and goes first
				if(task.highPriority){
					tasks.remove(tasks.size() - 1);
					tasks.add(0, task);
				}
			}

			if(hit && tasks.size() == Configuration.maxParallelTasks){
				break;
			}
		}


		return tasks;
	}
}
