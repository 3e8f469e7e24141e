/*
 * Sorts the tasks in a DataSource into buckets each time rank is called with the current network
 * status. Held tasks are ignored, finished tasks with a stored file become runnable, failed tasks
 * with a negative error code wait, and the rest merge their params into one UnifiedTask. Tasks
 * whose merged network matches go into readyTasks, sorted by descending priority then ascending
 * item index; others have all their params reported in failedContexts, and paused params go to
 * removedContexts.
 */
package com.taobao.downloader.manager.task;

import android.text.TextUtils;

import com.pnf.dex2jar3;
import com.taobao.downloader.manager.TaskManager;
import com.taobao.downloader.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * include a task`s priority , index and target network
 * realized a sorter to sort all tasks,
 */
public class TaskRanker {
    //use for rank current task
    public List<SingleTask> readyTasks = new ArrayList<>();
    /**
     * Tasks already successful with a non-empty store file path.
     */
    public List<SingleTask> runnableTasks = new ArrayList<>();
    /**
     * Tasks that are not successful and have a negative errorCode.
     */
    public List<SingleTask> waitingTasks = new ArrayList<>();

    public List<SingleTaskContext> removedContexts = new ArrayList<>();
    public List<SingleTaskContext> failedContexts = new ArrayList<>();
    /**
     * Not cleared by reset, so a held task stays excluded from every rank until removed here.
     */
    public Set<SingleTask> heldTasks = new HashSet<>();

    DataSource dataSource;

    private TaskSorter sorter;


    public TaskRanker(DataSource dataSource) {
        this.dataSource = dataSource;
        sorter = new TaskSorter();
    }

    /**
     * Clears everything rank fills, so each call starts from scratch.
     */
    public void reset() {
        runnableTasks.clear();
        waitingTasks.clear();
        readyTasks.clear();

        removedContexts.clear();
        failedContexts.clear();
    }

    /**
     * Runs under DataSource's read lock through forEachTask; the local list shadows the field and
     * is copied into it after sorting.
     */
    public void rank(final TaskManager.NetworkStatus middleStatus) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        reset();
        final List<UnifiedTask> readyTasks = new ArrayList<>();

        dataSource.forEachTask(new DataSource.TaskHandler() {
            @Override
            public void handle(SingleTask task, TaskParam p) {
                dex2jar3.b(dex2jar3.a() ? 1 : 0);
                if (heldTasks.contains(task)) {
                    Log.d("taskRanker", "task is hold , not need to run ..." + task.item);
                    return;
                }
                //already on local
                if (task.success && !TextUtils.isEmpty(task.storeFilePath)) {
                    runnableTasks.add(task);
                    return;
                }

                if (!task.success && task.errorCode < 0) {
                    waitingTasks.add(task);
                    return;
                }

                // Read straight from the map because forEachTask passes a null param.
                List<TaskParam> params = dataSource.taskParams.get(task);
                if (params == null) {
                    Log.w("tm", "task map value is null");
                    return;
                }

                //go to check whether the task can be ready
                UnifiedTask unifiedTask = null;
                for (TaskParam param : params) {
                    if (isPaused(param)) {
                        Log.d("tm", "remove task {}", param);
                        removedContexts.add(new SingleTaskContext(task, param));
                        continue;
                    }

                    // Status 1 params add nothing to the merge and are not reported as removed.
                    if (1 == param.status) {
                        continue;
                    }

                    if (null == unifiedTask) {
                        unifiedTask = new UnifiedTask();
                        unifiedTask.task = task;
                    }

                    // Strict comparison keeps the first param among equal priorities; since
                    // priority starts at -99, a param at or below -99 never wins, leaving index 0,
                    // network 0 and task.param untouched.
                    if (unifiedTask.priority < param.downloadParams.priority) {
                        unifiedTask.priority = param.downloadParams.priority;
                        // Gives -1 when the task's item is not in that param's list, which sorts
                        // it ahead of index 0 at equal priority.
                        unifiedTask.index = param.items.indexOf(task.item);
                        unifiedTask.network = param.downloadParams.network;
                        task.param = param.downloadParams;
                    }
                    // Foreground becomes true if any counted param asks for it, and is never reset
                    // to false here.
                    task.foreground = task.foreground | param.downloadParams.foreground;

                }

                // Every param was paused or had status 1, so the task is neither ready nor failed.
                if (null == unifiedTask) { return;}

                if (matchesNetwork(unifiedTask, middleStatus)) {
                    readyTasks.add(unifiedTask);
                } else {
                    //网络受限
                    for (TaskParam param : params) {
                        failedContexts.add(new SingleTaskContext(task, param));
                    }
                }

            }
        });

        sorter.sort(readyTasks);

        for (UnifiedTask task : readyTasks) {
            this.readyTasks.add(task.task);
        }
    }

    final boolean matchesNetwork(UnifiedTask task, TaskManager.NetworkStatus middleState) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        // Requires a non-zero type whose bits are all present in the task's mask: network 3 with
        // type 2 gives 3&2 = 2 and matches; with type 4 gives 0 and fails, as does a network of 0
        // for any type.
        return middleState.type != 0 && (task.network & middleState.type) == (middleState.type);
    }

    private boolean isPaused(TaskParam param) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        return 2 == param.status;
    }

    public static class TaskSorter {
        private PriComparator comparator = new PriComparator();

        public void sort(List<UnifiedTask> list) {
            Collections.sort(list, comparator);
        }

        static class PriComparator implements Comparator {
            private PriComparator() {
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareTasks((UnifiedTask) o1, (UnifiedTask) o2);
            }

            public int compareTasks(UnifiedTask task1, UnifiedTask task2) {
                dex2jar3.b(dex2jar3.a() ? 1 : 0);
                // Higher priority sorts first: priorities 5 and 10 give 10-5 = 5, placing the
                // second ahead; on a tie the lower index goes first, so indexes 3 and 1 give 2 and
                // index 1 leads.
                final int pri = task2.priority - task1.priority;
                return pri == 0 ? task1.index - task2.index : pri;
            }
        }
    }

    /**
     * Merged view of one task across its params, used only for sorting in rank.
     */
    public static class UnifiedTask {
        public SingleTask task;
        public int index;
        public int priority = -99;
        public int network;
    }
}
