/*
 * Handles each message the IM client receives by taking the extra string from text, image,
 * location, file or voice content. That string is posted to the event bus as a NewMsgEvent, and
 * the client's default handling still runs afterwards.
 */
package com.velmenix.health.rongyun;

import android.util.Log;

import com.velmenix.health.eventbus.NewMsgEvent;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.simple.eventbus.EventBus;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    /*
     *收到消息的处理。
     *@param message 收到的消息实体。
     *@param left    剩余未拉取消息数目。
     *@return 收到消息是否处理完成，true 表示自己处理铃声和后台通知，false 走融云默认处理方式。
     */
    @Override
    public boolean onReceived(Message message, int left) {
        MessageContent msgContent = message.getContent();
        // Any other content type keeps this empty string, so an event is still posted for every
        // received message, just with no extra.
        String extra = "";
        //开发者根据自己需求自行处理逻辑
        if (msgContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) msgContent;
            extra = textMessage.getExtra();
        } else if (msgContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) msgContent;
            extra = imageMessage.getExtra();
        } else if (msgContent instanceof LocationMessage) {//位置消息
            LocationMessage locationMessage = (LocationMessage) msgContent;
            extra = locationMessage.getExtra();
        } else if (msgContent instanceof FileMessage) {//文件消息
            FileMessage fileMessage = (FileMessage) msgContent;
            extra = fileMessage.getExtra();
        } else if (msgContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) msgContent;
            extra = voiceMessage.getExtra();
        }
        // Logged before posting, so the value that subscribers receive can be checked in the debug
        // log.
        Log.d("NewMsg","extra is:"+extra);
        NewMsgEvent newMsgEvent = new NewMsgEvent(extra);
        // Subscribers only get this event if they register for the same tag string; the left count
        // of unpulled messages is not passed on.
        EventBus.getDefault().post(newMsgEvent, "rongyun_message_arrivals");
        return false;
    }
}
