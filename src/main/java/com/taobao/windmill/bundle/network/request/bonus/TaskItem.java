/*
 * Plain serializable holder for one task record: an id, a name, a String type, a deadline, reward
 * text, a numeric status and two nested objects. Outside code can set the extra object but cannot
 * read it directly. Callers read its two tip strings through getTaskTip and getSuccessTaskTip, and
 * both return null when no extra object is set.
 */
package com.taobao.windmill.bundle.network.request.bonus;

import java.io.Serializable;

public class TaskItem implements Serializable {
    /**
     * These three values match the codes documented on status (1, 0, 2), not the String taskType
     * field.
     */
    public final static int TASK_TYPE_FINISHED = 1;
    public final static int TASK_TYPE_NOT_FINISH = 0;
    public final static int TASK_TYPE_RECEIVED = 2;

    private String taskType;
    private int taskId;
    private String deadline;
    private String taskName;
    private String rewardText;
    private int status; // 1: 已完成; 0: 尚未完成; 2: 已领取
    private RewardInfo rewardInfo;
    private ExtraInfo extraInfo;

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setRewardText(String rewardText) {
        this.rewardText = rewardText;
    }

    public String getRewardText() {
        return rewardText;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setRewardInfo(RewardInfo rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public RewardInfo getRewardInfo() {
        return rewardInfo;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Returns null both when no extra object was set and when that object carries no tip.
     */
    public String getTaskTip() {
        return extraInfo != null ? extraInfo.taskTip : null;
    }

    public String getSuccessTaskTip() {
        return extraInfo != null ? extraInfo.successTaskTip : null;
    }
}
