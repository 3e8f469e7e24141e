package unnamed;

import com.milavan.wireless.R;

/**
 * The app's resource ids under the names the picture progress dialog reads them by; each is the
 * generated R value.
 */
public final class CommonResources {
    public static final class IdRes {
        public static final int progress_iv = R.id.progress_iv;
    }

    public static final class LayoutRes {
        public static final int pic_progress_dialog_view = R.layout.pic_progress_dialog_view;
    }

    public static final class StyleRes {
        public static final int progress_dialog = R.style.progress_dialog;
    }
}
