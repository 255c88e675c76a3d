/*
 * Application subclass whose startup only runs the framework's default onCreate.
 */
package com.galvotor.application;

import android.app.Application;

public class GalvotorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
