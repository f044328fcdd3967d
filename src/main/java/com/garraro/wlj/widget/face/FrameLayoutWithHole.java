/*
 * Draws a dimming mask over its children with a clear oval in the centre and a white outline
 * around it. The hole size comes from setParam. Drawing happens in dispatchDraw after the
 * children, so the mask lies on top of them.
 */
package com.garraro.wlj.widget.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 拍照遮罩：半透明底色，中间留出一个椭圆形的人脸框
 */
public class FrameLayoutWithHole extends FrameLayout {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The path and rect are reused and rebuilt on every draw, so no objects are created while
     * drawing.
     */
    private final Path mPath = new Path();
    private final RectF mHole = new RectF();
    /**
     * 0 until setParam is called; no mask is drawn while either side is 0 or less.
     */
    private int mHoleWidth;
    private int mHoleHeight;

    public FrameLayoutWithHole(Context context) {
        this(context, null);
    }

    public FrameLayoutWithHole(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameLayoutWithHole(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mMaskPaint.setColor(Color.parseColor("#99000000"));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // A 3 dp stroke converted to pixels with the screen density.
        mBorderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * 设置人脸框宽高(px)，框在控件正中
     */
    public void setParam(int width, int height) {
        mHoleWidth = width;
        mHoleHeight = height;
        // Redraws with the new size; the position is recomputed from the view's current size on
        // each draw.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the mask and outline cover them.
        super.dispatchDraw(canvas);
        if (mHoleWidth <= 0 || mHoleHeight <= 0) {
            return;
        }
        // For a 1080×1920 view and a 600×800 hole, the oval spans x 240–840 and y 560–1360.
        float left = (getWidth() - mHoleWidth) / 2f;
        float top = (getHeight() - mHoleHeight) / 2f;
        mHole.set(left, top, left + mHoleWidth, top + mHoleHeight);
        mPath.reset();
        // With EVEN_ODD fill, the area inside both the full rect and the oval stays unfilled, so
        // one drawPath paints the mask with its hole.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPath.addOval(mHole, Path.Direction.CW);
        canvas.drawPath(mPath, mMaskPaint);
        // The outline is drawn after the mask, so the stroke sits on top, half over the mask and
        // half inside the hole.
        canvas.drawOval(mHole, mBorderPaint);
    }
}
