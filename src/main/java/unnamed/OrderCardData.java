/*
 * Content for type-40 cards; showDollar toggles the dollar view.
 */
package unnamed;

public class OrderCardData extends CardData {
    public String title;
    public String desc;
    public String number;
    public String numberDescription;
    public boolean showDollar;
    public String sendDetail;
}
