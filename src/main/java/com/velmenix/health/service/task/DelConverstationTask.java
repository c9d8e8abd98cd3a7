/*
 * Sends a delete-conversation request on a background thread, stamped with a random UUID id and
 * the IQ type "get", and returns that id to the caller.
 */
package com.velmenix.health.service.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.service.bean.DelConversationInfo;
import com.velmenix.health.service.packet.DelConverstionPacket;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class DelConverstationTask extends AsyncTask<DelConversationInfo, Void, String>{

	final XMPPTCPConnection mConnection;
	
	public DelConverstationTask(XMPPTCPConnection mConnection){
		this.mConnection=mConnection;
	}
	@Override
	protected String doInBackground(DelConversationInfo... params) {
		DelConverstionPacket chp=new DelConverstionPacket(params[0].toElement());
		String id = UUID.randomUUID().toString();
		chp.setId(id);
		chp.setType("get");
		try {
			// With a null connection the packet is discarded, the failure is logged, a short toast
			// is shown, and the id is returned just as it is after a successful send.
			if (mConnection == null) {
				Log.e("mConnection", "xmpp连接为null");
				Toast.makeText(WishCloudApplication.getInstance(), "登录异常，不能语音聊天，请重新登录！", Toast.LENGTH_SHORT).show();
				return id;
			}
            mConnection.sendPacket(chp);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return id;
	}
}
