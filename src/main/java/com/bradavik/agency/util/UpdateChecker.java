/*
 * Offers an update when the server's version is newer. check returns silently when the version
 * data or the installed package info is missing, compares the dotted numbers with compare, and
 * only then shows a dialog whose confirm button opens the download url in a viewer.
 */
package com.bradavik.agency.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.bradavik.agency.entity.EntityVersion;

/**
 * Compares the version the server offers with the installed one and, when the offered one is
 * newer, asks whether to download it.
 */
public class UpdateChecker {
    private final Activity activity;
    private final EntityVersion version;

    public UpdateChecker(Activity activity, EntityVersion version) {
        this.activity = activity;
        this.version = version;
    }

    public void check() {
        if (version == null || TextUtils.isEmpty(version.version) || TextUtils.isEmpty(version.downloadurl)) {
            return;
        }
        String installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // Equal or older server versions end here; e.g. compare("1.10", "1.9") compares 10 with 9
        // and returns 1, so only that case goes on.
        if (compare(version.version, installed) <= 0) {
            return;
        }
        DialogUtils.showDialog(activity, "发现新版本", "新版本 " + version.version + " 已发布，是否现在更新？", "更新", "以后再说",
                (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadurl))),
                null);
    }

    /** Compares dotted version numbers part by part ("1.10" is newer than "1.9"). */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        // Missing parts count as 0, so "2.0" and "2" compare equal; the first differing part
        // decides.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * A part that is not a whole number, such as "3beta", counts as 0 rather than failing the
     * compare.
     */
    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
