// Stand-in for the maker's FixAppCompatDialogFragment (not in the served support library): the
// support library's AppCompatDialogFragment, kept in this package as the app's dialogs extend it.
package android.support.v4.app;

import android.support.v7.app.AppCompatDialogFragment;

public class FixAppCompatDialogFragment extends AppCompatDialogFragment {
}
