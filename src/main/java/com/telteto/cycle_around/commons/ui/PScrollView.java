package com.telteto.cycle_around.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import app.resources.styleable.StyleableAttributes;

public class PScrollView extends ScrollView {

    //the no max height marker
    private final int noMaxHeight= -1;

    private int maxHeight = noMaxHeight;

    public PScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //read the attributes
        readAttributes(context, attrs);
    }

    /**
     * Read all the attributes for the custom scroll view
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {

            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.PScrollView);

            // A missing attribute yields the -1 marker, meaning no height cap.
            maxHeight = typedArray.getDimensionPixelSize(0, noMaxHeight);

            typedArray.recycle();
        }
    }


    /**
     * Override measure method: if we have a max height available make an at-most height measureSpec to apply the maxHeight
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //check if we can override measure spec
        if (maxHeight!=noMaxHeight) {

            // Replaces the parent's spec entirely: with maxHeight 300px and a parent offering
            // exactly 500px, the view measures at most 300px, less if content is shorter.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec (maxHeight, View.MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
