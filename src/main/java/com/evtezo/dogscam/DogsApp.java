package com.evtezo.dogscam;

import android.app.Application;

/**
 * Application class. Keeps the running instance so catalog and feedback classes can read
 * resources without a context of their own.
 */
public class DogsApp extends Application {
    private static DogsApp instance;

    public static DogsApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
