/*
 * Error panel that inflates its layout into this FrameLayout, paints a white background and turns
 * taps on its retry button into a call to an optional OnRetryListener.
 */
package com.telteto.cycle_around.commons.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telteto.cyclearound.R;

public class ServiceErrorView extends FrameLayout implements View.OnClickListener {

    public interface OnRetryListener {
        void onRetry();
    }

    private PButton retryButton;

    private OnRetryListener listener;

    public ServiceErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void bindListeners () {
        retryButton.setOnClickListener(this);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_service_error_view, this, true);
        // Set in code after super has applied the XML attributes, so it overrides any background
        // given in XML.
        setBackgroundColor (getResources().getColor(android.R.color.white));
        findViews();
        // Views must be found before binding, or retryButton would still be null here.
        bindListeners ();
    }

    private void findViews() {
        retryButton = findViewById(R.id.retry_btn);
    }

    @Override
    public void onClick(View view) {

        // Without a listener a retry tap is ignored; setListener(null) also switches retries off.
        if (listener != null) {
            listener.onRetry();
        }
    }

    public void setListener(OnRetryListener listener) {
        this.listener = listener;
    }
}
