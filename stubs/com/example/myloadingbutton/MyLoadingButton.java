// Stand-in for the MyLoadingButton library view (not served by any registry): a FrameLayout that
// shows a ProgressBar, and takes no clicks, while loading.
package com.example.myloadingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MyLoadingButton extends FrameLayout {
    private final ProgressBar progressBar;

    public MyLoadingButton(Context context) {
        this(context, null);
    }

    public MyLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
        setEnabled(false);
    }

    public void stopLoading() {
        progressBar.setVisibility(View.GONE);
        setEnabled(true);
    }
}
