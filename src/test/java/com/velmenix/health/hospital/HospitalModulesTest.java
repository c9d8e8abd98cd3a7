/*
 * Runs the bound hospital's other modules end to end: the card form behind 预建档 and 主任面对面, the 医导交流
 * chat, and the 医生列表 with its search. Modules are opened by name through HospitalHomeTest's
 * helpers. The chat tests build a ChatService themselves. Through chatShows they keep delivering
 * to it the intents the consult screen sends until the expected texts appear. Its static
 * connection is cleared before each chat test and disconnected after it, since a static field
 * outlives the test. One test first registers a new user by posting the sign-up form straight to
 * the backend over HTTP.
 */
package com.velmenix.health.hospital;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.ConsultActivity;
import com.velmenix.health.activity.DoctorFindByIcActivity;
import com.velmenix.health.activity.InquiryDoctorListActivity;
import com.velmenix.health.activity.InquirySearchDoctorActivity;
import com.velmenix.health.activity.JifenZhuyeActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.PreFilingBindCardNumActivity;
import com.velmenix.health.activity.PreFilingEditInfoTwoActivity;
import com.velmenix.health.service.ChatService;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import backend.Backend;

import static com.velmenix.health.Screens.signIn;
import static com.velmenix.health.hospital.HospitalHomeTest.bind;
import static com.velmenix.health.hospital.HospitalHomeTest.openModule;
import static com.velmenix.health.hospital.HospitalHomeTest.tab;
import static com.velmenix.health.hospital.HospitalHomeTest.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The bound hospital's modules 预建档, 主任面对面, 医导交流 and 医生列表 (its 免费咨询 in DoctorTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HospitalModulesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.freshStart();
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
    }

    /** 预建档: the card form binds the card, and the archive that the hospital holds for it shows. */
    @Test
    public void preFilingShowsTheArchive() throws Exception {
        PreFilingBindCardNumActivity form = (PreFilingBindCardNumActivity) openModule(signIn(), "预建档");
        // The card filled in by default is bound, after which the archive screen shows the stored
        // details.
        form.findViewById(R.id.btn_confirm).performClick();
        waitShows(Screens.next(PreFilingEditInfoTwoActivity.class, 10000),
                "绑定成功", "姓名", "李梅", "证件号码", "510104199001011234", "联系电话", "13800138000");
    }

    /** 主任面对面: once the card is bound, the visits of that card show. */
    @Test
    public void directorVisitsOfTheCard() throws Exception {
        PreFilingBindCardNumActivity form = (PreFilingBindCardNumActivity) openModule(signIn(), "主任面对面");
        form.findViewById(R.id.btn_confirm).performClick();
        DoctorFindByIcActivity visits = Screens.next(DoctorFindByIcActivity.class, 10000);
        waitShows(visits, "主任面对面", "张敏", "已就诊", "门诊3楼302", "陈静", "待就诊");
        // This name must not be among the listed visits.
        assertFalse(Screens.show(visits).contains("刘洋"));
    }

    /** 医导交流: the guide room's history and the user's points show; a message sent is kept in the room and costs 5; the points lead to the rules of earning them. */
    @Test
    public void consultShowsHistoryAndSends() throws Exception {
        // The connection field is static, so it is cleared before this test's service is built.
        ChatService.mTcpConnection = null;
        ChatService service = Robolectric.buildService(ChatService.class).create().get();
        Activity consult = openModule(signIn(), "医导交流");
        assertEquals(ConsultActivity.class, consult.getClass());
        // The room's history and the starting balance of 100 points must show.
        chatShows(service, consult, "产检前一天请空腹，带上就诊卡。", "100");
        ((EditText) consult.findViewById(R.id.et_content)).setText("产检要预约吗？");
        consult.findViewById(R.id.iv_send).performClick();
        // Sending costs 5, so the points shown go from 100 to 95.
        chatShows(service, consult, "产检要预约吗？", "95");
        Screens.waitFor(() -> Backend.find("chatMessages", "messageInfo", "产检要预约吗？") != null, 10000);
        // The stored message is addressed to accepter 50003.
        assertEquals("50003", Backend.find("chatMessages", "messageInfo", "产检要预约吗？").get("accepter").getAsString());
        // The static connection is closed before the test leaves the chat.
        ChatService.mTcpConnection.disconnect();
        consult.findViewById(R.id.collection_bt).performClick();
        // The points page shows the balance of 95 and entries of -20 and -5.
        waitShows(Screens.next(JifenZhuyeActivity.class, 10000), "95", "-20", "-5");
    }

    /**
     * 医导交流 of a user registered through the app's route, once she binds the hospital: the guide greets her by her
     * name and her points are 0; a message at 0 points brings 金币不足 and is not sent; the points lead to their page.
     */
    @Test
    public void newUserConsultsTheGuide() throws Exception {
        // The sign-up form is posted straight to the backend, and the request must be answered
        // with 200 before the user can sign in.
        HttpURLConnection signUp = (HttpURLConnection) new URL("http://www.hospital.example:8686/mom/api/mother/signIn").openConnection();
        signUp.setDoOutput(true);
        // The nickname is URL-encoded as UTF-8 and the body is sent as UTF-8 bytes, so the Chinese
        // name arrives intact.
        signUp.getOutputStream().write(("userName=13900139001&password=abc123&from=internetHospital&gender=0&nickName="
                + URLEncoder.encode("小林", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, signUp.getResponseCode());
        ChatService.mTcpConnection = null;
        ChatService service = Robolectric.buildService(ChatService.class).create().get();
        MainActivity main = signIn("13900139001", "abc123");
        tab(main, 1);
        // The new user has no hospital, so the tab shows the list; the test binds one and opens
        // its chat in a single chain.
        Activity consult = openModule(bind(main, "成都市妇女儿童中心医院"), "医导交流");
        assertEquals(ConsultActivity.class, consult.getClass());
        chatShows(service, consult, "小林，您好！请问现在有什么问题我可以帮您吗？");
        TextView points = consult.findViewById(R.id.collection_bt);
        // A new user's points show as 0.
        Screens.waitFor(() -> "0".equals(points.getText().toString()), 10000);
        // A dialog is already open when the chat shows. It is kept so a newly shown dialog can be
        // told apart from it, and it is dismissed with its negative button.
        AlertDialog opened = ShadowAlertDialog.getLatestAlertDialog();
        opened.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((EditText) consult.findViewById(R.id.et_content)).setText("产检要预约吗？");
        consult.findViewById(R.id.iv_send).performClick();
        // A different latest dialog appearing is how the test knows the send was answered.
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != opened, 10000);
        assertEquals("您的金币不足，是否需要了解如何赚取金币", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refused message must never reach the backend.
        assertNull(Backend.find("chatMessages", "messageInfo", "产检要预约吗？"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ChatService.mTcpConnection.disconnect();
        points.performClick();
        waitShows(Screens.next(JifenZhuyeActivity.class, 10000), "0", "-20", "-5");
    }

    /** The host's part: the chat service gets the intents that the screen starts it with, until the screen shows the texts. */
    private static void chatShows(ChatService service, Activity screen, String... texts) throws Exception {
        Screens.waitFor(() -> {
            Screens.deliver(service);
            // Each poll first delivers the pending intents to the service, then checks the
            // screen's whole text with a plain contains instead of waitShows' line-end rule; the
            // limit is 15000.
            return Arrays.stream(texts).allMatch(Screens.show(screen)::contains);
        }, 15000);
    }

    /** 医生列表: the hospital's doctors; its search finds them by name. */
    @Test
    public void findDoctorsAndSearchByName() throws Exception {
        Activity list = openModule(signIn(), "医生列表");
        assertEquals(InquiryDoctorListActivity.class, list.getClass());
        waitShows(list, "王芳", "陈刚", "刘洋");
        // This name must be absent from the hospital's doctor list.
        assertFalse(Screens.show(list).contains("赵丽"));
        list.findViewById(R.id.InquiryDoctorSearch_TV).performClick();
        InquirySearchDoctorActivity search = Screens.next(InquirySearchDoctorActivity.class, 10000);
        ((EditText) search.findViewById(R.id.etGroupSearch)).setText("陈");
        search.findViewById(R.id.search).performClick();
        waitShows(search, "陈刚");
        // The search result keeps only the matching doctor.
        assertFalse(Screens.show(search).contains("王芳"));
    }

    /** 医生列表's search: a name that no doctor has takes the earlier answer off the list. */
    @Test
    public void searchThatFindsNobodyClearsTheList() throws Exception {
        openModule(signIn(), "医生列表").findViewById(R.id.InquiryDoctorSearch_TV).performClick();
        InquirySearchDoctorActivity search = Screens.next(InquirySearchDoctorActivity.class, 10000);
        ((EditText) search.findViewById(R.id.etGroupSearch)).setText("陈");
        search.findViewById(R.id.search).performClick();
        waitShows(search, "陈刚");
        ((EditText) search.findViewById(R.id.etGroupSearch)).setText("孙");
        search.findViewById(R.id.search).performClick();
        // A name that no doctor has brings this toast.
        Screens.waitFor(() -> "您要的医生没有找到".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The earlier result must then leave the list; this is checked with its own shorter wait
        // of 5000.
        Screens.waitFor(() -> !Screens.show(search).contains("陈刚"), 5000);
    }
}
