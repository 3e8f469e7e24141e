/*
 * Groups four config sections (view, extra, text, theme), each created at construction, so a
 * default-built instance has no null section; the JSON loader fills them by field name.
 */
package unnamed;

public class RFileConfig {

    public ViewConfig viewConfig = new ViewConfig();
    public ExtraConfig extraConfig = new ExtraConfig();
    public TextConfig textConfig = new TextConfig();
    public ThemeConfig themeConfig = new ThemeConfig();

    public ViewConfig getViewConfig() {
        return viewConfig;
    }

    public ExtraConfig getExtraConfig() {
        return extraConfig;
    }

    public TextConfig getTextConfig() {
        return textConfig;
    }

    public ThemeConfig getThemeConfig() {
        return themeConfig;
    }
    
}
