/*
 * Pairs a picture's local path, used for the preview in HtmlEditText, with the URL written into
 * its img tag.
 */
package com.velmenix.health.widget.htmledittext;

/**
 * 正文中的一张图：本地路径与上传后的地址
 */
public class HtmlFile {
    private String localPath;
    private String urlPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
