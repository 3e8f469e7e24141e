// Stand-in for the maker's FixBottomSheetDialogFragment (not in the served support library): the
// design library's BottomSheetDialogFragment, kept in this package as the app's sheets extend it.
package android.support.v4.app;

import android.support.design.widget.BottomSheetDialogFragment;

public class FixBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
