/*
 * Sets up process-wide services once at application start. attachBaseContext installs multidex
 * support. onCreate then sets up the ViewPump font interceptor that activities pick up by wrapping
 * their context, followed by analytics and a VM policy. It next loads the favourites from the
 * database into AppConfig.favorites and finally starts push notifications, the Fresco image
 * pipeline and crash reporting.
 */
package com.dorvaza.hdwallpaper;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.abahapps.simpleshirtsuitfashionmen.R;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.dorvaza.utils.AppConfig;
import com.dorvaza.utils.FavoriteStore;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that extra dex files are available before onCreate
        // runs any other code.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every text view inflated in a ViewPump-wrapped context gets this font unless its
        // fontPath attribute names another one.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/poppins_med.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        FirebaseAnalytics.getInstance(getApplicationContext());
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Clearing before adding makes AppConfig.favorites mirror the database. A failure is
        // printed and start-up continues, leaving the list with whatever it held when the failure
        // occurred.
        try {
            FavoriteStore databaseHelper = new FavoriteStore(getApplicationContext());
            databaseHelper.onCreate(databaseHelper.getWritableDatabase());
            AppConfig.favorites.clear();
            AppConfig.favorites.addAll(databaseHelper.getFavorites());
        } catch (Exception e) {
            e.printStackTrace();
        }

        OneSignal.Builder oneSignal = OneSignal.startInit(this);
        // The push subscription is dropped while the user has notifications disabled.
        oneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        oneSignal.init();
        // Fresco must be initialized before any drawee view loads images, and the image listeners
        // in this package depend on that.
        Fresco.initialize(this);
        Fabric.with(this, new Crashlytics());
    }
}
