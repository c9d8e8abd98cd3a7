package com.velmenix.health.inquiry.chat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.InquirySessionChartActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.MessageCenterActivity;
import com.velmenix.health.bean.ConsultBean;
import com.velmenix.health.inquiry.ConsultTest;
import com.velmenix.health.service.ChatService;
import com.velmenix.health.utils.SPUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The consultation chat: it signs in to the chat server, shows the room's history, and a sent message reaches the doctor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ConsultationChatTest {

    /**
     * The application context, used to write the preferences that the sign-in and the service
     * read.
     */
    private Context app;
    /**
     * Built in setUp and never started by the screens themselves; it only gets their intents
     * through Screens.deliver.
     */
    private ChatService service;
    /**
     * A second XMPP client logged in as the doctor; only the first test opens it, so in the others
     * it stays null and tearDown skips it.
     */
    private XMPPTCPConnection doctor;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        // The backend is started once per class but reset before each test, so records added or
        // deleted by one test never reach the next.
        Backend.reset();
        Screens.freshStart();
        // The connection field is static and outlives each service instance; clearing it keeps the
        // service built below from finding a connection that an earlier test left behind.
        ChatService.mTcpConnection = null;
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        // The user 13800138000 stored here is the first half of the key 13800138000:13700137000
        // that the message-centre test expects in deletedDialogues.
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "123456");
        service = Robolectric.buildService(ChatService.class).create().get();
    }

    @After
    public void tearDown() throws Exception {
        if (doctor != null) {
            doctor.disconnect();
        }
        if (ChatService.mTcpConnection != null) {
            ChatService.mTcpConnection.disconnect();
        }
    }

    /** 我的 → 健康档案's record of the ongoing consultation with 王芳 opens its chat: the history shows, and a sent message is stored and reaches the doctor in the room. */
    @Test
    public void historyShowsAndAMessageReachesTheDoctor() throws Exception {
        List<String> doctorGot = new CopyOnWriteArrayList<>();
        // Connects with the chat service's own domain, so the room address 50001@domain below
        // names the same room the app joins.
        doctor = new XMPPTCPConnection(new ConnectionConfiguration("127.0.0.1", 5222, ChatService.SERVER_ADDR));
        // With a null filter every packet is recorded as XML; the list is copy-on-write because
        // the listener can add from a connection thread while the wait lambda streams it.
        doctor.addPacketListener((Packet p) -> doctorGot.add(p.toXML().toString()), null);
        doctor.connect();
        doctor.login("13700137000", "654321");
        // An available presence sent to room/nickname joins the XMPP multi-user room 50001 as
        // "doctor", so messages sent to the room are delivered to this connection.
        Presence join = new Presence(Presence.Type.available);
        join.setTo("50001@" + ChatService.SERVER_ADDR + "/doctor");
        doctor.sendPacket(join);

        InquirySessionChartActivity chat = chat(Screens.signIn(), "王芳");
        assertEquals("50001", chat.getIntent().getStringExtra(Constant.KEY_INQUIRY_CHART_ROOM_ID));
        shows(chat, "孕12周，最近有点头晕。", "头晕多久了？量过血压吗？");

        ((EditText) chat.findViewById(R.id.et_content)).setText("没有量过，头晕两天了");
        chat.findViewById(R.id.iv_send).performClick();
        // Passes only when both sides hold the message: the backend's chatMessages store and a
        // packet whose body is exactly the typed text.
        Screens.waitFor(() -> {
            Screens.deliver(service);
            return Backend.list("chatMessages").toString().contains("没有量过，头晕两天了")
                    && doctorGot.stream().anyMatch(x -> x.contains("<body>没有量过，头晕两天了</body>"));
        }, 10000);
        shows(chat, "没有量过，头晕两天了");
    }

    /** A message still unconfirmed when Back leaves the chat is kept (as failed), and the chat opens again with its history. */
    @Test
    public void unconfirmedMessageIsKeptWithTheHistory() throws Exception {
        MainActivity main = Screens.signIn();
        InquirySessionChartActivity chat = chat(main, "王芳");
        shows(chat, "孕12周，最近有点头晕。");
        ListView list = chat.findViewById(R.id.lv);
        // Rows are counted before sending; the wait below ends as soon as the list grows by the
        // new message, without waiting for the server to confirm it.
        int rows = list.getAdapter().getCount();
        ((EditText) chat.findViewById(R.id.et_content)).setText("没有量过，头晕两天了");
        chat.findViewById(R.id.iv_send).performClick();
        Screens.waitFor(() -> {
            Screens.deliver(service);
            return list.getAdapter().getCount() > rows;
        }, 10000);
        // Back goes straight to onKeyDown while the message may still be unconfirmed; reopening
        // through the chat helper must show both the history and that message.
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shows(chat(main, "王芳"), "孕12周，最近有点头晕。", "没有量过，头晕两天了");
    }

    /** A free consultation just ordered (刘洋) opens from 健康档案 in a room of its own, and a message sent there is stored in that room. */
    @Test
    public void newConsultationSendsInItsRoom() throws Exception {
        MainActivity main = Screens.signIn();
        ConsultTest.orderFreeClinic(main);
        InquirySessionChartActivity chat = chat(main, "刘洋");
        shows(chat, "主治医师"); // the consultation, as zxSession/status answers for its room
        ((EditText) chat.findViewById(R.id.et_content)).setText("还在发热");
        chat.findViewById(R.id.iv_send).performClick();
        // A one-element array lets the lambda keep the record it found, so the assertion after the
        // wait can read its accepter.
        JsonObject[] sent = new JsonObject[1];
        Screens.waitFor(() -> {
            Screens.deliver(service);
            return (sent[0] = Backend.find("chatMessages", "messageInfo", "还在发热")) != null;
        }, 10000);
        // The message's accepter must equal the room id passed in the intent, i.e. the new
        // consultation's room rather than 50001.
        assertEquals(chat.getIntent().getStringExtra(Constant.KEY_INQUIRY_CHART_ROOM_ID), sent[0].get("accepter").getAsString());
    }

    /** 我的 → 健康档案 → the record of the consultation with the doctor: its chat. */
    private static InquirySessionChartActivity chat(MainActivity main, String doctor) throws Exception {
        Activity file = Screens.mine(main, R.id.mine_health_file);
        ViewGroup records = file.findViewById(R.id.container);
        Screens.waitFor(() -> records.getChildCount() > 0, 10000);
        // Scans the records from the top until the doctor_name text matches; there is no bound, so
        // a doctor absent from the list ends in a failure once the scan passes the last row.
        int row = 0;
        while (!doctor.contentEquals(((TextView) records.getChildAt(row).findViewById(R.id.doctor_name)).getText())) {
            row++;
        }
        records.getChildAt(row).performClick();
        return Screens.next(InquirySessionChartActivity.class, 5000);
    }

    /** 我的 → 消息中心: the sessions that the chat server keeps for the user (not the consultation rooms); a long press deletes one there. */
    @Test
    public void messageCentreListsAndDeletesSessions() throws Exception {
        Activity centre = Screens.mine(Screens.signIn(), R.id.mine_message);
        assertEquals(MessageCenterActivity.class, centre.getClass());
        ListView sessions = centre.findViewById(R.id.id_session_list_view);
        Screens.waitFor(() -> {
            Screens.deliver(service);
            return sessions.getAdapter() != null && sessions.getAdapter().getCount() > 1;
        }, 15000);
        // The list can hold items other than MCSessionData, so each item is type-checked before
        // its target id is read.
        int row = -1;
        for (int i = 0; i < sessions.getAdapter().getCount(); i++) {
            Object item = sessions.getAdapter().getItem(i);
            if (item instanceof ConsultBean.MCSessionData) {
                // The consultation room 50001 must never appear among these sessions.
                assertFalse("50001".equals(((ConsultBean.MCSessionData) item).getTargetId()));
                if ("13700137000".equals(((ConsultBean.MCSessionData) item).getTargetId())) {
                    assertEquals("王医生", ((ConsultBean.MCSessionData) item).getExtension1());
                    assertEquals("复查结果出来了吗？", ((ConsultBean.MCSessionData) item).getLastMessage());
                    row = i;
                }
            }
        }
        // Long-presses the row found for 13700137000 by its adapter position; the positive button
        // confirms the deletion.
        sessions.getOnItemLongClickListener().onItemLongClick(sessions, null, row, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> {
            Screens.deliver(service);
            return Backend.list("deletedDialogues").toString().contains("13800138000:13700137000");
        }, 10000);
    }

    /** The host's part: the chat service gets the intents that the screens start it with. */
    private void shows(InquirySessionChartActivity activity, String... texts) throws Exception {
        // Polls for up to 15 seconds, delivering intents to the service each round, until every
        // given text appears on the chat screen.
        Screens.waitFor(() -> {
            Screens.deliver(service);
            String shown = Screens.show(activity);
            for (String text : texts) {
                if (!shown.contains(text)) {
                    return false;
                }
            }
            return true;
        }, 15000);
    }
}
