// Stand-in for the app-update library's UpdateEntity (not served by the registry), written from the project's callers.
// What the app's IUpdateParser makes of the server's answer: whether there is an update, and what it is.
package com.xuexiang.xupdate.entity;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public class UpdateEntity {
    private boolean hasUpdate;
    private boolean force;
    /**
     * Defaults to false here, while the library's UpdateEntity constructor turns auto-install on,
     * so an entity whose parser never calls setIsAutoInstall behaves differently.
     */
    private boolean isAutoInstall;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private String downloadUrl;
    private long size;
    private String apkCacheDir;
    private IUpdateHttpService iUpdateHttpService;

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
        return this;
    }

    public boolean isForce() {
        return force;
    }

    public UpdateEntity setForce(boolean force) {
        this.force = force;
        return this;
    }

    public boolean isAutoInstall() {
        return isAutoInstall;
    }

    public UpdateEntity setIsAutoInstall(boolean isAutoInstall) {
        this.isAutoInstall = isAutoInstall;
        return this;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public UpdateEntity setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public UpdateEntity setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public long getSize() {
        return size;
    }

    public UpdateEntity setSize(long size) {
        this.size = size;
        return this;
    }

    public String getApkCacheDir() {
        return apkCacheDir;
    }

    public UpdateEntity setApkCacheDir(String apkCacheDir) {
        this.apkCacheDir = apkCacheDir;
        return this;
    }

    public IUpdateHttpService getIUpdateHttpService() {
        return iUpdateHttpService;
    }

    public UpdateEntity setIUpdateHttpService(IUpdateHttpService iUpdateHttpService) {
        this.iUpdateHttpService = iUpdateHttpService;
        return this;
    }

    @Override
    public String toString() {
        return "UpdateEntity{hasUpdate=" + hasUpdate + ", force=" + force + ", isAutoInstall=" + isAutoInstall
                + ", versionCode=" + versionCode + ", versionName='" + versionName + "', updateContent='" + updateContent
                + "', downloadUrl='" + downloadUrl + "', size=" + size + ", apkCacheDir='" + apkCacheDir + "'}";
    }
}
