package com.velmenix.health.inquiry.chat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.InquirySessionChartActivity;
import com.velmenix.health.activity.SplashActivity;
import com.velmenix.health.service.ChatService;
import com.velmenix.health.utils.CommonUtil;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** The consultation chat: it signs in to the chat server, shows the room's history, and a sent message reaches the doctor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ConsultationChatTest {

    private Context app;
    private ChatService service;
    private XMPPTCPConnection doctor;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.freshStart();
        ChatService.mTcpConnection = null;
        app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.waitFor(() -> CommonUtil.getLoginInfo() != null, 20000);
        while (shadowOf((Application) app).getNextStartedActivity() != null) {
            // the splash's own next screens
        }
        while (shadowOf((Application) app).getNextStartedService() != null) {
            // and services
        }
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

    /** Opened as the session list opens it: the history shows, and a sent message is stored and reaches the doctor in the room. */
    @Test
    public void historyShowsAndAMessageReachesTheDoctor() throws Exception {
        List<String> doctorGot = new CopyOnWriteArrayList<>();
        doctor = new XMPPTCPConnection(new ConnectionConfiguration("127.0.0.1", 5222, ChatService.SERVER_ADDR));
        doctor.addPacketListener((Packet p) -> doctorGot.add(p.toXML().toString()), null);
        doctor.connect();
        doctor.login("13700137000", "654321");
        Presence join = new Presence(Presence.Type.available);
        join.setTo("50001@" + ChatService.SERVER_ADDR + "/doctor");
        doctor.sendPacket(join);

        InquirySessionChartActivity chat = Robolectric.buildActivity(InquirySessionChartActivity.class,
                new Intent(app, InquirySessionChartActivity.class).putExtra(Constant.KEY_INQUIRY_CHART_ROOM_ID, "50001")
                        .putExtra(Constant.KEY_DOCTOR_ID, "30001").putExtra(Constant.KEY_DOCTOR_NAME, "王芳")
                        .putExtra(Constant.KEY_SESSION_END, "0").putExtra(Constant.KEY_SESSION_ID, "s40003")).setup().get();
        shows(chat, "孕12周，最近有点头晕。", "头晕多久了？量过血压吗？");

        ((EditText) chat.findViewById(R.id.et_content)).setText("没有量过，头晕两天了");
        chat.findViewById(R.id.iv_send).performClick();
        Screens.waitFor(() -> {
            runServices();
            return Backend.list("chatMessages").toString().contains("没有量过，头晕两天了")
                    && doctorGot.stream().anyMatch(x -> x.contains("<body>没有量过，头晕两天了</body>"));
        }, 10000);
        shows(chat, "没有量过，头晕两天了");
    }

    /** The host's part: the chat service gets the intents that the screens start it with. */
    private void runServices() {
        for (Intent i; (i = shadowOf((Application) app).getNextStartedService()) != null; ) {
            if (ChatService.class.getName().equals(i.getComponent().getClassName())) {
                service.onStartCommand(i, 0, 1);
            }
        }
    }

    private void shows(InquirySessionChartActivity activity, String... texts) throws Exception {
        Screens.waitFor(() -> {
            runServices();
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
