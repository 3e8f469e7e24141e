/* Stand-in for the maker's UI kit circular progress: an indeterminate spinner with a line of text
 * under it. */
package com.taobao.uikit.extend.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TBCircularProgress extends LinearLayout {

    private TextView progressText;

    public TBCircularProgress(Context context) {
        this(context, null);
    }

    public TBCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar);
        progressText = new TextView(context);
        progressText.setGravity(Gravity.CENTER);
        addView(progressText);
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }
}
