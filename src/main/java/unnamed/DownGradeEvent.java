package unnamed;

/**
 * Asks the detail page to leave its SKU panel for the item's own detail link.
 */
public class DownGradeEvent {

    private final String downGradeUrl;

    public DownGradeEvent(String downGradeUrl) {
        this.downGradeUrl = downGradeUrl;
    }

    public String getDownGradeUrl() {
        return downGradeUrl;
    }
}
