/*
 * Turns the update server's JSON reply into an UpdateEntity for the XUpdate library, or returns
 * null when there is nothing to offer. Only the first object in the top-level data array is read.
 * Its notes, url, version name and version code fill the entity, while the force flag comes from
 * UpdatePrefs, the cache directory from ServerUrls, and downloads go through
 * OKHttpUpdateHttpService.
 */
package app.update.parser;

import com.xuexiang.xupdate.proxy.IUpdateParser;

import app.constants.ServerUrls;
import app.network.util.UpdatePrefs;
import app.network.util.DebugLog;
import app.network.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.pelnono.xxrcw.common.http.OKHttpUpdateHttpService;

public class UpdateInfoParser implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String updateInfo) {
        DebugLog.logError("config","返回的JSON哦："+ updateInfo);
        DebugLog.logError("config","返回的JSON哦："+ UpdatePrefs.isForceUpdate());
        JSONObject configJson = JSON.parseObject(updateInfo);
        JSONArray configs = configJson.getJSONArray("data");
        // A missing or empty data array gives null instead of an entity.
        if (configs != null && configs.size() > 0){
            JSONObject config = configs.getJSONObject(0);
            // When StringUtils reports the size text empty, 14000 is used; otherwise the value is
            // read as a long, for example "52000" gives 52000.
            long apk_size = StringUtils.isEmpty(config.getString("size")) ? 14000l : config.getLongValue("size");
            UpdateEntity updateEntity = new UpdateEntity();
            updateEntity.setUpdateContent(config.getString("releaseNotes"));
            updateEntity.setDownloadUrl(config.getString("url"));
            updateEntity.setForce(UpdatePrefs.isForceUpdate());
            // Update availability is set to true without this method comparing versionCode to the
            // installed build.
            updateEntity.setHasUpdate(true);
            updateEntity.setSize(apk_size);
            updateEntity.setVersionName(config.getString("versionName"));
            updateEntity.setVersionCode(config.getIntValue("versionCode"));
            updateEntity.setApkCacheDir(ServerUrls.downloadDir);
            updateEntity.setIsAutoInstall(true);
            updateEntity.setIUpdateHttpService(new OKHttpUpdateHttpService());
            DebugLog.logError("config","返回的JSON哦："+ updateEntity.toString());
            return updateEntity;
        }
        return null;
    }
}
