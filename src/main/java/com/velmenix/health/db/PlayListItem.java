/*
 * Holds one playable track's metadata as a mutable bean whose setters each return the same
 * instance, so fields can be filled in one chained expression. Static factories build an item from
 * a finished download record or from three kinds of server response beans. Each merge method
 * copies the shared fields, then asks DownloadFileUtil whether the track's webAddr is a finished
 * download and, if so, copies that download's local file path. webAddr is set by every factory and
 * is the value used for that lookup.
 */
package com.velmenix.health.db;

import android.text.TextUtils;

import com.velmenix.health.protocol.model.MuscleAndStoreSearchResult;
import com.velmenix.health.protocol.model.MusicBean2;
import com.velmenix.health.protocol.model.RecommendMusicResult;
import com.velmenix.health.widget.basetools.download.DownloadFileUtil;

public class PlayListItem {
    /**
     * Boxed, so null means unset; listID, fileSize and addTime may all be null, unlike the
     * primitive duration, which defaults to 0.
     */
    private Long listID;
    private String listName;
    private String playListItemUrl;
    private String webAddr;  // 记录key
    private String serverID;
    private String filePath;
    private Long fileSize;
    private long duration;
    private String hot;
    private String categoryName; // categoryName of fileName
    private String logo;
    private String name;
    private Long addTime;
    private String type;

    public PlayListItem() {
    }

    public PlayListItem(String webAddr) {
        this.webAddr = webAddr;
    }

    /**
     * Arguments are assigned in field declaration order.
     */
    public PlayListItem(Long listID, String listName, String playListItemUrl, String webAddr, String serverID, String filePath, Long fileSize, Long duration, String hot, String categoryName, String logo, String name, Long addTime, String type) {
        this.listID = listID;
        this.listName = listName;
        this.playListItemUrl = playListItemUrl;
        this.webAddr = webAddr;
        this.serverID = serverID;
        this.filePath = filePath;
        this.fileSize = fileSize;
        // The parameter is a Long but the field is a primitive long, so passing null here throws
        // NullPointerException on unboxing.
        this.duration = duration;
        this.hot = hot;
        this.categoryName = categoryName;
        this.logo = logo;
        this.name = name;
        this.addTime = addTime;
        this.type = type;
    }

    public Long getListID() {
        return listID;
    }

    public PlayListItem setListID(Long listID) {
        this.listID = listID;
        return this;
    }

    public String getListName() {
        return listName;
    }

    public PlayListItem setListName(String listName) {
        this.listName = listName;
        return this;
    }

    public String getPlayListItemUrl() {
        return playListItemUrl;
    }

    public PlayListItem setPlayListItemUrl(String playListItemUrl) {
        this.playListItemUrl = playListItemUrl;
        return this;
    }

    public String getWebAddr() {
        return webAddr;
    }

    public PlayListItem setWebAddr(String webAddr) {
        this.webAddr = webAddr;
        return this;
    }

    public String getServerID() {
        return serverID;
    }

    public PlayListItem setServerID(String serverID) {
        this.serverID = serverID;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public PlayListItem setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public PlayListItem setFileSize(Long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public PlayListItem setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public String getHot() {
        return hot;
    }

    public PlayListItem setHot(String hot) {
        this.hot = hot;
        return this;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * The parameter named fileName is stored in categoryName; merge(MusicBean2) passes
     * addrObject.fileName here.
     */
    public PlayListItem setCategoryName(String fileName) {
        this.categoryName = fileName;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public PlayListItem setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getName() {
        return name;
    }

    public PlayListItem setName(String name) {
        this.name = name;
        return this;
    }

    public Long getAddTime() {
        return addTime;
    }

    public PlayListItem setAddTime(Long addTime) {
        this.addTime = addTime;
        return this;
    }

    public String getType() {
        return type;
    }

    public PlayListItem setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Copies a download record onto item, creating a new item when item is null. Every copied
     * field except addTime is overwritten. listID, listName, playListItemUrl and duration are not
     * touched, so an existing item keeps them.
     */
    public static PlayListItem doneFileToPlaylistItem(DownloadFiles file, PlayListItem item) {
        if (item == null)
            item = new PlayListItem();
        // Keeps an existing add time: an item with addTime 0 or null takes the file's value, while
        // an item with addTime 5 keeps 5.
        if (item.getAddTime() == null || item.getAddTime() == 0) {
            item.setAddTime(file.getAddTime());
        }
        item.setCategoryName(file.getCategoryName()).setFilePath(file.getFilePath())
                .setFileSize(file.getFileSize()).setHot(file.getHot()).setLogo(file.getLogo())
                .setName(file.getName()).setType(file.getType()).setWebAddr(file.getWebAddr())
                .setServerID(file.getServerID());

        return item;
    }

    /**
     * Address, category and type come from the nested addrObject, so a null bean or a null
     * addrObject throws NullPointerException. The type is taken from addrObject.attachmentType.
     */
    public static PlayListItem merge(MusicBean2 bean) {
        PlayListItem item = new PlayListItem();
        item.setWebAddr(bean.addrObject.webAddr).setServerID(bean.id).setHot(bean.hot)
                .setCategoryName(bean.addrObject.fileName).setType(bean.addrObject.attachmentType)
                .setLogo(bean.logo).setName(bean.name);

        // filePath is set only when a finished download exists for this address; otherwise it
        // stays null, as do listID, fileSize and addTime, and duration stays 0.
        if (DownloadFileUtil.isDoneFile(bean.addrObject.webAddr)) {
            item.setFilePath(DownloadFileUtil.getDoneFiles(bean.addrObject.webAddr).getFilePath());
        }

        return item;
    }
    /**
     * Same steps as merge(MusicBean2), but every field is read directly from the search result and
     * type is copied unchanged, even when empty.
     */
    public static PlayListItem merge(MuscleAndStoreSearchResult.MuscleAndStoreSearchInfo bean) {
        PlayListItem item = new PlayListItem();
        item.setWebAddr(bean.webAddr).setServerID(bean.id).setHot(bean.hot)
                .setCategoryName(bean.categoryName)
                .setLogo(bean.logo).setType(bean.type).setName(bean.name);

        if (DownloadFileUtil.isDoneFile(bean.webAddr)) {
            item.setFilePath(DownloadFileUtil.getDoneFiles(bean.webAddr).getFilePath());
        }

        return item;
    }

    /**
     * Unlike the other merge methods, this one defaults a missing type.
     */
    public static PlayListItem merge(RecommendMusicResult.RecommendMusicData bean) {
        PlayListItem item = new PlayListItem();
        item.setWebAddr(bean.webAddr).setServerID(bean.id).setHot(bean.hot)
                .setCategoryName(bean.categoryName)
                .setLogo(bean.logo).setName(bean.name);
        // TextUtils.isEmpty is true for both null and "", so either becomes "music".
        if (TextUtils.isEmpty(bean.type)) {
            item.setType("music");
        }else {
            item.setType(bean.type);
        }

        if (DownloadFileUtil.isDoneFile(bean.webAddr)) {
            item.setFilePath(DownloadFileUtil.getDoneFiles(bean.webAddr).getFilePath());
        }
        return item;
    }
}
