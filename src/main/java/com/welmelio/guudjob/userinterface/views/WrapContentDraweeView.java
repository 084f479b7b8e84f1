/*
 * Fresco drawee view that resizes itself to the loaded image: setImageURI builds a controller
 * carrying a listener, and that listener sets the view's aspect ratio from each intermediate and
 * final image's size.
 */
package com.welmelio.guudjob.userinterface.views;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class WrapContentDraweeView extends SimpleDraweeView {

    /**
     * One listener per view, attached to every controller built by setImageURI, so every load
     * updates the ratio.
     */
    private final ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {
            updateAspectRatio(imageInfo);
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            updateAspectRatio(imageInfo);
        }
    };


    public WrapContentDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        // Passing the current controller lets the builder reuse it instead of making a new one for
        // each URI.
        DraweeController controller = ((PipelineDraweeControllerBuilder) getControllerBuilder())
                .setControllerListener(this.controllerListener)
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(getController()) // reuse old controller
                .build();

        setController(controller);
    }

    void updateAspectRatio(ImageInfo imageInfo) {
        if (imageInfo != null) {
            // Width over height as a float: a 1200 by 800 image gives 1.5, so the view's height
            // follows its width at that ratio.
            float aspectRatio = (float) imageInfo.getWidth() / imageInfo.getHeight();
            setAspectRatio(aspectRatio);
        }
    }
}
