/*
 * A bar layout with a back icon and a title. The constructor first reads the title text, title
 * colour and icon resource ids from XML attributes. It then inflates the layout, applies the
 * padding_10 dimension on all four sides, finds the two child views and pushes the stored ids into
 * them. Taps on the back icon go to an optional OnBackClickListener. Each public setter updates
 * both the stored id and the visible view.
 */
package com.telteto.cycle_around.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telteto.cyclearound.R;

import app.resources.styleable.StyleableAttributes;

public class ActionBarView extends RelativeLayout
        implements View.OnClickListener {

    public interface OnBackClickListener {
        void onBackClick ();
    }

    private int titleResId;
    private int titleColorResId;
    private int imageResId;

    private OnBackClickListener clickListener;

    private ImageView backIcon;
    private PTextView titleView;

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initLayout, because applyViewState inside it uses the ids
        // read here.
        readStyleAttributes(context, attrs);
        initLayout(context);
    }

    private void applyViewState() {
        backIcon.setOnClickListener(this);
        titleView.setText(titleResId);
        titleView.setTextColor(getResources().getColor(titleColorResId));
        backIcon.setImageResource(imageResId);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.component_action_bar_view, this, true);
        // getDimensionPixelOffset converts the dimension to whole pixels by truncation; both axes
        // read the same resource.
        int paddingHor = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_10);
        int paddingVert = getContext().getResources().getDimensionPixelOffset(R.dimen.padding_10);
        setPadding(paddingHor, paddingVert, paddingHor, paddingVert);
        findViews();

        applyViewState();
    }

    private void findViews() {
        backIcon = findViewById(R.id.back_iv);
        titleView = findViewById(R.id.title_tv);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {

        // The indices 3, 0 and 2 below are positions in the StyleableAttributes.ActionBarView
        // array; a missing attribute yields the default 0.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableAttributes.ActionBarView, 0, 0);

        try {
            titleResId = typedArray.getResourceId(3, 0);
            titleColorResId = typedArray.getResourceId(0, 0);
            imageResId = typedArray.getResourceId(2, 0);
        } finally {
            // recycle in finally returns the TypedArray to the framework even if a lookup throws;
            // it must not be read afterwards.
            typedArray.recycle();
        }
    }

    @Override
    public void onClick(View view) {

        // With no listener set, a back tap does nothing.
        if (clickListener != null) {
            clickListener.onBackClick();
        }
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
        backIcon.setImageResource(imageResId);
    }

    public void setListener(OnBackClickListener listener) {
        this.clickListener = listener;
    }

    public void setTitleColorResId(int titleColorResId) {
        this.titleColorResId = titleColorResId;
        titleView.setTextColor (getResources().getColor (titleColorResId));
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
        titleView.setText(titleResId);
    }
}
