package unnamed;

/**
 * The same hit builders as UtEventBuilder, under the name some trackers use.
 */
public class UtHitBuilders extends UtEventBuilder {
}
