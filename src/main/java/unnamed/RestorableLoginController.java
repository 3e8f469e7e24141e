/*
 * A login controller that can also rebuild its state from a saved Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface RestorableLoginController extends LoginController {
    public void restoreState(Bundle savedInstanceState);
}
