package com.velmenix.health.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.os.AsyncTaskCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.heaven7.xml.XmlReader;
import com.velmenix.health.Constant;
import com.velmenix.health.WishCloudApplication;
import com.velmenix.health.activity.ChartActivity;
import com.velmenix.health.activity.ChatRoomActivity;
import com.velmenix.health.activity.ConsultActivity;
import com.velmenix.health.activity.GroupChartActivity;
import com.velmenix.health.activity.GroupMemberActivity;
import com.velmenix.health.activity.InquirySessionChartActivity;
import com.velmenix.health.activity.lss.InteractiveLiveActivity;
import com.velmenix.health.bean.ConsultBean;
import com.velmenix.health.myXmpp.heaven.appframework.utils.Logger;
import com.velmenix.health.myXmpp.service.DefaultConnectionListener;
import com.velmenix.health.myXmpp.service.IQProviderImpl;
import com.velmenix.health.myXmpp.service.task.GroupChatTask;
import com.velmenix.health.myXmpp.service.task.XmppConnectionTask;
import com.velmenix.health.myXmpp.xmpp.bean.UserInfo;
import com.velmenix.health.myXmpp.xmpp.protocol.GroupChatElement;
import com.velmenix.health.protocol.VolleyUtil;
import com.velmenix.health.protocol.model.MothersResultInfo;
import com.velmenix.health.protocol.model.PullGroupMemberResult1;
import com.velmenix.health.service.bean.DelConversationInfo;
import com.velmenix.health.service.bean.PullConversationAllInfo;
import com.velmenix.health.service.bean.PullGroupMemberAllInfo;
import com.velmenix.health.service.bean.PullGroupMemberInfo;
import com.velmenix.health.service.bean.PullMessageInfo;
import com.velmenix.health.service.elment.ConversationElment;
import com.velmenix.health.service.elment.Group;
import com.velmenix.health.service.elment.GroupMemberElment;
import com.velmenix.health.service.task.ChatInfoTask;
import com.velmenix.health.service.task.ConversationAllInfoTask;
import com.velmenix.health.service.task.DelConverstationTask;
import com.velmenix.health.service.task.GroupMemberAllInfoTask;
import com.velmenix.health.service.task.GroupMemberinfoTask;
import com.velmenix.health.service.task.SingleChatTask;
import com.velmenix.health.service.xmpp.PullMsgEntity;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPHelper;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.widget.basetools.CommonTool;
import com.velmenix.health.widget.zxserviceclock.AlarmNotificationManager;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.parsing.ParsingExceptionCallback;
import org.jivesoftware.smack.parsing.UnparsablePacket;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class ChatService extends Service {

	public static final String SERVER_ADDR = "203.0.113.10";
	private static final int			PORT				= 5222;

	private static final boolean		sDebug				= true;
	private static final String			TAG					= "ChatService";
	public static final String	ACTION_CHAT					= "action_chat";
	public static final String	ACTION_GROUP_CHAT			= "action_group_chat";
	public static final String	ACTION_LOGIN				= "action_login";
	public static final String	ACTION_CHAT_INFO				= "action_chat_info";
	public static final String	ACTION_GROUP_MEMBER_INFO				= "action_group_member_info";
	public static final String	ACTION_PULL_SESSION_LIST_INFO				= "action_pull_session_list_info";
	public static final String	ACTION_INQUIRY_CHAT				= "action_inquiry_group_chat";

	
	public static final String ACTION_GROUP_MEMBER_ALL_INFO="action_group_member_all_info";
	
	public static final String	ACTION_RE_LOGIN				= "action_re_login";//没有手机号时连接,如果有手机号,则连接手机号

    private PullMsgEntity parseContent;
	public static XMPPTCPConnection	mTcpConnection;
	private String						mUsername;
	private String						mPassword;
	private String						LiveRoomId;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void sendBroadcast(Intent intent) {
		if (intent.getComponent() == null && intent.getPackage() == null) {
			intent.setPackage(getPackageName());
		}
		super.sendBroadcast(intent);
	}

	final MessageListener     mMessageListener = new MessageListener() {
													 @Override
													 public void processMessage(Chat chat,Message msg) {
														 String mess = "接受到的消息："+msg.getFrom()+"-"+msg.getBody()+"-"+msg.getType();
														 Log.d("mMessageListener2", "接受到的消息" + mess);
													 }
												 };

    private final PacketFilter   mReceiveFilter   = new PacketFilter() {
													  @Override
													  public boolean accept(Packet packet) {
															 String string = packet.toXML().toString();
														 Log.d("mReceiveFilter", "接受到的消息的回调" +string);
														  return true;
													  }
												  };
	/**
	 * Reads a group <message> through the Group element. It returns null when the root is not
	 * "message" or when there is no body, so callers must check for null.
	 */
	protected PullMsgEntity parseGroupChat(String content) {
		PullMsgEntity groupChatEntity = null;
		XmlReader xmlReader = new XmlReader();
		XmlReader.Element element = xmlReader.parse(content);
		if (element.getName().equals("message")) {
			Group gce = new Group();
			gce.parse(element);
			if (gce.getmBody() != null) {
				groupChatEntity = new PullMsgEntity();
				groupChatEntity.name = gce.getmName();
				groupChatEntity.content = gce.getmBody();
			}
		}
		return groupChatEntity;
	}
    /**
     * Group-chat XML is detected with the same single-quote substring test used in the packet
     * listener. Other XML goes through a pull parser that fills name from <subject>, type from
     * <type> and id from <body>.
     */
    protected PullMsgEntity parseContent(String content) {


		boolean isexistChatMsg = content.contains("type='groupchat'");
        Log.d("isexistChatMsg",""+isexistChatMsg);

        if(isexistChatMsg){
			PullMsgEntity groupChatEntity = null;
			XmlReader xmlReader = new XmlReader();
			XmlReader.Element element = xmlReader.parse(content);
			if (element.getName().equals("message")) {
				GroupChatElement gce = new GroupChatElement();
				gce.parse(element);
				if (gce.getmBody() != null) {
					groupChatEntity = new PullMsgEntity();
					groupChatEntity.name = gce.getmName();
					groupChatEntity.content = gce.getmBody();
				}
			}
			return groupChatEntity;
		}else{
			// An entity is created at START_DOCUMENT, so on success the result is non-null even
			// when none of the tags are present. A parse error is logged and the partial entity is
			// still returned.
			XmlPullParser parser = Xml.newPullParser();
			// content.getBytes() encodes with the platform default charset, while the parser is
			// told the input is UTF-8. The two agree only when the default charset is UTF-8.
			ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes());
			PullMsgEntity message = null;

			try {
				parser.setInput(bais, "UTF-8");
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							message = new PullMsgEntity();
							break;
						case XmlPullParser.START_TAG:
							String name = parser.getName();
                            Log.d("namename",name);

							if (name.equalsIgnoreCase("subject")) {
                                String subject  = parser.nextText();
								if (message != null) {
									message.name =subject;
								}
							}
							if (name.equalsIgnoreCase("type")) {
                                String type  = parser.nextText();
								if (message != null) {
									message.type =type;
								}
                            }
							if (name.equalsIgnoreCase("body")) {
								String body = parser.nextText();
                                if (message != null){
                                    message.id =body;
                                }
							}
							break;
					}
					eventType = parser.next();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return message;
		}

	}

    /**
     * Returns true only when this app's own process is found with an importance other than
     * FOREGROUND. If the process is not in the running list, the result is false, which counts as
     * foreground.
     */
    public static boolean isBackground(Context context){
        ActivityManager activityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and this loop does not check for it.
        for(ActivityManager.RunningAppProcessInfo appProcess:appProcesses){
            if(appProcess.processName.equals(context.getPackageName())){
                Log.i(context.getPackageName(), "此appimportace ="
                        +appProcess.importance+",context.getClass().getName()="+context.getClass().getName());
                if(appProcess.importance !=  ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ){
                    Log.i(context.getPackageName(), "处于后台"
                            +appProcess.processName);
                    return true;
                }else{
                    Log.i(context.getPackageName(), "处于前台"
                            +appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

	/**
	 * The action decides the work to do. Every chat action needs a live connection; when
	 * mTcpConnection is null, it broadcasts a reconnect request instead of queuing the work.
	 * START_NOT_STICKY means a killed service is not restarted with a null intent.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null) {
			String action = null;
			String username2 = null;
			String password = null;

			username2 = intent.getStringExtra("username2");
			password = intent.getStringExtra("password");

			action = intent.getAction();

			Log.d("ssssssonStartCommand", "动作:" + action);

			if (ACTION_LOGIN.equals(action)) {
				initXmppConnection(intent);
			}else if(ACTION_RE_LOGIN.equals(action)){
				// Re-login prefers the stored mobile number and password. If either one is empty,
				// it falls back to the anonymous connection.
				String KEY_MOBILE = (String) SPUtils.get(getApplicationContext(), "mobile", "");
				String KEY_PASSWORD = (String) SPUtils.get(getApplicationContext(), "pwd", "");
				Log.d("onStartCommand", KEY_MOBILE);
				if ("".equals(KEY_PASSWORD) ||"".equals(KEY_MOBILE)){
					initUnNameXmppConnection(intent);
				}else{
					// The stored credentials go into fields because initXmppConnection uses
					// mUsername and mPassword when the intent has no username2 or password.
					mPassword = KEY_PASSWORD;
					mUsername = KEY_MOBILE;
					initXmppConnection(intent);
				}
			}
			else if (ACTION_GROUP_CHAT.equals(action)) {
				if (mTcpConnection == null) {
					Intent intent1 = new Intent("com.velmenix.health.action_xmpp_reconnect");
					sendBroadcast(intent1);
					// While offline, a group send still reports a message id, the current time in
					// milliseconds, together with the body. The sending screen gets a reply even
					// though nothing was sent.
					String body = intent.getStringExtra("body");
					Intent intentgroup = new Intent(Constant.ACTION_MESSAGE_ID);
					intentgroup.putExtra(Constant.KEY_MESSAGE_ID, System.currentTimeMillis());
					intentgroup.putExtra(Constant.KEY_MESSAGE_BODY, body);
					sendBroadcast(intentgroup);
				} else {
					startGroupChat(intent);
				}

			}else if (ACTION_INQUIRY_CHAT.equals(action)) {
				if (mTcpConnection == null) {
					Intent intent1 = new Intent("com.velmenix.health.action_xmpp_reconnect");
					sendBroadcast(intent1);
				} else {
					startInquiryGroupChat(intent);
				}
			} else if (ACTION_CHAT.equals(action)) {
                if (mTcpConnection == null) {
                    Intent intent1 = new Intent("com.velmenix.health.action_xmpp_reconnect");
					sendBroadcast(intent1);
                    Intent intent2 = new Intent("com.velmenix.health.action_video_xmpp_reconnect");
					sendBroadcast(intent2);


				} else {


					startSingleChat(intent);
				}

			} else if (ACTION_CHAT_INFO.equals(action)) {
				if (mTcpConnection == null) {

					Log.d("onStartCommand", "在获取聊天记录中，连接为Null");
					// This reads the flag and discards the value. It does not reset "xmpp_init";
					// only the put calls in the connection methods change it.
					SPHelper.getBooleanInMulty(this, "xmpp_init", false);
					Intent intent1 = new Intent("com.velmenix.health.action_xmpp_reconnect");
					sendBroadcast(intent1);
				} else {
					Log.d("onStartCommand", "获取历史记录");
					startGetChatInfo(intent);
				}
			} else if (ACTION_GROUP_MEMBER_INFO.equals(action)) {//获取群成员
				if (mTcpConnection == null) {
					SPHelper.getBooleanInMulty(this, "xmpp_init", false);
					Intent intent1 = new Intent("com.velmenix.health.action_xmpp_reconnect");
					sendBroadcast(intent1);

				} else {
					Log.d("onStartCommand", "获取群成员");
					getGroupChatMemeberInfo(intent);
				}
			}else if(ACTION_GROUP_MEMBER_ALL_INFO.equals(action)){//获取全部群成员
				if (mTcpConnection == null) {
					SPHelper.getBooleanInMulty(this, "xmpp_init", false);
					Intent intent1 = new Intent("com.velmenix.health.action_xmpp_reconnect");
					sendBroadcast(intent1);

				} else {
					getGroupChatMemeberAllInfo(intent);
				}
			} else if (Constant.ACTION_SEND_BROADCOAST.equals(action)) {
				Intent intent1 = new Intent("push_feedback_action");
				sendBroadcast(intent1);
			}  else if ("action_notify_new_friends_result".equals(action)) {
				Intent intent1 = new Intent("action_notify_new_friends_result");
				sendBroadcast(intent1);
			}  else if (TextUtils.equals("action_notify_new_notice_refresh", action)) {
				Intent intent1 = new Intent("action_notify_new_notice_refresh");
				sendBroadcast(intent1);
			} else if (ACTION_PULL_SESSION_LIST_INFO.equals(action)) {
				if (mTcpConnection == null) {
					SPHelper.getBooleanInMulty(this, "xmpp_init", false);
					Intent intent1 = new Intent("com.velmenix.health.action_xmpp_reconnect");
					sendBroadcast(intent1);
				} else {
					getConversationInfo(intent);
				}
			}else if(ACTION_CONVERSTATION_DEL.equals(action)){//删除会话
				if (mTcpConnection == null) {
					SPHelper.getBooleanInMulty(this, "xmpp_init", false);
					Intent intent1 = new Intent("com.velmenix.health.action_xmpp_reconnect");
					sendBroadcast(intent1);
				} else {
					delConversations(intent);
				}
			}
		}

		return START_NOT_STICKY;
	}

	private void delConversations(Intent intent) {
		DelConversationInfo info = (DelConversationInfo) intent.getSerializableExtra("pull_message");
		DelConverstationTask task = new DelConverstationTask(mTcpConnection) {
			@Override
			protected void onPostExecute(String s) {
			}
		};
		AsyncTaskCompat.executeParallel(task, info);
	}

	private void startInquiryGroupChat(Intent intent) {
		String from = intent.getStringExtra("from");
		String to = intent.getStringExtra("to");
		final String body = intent.getStringExtra("body");
		final  String subject = intent.getStringExtra("subject");
		final long soundSize = intent.getLongExtra("sound",0);
		UserInfo info = (UserInfo) intent.getSerializableExtra("user_info");
		// The bare room name is turned into a JID on the fixed server address. For example, "1234"
		// becomes "1234@" followed by SERVER_ADDR.
		to = to + "@" + SERVER_ADDR;

		GroupChatTask task = new GroupChatTask(mTcpConnection, from, to,subject, body,(int)soundSize) {
			@Override
			protected void onPostExecute(String id) {
				Intent intent = new Intent(Constant.INQUIRY_ACTION_MESSAGE_ID);
				intent.putExtra(Constant.KEY_MESSAGE_ID, id);
				sendBroadcast(intent);
			}
		};
		// The UserInfo extra is passed as the task parameter, while the message fields are passed
		// through the constructor.
		AsyncTaskCompat.executeParallel(task, info);

	}

	// 单聊
	private void startSingleChat(Intent intent) {
		String from = intent.getStringExtra("from");
        final String to = intent.getStringExtra("to");
		final String body = intent.getStringExtra("body");
		final  String subject = intent.getStringExtra("subject");
		final long soundSize = intent.getLongExtra("sound", 0);
		UserInfo info = (UserInfo) intent.getSerializableExtra("user_info");
		String to_jid = to + "@" + SERVER_ADDR;
		Log.d(TAG, "startGroupChat: senbod"+body);
		SingleChatTask task = new SingleChatTask(mTcpConnection, from, to_jid, subject, body, (int)soundSize) {
			@Override
			protected void onPostExecute(String id) {
				Log.d(TAG, "onPostExecute: 保留id = "+id);
				Intent intent = new Intent(Constant.ACTION_SINGLE_CHART_MESSAGE_ID);
				intent.putExtra(Constant.KEY_MESSAGE_ID, id);
				intent.putExtra(Constant.KEY_MESSAGE_BODY, body);
				sendBroadcast(intent);
			}
		};
		AsyncTaskCompat.executeParallel(task, info);

	}

	int					unchatNum		= 0;
	int					unnoticeNum		= 0;
	int					unGroupChatNum	= 0;
	int unReadRorptNum = 0;
	int unSessionChatNum = 0;

	private void startGetChatInfo(Intent intent) {
		// Only the single-chat and notice counters are reset here. The group, report and session
		// counters keep their values.
		unchatNum = 0;
		unnoticeNum = 0;
		PullMessageInfo info = (PullMessageInfo) intent.getSerializableExtra("pull_message");

		// This call dereferences info, so a missing "pull_message" extra throws here before the
		// task is started.
		Log.d("请求聊天记录的", info + "chatType=" + info.getChatType() + "::con:" + mTcpConnection);

		ChatInfoTask task = new ChatInfoTask(mTcpConnection) {
			@Override
			protected void onPostExecute(String id) {}
		};
		AsyncTaskCompat.executeParallel(task, info);

	}

	private void getGroupChatMemeberInfo(Intent intent) {
		PullGroupMemberInfo info = (PullGroupMemberInfo) intent.getSerializableExtra("pull_message");

		GroupMemberinfoTask task = new GroupMemberinfoTask(mTcpConnection) {
			@Override
			protected void onPostExecute(String id) {
				Log.v("link", "getGroupChatMemeberInfo=" + id);
			}
		};
		AsyncTaskCompat.executeParallel(task, info);
	}

	private void getGroupChatMemeberAllInfo(Intent intent) {
		PullGroupMemberAllInfo info = (PullGroupMemberAllInfo) intent.getSerializableExtra("pull_message");
		GroupMemberAllInfoTask task = new GroupMemberAllInfoTask(mTcpConnection) {
			@Override
			protected void onPostExecute(String id) {
				Log.v("link", "getGroupChatMemeberInfo=" + id);
			}
		};
		AsyncTaskCompat.executeParallel(task, info);
	}


	private void getConversationInfo(Intent intent) {
		PullConversationAllInfo info = (PullConversationAllInfo) intent.getSerializableExtra("pull_message");
		ConversationAllInfoTask task = new ConversationAllInfoTask(mTcpConnection) {
			@Override
			protected void onPostExecute(String id) {
				Log.v("link", "getConversationInfo=" + id);
			}
		};
		AsyncTaskCompat.executeParallel(task, info);
	}



	private void startGroupChat(Intent intent) {
		String from = intent.getStringExtra("from");
		String to = intent.getStringExtra("to");
		final String body = intent.getStringExtra("body");
		final  String subject = intent.getStringExtra("subject");
		final long soundSize = intent.getLongExtra("sound",0);
		UserInfo info = (UserInfo) intent.getSerializableExtra("user_info");
		to = to + "@" + SERVER_ADDR;

		GroupChatTask task = new GroupChatTask(mTcpConnection, from, to,subject, body,(int)soundSize) {
			@Override
			protected void onPostExecute(String id) {
				Intent intent = new Intent(Constant.ACTION_MESSAGE_ID);
				intent.putExtra(Constant.KEY_MESSAGE_ID, id);
				intent.putExtra(Constant.KEY_MESSAGE_BODY, body);
				sendBroadcast(intent);
			}
		};
		AsyncTaskCompat.executeParallel(task, info);

	}

	@SuppressLint("LongLogTag")
	private void initXmppConnection(Intent intent)
    {
        // Without network, the call returns before any existing connection is closed or xmpp_init
        // is reset.
        if(!VolleyUtil.isNetworkAvailable(WishCloudApplication.getInstance()))
        {
            return;
        }
		// Any existing connection is closed and set to null first. This makes the null check below
		// pass and ensures a fresh login replaces the old session.
		disconnectIfNeed();
		if (mTcpConnection == null) {
			SPHelper.putBooleanInMulty(getApplicationContext(), "xmpp_init", false);
			// IQ providers are registered before connecting, so that message-list, conversation
			// and group-member query results are parsed as soon as they arrive.
			addProviders();
			addProvidersConversation();//对话列表
			addProvidersGroupMember();//群成员
			String username = null;
			String password = null;

			username = intent.getStringExtra("username2");
			password = intent.getStringExtra("password");

            Log.d("initXmppConnection intent的信息", "" + username);
			// If either credential from the intent is missing or blank, both fall back to the
			// stored fields as a pair. The intent username is never mixed with the stored
			// password.
			if (username == null || "".equals(username.trim()) || password == null || "".equals(password.trim())) {

				username = mUsername;
				password = mPassword;
			}

            Log.d("initXmppConnection-username", "" + username);

			// Non-empty usernames are lower-cased before login. Null or empty values are passed
			// through as they are.
			XmppConnectionTask task = new XmppConnectionTask(SERVER_ADDR, PORT, TextUtils.isEmpty(username) ? username : username.toLowerCase(), password) {
				@Override
				protected void onPostExecute(XMPPTCPConnection result) {
					// The static connection is replaced with the task's result. Every later action
					// checks this field for null.
					ChatService.mTcpConnection = result;

					// "xmpp_init" is set to true after each completed connect. It was reset to
					// false before the connection was started.
					if (!SPHelper.getBooleanInMulty(getApplicationContext(), "xmpp_init", false)) {

						SPHelper.putBooleanInMulty(getApplicationContext(), "xmpp_init", true);
					}

					Intent intent = new Intent("com.velmenix.health.action_xmpp_success");
					sendBroadcast(intent);
					Intent intent1 = new Intent("com.velmenix.health.action_video_xmpp_success");
					sendBroadcast(intent1);

					 Intent intent2 = new Intent(Constant.INQUIRY_ACTION_XMPP_CONNECTION_SUCCESS);
					 sendBroadcast(intent2);

					logIfNeed(TAG, "xmpp 链接成功+ mTcpConnection=" + ChatService.mTcpConnection);


				}

				@Override
				protected void addListenerForXmpp(XMPPTCPConnection mTcpConnection) {
					addListener(mTcpConnection);

				}

				@Override
				protected void closeActivity() {
					Intent intent1 = new Intent("action_close_activity");
					sendBroadcast(intent1);

				}

			};

			AsyncTaskCompat.executeParallel(task);
		}

	}

	/**
	 * Anonymous login with null credentials. It skips the network check and the provider
	 * registration done by initXmppConnection, and it sends only the general success broadcast.
	 */
	private void initUnNameXmppConnection(Intent intent) {

		disconnectIfNeed();
		if (mTcpConnection == null) {

			SPHelper.putBooleanInMulty(getApplicationContext(), "xmpp_init", false);

			String username = null;
			String password = null;

			XmppConnectionTask task = new XmppConnectionTask(SERVER_ADDR, PORT, username, password) {
				@Override
				protected void onPostExecute(XMPPTCPConnection result) {
					ChatService.mTcpConnection = result;

					if (!SPHelper.getBooleanInMulty(getApplicationContext(), "xmpp_init", false)) {

						SPHelper.putBooleanInMulty(getApplicationContext(), "xmpp_init", true);

					}

					Intent intent = new Intent("com.velmenix.health.action_xmpp_success");
					sendBroadcast(intent);
					logIfNeed(TAG, "匿名xmpp 链接成功");
					// A successful anonymous connect closes the activity and resets reconnNum to
					// 0.
					closeActivity();
					reconnNum = 0;
				}

				@Override
				protected void addListenerForXmpp(XMPPTCPConnection mTcpConnection) {

					addListener(mTcpConnection);

				}

				@Override
				protected void closeActivity() {
					Intent intent1 = new Intent("action_close_activity");
					sendBroadcast(intent1);

				}

			};

			AsyncTaskCompat.executeParallel(task);

		}

	}

	private void addProvidersConversation() {
		IQProviderImpl provider = new IQProviderImpl("query", "imcrm:dialogue:dialoguelist") {
			@Override
			protected void handle(String element, String namespace, String xml) {
				//从xml标签中获取json
				try {
					XmlReader xmlReader = new XmlReader();
					XmlReader.Element root = xmlReader.parse(xml);
					ConversationElment gme = new ConversationElment();
					gme.parse(root);
					String rsult = gme.getMessageJson();
					ConsultBean Conversationbean = WishCloudApplication.getInstance().getGson().fromJson(rsult, ConsultBean.class);
					sendBroadcast(CommonUtil.createPullConversationIntent(element, namespace, Conversationbean));
				}catch (Exception e){
					e.printStackTrace();
				}
			}

		};
		// The provider is registered globally, keyed by element "query" and namespace
		// "imcrm:dialogue:dialoguelist". Registering again for the same key replaces the earlier
		// one.
		ProviderManager.addIQProvider(provider.getElement(), provider.getNamespace(), provider);

	}

	private void addProviders() {

		IQProviderImpl provider = new IQProviderImpl("query", "imcrm:message:messagelist") {
			@Override
			protected void handle(String element, String namespace, String xml) {

					Log.d("addProviders", "获取聊天记录1" + xml);
				// The "isLive" preference chooses the receiver: "1" sends to video, "2" to
				// inquiry, and any other value, including the default "3", sends to the general
				// message-list result.
				String LiveRoomId = (String) SPUtils.get(ChatService.this, "isLive", "3");
				if (LiveRoomId != null) {
					switch (LiveRoomId){
						case "1":
							sendBroadcast(CommonUtil.createVideoPullMessageResultIntent(element, namespace, xml));
							break;
						case "2":
							 sendBroadcast(CommonUtil.createInquiryPullMessageResultIntent(element, namespace, xml));
							break;
						default:
							sendBroadcast(CommonUtil.createPullMessageResultIntent(element, namespace, xml));
							break;
					}
				}

			}

		};
		ProviderManager.addIQProvider(provider.getElement(), provider.getNamespace(), provider);
	}

    /**
     * This list is shared and cleared on every group-member result. A broadcast that carries it
     * can see it change when the next result arrives.
     */
    ArrayList<PullGroupMemberResult1> datas = new ArrayList<>();//群成员数据
    private void addProvidersGroupMember() {

        IQProviderImpl provider = new IQProviderImpl("query", "imcrm:group:grouproommembers") {
			@Override
			protected void handle(String element, String namespace, String xml) {

				Log.d("addProviders", "获取群成员" + xml);
				boolean iscurrentActivity = CommonUtil.isCurrentActivityByClassName(ChatService.this, GroupMemberActivity.class.getName());
				XmlReader xmlReader = new XmlReader();
				XmlReader.Element root = xmlReader.parse(xml);
				GroupMemberElment gme = new GroupMemberElment();
				gme.parse(root);
				String rsult = gme.getMessageJson();
				datas.clear();
				try {
					JSONArray jsonArray = new JSONArray(rsult);
					for (int i = 0; i < jsonArray.length(); i++) {
						PullGroupMemberResult1 pgmr = new PullGroupMemberResult1();
						JSONObject object = jsonArray.getJSONObject(i);
						// getString throws if any field is missing. Members parsed before the
						// failing item stay in datas and are still broadcast.
						pgmr.nickName = object.getString("nickName");
						pgmr.userId = object.getString("userId");
						pgmr.userHead = object.getString("userHead");
						pgmr.totalResults = object.getString("totalResults");
						datas.add(pgmr);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The parsed member list is sent only to the group member screen. Any other screen
				// receives the raw XML.
				if (iscurrentActivity) {//群成员Activity
					sendBroadcast(CommonUtil.createPullGroupMemberIntent(element, namespace, datas));
				} else {
					sendBroadcast(CommonUtil.createPullGroupMemberResultIntent(element, namespace, xml));
				}
			}
		};//IQProviderImpl
		ProviderManager.addIQProvider(provider.getElement(), provider.getNamespace(), provider);
	}

	private void addListener(XMPPTCPConnection tcpConnection) {

		ChatManager chatManager = ChatManager.getInstanceFor(tcpConnection);
		chatManager.addChatListener(
				new ChatManagerListener() {
					@Override
					public void chatCreated(Chat chat, boolean b) {
						chat.addMessageListener(mMessageListener);
					}
				});
		tcpConnection.addConnectionListener(new DefaultConnectionListener());
		tcpConnection.setParsingExceptionCallback(new ParsingExceptionCallback() {

			@Override
			public void handleUnparsablePacket(UnparsablePacket arg0) throws Exception {
				logIfNeed("handleUnparsablePacket", arg0.getContent());

			}
		});
		// UNCHANGED leaves outgoing packets' "from" attribute exactly as the tasks set it.
		tcpConnection.setFromMode(XMPPConnection.FromMode.UNCHANGED);
		// mReceiveFilter accepts every packet after logging it, so mPacketListener sees all
		// traffic on the connection.
		tcpConnection.addPacketListener(mPacketListener, mReceiveFilter);

	}

	/**
	 * Central router for every packet on the connection. It checks which chat screen is currently
	 * in front and forwards the raw XML to that screen's broadcast action. When no chat screen
	 * matches, it updates the unread counters and notifications instead. The order of the activity
	 * checks matters: the first match wins, so a packet is routed for one screen only.
	 */
	final private PacketListener mPacketListener = new PacketListener() {

												  @Override
												  public void processPacket(Packet packet) throws SmackException.NotConnectedException {
                                                      String xml = packet.toXML().toString();
													  Log.d("mPacketListener", "获取发送消息的回调" + xml);

														// These are plain substring tests on the serialized
														// XML. They depend on the attribute being written
														// with single quotes, as in type='groupchat'; the
														// same type written with double quotes would match
														// neither flag.
														boolean isexistChatMsg = xml.contains("type='groupchat'");
														boolean isexistsingleChatMsg = xml.contains("type='chat'");
														boolean isSingleChatActivity = CommonUtil.isCurrentActivityByClassName(ChatService.this, ChartActivity.class.getName());

														boolean iscurrentActivity = CommonUtil.isCurrentActivityByClassName(ChatService.this, ConsultActivity.class.getName());
														boolean iscurrentActivityGroupChart = CommonUtil.isCurrentActivityByClassName(ChatService.this, GroupChartActivity.class.getName());
														boolean isCurrentActivitySessionChart = CommonUtil.isCurrentActivityByClassName(ChatService.this, InquirySessionChartActivity.class.getName());

														boolean iscurrentActivityLiveChart = CommonUtil.isCurrentActivityByClassName(ChatService.this, InteractiveLiveActivity.class.getName());

														boolean isCurrentChatRoomActivity = CommonUtil.isCurrentActivityByClassName(ChatService.this, ChatRoomActivity.class.getName());

														// 当前页面是否是发送消息的界面
														if (iscurrentActivity) {	//咨询界面

															// 群聊的聊天时用来取消息id的
															if(isexistChatMsg) {

																Intent intent = new Intent("com.velmenix.health.action_chat");
																intent.putExtra("xml", xml);
																sendBroadcast(intent);

															}

														} else if (iscurrentActivityGroupChart) {	//诊室

															//群聊的聊天时用来取消息id的
															if (xml.contains("<subject>msg:sendReply</subject>")) {
																Intent intent = new Intent("com.velmenix.health.action_chat");
																intent.putExtra("xml", xml);
																sendBroadcast(intent);
															} else {
																String id = "";
																try {
																	org.dom4j.Document document = DocumentHelper.parseText(xml);
																	org.dom4j.Element element = document.getRootElement();
																	if (element.attribute("from") != null) {
																		id = element.attribute("from").getValue();
																		String[] idSubstring = id.split("@");
																		// The room id is the part of the "from" JID before
																		// the first '@'. For example, "1234@host/res"
																		// becomes "1234". If there is no "from" attribute,
																		// id stays empty and cannot match a non-empty group
																		// room id.
																		id = idSubstring[0];
																	}
																} catch (DocumentException e) {
																	e.printStackTrace();
																}
																MothersResultInfo mothersResultInfo = CommonUtil.getUserInfo();
																MothersResultInfo.MothersData result = null;
																if (mothersResultInfo != null){
																	result = mothersResultInfo.getMothersData();
																	if ( result!= null) {
																		// 从xml中获取该消息属于哪一个组
																		if (isexistChatMsg && !CommonTool.nullToEmpty(result.getGroupRoomId()).isEmpty()&&
																				id.equals(result.getGroupRoomId())) {
																			Log.d("mPacketListener", "dddddddddddddddddddddddd");
																			Intent intent = new Intent("com.velmenix.health.action_chat");
																			intent.putExtra("xml", xml);
																			sendBroadcast(intent);

																		}
																	}
																}
															}

                                                            //直播聊天室的群聊
														} else if (iscurrentActivityLiveChart && isexistChatMsg) {
																	String liveChartRoomId = "";
																	try {
																		Log.d("chen", "processPacket: xml="+xml);
																		org.dom4j.Document document = DocumentHelper.parseText(xml);
																		org.dom4j.Element element = document.getRootElement();
																		// This branch reads "from" without a null check.
																		// This differs from the group-chart branch, which
																		// guards the attribute first.
																		liveChartRoomId = element.attribute("from").getValue();
																		String[] idSubstring = liveChartRoomId.split("@");
																		liveChartRoomId = idSubstring[0];
																	} catch (DocumentException e) {
																		e.printStackTrace();
																	}

																// The stored live room id defaults to "1" when none
																// has been saved. It is kept in the LiveRoomId field
																// rather than in a local variable.
																Object LiveRoomId_obj=  SPUtils.get(ChatService.this,"key_live_chart_room_id","1");
																		 LiveRoomId = (String)LiveRoomId_obj;
																Log.d("chen", "processPacket: roomId="+LiveRoomId+"<>liveChartRoomId = "+liveChartRoomId);
																	// 从xml中获取该消息属于哪一个组
																	if (liveChartRoomId.equals(LiveRoomId)) {
																		Log.d("mPacketListener", "dddddddddddddddddddddddd");
																		Intent intent = new Intent("com.velmenix.health.action_video_chat");
																		intent.putExtra("xml", xml);
																		sendBroadcast(intent);
																	}
                                                        } else if (isCurrentActivitySessionChart){ //问诊聊天窗口

                                                                //咨询群聊的聊天时用来取消息id的
                                                                if (xml.contains("<subject>msg:sendReply</subject>")) {
                                                                    Intent intent = new Intent(Constant.INQUIRY_ACTION_CHAT);
                                                                    intent.putExtra("xml", xml);
                                                                    sendBroadcast(intent);

                                                                } else {//咨询群聊的聊天接收

                                                                    String InquiryChartRoomId = "";
                                                                    try {
                                                                        Log.d("chen", "processPacket: xml="+xml);
                                                                        org.dom4j.Document document = DocumentHelper.parseText(xml);
                                                                        org.dom4j.Element element = document.getRootElement();
                                                                        InquiryChartRoomId = element.attribute("from").getValue();
                                                                        String[] idSubstring = InquiryChartRoomId.split("@");
                                                                        InquiryChartRoomId = idSubstring[0];
                                                                    } catch (DocumentException e) {
                                                                        e.printStackTrace();
                                                                    }


                                                                    // The stored inquiry room id also defaults to "1". A
                                                                    // packet is delivered only when its sender room id
                                                                    // equals the stored value.
                                                                    Object roomId_obj=  SPUtils.get(ChatService.this, Constant.KEY_INQUIRY_CHART_ROOM_ID,"1");
                                                                     String roomId = (String)roomId_obj;
                                                                    Log.d("chen", "processPacket: roomId="+roomId+"<>InquiryChartRoomId = "+InquiryChartRoomId);
                                                                    // 从xml中获取该消息属于哪一个组
                                                                    if (InquiryChartRoomId.equals(roomId)) {
                                                                        Log.d("mPacketListener", "dddddddddddddddddddddddd");
                                                                        Intent intent = new Intent(Constant.INQUIRY_ACTION_CHAT);
                                                                        intent.putExtra("xml", xml);
                                                                        sendBroadcast(intent);
                                                                    }
                                                                }

                                                        }else if (isCurrentChatRoomActivity){ //聊天室Activity页面



                                                                if(xml.contains("<subject>msg:sendReply</subject>")) {

																	Intent intent = new Intent("com.velmenix.health.action_chat");
																	intent.putExtra("xml", xml);
																	sendBroadcast(intent);

																} else{
																	String id = "";
																	try {
																		org.dom4j.Document document = DocumentHelper.parseText(xml);
																		org.dom4j.Element element = document.getRootElement();
																		if (element != null && element.attribute("from") != null) {
																			id = element.attribute("from").getValue();
																			String[] idSubstring = id.split("@");
																			id = idSubstring[0];
																		}
																	} catch (DocumentException e) {
																		e.printStackTrace();
																	}
																	// Chat-room membership is stored as a preference
																	// keyed "<id>chat_roomId" whose value is the id
																	// itself. A packet belongs to a joined room only
																	// when that stored value equals the id; the default
																	// "0" matches only a room literally named "0".
																	String _targetId = SPUtils.getSP().getString(id + "chat_roomId", "0");
																	if (id.equals(_targetId)) {
																		Log.d("mPacketListener", "dddddddddddddddddddddddd");
																		Intent intent = new Intent("com.velmenix.health.action_chat");
																		intent.putExtra("xml", xml);
																		sendBroadcast(intent);
																	}
                                                                }

                                                        }else if (isSingleChatActivity && isexistsingleChatMsg){ //点对点聊天的时候

                                                                Intent intent = new Intent("com.velmenix.health.action_chat");
                                                                intent.putExtra("xml", xml);
                                                                sendBroadcast(intent);

                                                        }else {
														   // 当前页面不页面消息发送的界面	咨询,单聊(点对点聊天),群聊,直播聊天,诊室,咨询群聊

														   //咨询群聊聊天
														if (xml.contains("<subject>msg:sendReply</subject>")) {
															Intent intent = new Intent("com.velmenix.health.action_chat");
															intent.putExtra("xml", xml);
															sendBroadcast(intent);
														} else {
															String id = "";
															boolean flag = xml.contains("type='groupchat'");
															boolean flagsinle = xml.contains("type='chat'");
															// Group messages are parsed with the Group element.
															// Their sender room id comes from the "from" JID, in
															// the same way as in the branches above.
															if (flag) {
																parseContent = parseGroupChat(xml);
															try {
																org.dom4j.Document document = DocumentHelper.parseText(xml);
																org.dom4j.Element element = document.getRootElement();

																id = element.attribute("from").getValue();
																String[] idSubstring = id.split("@");
																id = idSubstring[0];

															} catch (DocumentException e) {
																e.printStackTrace();
															}

															} else if(flagsinle){
                                                                // Single chats reuse the group parser and then force
                                                                // type to "1". This makes the non-null-type path
                                                                // send them to handleUnChatMsg. parseGroupChat
                                                                // returns null when the body is missing, and in that
                                                                // case writing type here throws.
                                                                parseContent = parseGroupChat(xml);//单聊聊天
                                                                String fromJid = "";
																parseContent.type="1";
                                                                try {
                                                                    org.dom4j.Document document = DocumentHelper.parseText(xml);
                                                                    org.dom4j.Element element = document.getRootElement();

                                                                    fromJid = element.attribute("from").getValue();
                                                                    //获得targtId 目标id
                                                                    String[] idSubstring = fromJid.split("@");
                                                                    fromJid = idSubstring[0];

                                                                } catch (DocumentException e) {
                                                                    e.printStackTrace();
                                                                }


                                                                // For single chats the entity id is the sender's
                                                                // user part of the JID. handleUnChatMsg later uses
                                                                // it as the chat target and as part of the per-user
                                                                // counter key.
                                                                parseContent.id = fromJid;

                                                                String messageContent = null;

                                                                // Media subjects replace the preview text with a
                                                                // fixed label. A plain-text subject keeps the body
                                                                // that was parsed.
                                                                if (xml.contains("<subject>sound</subject>"))
                                                                {
                                                                    messageContent = "语音";
                                                                }
                                                                else if (xml.contains("<subject>image</subject>"))
                                                                {
                                                                    messageContent = "图片";
                                                                }
                                                                else if(xml.contains("<subject>svideo</subject>"))
                                                                {
                                                                    messageContent = "视频";
                                                                }
                                                                else if(xml.contains("<subject>divider</subject>"))
                                                                {
                                                                    messageContent = "咨询结束";
                                                                }
                                                                else if (xml.contains("<subject>patient</subject>"))
                                                                {
                                                                    messageContent = "病历";
                                                                }

																if(messageContent!=null){
                                                                    parseContent.content = messageContent;
                                                                }
                                                                id = fromJid;
															}
															else {
																// Packets that are neither group nor single chat go
																// to parseContent. On that path type comes from a
																// <type> child element, and a non-null type also
																// routes the packet to handleUnChatMsg.
																parseContent = parseContent(xml);
															}
															if (parseContent != null) {
															    // A non-null type means a single-chat style message.
															    // Group, consult, chat-room and inquiry handling
															    // below runs only when type is null.
															    if (parseContent.type!=null){
                                                                    handleUnChatMsg(parseContent);
                                                                }else{
                                                                    MothersResultInfo info = CommonUtil.getUserInfo();
                                                                    MothersResultInfo.MothersData result = null;
                                                                    if (info != null){
                                                                        result = info.getMothersData();
                                                                        if(result!=null) {
                                                                            // 从xml中获取该消息属于哪一个组
                                                                            if (!CommonTool.nullToEmpty(result.getGroupRoomId()).isEmpty() && id.equals(result.getGroupRoomId())) {
                                                                                Log.d("mPacketListener", "dddddddddddddddddddddddd");
                                                                                // The group unread count lives in preferences, so it
                                                                                // survives restarts. It is read, incremented by one
                                                                                // and written back, and the new value is sent to
                                                                                // both home-screen receivers and the badge receiver.
                                                                                // For example, a stored 4 becomes 5.
                                                                                unGroupChatNum = SPUtils.getSP().getInt("key_group_chat_un_read_num", 0);
                                                                                unGroupChatNum = unGroupChatNum + 1;
                                                                                SPUtils.put(WishCloudApplication.application,"key_group_chat_un_read_num",unGroupChatNum);


                                                                                // 更新群聊列表消息，显示当前收到的消息及数量
                                                                                Intent intent = new Intent("action_group_chat_hospital_home");
                                                                                intent.putExtra("pull_group_message", unGroupChatNum);
                                                                                sendBroadcast(intent);
                                                                                Intent intent2 = new Intent("action_group_chat_hospital_home_activity");
                                                                                intent2.putExtra("pull_group_message", unGroupChatNum);
                                                                                sendBroadcast(intent2);
                                                                                // The latest group preview and its time are stored
                                                                                // under keys prefixed by the room id, for example
                                                                                // "1234group_content" and "1234last_time".
                                                                                SPUtils.put(WishCloudApplication.application,id + "group_content", parseContent.content);
                                                                                SPUtils.put(WishCloudApplication.application,id + "last_time", System.currentTimeMillis() + "");
                                                                                Intent intent4 = new Intent("action_refresh_group_chat_badge");
                                                                                intent4.putExtra("pull_group_message", unGroupChatNum);
                                                                                String content = parseContent.name + ":" + parseContent.content;
                                                                                intent4.putExtra(Constant.KEY_MESSAGE_CHAT, content);
                                                                                sendBroadcast(intent4);

                                                                                // 接收群聊消息在通知栏显示
                                                                                int groupChatAccept = SPUtils.getSP().getInt("key_accept_group_chat_memage", 1);
                                                                                if (groupChatAccept > 0) {
                                                                                    // Each channel reuses a fixed notification id, so a
                                                                                    // new message replaces the previous one. The ids are
                                                                                    // 23 for group, 22 for consult, 26 for chat room, 25
                                                                                    // for inquiry and 1 for single chat.
                                                                                    AlarmNotificationManager.cancelNotification(ChatService.this, 23);
                                                                                    if (parseContent.name != null && parseContent.content != null) {
                                                                                        // The group notification is shown only while the app
                                                                                        // process is not in the foreground.
                                                                                        if (ChatService.isBackground(getApplicationContext())) {
                                                                                            AlarmNotificationManager.showNotification(ChatService.this, content, 23, new Intent(ChatService.this, GroupChartActivity.class));
                                                                                        }


                                                                                    }
                                                                                } else {
                                                                                    Intent intentc = new Intent("com.velmenix.health.action_chat");
                                                                                    intentc.putExtra("xml", xml);
                                                                                    sendBroadcast(intentc);
                                                                                }

                                                                            } else if ( !CommonTool.nullToEmpty(result.getRoomId()).isEmpty() && id.equals(result.getRoomId())) {
                                                                                Intent intentLogin = new Intent("action_refresh_chat_badge");
                                                                                // unchatNum is an in-memory field that
                                                                                // startGetChatInfo resets to 0 and this path never
                                                                                // increments. The badge therefore receives whatever
                                                                                // value that field holds at this point.
                                                                                intentLogin.putExtra("pull_message", unchatNum);
                                                                                sendBroadcast(intentLogin);
                                                                                AlarmNotificationManager.cancelNotification(ChatService.this, 22);

                                                                                String content = parseContent.name + ":" + parseContent.content;

                                                                                if (parseContent.name != null && parseContent.content != null) {

                                                                                    AlarmNotificationManager.showNotification(ChatService.this, content, 22, new Intent(ChatService.this, ConsultActivity.class));
                                                                                }

                                                                            }else  {
                                                                                //聊天室


                                                                                if (id.equals(SPUtils.getSP().getString(id + "chat_roomId", "0"))) {//聊天室的id等于对话列表的id 代表当前消息属于聊天室


                                                                                    // A body equal to the text "null" is neither counted
                                                                                    // nor notified. Both the overall chat-room count and
                                                                                    // the per-room count "<id>this_roomId_not_Read" go
                                                                                    // up by one for each other message.
                                                                                    if (!"null".equals(parseContent.content)) {
                                                                                        //聊天室列表显示小红点，首页未读消息
                                                                                        int ChatRoomNoReadCount = SPUtils.getSP().getInt(Constant.KEY_CHAT_ROOM_NOT_READ_COUNT, 0) + 1;
                                                                                        SPUtils.put(ChatService.this, Constant.KEY_CHAT_ROOM_NOT_READ_COUNT, ChatRoomNoReadCount);

                                                                                        //消息列表聊天室未读数
                                                                                        int this_roomId_not_Read = SPUtils.getSP().getInt(id + "this_roomId_not_Read", 0) + 1;
                                                                                        SPUtils.put(ChatService.this, (id + "this_roomId_not_Read"), this_roomId_not_Read);

                                                                                        //发送广播让activity处理小红点相关
                                                                                        Intent chatRoomIntent = new Intent();
                                                                                        chatRoomIntent.setAction(Constant.ACTION_CHAT_ROOM_MESSAGE_ACCEPT);
                                                                                        chatRoomIntent.putExtra(Constant.KEY_CHAT_ROOM_ID, id);
                                                                                        sendBroadcast(chatRoomIntent);

                                                                                    }


                                                                                    //消息列表聊天室消息提醒
                                                                                    int message_hint = SPUtils.getSP().getInt(id + "message_hint", 1);


                                                                                    if (message_hint == 1 && !"null".equals(parseContent.content)) {

                                                                                        String content = "聊天室消息:" + parseContent.content;

                                                                                        AlarmNotificationManager.cancelNotification(ChatService.this, 26);

                                                                                        //点击消息跳转到聊天室详情页面。

                                                                                        Intent intent = new Intent(ChatService.this, ChatRoomActivity.class);
                                                                                        intent.putExtra(Constant.KEY_CHAT_ROOM_ID, id);
                                                                                        AlarmNotificationManager.showNotification(ChatService.this, content, 26,intent);
                                                                                    }
                                                                                } else {
                                                                                    //不在当前activity的时候
                                                                                    if (SPUtils.contains(ChatService.this, id)) {
                                                                                        // Two counters are kept: a total across sessions and
                                                                                        // a per-session count "<id>num". The broadcast
                                                                                        // carries the per-session count.
                                                                                        int num = SPUtils.getSP().getInt(Constant.ACTION_REFRESH_SESSION_CHAT_NUM, 0) + 1;
                                                                                        SPUtils.put(ChatService.this, Constant.ACTION_REFRESH_SESSION_CHAT_NUM, num);
                                                                                        int messageNum = SPUtils.getSP().getInt(id + "num", 0) + 1;
                                                                                        SPUtils.put(ChatService.this, (id + "num"), messageNum);
                                                                                        String contentTemp = parseContent.content;

                                                                                        String subjectType = null;
                                                                                        if (xml.contains("<subject>sound</subject>")) {
                                                                                            subjectType = "sound";
                                                                                        } else if (xml.contains("<subject>image</subject>")) {
                                                                                            subjectType = "image";
                                                                                        } else if (xml.contains("<subject>message</subject>")) {
                                                                                            subjectType = "message";
                                                                                        } else if (xml.contains("<subject>svideo</subject>")) {
                                                                                            subjectType = "svideo";
                                                                                        } else if (xml.contains("<subject>divider</subject>")) {
                                                                                            subjectType = "divider";
                                                                                        }
                                                                                        // An unrecognized subject leaves subjectType null.
                                                                                        // In that case the counters have already been
                                                                                        // incremented, but no broadcast or notification is
                                                                                        // sent.
                                                                                        if (subjectType != null) {
                                                                                            switch (subjectType) {
                                                                                                case "sound":
                                                                                                    contentTemp = "【音频】";
                                                                                                    break;
                                                                                                case "image":
                                                                                                    contentTemp = "【图片】";
                                                                                                    break;
                                                                                                case "message":
                                                                                                    contentTemp = parseContent.content;
                                                                                                    break;
                                                                                                case "svideo":
                                                                                                    contentTemp = "【小视频】";
                                                                                                    break;
                                                                                                case "divider":
                                                                                                    contentTemp = "咨询结束";
                                                                                                    break;
                                                                                            }

                                                                                            Intent intentLogin = new Intent(Constant.ACTION_REFRESH_INQUIRY_SESSION);
                                                                                            intentLogin.putExtra("pull_message", messageNum);
                                                                                            intentLogin.putExtra(Constant.KEY_MESSAGE_CHAT, contentTemp);
                                                                                            intentLogin.putExtra(Constant.KEY_INQUIRY_CHART_ROOM_ID, id);
                                                                                            sendBroadcast(intentLogin);


                                                                                            String content = "专家咨询:" + contentTemp;

                                                                                            //数据提醒
                                                                                            AlarmNotificationManager.cancelNotification(ChatService.this, 25);
                                                                                            // isCurrentActivitySessionChart is always false
                                                                                            // inside this final else, because that screen is
                                                                                            // handled by an earlier branch. Only contentTemp
                                                                                            // being non-null decides whether the notification is
                                                                                            // shown.
                                                                                            if (contentTemp != null && !isCurrentActivitySessionChart) {//如果不在会话列表 点消息通知跳转到问诊会话聊天页面
                                                                                                Intent intent = new Intent(ChatService.this, InquirySessionChartActivity.class);
                                                                                                intent.putExtra(Constant.KEY_INQUIRY_CHART_ROOM_ID, id);
                                                                                                AlarmNotificationManager.showNotification(ChatService.this, content, 25, intent);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }


                                                                            }
                                                                        }
                                                                    }



                                                                }

                                                            }
														}



													  }
													  }

													  //处理单聊消息的通知
													  @SuppressLint("LongLogTag")
													  private void handleUnChatMsg(PullMsgEntity parseContent) {

														  // Only type "1" entries raise a notification. Other
														  // non-null types from parseContent are ignored here.
														  if ("1".equals(parseContent.type)){
														      String content = parseContent.name+":"+parseContent.content;

                                                              Intent intent = new Intent(ChatService.this,ChartActivity.class);
                                                              Bundle bundle = new Bundle();
                                                              bundle.putString("targetId",parseContent.id);
                                                              // The id "appcon" is shown under a fixed
                                                              // customer-service name and counted in
                                                              // KEY_REPLY_CHAT_NUM. Every other sender is counted
                                                              // in KEY_SINGLE_CHAT_NUM. Exactly one of the two
                                                              // counters goes up for each message.
                                                              if (TextUtils.equals("appcon",parseContent.id)){
                                                                  content = "互联网医院客服:"+parseContent.content;
                                                                  bundle.putString("fname","互联网医院客服");
                                                                  bundle.putString("iservice","1");

                                                                  int replyChatNum = SPUtils.getSP().getInt(Constant.KEY_REPLY_CHAT_NUM,0);
                                                                  replyChatNum++;
                                                                  SPUtils.put(ChatService.this,Constant.KEY_REPLY_CHAT_NUM,replyChatNum);

                                                                  //小红点提醒
                                                                  sendBroadcast(new Intent("action_notify_new_notice_refresh"));

                                                              }else{
                                                                  bundle.putString("fname",parseContent.name);
                                                                  //单聊列表未读数
                                                                  int singleChatNum = SPUtils.getSP().getInt(Constant.KEY_SINGLE_CHAT_NUM,0);
                                                                  singleChatNum ++;
                                                                  SPUtils.put(ChatService.this,Constant.KEY_SINGLE_CHAT_NUM,singleChatNum);
                                                              }
														      bundle.putString(Constant.KEY_MESSAGE_CHAT,content);

                                                              intent.putExtras(bundle);

                                                              // The per-sender unread count is kept under
                                                              // "single_chart<id>" in SPHelper storage. This is a
                                                              // different store from the SPUtils counters above.
                                                              int single_chart = SPHelper.getInt("single_chart"+parseContent.id,0);
                                                              single_chart ++;
                                                              SPHelper.putInt("single_chart"+parseContent.id,single_chart);
                                                              //更新聊天小红点
                                                              Intent intentSingle = new Intent(Constant.ACTION_SINGLE_CHAT_NEW_MESSAGE);
                                                              intentSingle.putExtra("targetId",parseContent.id);
                                                              intentSingle.putExtra(Constant.KEY_MESSAGE_CHAT,content);
                                                              sendBroadcast(intentSingle);

                                                              //更新消息预警
                                                              AlarmNotificationManager.cancelNotification(ChatService.this, 1);
                                                              AlarmNotificationManager.showNotification(ChatService.this,content, 1,intent);


                                                          }

													  }


                                                  };

	@Override
	public void onDestroy() {
		super.onDestroy();


	}

	private static int	reconnNum	= 0;

	/**
	 * Errors from disconnect are swallowed, so a failing disconnect does not stop the reconnect.
	 * If disconnect throws, however, mTcpConnection keeps its old value.
	 */
	private void disconnectIfNeed() {
		try {
			SPHelper.putBooleanInMulty(getApplicationContext(), "xmpp_init", false);

			if (mTcpConnection != null) {

				mTcpConnection.disconnect();
				mTcpConnection = null;
				Log.d("disconnectIfNeed", "重连 帐号,关闭连接中");
			}
		} catch (Exception e) {

		}

	}


	/**
	 * Output depends on the compile-time sDebug flag. The given tag goes in the message, and the
	 * class TAG is used as the log tag.
	 */
	public static void logIfNeed(String tag, String text) {
		if (sDebug) {
			Logger.w(TAG, tag, text);
		}
	}

	public static String	ACTION_CONVERSTATION_DEL = "action_converstation_del";

}
