package com.selvifen.lfy.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.duowan.mobile.netroid.u_2;

import org.apache.http.protocol.HTTP;

/**
 * Builds and starts a u_2 for the app. It forms a user agent from the package name and version
 * code, picks one of two stack types by SDK level, and wraps the stack with UTF-8. The queue gets
 * the value 4 and the given delivery, and a() is called on it before it is returned.
 */
public class RequestQueueFactory {

    public static u_2 createRequestQueue(Context context, com.duowan.mobile.netroid.a.b delivery) {
        String userAgent = "netroid/0";
        try {
            String packageName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // For a package a.b with versionCode 12 this gives "a.b/12"; if the lookup fails,
            // "netroid/0" stays.
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        com.duowan.mobile.netroid.c.b stack;
        // Devices on SDK 9 and up get c.c, and older ones get c.a, each given the same user agent.
        if (Build.VERSION.SDK_INT >= 9) {
            stack = new com.duowan.mobile.netroid.c.c(userAgent, null);
        } else {
            stack = new com.duowan.mobile.netroid.c.a(userAgent);
        }

        com.duowan.mobile.netroid.d.c nt = new com.duowan.mobile.netroid.d.c(stack, HTTP.UTF_8);
        u_2 queue = new u_2(nt, 4, delivery);
        queue.a();
        return queue;
    }
}
