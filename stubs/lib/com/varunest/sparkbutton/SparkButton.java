// Stand-in for SparkButton (com.github.varunest:sparkbutton): no registry reachable from this build
// serves it. Only the members the app calls are here, written from its call sites.
package com.varunest.sparkbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * A toggle button: a tap flips the checked state, plays a short pop and tells the event listener.
 * setChecked only changes what is shown and tells no one. Checked is drawn as a filled circle,
 * unchecked as a ring.
 */
public class SparkButton extends FrameLayout {

    private static final int CHECKED_COLOR = Color.rgb(0xE9, 0x1E, 0x63);
    private static final int UNCHECKED_COLOR = Color.rgb(0x9E, 0x9E, 0x9E);
    private static final int ICON_SIZE_DP = 24;
    private static final long POP_DURATION_MS = 250;

    private final ImageView imageView;
    private boolean checked;
    @Nullable
    private SparkEventListener eventListener;

    public SparkButton(Context context) {
        this(context, null);
    }

    public SparkButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SparkButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The AttributeSet goes only to FrameLayout, so attributes such as sparkbutton_activeImage
        // are ignored and the button draws its own circle in fixed colours, where the library
        // shows the images and colours those attributes name and plays a burst of dots around the
        // icon.
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setOnClickListener(v -> toggle());
        showState();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        showState();
    }

    public void setEventListener(@Nullable SparkEventListener listener) {
        this.eventListener = listener;
    }

    private void toggle() {
        checked = !checked;
        showState();
        playPop();
        if (eventListener != null) {
            eventListener.onEvent(imageView, checked);
        }
    }

    private void playPop() {
        final boolean state = checked;
        imageView.animate().cancel();
        imageView.setScaleX(0.6f);
        imageView.setScaleY(0.6f);
        imageView.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(POP_DURATION_MS)
                .withStartAction(() -> {
                    if (eventListener != null) {
                        eventListener.onEventAnimationStart(imageView, state);
                    }
                })
                .withEndAction(() -> {
                    if (eventListener != null) {
                        eventListener.onEventAnimationEnd(imageView, state);
                    }
                })
                .start();
    }

    private void showState() {
        int size = Math.round(ICON_SIZE_DP * getResources().getDisplayMetrics().density);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setSize(size, size);
        if (checked) {
            circle.setColor(CHECKED_COLOR);
        } else {
            circle.setColor(Color.TRANSPARENT);
            circle.setStroke(Math.max(1, size / 8), UNCHECKED_COLOR);
        }
        imageView.setImageDrawable(circle);
    }
}
