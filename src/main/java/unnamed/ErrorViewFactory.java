package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Makes the view a mini-app page shows in place of what failed: the error's title and
 * description, its code and message, and a button that opens the address the error gives.
 */
public class ErrorViewFactory {

    public static class ErrorInfo {
        public String errorTitle;
        public String errorSubTitle;
        public String errorCode;
        public String errorMsg;
        public String errorLogo;
        public String buttonText;
        public String buttonUrl;

        public ErrorInfo() {
        }

        public ErrorInfo(String errorTitle, String errorSubTitle, String errorCode, String errorMsg, String errorLogo) {
            this.errorTitle = errorTitle;
            this.errorSubTitle = errorSubTitle;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
            this.errorLogo = errorLogo;
        }
    }

    /** The loading view of each container, hidden once its error shows. */
    private final java.util.WeakHashMap<Activity, java.lang.ref.WeakReference<View>> mLoadingViews = new java.util.WeakHashMap<>();

    /** Ties the container's loading view to it: an error shown on the container hides it. */
    public void attach(View loadingView, Activity container) {
        if (container != null) {
            mLoadingViews.put(container, new java.lang.ref.WeakReference<>(loadingView));
        }
    }

    /** Shows the error over the whole container screen. */
    public void show(Activity activity, ContainerContext container, ErrorInfo errorInfo) {
        if (activity == null || errorInfo == null) {
            return;
        }
        java.lang.ref.WeakReference<View> loadingRef = mLoadingViews.get(activity);
        View loadingView = loadingRef == null ? null : loadingRef.get();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        View errorView = createErrorView(activity, errorInfo);
        errorView.setBackgroundColor(0xffffffff);
        activity.addContentView(errorView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the error in place of a page's content. */
    public void show(ViewGroup parent, ContainerContext container, ErrorInfo errorInfo) {
        if (parent == null || errorInfo == null) {
            return;
        }
        parent.removeAllViews();
        parent.addView(createErrorView(parent.getContext(), errorInfo), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View createErrorView(final Context context, final ErrorInfo errorInfo) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        addText(layout, errorInfo.errorTitle);
        addText(layout, errorInfo.errorSubTitle);
        if (!TextUtils.isEmpty(errorInfo.errorCode) || !TextUtils.isEmpty(errorInfo.errorMsg)) {
            addText(layout, (errorInfo.errorCode == null ? "" : errorInfo.errorCode + " ")
                    + (errorInfo.errorMsg == null ? "" : errorInfo.errorMsg));
        }
        if (!TextUtils.isEmpty(errorInfo.buttonText) && !TextUtils.isEmpty(errorInfo.buttonUrl)) {
            Button button = new Button(context);
            button.setText(errorInfo.buttonText);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(errorInfo.buttonUrl));
                    intent.setPackage(context.getPackageName());
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                }
            });
            layout.addView(button);
        }
        return layout;
    }

    private static void addText(LinearLayout layout, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(layout.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        layout.addView(view);
    }
}
