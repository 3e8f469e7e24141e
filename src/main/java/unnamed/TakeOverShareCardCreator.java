package unnamed;

/**
 * Makes the take-over share card: the card bitmap that CardBitmapFactory draws.
 */
public class TakeOverShareCardCreator {
    public static final CardBitmapFactory instance = CardBitmapFactory.INSTANCE;
}
