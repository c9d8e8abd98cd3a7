/*
 * Holds the values returned after a case image upload; unlike its neighbours it has no
 * PropertyField mappings and implements no ISubBean.
 */
package com.velmenix.health.protocol.model;

/**
 * 功能：上传图片病例到服务器返回的结果
 */

public class ImageForServerBean {

    public String attachmentType;
    public int fileSize;
    public Object saveAddr;
    public String fileName;
    public String miniImageUrl;
    public String webAddr;
    public String attachmentId;
    public String fileSuffix;

}
