/*
 * Plays an audio playlist as a started service, and is driven only by intent actions that
 * onStartCommand sends to playback, playlist and seek methods. On creation it loads the default
 * playlist's rows from the database into items, builds the MediaPlayer, listens for phone call
 * states and starts a one-second timer that broadcasts the playback position. startUrlMusic picks
 * the item, adds it to the database if needed and hands playUrl to a worker thread, using the
 * local file path when there is one and the remote address otherwise. playState is shared by all
 * methods: 1 stopped, 2 paused by the user, 3 playing, 4 paused for chat. Views are updated
 * through the event bus tag "MainMusicView" (1 paused, 2 playing, 3 stopped) and through
 * broadcasts whose action names carry the values.
 */
package com.velmenix.health.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.velmenix.health.R;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.db.PlayListItem;
import com.velmenix.health.db.PlayListItemDao;
import com.velmenix.health.db.PlayLists;
import com.velmenix.health.protocol.AbshttpCallback;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.data.ApiParams;
import com.velmenix.health.utils.Toaster;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.basetools.download.DownloadFileUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.simple.eventbus.EventBus;

public class MusicService extends Service implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener {

    /**
     * Set to null by stopMusic and clearPlaylist and rebuilt by setMediaPlayer on the next
     * playUrl; only the player built in onCreate has the completion listener that moves to the
     * next item.
     */
    public MediaPlayer mediaPlayer;
    private SystemReceiver SysReceiver;
    private ExecutorService executorService;
    private Toaster toaster;

    //音乐播放的状态
    private int playState=1;
    /**
     * Position of playListItem within items; nextMusic and previousMusic wrap it around the list.
     */
    private int currentIndex;
    private PlayLists playList;

    private PlayListItem playListItem;
    private PlayListItemDao playListItemDao;
    /**
     * In-memory copy of the playlist rows; the add, toggle and update paths change the database
     * and this list together.
     */
    private List<PlayListItem> items = new ArrayList<>();
    private long currentTime;
    private Gson gson=new Gson();

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        toaster=new Toaster(this);
        IntentFilter intentFilter = new IntentFilter();
        SysReceiver = new SystemReceiver();
        intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(SysReceiver, intentFilter);

        //初始化音乐列表
        playListItemDao = WishCloudApplication.getInstance().getDaoSession().getPlayListItemDao();
        //音乐播放列表为默认的播放列表
        playList = DownloadFileUtil.getDefalutPlayList();
        items.clear();
        // Only rows whose ListID matches the default playlist are loaded.
        items.addAll(playListItemDao.queryBuilder().where(PlayListItemDao.Properties.ListID.eq(playList.getListID())).orderAsc().build().list());

        // Two worker threads, so the blocking prepare() in playUrl does not run on the main
        // thread.
        executorService = Executors.newFixedThreadPool(2);
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // When a track ends, playback moves on to the next item, or stops if the
                        // list is empty.
                        if(items.size()>0){
                            nextMusic("");
                        }else{
                            stopMusic();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // First tick right away, then every 1000 ms, as long as a player exists.
        mTimer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!TextUtils.isEmpty(intent.getAction())) {
            switch (intent.getAction()) {
                case "changePlaylistItem":
                    Log.d("chen", "onStartCommand: "+intent.getStringExtra("changePlaylistItem"));
                        // The extra is the item as JSON; if it is missing or gives null, the first
                        // list item is played instead, and with an empty list startUrlMusic shows
                        // an error and stops.
                        playListItem=gson.fromJson(intent.getStringExtra("changePlaylistItem"), PlayListItem.class);
                    if(playListItem==null){
                        if(items.size()>0){
                            playListItem= items.get(0);
                        }
                    }
                    startUrlMusic();
                    break;
                case "pauseMusic":
                    pause();
                    break;
                case "stopMusic":
                    stopMusic();
                    break;
                case "rePlayMusic":
                    rePlayMusic();
                    break;
                case "nextMusic":
                    nextMusic(null);
                    break;
                case "previousMusic":
                    previousMusic(null);
                    break;
                case "clearPlaylist":
                    clearPlaylist();
                    break;
                case "updataPlaylist":
                    // -1 is the default when the intent has no index, and updatePlaylist treats it
                    // as "not in list".
                    updatePlaylist(intent.getIntExtra("updataPlaylist",-1));
                    break;
                case "setCurrentPosition":
                    if(mediaPlayer!=null){
                        // The extra is the position in milliseconds, with 0 when it is absent.
                        mediaPlayer.seekTo(intent.getIntExtra("setCurrentPosition",0));
                    }
                    break;
                case  "addPlayListItem":
                    addMusicPlayList(gson.fromJson(intent.getStringExtra("addPlayListItem"),PlayListItem.class));
                    break;
                case "pauseMusicfromChat":
                    pauseMusicfromChat();
                    break;
                case "rePlayMusicfromChat":
                    rePlayMusicfromChat();
                    break;
                default:
                    break;
            }
        }

