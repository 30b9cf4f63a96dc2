package com.shared.app.core.util;

import android.content.Context;

import app.image2.SpUtils;
import app.network.util.AppInfoUtils;

/**
 * Remembers which privacy policy the user agreed to. The policy version is the app's version code
 * divided by 10, so builds 120–129 share one consent.
 */
public class AppChecker {

    private static final String AGREED_POLICY_VERSION_KEY = "agreed_policy_version";

    public static void saveAgreedVersion(Context context, int policyVersion) {
        SpUtils.putString(context, AGREED_POLICY_VERSION_KEY, String.valueOf(policyVersion));
    }

    public static boolean hasAgreedPrivacyPolicy(Context context) {
        String agreed = SpUtils.getString(context, AGREED_POLICY_VERSION_KEY, "");
        return String.valueOf(AppInfoUtils.getVersionCode(context) / 10).equals(agreed);
    }
}
