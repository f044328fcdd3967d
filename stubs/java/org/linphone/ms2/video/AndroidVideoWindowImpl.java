/*
 * Plain stand-in for the SIP media stack's video window (org.linphone.ms2.video.AndroidVideoWindowImpl): with no
 * SIP call here, nothing is drawn on the render and preview surfaces.
 */
package org.linphone.ms2.video;

import android.view.SurfaceView;

public class AndroidVideoWindowImpl {

    public AndroidVideoWindowImpl(SurfaceView render, SurfaceView preview) {
    }

    public void init() {
    }
}
