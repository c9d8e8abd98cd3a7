/*
 * Plain entity describing a downloaded resource. Its setters return this so that calls can be
 * chained. The static merge method copies descriptive fields from a PlayListItem onto a new or
 * existing DownloadFiles, and this is the one path here that links the two types. The local-side
 * fields filePath, fileSize and addTime are never touched by merge, so they keep whatever the
 * target already held.
 */
package com.velmenix.health.db;

import android.text.TextUtils;

import com.velmenix.health.widget.basetools.CommonTool;

/**
 @description:下载的资源文件表
 */
public class DownloadFiles {
    private String serverID;    //资源id
    private String filePath;    //文件保存路径
    private Long fileSize;      //文件大小
    private String webAddr;     //文件的网络地址
    private String hot;         //资源热度
    private String categoryName;//资源属于哪个栏目
    private String logo;        //资源logo
    private String name;        //资源名字
    private Long addTime;       //下载的时间戳
    private Long duration;      //资源的时间
    private String type;        //资源类型
    /**
     * Every field starts as null, and the boxed Long fields stay null rather than 0 until they are
     * set.
     */
    public DownloadFiles() {
    }

    /**
     * Sets only webAddr and leaves every other field null.
     */
    public DownloadFiles (String webAddr) {
        this.webAddr = webAddr;
    }

    /**
     * The argument order differs from a simple alphabetical order and must match the field order
     * shown here. Several neighbouring parameters share the type String or Long, so a swap still
     * compiles.
     */
    public DownloadFiles (String serverID, String filePath, Long fileSize, String webAddr, String hot, String categoryName, String logo, String name, Long addTime,Long duration,String type) {
        this.serverID = serverID;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.webAddr = webAddr;
        this.hot = hot;
        this.categoryName = categoryName;
        this.logo = logo;
        this.name = name;
        this.addTime = addTime;
        this.duration = duration;
        this.type = type;
    }

    public String getServerID() {
        return this.serverID;
    }

    /**
     * Returning this is what allows the chained calls in merge.
     */
    public DownloadFiles setServerID(String serverID) {
        this.serverID = serverID;
        return this;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public DownloadFiles setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public Long getFileSize() {
        return this.fileSize;
    }

    public DownloadFiles setFileSize(Long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public String getWebAddr() {
        return this.webAddr;
    }

    public DownloadFiles setWebAddr(String webAddr) {
        this.webAddr = webAddr;
        return this;
    }

    public String getHot() {
        return this.hot;
    }

    public DownloadFiles setHot(String hot) {
        this.hot = hot;
        return this;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public DownloadFiles setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public String getLogo() {
        return this.logo;
    }

    public DownloadFiles setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public DownloadFiles setName(String name) {
        this.name = name;
        return this;
    }

    public Long getAddTime() {
        return this.addTime;
    }

    public DownloadFiles setAddTime(Long addTime) {
        this.addTime = addTime;
        return this;
    }

    public Long getDuration() {
        return duration;
    }

    public DownloadFiles setDuration(Long duration) {
        this.duration = duration;
        return this;
    }

    public String getType() {
        return type;
    }

    public DownloadFiles setType(String type) {
        this.type = type;
        return this;
    }



    /**合并PlayListItem中的基本信息和DownloadFiles对应的字段*/
    public static DownloadFiles merge(PlayListItem bean, DownloadFiles downloadfiles){
        // When no existing record is passed, merge fills and returns a fresh one, so the result is
        // never null.
        if(downloadfiles==null){
            downloadfiles =new DownloadFiles();
        }

        // TextUtils.isEmpty is true for both null and "", so the item's address is copied only
        // when the target has none. For example, a target with webAddr "a" merged with an item
        // whose webAddr is "b" keeps "a".
        if(TextUtils.isEmpty(downloadfiles.getWebAddr())){
            downloadfiles.setWebAddr(bean.getWebAddr());
        }

        // Unlike webAddr, these fields are overwritten unconditionally, so a null field on the
        // item replaces a value the target already had. bean is dereferenced on every path, so it
        // must not be null.
        downloadfiles
                .setServerID( CommonTool.nullToEmpty(bean.getServerID()))
                .setHot( bean.getHot())
                .setCategoryName( bean.getCategoryName())
                .setLogo( bean.getLogo())
                .setName( bean.getName())
                .setType(bean.getType())
                .setDuration(bean.getDuration())
        ;
        return downloadfiles;
    }

}
