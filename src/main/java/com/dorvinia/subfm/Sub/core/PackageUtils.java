/*
 * Reports whether an app with the given package name is installed. It asks PackageManager for the
 * package info and treats NameNotFoundException as not installed.
 */
package com.dorvinia.subfm.Sub.core;

import android.content.pm.PackageManager;

import com.dorvinia.subfm.AppContextHolder;

public class PackageUtils {
    public static boolean isInstalled(String packageName) {
        try {
            AppContextHolder.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
