// Stand-in for the app-update library's IUpdateParser (not served by the registry), written from the project's callers.
// The app's parser turns the update service's answer into an UpdateEntity (null: nothing to update).
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;
}
