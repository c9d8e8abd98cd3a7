/*
 * Shared string constants naming the downloads directory, the table names and the property names
 * used in the generated schema. Interface fields are implicitly public static final, so any code
 * can refer to them.
 */
package com.example;

public interface MyConstants {
    String downDirectory = "downloads";
    /**
     * ************下载表************
     **/
    String tableName = "DownloadLogs";
    /**
     * The same property name is used as the key in DownloadLogs, DownloadFiles and PlayListItem.
     */
    String webAddr = "webAddr";
    String threadId = "threadId";
    String downLength = "downLength";
    String fileSize = "fileSize";
    String doneTime = "doneTime";
    /**
     * ************下载完成表************
     **/
    String tableName2 = "DownloadFiles";
    String filePath = "filePath";
    String serverID = "serverID";
    String hot = "hot";
    String logo = "logo";
    String name = "name";
    String addTime = "addTime";
    /**
     * Several tables use this name, and TaiJianduration below holds the same string.
     */
    String duration = "duration";
    String type = "type";
    String categoryName = "categoryName";
    String ranking = "ranking";
    /**
     * ************播放列表表************
     **/
    String tableName3 = "PlayLists";
    String listID = "listID";
    String listName = "listName";
    String isDefalut = "isDefalut";
    String listPath = "listPath";
    /**
     * ************播放列表视频表************
     **/
    String tableName4 = "PlayListItem";
    String playListItemUrl = "playListItemUrl";
    /**
     * ************试纸项表************
     **/
    String tableName5 = "MenstrualOvipositItem";
    String ovipositKey = "ovipositKey";
    String ovipositItemValue = "ovipositItemValue";
    /**
     * ************试纸表************
     **/
    String tableName6 = "MenstrualOviposit";
    /**
     * ************胎监数据表************
     **/
    String tableName7 = "TaiJianTable";
    /**
     * These constants' Java names differ from their values; the values match the literals that
     * addNote uses for TaiJianTable, and changing only one side makes them differ.
     */
    String jsonfilePath = "jsonfilepath";
    String audiofilePath = "audiofilepath";
    /**
     * The value is "uploadjsonfilepath", not a name built from "uploadback".
     */
    String uploadbackPath = "uploadjsonfilepath";
    String isTaiJianUpload = "isUpload";
    String TaiJiancontraction = "contraction";
    /**
     * Equal to duration above, so both constants name the same property.
     */
    String TaiJianduration = "duration";
    String TaiJianfhr = "fhr";
    /**
     * 胎动表名称
     **/
    String fetalTableName = "fetalTable";
    /**
     * CreatFetalTable reads every constant from here down, so each value directly becomes a
     * property of fetalTable.
     */
    String daytime = "daytime";//日期
    /**
     * The value is lowercase "username", unlike the camel-case constant name.
     */
    String userName = "username";//上传时必须填入用户account或者用户名
    String recodetime = "recodetime";//计时时间
    String recodefetaltimes = "recodefetaltimes";//记录胎动次数
    String recodeclicktimes = "recodeclicktimes";//记录胎动总次数
    String fetaldetail = "fetaldetail";//存放每次操作的详细信息
    /**
     * Spelled in lowercase, unlike isTaiJianUpload's "isUpload".
     */
    String isupload = "isupload";//是否已经上传到服务器
    String timeType = "timetype";//时间转换
    String fhrId = "fhrid";//FetalHeartRecord通过ID对应胎动数据与胎心数据
}
