package directions;

import com.lorvotix.crisil.modules.Task;
import com.lorvotix.crisil.modules.TaskRemarks;

/**
 * A row under a date header: a task in the task lists, or a remark in the remarks timeline.
 */
public class TaskItem extends RouteItem {
    private Task task;
    private TaskRemarks remarks;

    public TaskItem(Task task) {
        this.task = task;
    }

    public TaskItem(TaskRemarks remarks) {
        this.remarks = remarks;
    }

    public Task getTask() {
        return task;
    }

    public TaskRemarks getRemarks() {
        return remarks;
    }

    @Override
    public int type() {
        return 1;
    }
}
