// Stand-in for SparkButton (com.github.varunest:sparkbutton): no registry reachable from this build
// serves it. Only the members the app calls are here, written from its call sites.
package com.varunest.sparkbutton;

import android.widget.ImageView;

/**
 * Told of every tap on a {@link SparkButton}: the new checked state, and the start and end of the
 * tap's animation.
 */
public interface SparkEventListener {
    void onEvent(ImageView button, boolean buttonState);

    void onEventAnimationEnd(ImageView button, boolean buttonState);

    void onEventAnimationStart(ImageView button, boolean buttonState);
}
