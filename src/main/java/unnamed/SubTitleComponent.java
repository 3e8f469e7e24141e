package unnamed;

/**
 * The title bar's subtitle: a text and an icon address (either may be null).
 */
public interface SubTitleComponent {

    void setSubTitle(String text, String icon);
}
