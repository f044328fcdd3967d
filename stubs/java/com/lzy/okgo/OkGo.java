/*
 * Replaces OkGo 2.x (com.lzy.net:okgo), which no registry here serves. The app only initialises it with the
 * Application and sends no request through it.
 */
package com.lzy.okgo;

import android.app.Application;

public class OkGo {

    private static Application context;

    public static void init(Application app) {
        context = app;
    }
}
