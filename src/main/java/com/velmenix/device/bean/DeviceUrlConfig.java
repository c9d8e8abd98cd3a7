/*
 * Holds the server address and the endpoint addresses built from it by plain concatenation, so
 * changing BaseUrl moves every endpoint with it.
 */
package com.velmenix.device.bean;

public class DeviceUrlConfig {
    public final static String BaseUrl = "http://www.momhealth.example:8686/mom";
    public final static String UploadUrl = BaseUrl + "/api/public/upload/";
    public final static String SaveDataUrl = BaseUrl + "/api/fhr/save";
    public final static String DeviceAbstructUrl = BaseUrl + "/api/about/3";
    public final static String NoteListUrl = BaseUrl + "/api/fhr/findList";  // 胎心列表
    public final static String NoteDetailUrl = BaseUrl + "/api/fhr/findById";  // 胎心详情
}
