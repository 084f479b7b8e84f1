/*
 * View that fills an isosceles triangle with its apex at the top centre and its base along the
 * bottom edge, indented by the horizontal padding. The colour comes from attributes when the view
 * is built; onDraw rebuilds the path each frame.
 */
package com.welmelio.guudjob.userinterface.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.text.ResourceIds;

public class TriangleView extends View {

    private Path path;

    private Paint paint;

    private int color;

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0, 0);
    }

   private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRest) {
        this.readAttributes(context, attrs, defStyleAttr, defStyleRest);
        this.initDrawing();
    }

    private void initDrawing() {
        this.path = new Path();

        this.paint = new Paint();

        this.paint.setColor(this.color);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRest) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.styleablePeridot, defStyleAttr, defStyleRest);
        try {
           // Index 0 of ResourceIds.styleablePeridot is the fill colour; without it the triangle
           // is red.
           this.color = a.getColor(0, Color.RED);
        }finally {
            a.recycle();
        }
    }

    private float getHorizontalPadding(){
        // The larger absolute value of left and start padding is used for both ends of the base,
        // so the triangle stays symmetric even when only one side sets padding.
        float paddingValue = Math.max(Math.abs(this.getPaddingLeft()), Math.abs(this.getPaddingStart()));
        return  paddingValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float paddingValue = this.getHorizontalPadding();

        // The apex stays at half the width whatever the padding: with width 100 and padding 10 the
        // base runs 10 to 90 and the apex is at 50, at the top.
        float trianglePoint = this.getWidth()/2F;

        // The reused path is cleared first; without it each draw would add another triangle to the
        // old ones.
        this.path.reset();
        this.path.moveTo(paddingValue, this.getHeight());
        this.path.lineTo(trianglePoint, 0);
        this.path.lineTo(this.getWidth() - paddingValue, this.getHeight());
        this.path.lineTo(paddingValue, this.getHeight());
        this.path.close();
        // A new Paint fills by default, so the closed path is drawn as a solid shape.
        canvas.drawPath(this.path, this.paint);
    }
}
