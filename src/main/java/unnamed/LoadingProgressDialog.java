/*
 * Progress dialog that shows an animated icon and an optional message using its own layout.
 * onCreate binds the message view and takes the icon's AnimationDrawable; each onStart refreshes
 * the message and starts the animation, and onStop stops it. The message is read at start, so
 * setContent takes effect on the next show.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingProgressDialog extends ProgressDialog {

    private ImageView progressIconView;
    private AnimationDrawable mAnimationDrawable;
    private String mLoadMessage;
    private TextView mLoadMessageTV;

    public LoadingProgressDialog(Context context) {
        super(context);
    }

    public LoadingProgressDialog(Context context, String message) {
        super(context);
        mLoadMessage = message;
    }

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces ProgressDialog's default layout with the custom one.
        this.setContentView(AppResources4.Layout.milavan_progress_dialog);
        mLoadMessageTV = (TextView) findViewById(AppResources4.Id.message);
        progressIconView = (ImageView) findViewById(AppResources4.Id.progress_icon);
        // The cast requires the icon's drawable to be an AnimationDrawable, such as an
        // animation-list.
        mAnimationDrawable = (AnimationDrawable) progressIconView.getDrawable();
    }

    public void setContent(String message) {
        mLoadMessage = message;
    }

    /**
     * Starts or stops the icon animation only when its current state differs from the request.
     */
    private void animate(boolean on) {
        if (on) {
            if (!mAnimationDrawable.isRunning()) {
                mAnimationDrawable.start();
            }
        } else {
            if (mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mLoadMessageTV != null) {
            // An empty or null message hides the text view instead of showing blank space.
            if (!TextUtils.isEmpty(mLoadMessage)) {
                mLoadMessageTV.setVisibility(View.VISIBLE);
                mLoadMessageTV.setText(mLoadMessage);
            } else {
                mLoadMessageTV.setVisibility(View.GONE);
            }
        }
        animate(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        animate(false);
    }

}
