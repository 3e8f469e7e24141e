/*
 * Shows a placeholder for an empty result: an image, a hint text and a reload button, inflated
 * from a fixed layout into this view. Both constructors run init, which caches the three child
 * views that every setter below uses. The reload button is visible only while a listener is set.
 */
package com.milavan.wireless.uikit.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.uikit.R;

public class EmptyResultView extends LinearLayout {
    private ImageView mImageView;
    private TextView mTextView;
    private Button mReloadBtn;

    public EmptyResultView(Context context) {
        super(context);
        init(context);
    }

    public EmptyResultView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        inflater.inflate(R.layout.empty_result_view, this);
        mImageView = (ImageView) findViewById(R.id.empty_result_imageview);
        mTextView = (TextView) findViewById(R.id.empty_result_hint);
        mReloadBtn = (Button) findViewById(R.id.reload_btn);
    }

    public void setImageResurce(int resId){
        mImageView.setImageResource(resId);
    }

    public String getText(){
        // Returns an empty string instead of null, so callers need no null check.
        return mTextView.getText() == null ? "" : mTextView.getText().toString();
    }

    public void setText(String text){
        mTextView.setText(text);
    }

    public void setText(int textResId){
        mTextView.setText(textResId);
    }

    public void setReloadListener(final ReloadListener listener){
        // Passing null hides the button and also clears its click handler.
        mReloadBtn.setVisibility(listener != null ? VISIBLE : GONE);
        mReloadBtn.setOnClickListener(listener != null ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.reload();
            }
        } : null);
    }

    /**
     * Called once for each click on the reload button.
     */
    public interface ReloadListener{
        void reload();
    }
}
