/*
 * Replaces one compound drawable of a TextView while keeping the other three.
 */
package com.garraro.wlj.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * 控件工具类
 */
public class WidgetUtil {

    /**
     * 设置TextView一侧的图片
     *
     * @param side 0左 1上 2右 3下
     */
    public static void setTextViewDrawable(TextView textView, int side, int resId) {
        Drawable drawable = textView.getResources().getDrawable(resId);
        // setCompoundDrawables needs explicit bounds; here they are the drawable's own size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable[] drawables = textView.getCompoundDrawables();
        // side indexes left, top, right, bottom; a value outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        drawables[side] = drawable;
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
