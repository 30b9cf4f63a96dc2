// Stand-in for the app-update library's failure listener (not served by the registry), written from the project's callers.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
