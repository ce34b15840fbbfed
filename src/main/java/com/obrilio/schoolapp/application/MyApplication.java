/*
 * Sets up the whole app: attachBaseContext installs MultiDex before onCreate runs, and onCreate
 * then registers the Nunito regular and bold font files with Fonty.
 */
package com.obrilio.schoolapp.application;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.marcinorlowski.fonty.Fonty;

public class MyApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        Fonty.context(this)
                .regularTypeface("nunito_regular.ttf")
                .boldTypeface("nunito_bold.ttf")
                .done();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must run here, before onCreate, so that classes from secondary dex files can be
        // loaded.
        MultiDex.install(this);
    }
}
