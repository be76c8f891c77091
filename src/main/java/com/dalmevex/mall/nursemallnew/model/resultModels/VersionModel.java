/*
 * A result model whose payload is a DataBean of version strings: the current version, its
 * description, a package link and a minimum supported version. It declares no doSuccess override
 * of its own, so whatever ResultModel defines for success handling applies here unchanged.
 */
package com.dalmevex.mall.nursemallnew.model.resultModels;

public class VersionModel extends ResultModel  {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without a VersionModel instance; all four fields
     * are strings and stay null until set.
     */
    public static class DataBean {

        private String currentVersion;
        private String currentVersionDescription;
        private String apklink;


        private String minSupportVersion;

        public String getMinSupportVersion()
        {
            return minSupportVersion;
        }

        public void setMinSupportVersion(String minSupportVersion)
        {
            this.minSupportVersion=minSupportVersion;
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }

        public String getCurrentVersionDescription() {
            return currentVersionDescription;
        }

        public void setCurrentVersionDescription(String currentVersionDescription) {
            this.currentVersionDescription = currentVersionDescription;
        }

        public String getApklink() {
            return apklink;
        }

        public void setApklink(String apklink) {
            this.apklink = apklink;
        }
    }
}
