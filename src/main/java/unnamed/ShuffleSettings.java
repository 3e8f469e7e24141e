package unnamed;

/**
 * Layout of the shuffle's card stack: how many cards show, how each card behind the top one is
 * scaled and offset, the axis cards are swiped along and the animation time.
 */
public class ShuffleSettings {

    private final float density;
    private final boolean vertical = true;
    private final boolean inverted = false;
    private final int visibleCount = 3;
    private final float scaleStep = 0.05f;
    private final float translationYStepDp = 8f;
    private final float translationXStepDp = 0f;
    private final int animationDuration = 300;

    /**
     * @param density the display density, turning the dp offsets into pixels.
     */
    public ShuffleSettings(float density) {
        this.density = density;
    }

    public boolean isVertical() {
        return vertical;
    }

    /**
     * An inverted stack shows the cards behind the top one above it instead of below.
     */
    public boolean isInverted() {
        return inverted;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    /**
     * The top card (index 0) is full size; each card behind it is one step smaller.
     */
    public float getScaleForIndex(int index) {
        return 1f - scaleStep * index;
    }

    public float getTranslationYForIndex(int index) {
        return translationYStepDp * density * index;
    }

    public float getTranslationXForIndex(int index) {
        return translationXStepDp * density * index;
    }

    public int getAnimationDuration() {
        return animationDuration;
    }
}
