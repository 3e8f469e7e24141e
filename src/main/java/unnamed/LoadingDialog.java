/*
 * A progress dialog with its own layout that shows an optional tip text and an animated icon. The
 * tip is kept in a field and copied to the text view in onStart. The frame animation starts in
 * onStart and stops in onStop. The showDialog and dismissDialog helpers do nothing when the dialog
 * is already in that state, and a new tip given while the dialog is up is written straight to the
 * view.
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

import com.milavan.wireless.uikit.R;

/**
 * 显示加载动画和提示文字的进度对话框
 */
public class LoadingDialog extends ProgressDialog {

  private TextView mLoadMessageTV;

  private ImageView progressIconView;

  private AnimationDrawable mAnimationDrawable;

  private String mLoadMessage;

  public LoadingDialog(Context context) {
    super(context);
  }

  @SuppressWarnings("unused")
  public LoadingDialog(Context ctx, String loadMessage) {
    super(ctx);
    mLoadMessage = loadMessage;
  }

  @SuppressWarnings("unused")
  public LoadingDialog(Context context, int theme) {
    super(context, theme);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.milavan_progress_dialog);
    mLoadMessageTV = (TextView) findViewById(R.id.message);
    progressIconView = (ImageView) findViewById(R.id.progress_icon);
    // The progress_icon in the layout must hold an AnimationDrawable or this cast fails. animate()
    // relies on this field, which onCreate sets before the first onStart.
    mAnimationDrawable=(AnimationDrawable)progressIconView.getDrawable();
  }

  /**
   * Only stores the tip. It reaches the view at the next onStart, so a dialog already showing
   * keeps its old text.
   */
  public void setContent(String loadMessage) {
    mLoadMessage = loadMessage;
  }

  private void animate(boolean start) {
    if (start) {
      if (!mAnimationDrawable.isRunning()){
        mAnimationDrawable.start();
      }
    } else {
      if (mAnimationDrawable.isRunning()){
        mAnimationDrawable.stop();
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (mLoadMessageTV != null) {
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

  /**
   * Shows the dialog unless it is already up.
   */
  public void showDialog() {
    if (!isShowing()) {
      show();
    }
  }

  /**
   * Shows the dialog with this tip; a dialog already up shows the new tip at once.
   */
  public void showDialog(String loadMessage) {
    // onStart does not run again for a dialog that is already shown, so the view is updated here
    // directly.
    setContent(loadMessage);
    if (isShowing() && mLoadMessageTV != null) {
      mLoadMessageTV.setVisibility(TextUtils.isEmpty(loadMessage) ? View.GONE : View.VISIBLE);
      mLoadMessageTV.setText(loadMessage);
    }
    showDialog();
  }

  /**
   * Closes the dialog if it is up.
   */
  public void dismissDialog() {
    if (isShowing()) {
      dismiss();
    }
  }

  /**
   * Closes the dialog when its screen goes away.
   */
  public void destroy() {
    if (isShowing()) {
      dismiss();
    }
  }
}
