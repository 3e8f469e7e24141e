/*
 * Card content for notify-style types 0, 20 and 50.
 */
package unnamed;

public class AdCardData extends CardData{
    public String imgUrl;
    public String title;
    public String subtitle;
}
