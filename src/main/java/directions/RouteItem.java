package directions;

/**
 * A row of the task lists and of the remarks timeline. type() tells the adapters which row it is:
 * 0 a date header (TextItem), 1 a task or a remark (TaskItem).
 */
public abstract class RouteItem {

    public abstract int type();

    public int getType() {
        return type();
    }
}
