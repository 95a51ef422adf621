/*
 * Android runs Application.onCreate before any activity or service of the process, so appContext
 * is set before AppSettings.init is called.
 */
package com.quadalor.smiles_wallpaper;

import android.app.Application;

import app.core.AppGlobals;
import app.core.AppSettings;

/**
 * Every start (launcher, settings, wallpaper) needs the settings and the app context first.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.appContext = this;
        AppSettings.init(this);
    }
}
