/*
 * Places each child on a downward arc from its horizontal distance to the parent's centre. The
 * child is lowered by the arc's drop at that point and shrunk linearly with the same distance. It
 * changes only translation and scale, so layout positions are untouched.
 */
package com.garraro.wlj.widget.circlerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向圆弧排列：离中心越远的项越低越小，像排在一段圆弧上
 */
public class CircularHorizontalMode {

    /** 最边上的项缩小的比例 */
    private static final float MAX_SHRINK = 0.25f;
    /** 圆弧两端对应的角度 */
    private static final double ARC = Math.PI / 3;

    public void applyToView(View view, RecyclerView parent) {
        float halfWidth = parent.getWidth() / 2f;
        // Before the parent is measured its width is 0, so children are left unchanged.
        if (halfWidth <= 0) {
            return;
        }
        float childCenter = (view.getLeft() + view.getRight()) / 2f;
        // The offset is 0 at the parent's centre and 1 at either edge or beyond.
        float offset = Math.min(1f, Math.abs(childCenter - halfWidth) / halfWidth);
        double angle = offset * ARC;
        float radius = parent.getHeight() / 2f;
        // The drop is radius × (1 − cos angle). With a 200 px tall parent, an edge child (angle
        // PI/3, cos 0.5) drops 100 × 0.5 = 50 px, and a centred child does not drop at all.
        view.setTranslationY((float) ((1 - Math.cos(angle)) * radius));
        // The scale runs from 1 at the centre to 0.75 at the edges.
        float scale = 1 - MAX_SHRINK * offset;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
