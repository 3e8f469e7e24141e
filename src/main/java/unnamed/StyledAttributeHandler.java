package unnamed;

import android.content.res.TypedArray;
import android.view.View;

/**
 * Interface for a class that takes a styled attribute set and applies it.
 */
public interface StyledAttributeHandler<T extends View> {
    /**
     * Used to set attributes based on the styled attributes
     */
    public void handleStyledAttributes(TypedArray a);
}
