// Stand-in for ChatKit (com.github.stfalcon:chatkit): no registry reachable from this build serves
// it. Only the members the app calls are here, written from its call sites.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/**
 * Loads the picture at a url into a view; the lists call it for every avatar they show.
 */
public interface ImageLoader {
    void loadImage(ImageView imageView, String url);
}
