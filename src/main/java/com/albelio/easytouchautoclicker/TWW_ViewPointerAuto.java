/*
 * Draws a translucent, round-capped line between two stored points as an overlay marker. It is
 * blue when stopped and green when playing. Its square size comes from the "point_size" setting
 * (default 120) read from TWW_FloatingViewService.settings when the view is built. assign sets the
 * endpoints and the colour methods swap the paint, but none of them requests a redraw, so changes
 * appear on the next onDraw.
 */
package com.albelio.easytouchautoclicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public class TWW_ViewPointerAuto extends View {
    Paint paint;
    int size;
    public static int pointerSize=15;
    int x1, y1, x2, y2;

    public TWW_ViewPointerAuto(Context context) {
        super(context);
        paint = new Paint();
         invalidate();
        paint.setColor(Color.BLUE);
        paint.setAlpha(100);
        // A 50 px stroke with round caps makes a short segment look like a dot.
        paint.setStrokeWidth(50f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Read once here, so later changes to "point_size" affect only views created afterwards.
        size = TWW_FloatingViewService.settings.getInt("point_size", 120);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec);
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(widthMeasureSpec);
        }
        // The view is always sized to the configured pointer size
        setMeasuredDimension(size, size);
    }

    /**
     * The endpoints are in this view's own coordinates, so points outside 0..size are clipped when
     * drawn.
     */
    public void assign(final int x1, final int y1, final int x2, final int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        Log.d("x1 y1 x2 y2",String.valueOf(this.x1)+" "+String.valueOf(this.y1)+" "+String.valueOf(this.x2)+" "+String.valueOf(this.y2));
    }

    public void setPaintColor_Play() {
        // setColor resets alpha to opaque, so alpha is applied again after it.
        paint.setColor(Color.GREEN);
        paint.setAlpha(100);
    }
    public void setPaintColor_Stop() {
        paint.setColor(Color.BLUE);
        paint.setAlpha(100);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        Log.w("onDraw","onDraw()");
        // save and restore bracket the draw so the canvas state is left as it was found.
        canvas.save();
        canvas.drawLine(x1,y1,x2,y2,paint);
        canvas.restore();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    }
