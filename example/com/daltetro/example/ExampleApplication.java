package com.daltetro.example;

import android.app.Application;

import com.daltetro.UDK;

/** The game's Application: it hands UDK the start of the app. */
public class ExampleApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UDK.onApplicationCreate(this);
    }
}
