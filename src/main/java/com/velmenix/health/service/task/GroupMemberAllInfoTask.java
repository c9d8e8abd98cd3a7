/*
 * Requests full group-member data on a background thread: the request is wrapped in a group-member
 * packet with type "get" and a random UUID id, and that id is returned.
 */
package com.velmenix.health.service.task;

import android.os.AsyncTask;

import com.velmenix.health.service.bean.PullGroupMemberAllInfo;
import com.velmenix.health.service.packet.GroupMemberPacket;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class GroupMemberAllInfoTask extends AsyncTask<PullGroupMemberAllInfo, Void, String>{

	final XMPPTCPConnection mConnection;
	
	public GroupMemberAllInfoTask(XMPPTCPConnection mConnection) {
		this.mConnection=mConnection;
	}
	
	@Override
	protected String doInBackground(PullGroupMemberAllInfo... params) {
		GroupMemberPacket gmp=new GroupMemberPacket(params[0].toElement());
		String id=UUID.randomUUID().toString();
		gmp.setId(id);
		gmp.setType("get");
		try {
			mConnection.sendPacket(gmp);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		// The id comes back even after a not-connected error, so it names the request rather than
		// confirming a send.
		return id;
	}


}
