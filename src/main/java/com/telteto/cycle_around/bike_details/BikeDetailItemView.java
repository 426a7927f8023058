/*
 * Inflates a description and value row into this RelativeLayout and fills its two text views.
 * showHighlightedValue also recolours the value text, while showValue sets only the two texts.
 */
package com.telteto.cycle_around.bike_details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.telteto.cycle_around.commons.ui.PTextView;
import com.telteto.cyclearound.R;

public class BikeDetailItemView extends RelativeLayout {

    private PTextView descriptionView;
    private PTextView valueView;
    private ImageView valueIconView;

    public BikeDetailItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {

        // attachToRoot is true, so the inflated views become children of this view and the lookups
        // in findViews can find them; findViews must run after this inflate or they return null.
        LayoutInflater.from(context).inflate(R.layout.component_bike_detail_item_view, this, true);
        findViews();
    }

    private void findViews() {

        descriptionView = findViewById(R.id.description_tv);
        valueView = findViewById(R.id.value_tv);
        valueIconView = findViewById(R.id.value_iv);
        valueView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
    }

    public void showHighlightedValue(String description, String value) {
        descriptionView.setText(description);
        valueView.setText(value);
        // showValue sets no colour, so this colour stays if the same item later shows a plain
        // value.
        valueView.setTextColor(getResources().getColor(R.color.yellow_telteto));
    }

    public void showValue(String description, String value) {
        descriptionView.setText(description);
        valueView.setText(value);
    }
}
