/*
 * Builds its content in code when onCreate runs: an image, then a text, then a row with the
 * negative button to the left of the positive one. The setters only store values and return this
 * for chaining, so texts, image and animation must be set before the dialog is first shown; later
 * changes do not reach views that are already built. Each button passes the dialog to its own
 * listener, and neither button dismisses it.
 */
package com.nornezo.common.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog of an image, a text and two buttons, each with its own listener.
 */
public class ColorDialog extends Dialog {

    /**
     * Defaults to the platform's dialog animation; false makes the window appear and disappear
     * without one.
     */
    private boolean mAnimationEnable = true;
    /**
     * A text left null shows as blank, since TextView treats null as empty.
     */
    private CharSequence mContentText, mPositiveText, mNegativeText;
    private Drawable mContentImage;
    private OnPositiveListener mPositiveListener;
    private OnNegativeListener mNegativeListener;

    public ColorDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(getContext());
        image.setImageDrawable(mContentImage);
        content.addView(image);
        TextView text = new TextView(getContext());
        text.setText(mContentText);
        content.addView(text);
        LinearLayout buttons = new LinearLayout(getContext());
        Button negative = new Button(getContext());
        negative.setText(mNegativeText);
        // The listener field is read at click time, so unlike the texts, a listener replaced after
        // the dialog is shown is the one that gets called.
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNegativeListener.onClick(ColorDialog.this);
            }
        });
        buttons.addView(negative);
        Button positive = new Button(getContext());
        positive.setText(mPositiveText);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPositiveListener.onClick(ColorDialog.this);
            }
        });
        buttons.addView(positive);
        content.addView(buttons);
        setContentView(content);
        // Window animations are applied here in onCreate, which is why setAnimationEnable counts
        // only before the first show; 0 means no animation resource.
        getWindow().setWindowAnimations(mAnimationEnable ? android.R.style.Animation_Dialog : 0);
    }

    public ColorDialog setAnimationEnable(boolean enable) {
        mAnimationEnable = enable;
        return this;
    }

    public ColorDialog setContentText(CharSequence text) {
        mContentText = text;
        return this;
    }

    public ColorDialog setContentImage(Drawable drawable) {
        mContentImage = drawable;
        return this;
    }

    /**
     * Sets the right-hand button's label and its click listener together; the negative setter
     * below does the same for the left-hand button.
     */
    public ColorDialog setPositiveListener(CharSequence text, OnPositiveListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }

    public ColorDialog setNegativeListener(CharSequence text, OnNegativeListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public interface OnPositiveListener {
        void onClick(ColorDialog dialog);
    }

    public interface OnNegativeListener {
        void onClick(ColorDialog dialog);
    }
}
