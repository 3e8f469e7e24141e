/*
 * Settings for a title bar's right item: its title, whether it is shown, and a callback name.
 */
package unnamed;

public class RightBarItemModel {
    public String title;
    public boolean show;
    public String callbackName;
}
