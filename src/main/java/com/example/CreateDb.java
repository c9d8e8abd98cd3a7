/*
 * Builds a greenDAO schema that describes the app's local tables, then writes the generated entity
 * and DAO sources to disk. main creates a Schema at a fixed version, and addNote and
 * CreatFetalTable each register entities into it. Only after that does main call generateAll, so
 * every entity has to be added before generation runs. The two builders share nothing but the
 * schema passed in. The fetal table takes its table and property names from MyConstants, while
 * every other table uses inline string literals.
 */
package com.example;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

/**
 * 根据实体生成数据库
 */

public class CreateDb {
    public static void main(String[] args) throws Exception {
        int schemaVersion = 4;//每次数据库操作如果有添加删除修改字段，增数据库版本号，那么就会更新数据表
        // The second argument is the Java package that the generated entity and DAO classes are
        // placed in.
        Schema schema = new Schema(schemaVersion, "db");

        addNote(schema);

        CreatFetalTable(schema);

        DaoGenerator daoGenerator = new DaoGenerator();
        // This runs only after both builders have finished, so the output covers every registered
        // entity. Any failure while generating propagates out of main as an exception.
        daoGenerator.generateAll(schema, "E:\\Project");
    }

    /**
     * Registers seven entities: download progress, finished downloads, playlists, playlist items,
     * test-strip values, test strips and fetal monitoring records.
     */
    private static void addNote(Schema schema) {
        //************下载表************
        Entity downloadLogs = schema.addEntity("DownloadLogs");
        // The download URL is the key, so each URL has at most one progress row and the entity has
        // no separate numeric id.
        downloadLogs.addStringProperty("webAddr").primaryKey();
        downloadLogs.addIntProperty("threadId");
        downloadLogs.addLongProperty("downLength");
        downloadLogs.addLongProperty("fileSize");
        downloadLogs.addLongProperty("doneTime");

        //************下载完成表************
        Entity downloadDone = schema.addEntity("DownloadFiles");
        downloadDone.addStringProperty("serverID");
        downloadDone.addStringProperty("filePath");
        downloadDone.addLongProperty("fileSize");
        // The URL is the key here too, so a finished download and its progress row carry the same
        // webAddr value.
        downloadDone.addStringProperty("webAddr").primaryKey();
        downloadDone.addStringProperty("hot");
        downloadDone.addStringProperty("categoryName");
        downloadDone.addStringProperty("logo");
        downloadDone.addStringProperty("name");
        downloadDone.addLongProperty("addTime");
        downloadDone.addLongProperty("duration");
        downloadDone.addStringProperty("type");

        //************播放列表************
        Entity playLists = schema.addEntity("PlayLists");
        playLists.addLongProperty("listID");
        // Playlists are keyed by name, so two lists cannot share a name; listID is an ordinary
        // column, not the key.
        playLists.addStringProperty("listName").primaryKey();
        playLists.addStringProperty("listPath");
        // notNull makes this column reject null, so every playlist row must state whether it is
        // the default.
        playLists.addBooleanProperty("isDefalut").notNull();

        //************播放列表视频************
        Entity playListItem = schema.addEntity("PlayListItem");
        // listID and listName tie an item to its PlayLists row. Because webAddr is this table's
        // key, a given URL can appear in only one row, and so in only one list.
        playListItem.addLongProperty("listID");
        playListItem.addStringProperty("listName");
        playListItem.addStringProperty("playListItemUrl");
        playListItem.addStringProperty("webAddr").primaryKey();
        playListItem.addStringProperty("serverID");
        playListItem.addStringProperty("filePath");
        playListItem.addLongProperty("fileSize");
        playListItem.addLongProperty("duration");
        playListItem.addStringProperty("hot");
        playListItem.addStringProperty("categoryName");
        playListItem.addStringProperty("logo");
        playListItem.addStringProperty("name");
        playListItem.addLongProperty("addTime");
        playListItem.addStringProperty("type");

        //************试纸值************
        Entity menstrualOvipositItem = schema.addEntity("MenstrualOvipositItem");
        // addIdProperty creates the long id key, and autoincrement stops SQLite from reusing the
        // ids of deleted rows.
        menstrualOvipositItem.addIdProperty().autoincrement().primaryKey();
        menstrualOvipositItem.addStringProperty("ovipositKey");
        menstrualOvipositItem.addStringProperty("ovipositItemValue");

        //************试纸表************
        Entity menstrualOviposit = schema.addEntity("MenstrualOviposit");
        menstrualOviposit.addIdProperty().autoincrement().primaryKey();
        // This table holds only an id and a key; the value rows in MenstrualOvipositItem carry the
        // same ovipositKey string.
        menstrualOviposit.addStringProperty("ovipositKey");

        //************胎监数据表************
        Entity TaijianReuploadTable = schema.addEntity("TaiJianTable");
        TaijianReuploadTable.addIdProperty().autoincrement().primaryKey();
        TaijianReuploadTable.addStringProperty("jsonfilepath");
        TaijianReuploadTable.addStringProperty("audiofilepath");
        TaijianReuploadTable.addStringProperty("uploadjsonfilepath");
        // An int flag rather than a boolean, so the column has no notNull constraint.
        TaijianReuploadTable.addIntProperty("isUpload");
        TaijianReuploadTable.addStringProperty("contraction");
        TaijianReuploadTable.addStringProperty("fhr");
        // Contraction, fhr and duration are all stored as strings, not as numbers.
        TaijianReuploadTable.addStringProperty("duration");
    }

    /**
     * 每日胎动
     *
     * @param schema
     */
    private static void CreatFetalTable(Schema schema) {
        // The table and property names are read from MyConstants, so renaming a constant there
        // renames the generated property.
        Entity FetalTable = schema.addEntity(MyConstants.fetalTableName);
        FetalTable.addIdProperty().autoincrement().primaryKey();
        FetalTable.addStringProperty(MyConstants.daytime);//当天哪一天
        FetalTable.addStringProperty(MyConstants.userName);//用户名称
        FetalTable.addLongProperty(MyConstants.recodetime);//当天胎动计时总共多久
        FetalTable.addIntProperty(MyConstants.recodefetaltimes);//当天胎动次数
        FetalTable.addIntProperty(MyConstants.recodeclicktimes);//当天胎动点击次数
        FetalTable.addStringProperty(MyConstants.fetaldetail);//当天胎动相关details
        // An int flag, like isUpload in TaiJianTable.
        FetalTable.addIntProperty(MyConstants.isupload);//当天胎动相关details是否上传到服务器
        FetalTable.addStringProperty(MyConstants.timeType);//当天胎动相关时间转换
        FetalTable.addStringProperty(MyConstants.fhrId);//FetalHeartRecord通过ID对应胎动数据与胎心数据;
    }

}
