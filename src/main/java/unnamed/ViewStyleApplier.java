/*
 * A contract for applying attributes from a TypedArray to a view.
 */
package unnamed;

import android.content.res.TypedArray;
import android.view.View;

public interface ViewStyleApplier<T extends View> {

  public void applyStyle(TypedArray typedArray);
}
