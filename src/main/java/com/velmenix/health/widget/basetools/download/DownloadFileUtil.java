/*
 * Static lookups over the greenDAO session held by the application singleton, covering finished
 * downloads (DownloadFiles), play lists (PlayLists) and play list items (PlayListItem). Each
 * method builds a fresh query on every call and keeps no state of its own. Web addresses are
 * matched exactly, so callers must pass them in the same form the rows were stored in;
 * FileService.insertDoneFile stores them with a fixed-length prefix cut off. getDefalutPlayList is
 * the only method that writes, and it does so only to create the default list when none is
 * flagged.
 */
package com.velmenix.health.widget.basetools.download;

import android.text.TextUtils;

import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.db.DownloadFiles;
import com.velmenix.health.db.DownloadFilesDao;
import com.velmenix.health.db.PlayListItem;
import com.velmenix.health.db.PlayListItemDao;
import com.velmenix.health.db.PlayLists;
import com.velmenix.health.db.PlayListsDao;
import com.velmenix.health.widget.basetools.CommonTool;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

public class DownloadFileUtil {

    /**
     *重复下载检测 根据模块的web地址来判断是否已经存在
     */
    public static boolean isDoneFile(String webArrr){
        boolean exist = false;
        if(!TextUtils.isEmpty(webArrr)) {
            DownloadFilesDao filesDao = WishCloudApplication.getInstance().getDaoSession().getDownloadFilesDao();
            Query<DownloadFiles> fileQuery = filesDao.queryBuilder()
                    .where(DownloadFilesDao.Properties.WebAddr.eq(webArrr)).build();
            if (fileQuery.list().size() > 0) exist = true;
        }
        return exist;
    }


    public static ArrayList<String> getAllDoneFileWebaddrs(){
        DownloadFilesDao filesDao = WishCloudApplication.getInstance().getDaoSession().getDownloadFilesDao();
        Query<DownloadFiles> fileQuery = filesDao.queryBuilder().build();
        List<DownloadFiles> fileList = fileQuery.list();
        // Sized to the row count up front; one address per row in query order, with duplicates
        // kept.
        ArrayList<String> doneKeys = new ArrayList<>(fileList.size());

        for (int i=0;i<fileList.size();i++){
            doneKeys.add(fileList.get(i).getWebAddr());
        }
        return doneKeys;
    }

    public static List<DownloadFiles> getAllDoneFiles(){
        DownloadFilesDao filesDao = WishCloudApplication.getInstance().getDaoSession().getDownloadFilesDao();
        Query<DownloadFiles> fileQuery = filesDao.queryBuilder().build();
        return fileQuery.list();
    }

    /**
     * unique() yields null when no row matches and throws when more than one does, so this relies
     * on each web address being stored once.
     */
    public static DownloadFiles getDoneFiles(String webArrr){
        DownloadFilesDao filesDao = WishCloudApplication.getInstance().getDaoSession().getDownloadFilesDao();
        Query<DownloadFiles> fileQuery = filesDao.queryBuilder()
                .where(DownloadFilesDao.Properties.WebAddr.eq(webArrr)).build();
        return fileQuery.unique();
    }


    public static List<PlayLists> getAllPlayList(){
        PlayListsDao listsDao = WishCloudApplication.getInstance().getDaoSession().getPlayListsDao();
        Query<PlayLists> listsQuery = listsDao.queryBuilder().build();
        return listsQuery.list();
    }

    /**
     * Returns every play list whose stored path equals listPath exactly, or an empty list when
     * none match.
     */
    public static List<PlayLists> getPathPlayList(String listPath){
        PlayListsDao listsDao = WishCloudApplication.getInstance().getDaoSession().getPlayListsDao();
        Query<PlayLists> listsQuery = listsDao.queryBuilder()
                .where(PlayListsDao.Properties.ListPath.eq(listPath)).build();
        return listsQuery.list();
    }


    public static PlayLists getNamePlayList(String listName){
        PlayListsDao listsDao = WishCloudApplication.getInstance().getDaoSession().getPlayListsDao();
        Query<PlayLists> listsQuery = listsDao.queryBuilder()
                .where(PlayListsDao.Properties.ListName.eq(listName)).build();
        return listsQuery.unique();
    }

    /**
     * Looks up the list flagged as default; when there is none, it inserts one with ID 1, a fixed
     * name and the downloads save path, then queries again.
     */
    public static PlayLists getDefalutPlayList(){
        PlayListsDao listsDao = WishCloudApplication.getInstance().getDaoSession().getPlayListsDao();
        Query<PlayLists> listsQuery = listsDao.queryBuilder()
                .where(PlayListsDao.Properties.IsDefalut.eq(true)).build();
        PlayLists playLists = listsQuery.unique();
        if(playLists==null) {
            // 若播放列表中没有默认播放的列表则插入播放页列表并且设为默认一个列表
            playLists = new PlayLists();
            playLists.setIsDefalut(true);
            playLists.setListID(1l);
            playLists.setListName("播放列表");
            playLists.setListPath(CommonTool.getInstance().getSavPath("downloads"));
            listsDao.insertOrReplace(playLists);
        }
        // Queries again instead of returning the new object, so the caller gets the row as
        // insertOrReplace stored it.
        listsQuery = listsDao.queryBuilder()
                .where(PlayListsDao.Properties.IsDefalut.eq(true)).build();

        return listsQuery.unique();
    }

    /**
     * True when any play list item has exactly this address; unlike isDoneFile, there is no empty
     * check first.
     */
    public static boolean containsPlaylistItem(String webArrr){
        PlayListItemDao itemDao = WishCloudApplication.getInstance().getDaoSession().getPlayListItemDao();
        Query<PlayListItem> fileQuery = itemDao.queryBuilder()
                .where(PlayListItemDao.Properties.WebAddr.eq(webArrr)).build();
        if(fileQuery.list().size()>0){
            return true;
        }
        return false;
    }

    public static PlayListItem getPlaylistItem(String webArrr){
        PlayListItemDao itemDao = WishCloudApplication.getInstance().getDaoSession().getPlayListItemDao();
        Query<PlayListItem> fileQuery = itemDao.queryBuilder()
                .where(PlayListItemDao.Properties.WebAddr.eq(webArrr)).build();
        return fileQuery.unique();
    }

    public static List<PlayListItem> getPlaylistItems(){
        PlayListItemDao itemDao = WishCloudApplication.getInstance().getDaoSession().getPlayListItemDao();
        Query<PlayListItem> fileQuery = itemDao.queryBuilder().build();
        return fileQuery.list();
    }

}