        // The system does not restart the service on its own after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    public void addMusicPlayList(PlayListItem item) {
        // The check comes down to a non-null item with a non-empty web address; the inner
        // item==null test never decides the result.
        if (item!=null&&(item==null|| !TextUtils.isEmpty(item.getWebAddr()))){
            // Works as a toggle: an address not yet known is added to the database and to the end
            // of items, while a known address is deleted by that key, and if it was the current
            // item playback moves on or stops.
            if (!DownloadFileUtil.containsPlaylistItem(item.getWebAddr())) {
                item.setListID(playList.getListID());
                item.setListName(playList.getListName());
                item.setAddTime(System.currentTimeMillis());
                playListItemDao.queryBuilder();
                // Turns on greenDAO's static SQL and value logging for all queries; the builders
                // created around it are thrown away.
                QueryBuilder.LOG_VALUES = true;
                playListItemDao.queryBuilder();
                QueryBuilder.LOG_SQL = true;
                playListItemDao.insertOrReplace(item);
                items.add(item);
            } else {
                playListItemDao.deleteByKey(item.getWebAddr());
                items.remove(item);
                if (playListItem!=null&& item.getWebAddr().equals(playListItem.getWebAddr())) {
                    if (items.size() == 0) {
                        stopMusic();
                    } else {
                        nextMusic(null);
                    }
                }
            }
            EventBus.getDefault().post("", "refreshMusicList");
        }else {
            toaster.show(getApplicationContext().getString(R.string.notList)+"或播放源地址有误");
        }
    }

    /**
     * 开始播放接口
     */
    public void startUrlMusic() {
        if (playListItem!=null &&(playListItem==null|| !TextUtils.isEmpty(playListItem.getWebAddr()))){
            // For a known address, the matching entry in items becomes current, and its duration
            // and finished download path are filled in; if no entry matches, currentIndex stays
            // unchanged.
            if (playListItem!=null&&DownloadFileUtil.containsPlaylistItem(playListItem.getWebAddr())) {

                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getWebAddr().equals(playListItem.getWebAddr())) {
                        currentIndex=i;
                        if(items.get(i).getDuration()==0){
                            //防止已下载的但是数据中没有duration,但是下载文件存在duration的问题
                            items.get(i).setDuration(DownloadFileUtil.getPlaylistItem(playListItem.getWebAddr()).getDuration());
                        }
                        if(DownloadFileUtil.isDoneFile(items.get(i).getWebAddr())){
                            //已下载完成的音频使用下载文件的路径
                            items.get(i).setFilePath(DownloadFileUtil.getDoneFiles(items.get(i).getWebAddr()).getFilePath());
                        }
                        playListItem=items.get(i);
                        break;
                    }
                }

            } else {//如果列表不存在播放内容，则将其加入到本地数据库
                playListItem.setListID(playList.getListID());
                playListItem.setListName(playList.getListName());
                playListItem.setAddTime(System.currentTimeMillis());
                playListItemDao.queryBuilder();
                QueryBuilder.LOG_VALUES = true;
                playListItemDao.queryBuilder();
                QueryBuilder.LOG_SQL = true;
                playListItemDao.insertOrReplace(playListItem);
                currentIndex=items.size();
                items.add(playListItem);
            }
            // Sends the new index so the list view can mark the current item.
            sendReceiver("updataCurrentIndex",currentIndex);
            // The task reads playListItem when it runs, not when it is queued, so a quick change
            // of item can play the newer one.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    if(playListItem!=null){
                        // A local file path wins over streaming; a remote address is built by
                        // putting the server base in front of the web address, and only when the
                        // network is available.
                        if(!TextUtils.isEmpty(playListItem.getFilePath())){
                            File temp=new File(playListItem.getFilePath());
                            if(temp.exists()){
                                playUrl(playListItem.getFilePath());
                            }else{
                              toaster.show("该文件可能被移除");
                            }
                        }else{
                            if(CommonTool.getInstance().getNetworkIsAvailable()){
                                playUrl("http://www.hospital.example:8686/mom"+playListItem.getWebAddr());
                            }else{
                                toaster.show("当前无网络，无法播放");
                            }
                        }
                    }
                }
            });
            // Only "story" and "music" items report a play count; any other type reports none.
            if(playListItem.getType()!=null){
                switch (playListItem.getType()){
                    case "story":
                        method_MusicPlayCallback("http://www.hospital.example:8686/mom/api/story/play");
                        break;
                    case "music"://播放的类型为自定义音乐
                        method_MusicPlayCallback("http://www.hospital.example:8686/mom/api/music/play");
                        break;
                }
            }

            EventBus.getDefault().post("", "refreshMusicList");
            EventBus.getDefault().post(2, "MainMusicView");
        } else {
            toaster.show(getApplicationContext().getString(R.string.notList)+"或播放源地址有误");
            stopMusic();
        }
    }


    /**
     * 重新开始播放
     */
    public void rePlayMusic() {
        // Resumes only after a user pause (state 2); a chat pause (state 4) is resumed through
        // rePlayMusicfromChat.
        if (playState == 2) {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            playState = 3;
            EventBus.getDefault().post(2, "MainMusicView");
        }
    }

    /**
     * 聊天时暂停播放
     */
    public void pauseMusicfromChat() {
        // Skipped when the user has paused, so that ending the chat does not restart music the
        // user stopped; state 4 is set only if something was playing, but 1 is posted in either
        // case.
        if (playState != 2) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playState = 4;
            }
            EventBus.getDefault().post(1, "MainMusicView");
        }
    }

    /**
     * 恢复因聊天而暂停的播放
     */
    public void rePlayMusicfromChat() {
        if (playState == 4) {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            playState = 3;
            EventBus.getDefault().post(2, "MainMusicView");
        }
    }


    /**
     * 播放下一首，到列表末尾时回到第一首
     */
    public void nextMusic(String obj) {
        if (items != null && items.size() > 0) {

            // With 3 items, index 2 becomes 3, which wraps to 0.
            currentIndex ++;
            if(currentIndex==items.size()){
                currentIndex=0;
            }
            // The index can pass the end when items shrank after currentIndex was set, for example
            // 3 items at index 2 with one removed gives get(3) on 2 items; the exception is logged
            // and nothing plays.
            try {
                playListItem= items.get(currentIndex);
                startUrlMusic();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    public void previousMusic(String obj) {
        if (items != null && items.size() > 0) {
            // At index 0 this goes to -1, which wraps to the last item, size - 1.
            currentIndex --;
            if(currentIndex<0){
                currentIndex=items.size() - 1;
            }
            try {
                playListItem=items.get(currentIndex);
                startUrlMusic();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清空播放列表
     */
    public void clearPlaylist(){
        // pause posts 1 first; the release below then resets the state, and 3 is posted
        // afterwards.
        pause();
        if (mediaPlayer != null) {
            playState=1;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        items.clear();
        playListItem=null;
        EventBus.getDefault().post(3, "MainMusicView");
        EventBus.getDefault().post("", "refreshMusicList");
        // Calling onDestroy directly only runs Service.onDestroy; it does not stop the service.
        onDestroy();
    }


    /**
     * 调用播放次数接口
     */
    private void method_MusicPlayCallback(String url) {
            ApiParams apiParams = new ApiParams();
            // The current item's server ID is sent as the "id" query value; on a response the item
            // is broadcast as JSON under "addPlayCount".
            apiParams.with("id", playListItem.getServerID());
            VolleyUtil.get1(VolleyUtil.buildGetUrl(url, apiParams), null, new AbshttpCallback(toaster) {
                @Override
                public void onResponse(String url, String response) {
                    sendReceiver("addPlayCount",gson.toJson(playListItem));
                }
            });
    }


    /**
     * 更新播放列表
     */
    private void updatePlaylist(int index){
        // Removes the row and list entry at index and then calls nextMusic with currentIndex
        // unchanged: with A,B,C playing B at 1, removing 1 leaves A,C, the index goes to 2, which
        // equals the size and wraps, so A plays.
        if(index!=-1){
            playListItemDao.delete(items.get(index));
            items.remove(index);
            if(items.size()>0){
                nextMusic(null);
            }else {
                stopMusic();
            }
            EventBus.getDefault().post("", "refreshMusicList");
        }else{
            toaster.show("列表中不存在该项");
        }

    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts here once the player is prepared; playUrl itself never calls start().
        mp.start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    public void playUrl(String url) {
        try {
            // Set before preparing, so the state reads as playing even while the source is still
            // loading.
            playState = 3;
            // 设置媒体mp3源
            setMediaPlayer();
            // reset brings the player back to idle so that a new data source can be set while
            // another track is loaded.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            // Takes the duration from the prepared media only when the item has none, and stores
            // it in the database.
            if(playListItem.getDuration()==0&&mediaPlayer.getDuration()!=0){
                playListItem.setDuration(mediaPlayer.getDuration());
                playListItemDao.update(playListItem);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放音乐
     */
    public void pause() {
        // The state changes only if something is playing, but 1 is posted every time.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playState = 2;
        }
        EventBus.getDefault().post(1, "MainMusicView");
    }


    /**
     * 停止播放
     */
    public void stopMusic() {
        // Does nothing when there is no player; the next playUrl builds a new one through
        // setMediaPlayer.
        if (mediaPlayer != null) {
            playState=1;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
            sendReceiver("stopMusic");
            EventBus.getDefault().post(3, "MainMusicView");
            onDestroy();
        }
    }

    private void setMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
        }
    }

    /**
     * 监听电话
     */
    public class SystemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //呼出状态监听
            if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    sendReceiver("pauseMusic");
                }
            } else {
                TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                switch (tm.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            sendReceiver("pauseMusic");
                        }
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            sendReceiver("pauseMusic");
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // On idle, playback resumes only when playState is 2.
                        if (mediaPlayer != null&&playState==2) {
                            mediaPlayer.start();
                            sendReceiver("rePlayMusic");
                        }
                        break;
                }
            }
        }
    }

    /**
     * The extra uses the action name as its key, and only a non-null String, Long or Integer first
     * argument is attached; sendReceiver("updataCurrentIndex", 2) puts Integer 2 under
     * "updataCurrentIndex".
     */
    private <T> void sendReceiver(String action, T... obj) {
        Intent intent = new Intent();
        intent.setAction(action);
        if(obj.length>0&&obj[0]!=null)
            if (obj[0] instanceof String) {
                intent.putExtra(action, (String) obj[0]);
            } else if (obj[0] instanceof Long) {
                intent.putExtra(action, (Long) obj[0]);
            } else if (obj[0] instanceof Integer) {
                intent.putExtra(action, (Integer) obj[0]);
            }
        sendBroadcast(intent);
    }


    /**
     * Runs on the Timer's own thread; each tick broadcasts the current item as JSON, playState and
     * the position, which is sent as 0 when playState is 1.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                try {
                    currentTime = mediaPlayer.getCurrentPosition();
                    Intent intent = new Intent();
                    intent.setAction("updataCurrentTime");
                    if (playListItem != null) {
                        intent.putExtra("changePlaylistItem", gson.toJson(playListItem));
                    }
                    intent.putExtra("currentPlayState", playState);
                    if (playState == 1) {
                        currentTime = 0;
                    }
                    intent.putExtra("updataCurrentTime", currentTime);
                    sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    };

    /**
     * Created when the service object is built, and scheduled in onCreate.
     */
    private Timer mTimer = new Timer();
}
