/*
 * Sends a chat-history query over an XMPP connection on a background thread and returns the random
 * id stamped on the packet, so a caller can match the reply to this request.
 */
package com.velmenix.health.service.task;

import android.os.AsyncTask;
import android.util.Log;

import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.myXmpp.xmpp.ChatHistoryPacket;
import com.velmenix.health.service.bean.PullMessageInfo;
import com.velmenix.health.utils.Toaster;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class ChatInfoTask extends AsyncTask<PullMessageInfo, Void, String> {

	final XMPPTCPConnection mConnection;
	
	public ChatInfoTask(XMPPTCPConnection mConnection){
		this.mConnection=mConnection;
	}
	
	@Override
	protected String doInBackground(PullMessageInfo... params) {
		ChatHistoryPacket chp=new ChatHistoryPacket(params[0].toElement());
		String id = UUID.randomUUID().toString();
		chp.setId(id);
		chp.setType("get");
		try {
			// The connection is checked only after the packet is built; when it is null the packet
			// is dropped, the error is logged and shown to the user, and the id is still returned.
			if (mConnection == null) {
				Log.e("mConnection","xmpp连接为null");
				Toaster.show(WishCloudApplication.application,"登录异常，不能语音聊天，请重新登录！");
				return id;
			}
			mConnection.sendPacket(chp);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return id;
	}
}
