/*
 * Base for a worker thread: run() calls setup once, repeats loop while the flag holds, then calls
 * over, all on this thread.
 */
package com.garraro.wlj.ui.smarthome.utils;

/**
 * A polling thread: setup(), then loop() again and again until shutdown(), then over(). shutdown()
 * clears the running flag as well as interrupting, since loop() bodies catch InterruptedException.
 */
public abstract class AbsLoop extends Thread {

    /**
     * volatile so that a shutdown() called from another thread is seen at the next while check.
     */
    private volatile boolean mRunning = true;

    public abstract void setup();

    public abstract void loop();

    public abstract void over();

    @Override
    public void run() {
        setup();
        while (mRunning) {
            loop();
        }
        over();
    }

    public void shutdown() {
        mRunning = false;
        interrupt();
    }
}
