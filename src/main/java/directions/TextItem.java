package directions;

/**
 * A date header: the day's label (e.g. "Today") and a detail such as the count "(3)".
 */
public class TextItem extends RouteItem {
    private String text;
    private String detail;

    public TextItem(String text, String detail) {
        this.text = text;
        this.detail = detail;
    }

    public String getText() {
        return text;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public int type() {
        return 0;
    }
}
