package com.velmenix.health.hospital;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.ConsultActivity;
import com.velmenix.health.activity.DoctorFindByIcActivity;
import com.velmenix.health.activity.InquiryDoctorListActivity;
import com.velmenix.health.activity.InquirySearchDoctorActivity;
import com.velmenix.health.activity.JifenZhuyeActivity;
import com.velmenix.health.activity.PreFilingBindCardNumActivity;
import com.velmenix.health.activity.PreFilingEditInfoTwoActivity;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

import static com.velmenix.health.Screens.signIn;
import static com.velmenix.health.hospital.HospitalHomeTest.openModule;
import static com.velmenix.health.hospital.HospitalHomeTest.waitShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The bound hospital's modules 预建档, 主任面对面, 医导交流, 找医生 and 免费咨询. */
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
        assertFalse(Screens.show(visits).contains("刘洋"));
    }

    /** 医导交流: the page shows the user's points; they lead to the rules of earning them. */
    @Test
    public void consultShowsThePoints() throws Exception {
        Activity consult = openModule(signIn(), "医导交流");
        assertEquals(ConsultActivity.class, consult.getClass());
        TextView points = (TextView) consult.findViewById(R.id.collection_bt);
        Screens.waitFor(() -> points.getVisibility() == View.VISIBLE, 10000);
        assertEquals("100", points.getText().toString());
        points.performClick();
        waitShows(Screens.next(JifenZhuyeActivity.class, 10000), "100", "-20", "-5");
    }

    /** 找医生: the hospital's doctors; its search finds them by name. */
    @Test
    public void findDoctorsAndSearchByName() throws Exception {
        Activity list = openModule(signIn(), "找医生");
        assertEquals(InquiryDoctorListActivity.class, list.getClass());
        waitShows(list, "王芳", "陈刚", "刘洋");
        assertFalse(Screens.show(list).contains("赵丽"));
        list.findViewById(R.id.InquiryDoctorSearch_TV).performClick();
        InquirySearchDoctorActivity search = Screens.next(InquirySearchDoctorActivity.class, 10000);
        ((EditText) search.findViewById(R.id.etGroupSearch)).setText("陈");
        search.findViewById(R.id.search).performClick();
        waitShows(search, "陈刚");
        assertFalse(Screens.show(search).contains("王芳"));
    }

    /** 免费咨询: only the hospital's doctors who hold a free clinic. */
    @Test
    public void freeConsultationDoctors() throws Exception {
        Activity list = openModule(signIn(), "免费咨询");
        waitShows(list, "陈刚", "刘洋");
        assertFalse(Screens.show(list).contains("王芳"));
    }
}
