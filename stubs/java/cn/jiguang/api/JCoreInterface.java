// Stand-in for JCore's JCoreInterface (the push/statistics core of the share and chat SDKs; not served by the registry),
// written from the project's callers.
package cn.jiguang.api;

import android.content.Context;

/** Activity life-cycle hook of the core. No push or statistics service exists here, so there is nothing to report. */
public final class JCoreInterface {

    private JCoreInterface() {
    }

    public static void onResume(Context context) {
        // no statistics service to report the resume to
    }
}
