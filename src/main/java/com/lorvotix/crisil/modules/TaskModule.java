package com.lorvotix.crisil.modules;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of getallscheduledtasks: the task list and the task stage list. Either stays null when
 * its key is absent.
 */
public class TaskModule {

    @SerializedName("tasks")
    @Expose
    private List<Task> tasks = null;
    @SerializedName("taskstages")
    @Expose
    private List<Taskstage> taskstages = null;

    public List<Task> getTasks() {
        return tasks;
    }

    public List<Taskstage> getTaskstages() {
        return taskstages;
    }
}
