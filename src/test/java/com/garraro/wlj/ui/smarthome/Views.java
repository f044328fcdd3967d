/*
 * Finds views in the smart-home screens by their visible text, the list row holding that text, and
 * the drawable resource a background was built from. Tests in this package share these helpers.
 */
package com.garraro.wlj.ui.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Reads the smart-home screens as a user does: texts shown, the list rows holding them, backgrounds. */
public final class Views {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Views() {
    }

    /** The shown text view under root with exactly this text, or null. */
    public static View text(View root, String text) {
        // The search is depth-first with children in order, and the first match wins. isShown also
        // checks ancestors, so text inside a hidden parent never matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row under root showing this text, or null. */
    public static View row(View root, String text) {
        View view = text(root, text);
        // The climb stops at the view whose parent is the RecyclerView, which is the list item. A
        // text not found yields null.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The resource the view's background was made from. */
    public static int background(View view) {
        // Robolectric's drawable shadow keeps the resource id the drawable was inflated from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
