/*
 * Mutable record of one download's progress, keyed by its web address. All numeric fields are
 * boxed, so each one can hold null, and DownloadLogsDao maps that null to SQL NULL in the
 * DOWNLOAD_LOGS table.
 */
package com.velmenix.health.db;

/**
 @description:下载日志表
 */
public class DownloadLogs {
    private String webAddr;     //文件的网络地址
    private Integer threadId;   //下载的线程id
    private Long downLength;    //已下载的长度
    private Long fileSize;      //文件长度
    private Long doneTime;      //下载完成的时间戳
    /**
     * All fields start as null, including webAddr, which the table requires as a non-null primary
     * key.
     */
    public DownloadLogs() {
    }

    /**
     * Sets only the key and leaves the progress fields null.
     */
    public DownloadLogs(String webAddr) {
        this.webAddr = webAddr;
    }

    /**
     * The parameter order matches the column order that DownloadLogsDao.readEntity passes, from
     * webAddr through doneTime.
     */
    public DownloadLogs(String webAddr, Integer threadId, Long downLength, Long fileSize, Long doneTime) {
        this.webAddr = webAddr;
        this.threadId = threadId;
        this.downLength = downLength;
        this.fileSize = fileSize;
        this.doneTime = doneTime;
    }

    public String getWebAddr() {
        return webAddr;
    }

    public void setWebAddr(String webAddr) {
        this.webAddr = webAddr;
    }

    public Integer getThreadId() {
        return threadId;
    }

    public void setThreadId(Integer threadId) {
        this.threadId = threadId;
    }

    public Long getDownLength() {
        return downLength;
    }

    public void setDownLength(Long downLength) {
        this.downLength = downLength;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public Long getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(Long doneTime) {
        this.doneTime = doneTime;
    }
}
