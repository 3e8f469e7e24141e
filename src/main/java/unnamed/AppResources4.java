package unnamed;

import com.milavan.wireless.R;

/**
 * The app's resource ids that the app's dialogs read, under the names they read them by. Each field
 * is the generated {@link R} value, so it always matches the packaged resource table.
 */
public final class AppResources4 {

    public static final class Id {
        public static final int content_layout = R.id.content_layout;
        public static final int dialog_button_divider_view = R.id.dialog_button_divider_view;
        public static final int dialog_extra_button_layout = R.id.dialog_extra_button_layout;
        public static final int extra_button = R.id.extra_button;
        public static final int header_imageview = R.id.header_imageview;
        public static final int message = R.id.message;
        public static final int message_textview = R.id.message_textview;
        public static final int negative_button = R.id.negative_button;
        public static final int phone_call_confirm_button_cancel = R.id.phone_call_confirm_button_cancel;
        public static final int phone_call_confirm_button_ok = R.id.phone_call_confirm_button_ok;
        public static final int phone_call_confirm_subtitle = R.id.phone_call_confirm_subtitle;
        public static final int positive_button = R.id.positive_button;
        public static final int progress_icon = R.id.progress_icon;
        public static final int title_textview = R.id.title_textview;
        public static final int title_tips_imageview = R.id.title_tips_imageview;
    }

    public static final class Layout {
        public static final int custom_dialog = R.layout.custom_dialog;
        public static final int milavan_progress_dialog = R.layout.milavan_progress_dialog;
        public static final int phone_call_confirm_dialog = R.layout.phone_call_confirm_dialog;
    }

    public static final class StringRes {
        public static final int phone_call_confirm_detail = R.string.phone_call_confirm_detail;
    }

    public static final class Style {
        public static final int anim_translate_bottom = R.style.anim_translate_bottom;
        public static final int dialog = R.style.dialog;
    }
}
