package unnamed;

/**
 * The text section of the dynamic resource file: text size (sp) and text colour (#rrggbb).
 */
public class TextConfig {
    public float textSize;
    public String textColor;

    public float getTextSize() {
        return textSize;
    }

    public String getTextColor() {
        return textColor;
    }
}
