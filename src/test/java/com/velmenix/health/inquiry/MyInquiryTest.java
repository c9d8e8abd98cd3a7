/*
 * Checks the Mine tab's consultation, order and live screens against the local test backend. The
 * prescription tests first set the prescription's creation time to now, then go from the finished
 * consultation row to the prescription and on to the pharmacy list. One test returns from the
 * pharmacies and asserts the medicine list passed on is not doubled. The order test finds the
 * doctor's order row by name, goes through the order details to the comment form, and checks the
 * stored comment. The live test opens the first paid live talk from the list.
 */
package com.velmenix.health.inquiry;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.DrugStoreActivity;
import com.velmenix.health.activity.InquiryCommentForDoctorActivity;
import com.velmenix.health.activity.InquiryOrderDetailsActivity;
import com.velmenix.health.activity.InquiryPrescriptionActivity;
import com.velmenix.health.activity.MyInquiryNewActivity;
import com.velmenix.health.activity.lss.InteractiveLiveActivity;
import com.velmenix.health.protocol.model.VideoForMeResult;
import com.velmenix.health.shop.DrugOrderTest;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 我的 → 我的问诊, 我的订单 and 我的直播: consultations, a finished one's prescription and pharmacies, its order and a comment on its doctor; a live talk paid for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyInquiryTest {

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

    /** 陈刚's finished online clinic: its prescription, written today, and the pharmacies that stock it. */
    @Test
    public void finishedConsultationPrescriptionLeadsToPharmacies() throws Exception {
        // Sets the prescription's creation time to the current moment, as yyyy-MM-dd HH:mm:ss
        // followed by ".0".
        Backend.find("recipes", "recipeId", "r701").addProperty("createDate",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ".0"); // the doctor writes it today
        MyInquiryNewActivity mine = (MyInquiryNewActivity) Screens.mine(Screens.signIn(), R.id.mine_inquiry);
        ConsultTest.shows(mine, "王芳", "孕12周，最近有点头晕。", "陈刚", "按处方服药，三天后复诊。", "已结束");
        // Row 0 of the finished list is the finished consultation, and its second button opens the
        // prescription.
        RecyclerView finished = DrugOrderTest.rows(mine.getWindow().getDecorView(), R.id.recycler_finish);
        DrugOrderTest.row(finished, 0).findViewById(R.id.tv_btn2).performClick();
        InquiryPrescriptionActivity prescription = Screens.next(InquiryPrescriptionActivity.class, 5000);
        ConsultTest.shows(prescription, "阿莫西林胶囊 数量：2盒", "1粒每日3次/口服/饭后/5日", "去拿药");
        prescription.findViewById(R.id.goto_to_drug_rl).performClick();
        DrugStoreActivity store = Screens.next(DrugStoreActivity.class, 5000);
        ConsultTest.shows(store, "仁和大药房(锦江店)");
        // Only the pharmacy that stocks the medicine may be listed.
        assertFalse(Screens.show(store).contains("同仁堂药店(春熙路店)")); // one box of the two
    }

    /** 我的问诊 still lists an ongoing consultation that the backend sends without its type (赵丽's). */
    @Test
    public void consultationWithoutTypeIsListed() throws Exception {
        // Removes the type field from the stored session record before the list is requested.
        Backend.find("zxSessions", "id", "40004").remove("zxType");
        ConsultTest.shows(Screens.mine(Screens.signIn(), R.id.mine_inquiry), "赵丽", "月经推迟一周。");
    }

    /** Back on 陈刚's prescription from the pharmacies, 去拿药 hands them its one medicine once, not twice. */
    @Test
    public void prescriptionHandsItsMedicineOnceAfterAReturn() throws Exception {
        Backend.find("recipes", "recipeId", "r701").addProperty("createDate",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ".0");
        MyInquiryNewActivity mine = (MyInquiryNewActivity) Screens.mine(Screens.signIn(), R.id.mine_inquiry);
        RecyclerView finished = DrugOrderTest.rows(mine.getWindow().getDecorView(), R.id.recycler_finish);
        DrugOrderTest.row(finished, 0).findViewById(R.id.tv_btn2).performClick();
        InquiryPrescriptionActivity prescription = Screens.next(InquiryPrescriptionActivity.class, 5000);
        // Captured while the prescription is the newest screen, so it can be paused and resumed
        // after the pharmacy screen is closed.
        ActivityController<? extends Activity> shown = Screens.controller;
        ConsultTest.shows(prescription, "去拿药");
        Screens.answered(10000);
        prescription.findViewById(R.id.goto_to_drug_rl).performClick();
        Screens.next(DrugStoreActivity.class, 5000).finish();
        // Pausing and then resuming runs the prescription's resume path as a return from the
        // pharmacies would.
        shown.pause().resume();
        Screens.answered(10000);
        prescription.findViewById(R.id.goto_to_drug_rl).performClick();
        DrugStoreActivity store = Screens.next(DrugStoreActivity.class, 5000);
        // Exactly one entry, the medicine id with its quantity of 2; handing the medicine twice
        // would show up as a second entry.
        assertEquals(Arrays.asList("m101|2"), store.getIntent().getStringArrayListExtra("medicine"));
    }

    /** 我的 → 我的直播: the live talk the user paid for opens, joined. */
    @Test
    public void paidLiveTalkOpensJoined() throws Exception {
        Activity lives = Screens.mine(Screens.signIn(), R.id.mine_interactive);
        ListView list = lives.findViewById(R.id.mXListView);
        // More than one item is required because the adapter count includes the header.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 10000);
        // The first data row comes right after the headers, so its adapter index equals the header
        // count.
        int row = list.getHeaderViewsCount();
        assertEquals("孕期血糖管理", ((VideoForMeResult.Video) list.getAdapter().getItem(row)).subject);
        list.performItemClick(list.getChildAt(row), row, 0);
        InteractiveLiveActivity live = Screens.next(InteractiveLiveActivity.class, 5000);
        ConsultTest.shows(live, "孕期血糖管理", "已报名");
    }

    /** 我的 → 我的订单's consultation order (陈刚's, finished): its details, then a comment on the doctor, stored once. */
    @Test
    public void finishedConsultationOrderTakesACommentOnTheDoctor() throws Exception {
        Activity orders = Screens.mine(Screens.signIn(), R.id.mine_orders);
        RecyclerView list = DrugOrderTest.rows(orders.getWindow().getDecorView(), R.id.recyler_order_list);
        ConsultTest.shows(orders, "陈刚");
        int row = 0;
        // Scans the order rows until the doctor's name is found, so the test does not depend on
        // where that order sits in the list.
        while (!"陈刚".contentEquals(((TextView) DrugOrderTest.row(list, row).findViewById(R.id.tv_doctor_name)).getText())) {
            row++;
        }
        DrugOrderTest.row(list, row).findViewById(R.id.ll_item).performClick();
        InquiryOrderDetailsActivity details = Screens.next(InquiryOrderDetailsActivity.class, 5000);
        ConsultTest.shows(details, "订单号:20260201095000o40005", "咨询已结束", "已完成", "去评价");
        details.findViewById(R.id.OrderGoToComment_TV).performClick();
        InquiryCommentForDoctorActivity comment = Screens.next(InquiryCommentForDoctorActivity.class, 5000);
        ((EditText) comment.findViewById(R.id.InquiryCommitForDoctorContent_ET)).setText("陈医生很细心");
        comment.findViewById(R.id.InquiryCommit_B).performClick();
        Screens.waitFor(comment::isFinishing, 5000);
        JsonObject stored = Backend.find("doctorComments", "orderId", "o40005", "10001");
        // The stored comment must be linked to the order's doctor, id 30002, and keep the entered
        // text.
        assertEquals("30002", stored.get("doctorId").getAsString());
        assertEquals("陈医生很细心", stored.get("content").getAsString());
    }
}
