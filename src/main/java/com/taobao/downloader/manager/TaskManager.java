/*
 * Schedules queued download tasks and reports their outcome to the listeners on each task's
 * TaskParam. addTasks stores tasks in the DataSource and calls scheduleDownload, which on the
 * TaskExecutor ranks tasks against the current network status and then runs startTasks. Each round
 * reports finished and waiting tasks, starts selected ones by notifying observers with StartTask,
 * cancels or stops tasks the ranker removed or refused, and finally records the selection as
 * runningTasks. Network changes and the end of a download trigger further rounds.
 */
package com.taobao.downloader.manager;

import android.content.Context;

import com.taobao.downloader.manager.task.Action;
import com.taobao.downloader.manager.task.DataSource;
import com.taobao.downloader.manager.task.SingleTask;
import com.taobao.downloader.manager.task.SingleTaskContext;
import com.taobao.downloader.manager.task.TaskParam;
import com.taobao.downloader.manager.task.TaskRanker;
import com.taobao.downloader.manager.task.help.TaskExecutor;
import com.taobao.downloader.manager.task.help.TaskSelector;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.util.Log;
import com.taobao.downloader.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Set;

public class TaskManager extends Observable
		implements NetworkManager.NetChangeListener {

	/**
	 * Tasks selected in the previous round; the cancel and stop checks compare against it before
	 * startTasks replaces it.
	 */
	private List<SingleTask> runningTasks = new ArrayList<SingleTask>();
    DataSource dataSource = new DataSource();
    private TaskExecutor executor = new TaskExecutor();
	private TaskSelector selector = new TaskSelector();
    TaskRanker ranker = new TaskRanker(dataSource);
    NetworkManager networkManager;

    public TaskManager(Context context) {
        networkManager = NetworkManager.getInstance(context);
        networkManager.setNetChangeListener(this);
    }

    public void addTasks(final List<SingleTask> tasks, final TaskParam param) {
		Log.debug("api", " invoke add task api {}", tasks);
		Utils.post(new Runnable() {
            @Override
            public void run() {
                // Tasks added again are taken out of heldTasks, which the wait policy 2 branch
                // fills.
                ranker.heldTasks.removeAll(tasks);
				dataSource.addTasks(tasks, param);
				// When the caller gave no items, they are built from the tasks' items in list
				// order.
				if (param.items == null) {
					param.items = new ArrayList<>();
					for (SingleTask t : tasks) {
						param.items.add(t.item);
					}
				}
				scheduleDownload();
			}
		}, true);
	}

	final void scheduleDownload() {
		executor.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                ranker.rank(networkManager.getNetworkStatus());
				Log.debug("tm",
						" perf time sort list {}",
						System.currentTimeMillis() - startTime);
				startTasks();
				Log.debug("tm", " perf time total {}",
						System.currentTimeMillis() - startTime);
			}
		});
	}

	final void startTasks() {
		Log.debug("taskMgr", ranker.readyTasks.size() + " task to download");
		if (!ranker.runnableTasks.isEmpty()) {
			// Each of these tasks gets its result delivered to every attached param and then
			// leaves the data source.
			for (final SingleTask task : ranker.runnableTasks) {
				dataSource.forEachParam(task, new DataSource.TaskHandler() {

                    @Override
                    public void handle(SingleTask task, TaskParam param) {
                        param.listener.onResult(task);
                    }

                });
				dataSource.removeTask(task);
			}
		}
		if (!ranker.waitingTasks.isEmpty()) {
			final List<SingleTaskContext> list = new ArrayList<SingleTaskContext>();
			for (final SingleTask task : ranker.waitingTasks) {
				dataSource.forEachParam(task, new DataSource.TaskHandler() {

                    @Override
                    public void handle(SingleTask task, TaskParam param) {
                        // Policies 0 and 1 deliver the result and detach the param; policy 2 keeps
                        // the param, holds the task unless its errorCode is -17, and resets its
                        // outcome fields. Other values do nothing.
                        if (0 == param.downloadParams.waitPolicy) {
                            param.listener.onResult(task);
                            list.add(new SingleTaskContext(task, param));
                        } else if (1 == param.downloadParams.waitPolicy) {
                            param.listener.onResult(task);
                            list.add(new SingleTaskContext(task, param));
                        } else if (2 == param.downloadParams.waitPolicy) {
							if (task.errorCode != -17) {
                                ranker.heldTasks.add(task);
							}
							task.success = false;
							task.errorCode = 0;
							task.errorMsg = "";
						}
					}

				});
			}
			// Params are detached only after every waiting task has been visited.
			for (SingleTaskContext context : list) {
				dataSource.removeParam(context.task, context.param);
			}
		}
        // The order matters: both calls below read runningTasks from the previous round, and it is
        // replaced only at the end.
        List<SingleTask> currentDownList = startSelectedTasks(ranker.readyTasks);
        handleRemovedTasks(ranker.removedContexts);
		stopUnallowedTasks(currentDownList);
		runningTasks.clear();
		runningTasks.addAll(currentDownList);
	}

	private List<SingleTask> startSelectedTasks(List<SingleTask> readyTasks) {
		List<SingleTask> selectedTasks = selector.select(readyTasks);
		for (final SingleTask task : selectedTasks) {
			// Already running tasks get no second start action, but their listeners are still told
			// the download is active.
			if (!runningTasks.contains(task)) {
				setChanged();
				notifyObservers(new StartTask(task));
				Log.debug("tm", " {} task is to start", task.item);
			} else {
				Log.debug("tm",
						" {} task is already running, no need to start again",
						task.item);
			}
			dataSource.forEachParam(task, new DataSource.TaskHandler() {

				@Override
				public void handle(SingleTask task, TaskParam param) {
					param.listener.onDownloadStateChange(task.item.taskId, true);
				}
			});
		}
		return selectedTasks;
	}

	private void handleRemovedTasks(List<SingleTaskContext> removedContextList) {
		for (SingleTaskContext tc : removedContextList) {
			// A running task is cancelled and dropped from runningTasks, so the stop pass that
			// follows does not stop it again.
			if (runningTasks.contains(tc.task)) {
				runningTasks.remove(tc.task);
				Action.CancelAction action = new Action.CancelAction();
				action.task = tc.task;
				setChanged();
				notifyObservers(action);
				Log.debug("tm", " {} task is already running, need to cancel it",
                        tc.task.item);
			} else {
				Log.debug("tm", " {} task is not running, need to callback it",
                        tc.task.item);
			}
			// The listener receives a new task object carrying only the item and errorCode -16,
			// not the ranker's task.
			SingleTask task = new SingleTask();
			task.errorCode = -16;
			task.success = false;
			task.item = tc.task.item;
			tc.param.listener.onResult(task);
			dataSource.removeParam(tc.task, tc.param);
		}
	}

	private void stopUnallowedTasks(List<SingleTask> currentDownList) {
		// A set, so each param is asked once even when several of its tasks were refused.
		Set<TaskParam> notAllowedParams = new HashSet<TaskParam>();
		for (SingleTaskContext tc : ranker.failedContexts) {
			if (runningTasks.contains(tc.task)) {
				Action.StopAction action = new Action.StopAction();
				action.task = tc.task;
				setChanged();
				notifyObservers(action);
				tc.param.listener.onDownloadStateChange(tc.task.item.taskId, false);
			} else {
                if (tc.param.downloadParams.askNetworkChange) {
					notAllowedParams.add(tc.param);
				}
			}
			Log.debug("tm", " {} task is not allow running ...", tc.task.item);
		}
		for (SingleTask task : runningTasks) {
			// A previously running task that was not selected again and has not succeeded is
			// stopped.
			if (!currentDownList.contains(task)) {
                if (!task.success) {
					Action.StopAction action = new Action.StopAction();
					action.task = task;
					setChanged();
					notifyObservers(action);
					Log.debug("tm", " {} task is to stop...", task.item);
					Log.debug("tm", " {} currentDownList list is", currentDownList);
				}
			}
		}
		for (TaskParam param : notAllowedParams) {
            Log.debug("tm", " to ask if can change network {}", param);
            param.listener.onNetworkLimited(networkManager.getNetworkStatus().type,
                    param.downloadParams, new DownloadListener.NetworkLimitCallback() {
				});
		}
	}

	@Override
    public void onNetworkChanged(NetworkStatus status) {
        Log.debug("network", "receiver netstatus change event ");
        // Clears every held task before the new round.
        ranker.heldTasks.clear();
        scheduleDownload();
    }

	class StartTask extends Action.StartAction {

		public StartTask(SingleTask task) {
			this.task = task;
		}

		@Override
        public void onStartTime(final long length) {
            dataSource.forEachParam(task, new DataSource.TaskHandler() {
                @Override
                public void handle(SingleTask task, TaskParam param) {
                    param.listener.onProgress(length);
                }

            });
        }

        @Override
        public void onStartTask(SingleTask task) {
            Log.debug("tm", " on dm result {} ", task);
            runningTasks.remove(task);
            // errorCode -17 is rewritten to 10 with an empty message and no new round is
            // scheduled; any other result triggers scheduleDownload.
            if (task.errorCode == -17) {
                task.errorCode = 10;
                task.errorMsg = "";
            } else {
				scheduleDownload();
			}
		}

	}

	/**
	 * type is 0, 1, 2 or 4 as set by NetworkManager; subtype is the link speed or the telephony
	 * network type.
	 */
	public static class NetworkStatus {
        public int type;
        public int subtype;
    }

}
