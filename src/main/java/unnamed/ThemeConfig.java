package unnamed;

/**
 * The theme section of the dynamic resource file: the theme colour and its text colour (#rrggbb).
 */
public class ThemeConfig {
    public String themeColor;
    public String textColor;

    public String getThemeColor() {
        return themeColor;
    }
}
