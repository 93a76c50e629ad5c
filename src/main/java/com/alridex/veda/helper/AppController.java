package com.alridex.veda.helper;

import android.app.Application;

/**
 * The application; keeps itself so that helpers without a Context can reach the app's context.
 */
public class AppController extends Application {

    private static AppController instance;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
