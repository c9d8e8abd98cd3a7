/*
 * Requests group-member data on a background thread, using the same GroupMemberPacket as the
 * all-info task but starting from a PullGroupMemberInfo; returns the random UUID used as the
 * packet id.
 */
package com.velmenix.health.service.task;

import android.os.AsyncTask;

import com.velmenix.health.service.bean.PullGroupMemberInfo;
import com.velmenix.health.service.packet.GroupMemberPacket;

import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class GroupMemberinfoTask extends AsyncTask<PullGroupMemberInfo, Void, String>{

	final XMPPTCPConnection mConnection;
	public GroupMemberinfoTask(XMPPTCPConnection mConnection){
		this.mConnection=mConnection;		
	}
	
	@Override
	protected String doInBackground(PullGroupMemberInfo... params) {
		GroupMemberPacket gmp=new GroupMemberPacket(params[0].toElement());
		String id=UUID.randomUUID().toString();
		gmp.setId(id);
		gmp.setType("get");
		try {
			// A not-connected failure is only printed; the caller still receives the id.
			mConnection.sendPacket(gmp);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
		return id;
	}

}
