/*
 * Robolectric tests of hospital registration, reached from the main screen's hospital tab. The
 * private helpers build on one another: departments() signs in and opens the department list.
 * doctors() opens a department's doctors, doctor() opens one doctor's page, orderForm() books that
 * doctor's first morning, and patients() opens the form's patient list. Because every helper
 * starts from a fresh sign-in, a test that calls one twice sees state reloaded from the backend.
 * Results passed between screens are delivered by hand through the Robolectric shadows. Assertions
 * read screen text, adapter items and the backend's stored objects.
 */
package com.velmenix.guahao;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velmenix.guahao.activitys.DoctorShouyeActivity;
import com.velmenix.guahao.activitys.HyDoctorActivity;
import com.velmenix.guahao.activitys.MyOrderLeoActivity;
import com.velmenix.guahao.activitys.OrderInfoActivity;
import com.velmenix.guahao.activitys.ReservationDetailsActivity;
import com.velmenix.guahao.activitys.RrDetailsTwoActivity;
import com.velmenix.guahao.activitys.SelectDoctorActivity;
import com.velmenix.guahao.activitys.SelectRoomNewActivity;
import com.velmenix.guahao.activitys.YspjActivity;
import com.velmenix.guahao.activitys.ZfYesActivity;
import com.velmenix.guahao.beans.Department;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.beans.GhTableBean;
import com.velmenix.guahao.beans.RegisterRecord;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.InquirySeeDoctorListActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.newaddasmvp.view.activity.AddJiuZhenRenZiLiaoActivity;
import com.velmenix.health.newaddasmvp.view.activity.JiuZhenRenZiLiaoActivity;
import com.velmenix.health.protocol.model.HospitalHomeGvItem;
import com.velmenix.health.utils.SPUtils;
import com.velmenix.health.widget.SettingItemView;
import com.velmenix.health.widget.SettingItemView_1;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.Period;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration from the hospital tab's 预约挂号 as the signed-in user: book, my registrations, follow, review, day filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RegistrationTest {

	/**
	 * Assigned in setUp; used only to store the preference that is written before any screen
	 * opens.
	 */
	private Context app;

	/**
	 * Started once for the class; each test's data comes from the reset in setUp.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Before
	public void setUp() throws Exception {
		Backend.reset();
		Screens.freshStart();
		app = RuntimeEnvironment.getApplication();
		// The flag is stored after the reset and before any activity starts, so it is in place
		// when the sign-in's screens read it.
		SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
	}

	/** Booked as the signed-in user, paid at the hospital, then found and cancelled in my registrations. */
	@Test
	public void bookAsTheSignedInUserThenCancelInMyRegistrations() throws Exception {
		// orderForm() leaves the order form open with the seeded doctor's first morning chosen.
		OrderInfoActivity order = orderForm();
		order.findViewById(R.id.option_jz).performClick();
		// the patient list answers with the chosen patient
		Intent toPatients = shadowOf(order).peekNextStartedActivityForResult().intent;
		InquirySeeDoctorListActivity patients = Screens.next(InquirySeeDoctorListActivity.class, 20000);
		ListView patientList = patients.findViewById(R.id.SeeDoctorListView);
		Screens.waitFor(() -> patientList.getAdapter() != null && Screens.show(patients).contains("张小宝"), 20000);
		// The expected age is derived from the fixed birth date to today, so this stays correct as
		// time passes; a patient born in early March 2018 is 6 from that day in 2024 and 7 from
		// the same day in 2025.
		assertTrue(Screens.show(patients).contains("男  " + Period.between(LocalDate.of(2018, 3, 5), LocalDate.now()).getYears() + "岁"));
		click(patientList, 0);
		// Robolectric does not pass results between activities, so the patient screen's result
		// code and intent are handed to the order form by hand before submitting.
		shadowOf(order).receiveResult(toPatients, shadowOf(patients).getResultCode(), shadowOf(patients).getResultIntent());
		order.findViewById(R.id.submit).performClick();

		RrDetailsTwoActivity pay = Screens.next(RrDetailsTwoActivity.class, 20000);
		String payPage = Screens.show(pay);
		assertTrue(payPage, payPage.contains("未支付") && payPage.contains("20.00元") && payPage.contains("张小宝"));
		// UnionPay comes checked: a tap takes it off, then 到院支付
		pay.findViewById(R.id.ylzf).performClick();
		pay.findViewById(R.id.dyyzf).performClick();
		pay.findViewById(R.id.btn_pay).performClick();
		ZfYesActivity done = Screens.next(ZfYesActivity.class, 20000);
		assertTrue(Screens.show(done).contains("预约挂号处理中"));
		done.findViewById(R.id.ok_btn).performClick();

		MyOrderLeoActivity mine = Screens.next(MyOrderLeoActivity.class, 20000);
		ListView orders = mine.findViewById(R.id.reser_lv);
		Screens.waitFor(() -> Screens.show(mine).contains("张小宝"), 20000);
		ListAdapter rows = orders.getAdapter();
		// The search starts at row 1 and walks down until it finds the booking made above for the
		// chosen patient.
		int row = 1;
		while (!"张小宝".equals(((RegisterRecord) rows.getItem(row)).getUserHospital().getPatientname())) {
			row++;
		}
		assertEquals("王芳", ((RegisterRecord) rows.getItem(row)).getDoctorname());
		// ListView.performItemClick needs a row view, so one is built from the adapter for the
		// found position.
		orders.performItemClick(rows.getView(row, null, orders), row, rows.getItemId(row));
		ReservationDetailsActivity details = Screens.next(ReservationDetailsActivity.class, 20000);
		assertTrue(Screens.show(details).contains("取消预约"));
		details.findViewById(R.id.btn_pay_pay).performClick();
		// Cancelling closes the details screen, and the toast is read only after that.
		Screens.waitFor(details::isFinishing, 20000);
		assertEquals("已取消", ShadowToast.getTextOfLatestToast());
	}

	/** A new patient's sex, picked on the form, stays picked after the user leaves the app and comes back to it. */
	@Test
	public void newPatientFormKeepsItsChoiceAfterLeavingTheApp() throws Exception {
		// Opens the order form's patient list, then its add-patient entry.
		patients().findViewById(R.id.tv_add_jiuzhenren).performClick();

		AddJiuZhenRenZiLiaoActivity add = Screens.next(AddJiuZhenRenZiLiaoActivity.class, 20000);
		add.findViewById(R.id.settingItemView_sex).performClick();
		// The wait covers both the dialog appearing and its album button being inflated, since the
		// button is clicked next.
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_select_album) != null, 20000);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_select_album).performClick();
		// Drives the same activity instance through leaving the app and returning to it, so the
		// check below shows that the chosen sex survives onStop, onRestart and onResume.
		Screens.controller.pause().stop().restart().start().resume();
		assertEquals("女", ((SettingItemView) add.findViewById(R.id.settingItemView_sex)).getRightText());
	}

	/**
	 * The user's own details (本人 in the patient list): a head photo taken while the camera covered the screen is uploaded,
	 * and saving keeps the card number and hospital on record and stores no hint as the mobile.
	 */
	@Test
	public void ownDetailsKeepWhatIsOnRecord() throws Exception {
		// The backend's stored patient object is changed in place before the details screen loads
		// it, so the screen sees a card number and hospital and no mobile at all.
		JsonObject self = Backend.find("patients", "id", "20001");
		self.addProperty("patientMedicalNumber", "M20001");
		self.addProperty("patientHospitalId", "1");
		self.remove("patientMobile");
		patients().findViewById(R.id.ll_benren).performClick();
		JiuZhenRenZiLiaoActivity details = Screens.next(JiuZhenRenZiLiaoActivity.class, 20000);
		Screens.waitFor(() -> "李梅".equals(((SettingItemView_1) details.findViewById(R.id.settingItemView_myname)).getRightText()), 20000);

		// Granting the camera permission before the click means the camera is started without a
		// permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		details.findViewById(R.id.eniv_persondata_head_icon).performClick();
		// Idling the main looper lets the photo dialog show before its camera button is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_select_camera).performClick();
		// The camera intent is consumed here; the test writes a 40x30 PNG to its EXTRA_OUTPUT path
		// to stand in for what a camera would save.
		Intent camera = shadowOf(details).getNextStartedActivityForResult().intent;
		try (FileOutputStream photo = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
		}
		// The result is delivered after start and before resume, matching the point at which
		// Android calls onActivityResult when an activity returns to the front.
		Screens.controller.pause().stop().restart().start();
		shadowOf(details).receiveResult(camera, Activity.RESULT_OK, null);
		Screens.controller.resume();
		// The upload counts as done once the user's stored avatar URL contains /upload/avatar/.
		Screens.waitFor(() -> Backend.find("users", "userId", "10001").get("avatar").getAsString().contains("/upload/avatar/"), 20000);

		details.findViewById(R.id.btn_save).performClick();
		Screens.waitFor(details::isFinishing, 20000);
		assertEquals("M20001", self.get("patientMedicalNumber").getAsString());
		assertEquals("1", self.get("patientHospitalId").getAsString());
		// With no mobile on record, the save stores an empty string and not the field's hint text.
		assertEquals("", self.get("patientMobile").getAsString());
	}

	/** Following a doctor from the doctor's page is kept for the user: the list answers it followed. */
	@Test
	public void followADoctor() throws Exception {
		DoctorShouyeActivity doctor = doctor("王芳");
		doctor.findViewById(R.id.rightimg).performClick();
		// The follow request is done once the toast appears; going back then closes the doctor's
		// page.
		Screens.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
		doctor.findViewById(R.id.btn_back).performClick();

		// doctors() signs in again and reloads the list, so the follow state comes from the
		// backend and not from the screen that was just closed.
		SelectDoctorActivity again = doctors();
		ListView list = again.findViewById(R.id.select_doctor);
		// Row 1 is taken to be the followed doctor; the follower count of 1 is the follow made
		// above.
		Doctor followed = (Doctor) list.getAdapter().getItem(1);
		assertEquals("王芳", followed.getName());
		assertEquals("true", followed.getIsuserAttention());
		assertEquals(1, followed.getAttentionnum());
	}

	/** A review written on the doctor's page joins the doctor's reviews, the seeded one included. */
	@Test
	public void reviewADoctor() throws Exception {
		DoctorShouyeActivity doctor = doctor("王芳");
		// Waits for the seeded review to appear on the doctor's page before opening the full
		// review list.
		Screens.waitFor(() -> Screens.show(doctor).contains("讲解很细致"), 20000);
		doctor.findViewById(R.id.more).performClick();
		YspjActivity reviews = Screens.next(YspjActivity.class, 20000);
		Screens.waitFor(() -> Screens.show(reviews).contains("讲解很细致"), 20000);
		((RatingBar) reviews.findViewById(R.id.ratingBar1)).setRating(4);
		((EditText) reviews.findViewById(R.id.edittext)).setText("候诊时间短，医生很耐心。");
		reviews.findViewById(R.id.commit).performClick();
		// The commit is done once this toast shows; the new review is then expected in a newly
		// opened list.
		Screens.waitFor(() -> "提交成功，请等待系统审核".equals(ShadowToast.getTextOfLatestToast()), 20000);

		// The list is opened again from the doctor's page so it loads the reviews afresh.
		doctor.findViewById(R.id.more).performClick();
		YspjActivity reopened = Screens.next(YspjActivity.class, 20000);
		Screens.waitFor(() -> Screens.show(reopened).contains("候诊时间短，医生很耐心。"), 20000);
		assertTrue(Screens.show(reopened).contains("讲解很细致"));
	}

	/** Asking for more of a doctor's reviews after the last page keeps the reviews shown. */
	@Test
	public void moreReviewsPastTheLastPageKeepTheList() throws Exception {
		// Nine deep copies of the first seeded review are added to the live backend list, enough
		// to fill more than one page.
		JsonArray seeded = Backend.list("ghReviews");
		for (int i = 0; i < 9; i++) {
			seeded.add(seeded.get(0).deepCopy());
		}
		DoctorShouyeActivity doctor = doctor("王芳");
		Screens.waitFor(() -> Screens.show(doctor).contains("讲解很细致"), 20000);
		doctor.findViewById(R.id.more).performClick();
		YspjActivity reviews = Screens.next(YspjActivity.class, 20000);
		ListView list = reviews.findViewById(R.id.sear_reviewSearch);
		// The wait is for 12 adapter entries; position 11 is then treated as the footer, which
		// holds the load-more progress bar.
		Screens.waitFor(() -> list.getAdapter().getCount() == 12, 20000);
		View more = list.getAdapter().getView(11, null, list);
		more.performClick();
		// Loading has ended once the footer's progress bar is gone, and only then is the list's
		// visibility checked.
		Screens.waitFor(() -> more.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.GONE, 20000);
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	/** The date panel marks the days with places; a chosen day keeps only the doctors who work it. */
	@Test
	public void filterDoctorsByDay() throws Exception {
		SelectDoctorActivity doctors = doctors();
		ListView list = doctors.findViewById(R.id.select_doctor);
		assertTrue(Screens.show(doctors).contains("刘洋"));
		doctors.findViewById(R.id.sourceDate_l).performClick();
		GridView grid = doctors.findViewById(R.id.gv_gh1);
		// The date panel is ready once the n_l view becomes visible.
		Screens.waitFor(() -> doctors.findViewById(R.id.n_l).getVisibility() == View.VISIBLE, 20000);
		// the first day from tomorrow that 刘洋 (Monday, Wednesday, Friday) does not work
		Calendar day = Calendar.getInstance();
		// In Calendar, Sunday is 1 and Saturday is 7, so Monday, Wednesday and Friday are the even
		// days and the loop stops at the first odd day; starting on a Sunday, it passes Monday (2)
		// and stops on Tuesday (3).
		do {
			day.add(Calendar.DATE, 1);
		} while (day.get(Calendar.DAY_OF_WEEK) % 2 == 0);
		int cell = 0;
		// Grid cells store the day of the month with two digits, so the 7th is matched as "07".
		while (!String.format("%02d", day.get(Calendar.DATE)).equals(((GhTableBean) grid.getAdapter().getItem(cell)).getDate())) {
			cell++;
		}
		// The panel must mark the chosen day, as the test expects, before it is clicked.
		assertEquals("1", ((GhTableBean) grid.getAdapter().getItem(cell)).getYnH());
		// The click below passes getChildAt(cell), so the grid's children must be laid out first;
		// the tall screen set on the class helps the cell exist as a child.
		Screens.waitFor(() -> grid.getChildCount() > 0, 20000);
		grid.performItemClick(grid.getChildAt(cell), cell, cell);
		doctors.findViewById(R.id.reset).performClick();
		// After the filter applies, the doctor who does not work that day is gone and the other
		// seeded doctor moves to row 1.
		Screens.waitFor(() -> !Screens.show(doctors).contains("刘洋"), 20000);
		assertEquals("王芳", ((Doctor) list.getAdapter().getItem(1)).getName());
	}

	/** Each department shows the places that its doctors have left in the next 30 days: 儿科 (陈静, 8 a day, less bookings), 妇科 (no doctor) none. */
	@Test
	public void departmentsShowThePlacesLeft() throws Exception {
		ListView list = departments().findViewById(R.id.select_room);
		String shown = "";
		// Rows 1 to 3 are read; row 0 is not a department row in this test.
		for (int row = 1; row <= 3; row++) {
			View department = list.getAdapter().getView(row, null, list);
			shown += ((TextView) department.findViewById(R.id.name)).getText() + " " + ((TextView) department.findViewById(R.id.departmentnum)).getText() + "\n";
		}
		Matcher children = Pattern.compile("儿科 剩余号源:(\\d+)").matcher(shown);
		// 8 places a day for 30 days is 240, and the bound of 8*29 = 232 leaves room for up to 8
		// bookings while still proving nearly the full window is counted.
		assertTrue(shown, children.find() && Integer.parseInt(children.group(1)) > 8 * 29 && shown.contains("妇科 剩余号源:0"));
	}

	/** Signed in, the hospital tab's 预约挂号: the hospital's departments. */
	private SelectRoomNewActivity departments() throws Exception {
		MainActivity main = Screens.signIn();
		// The second tab is checked by its child's id, which switches the main screen to the
		// hospital home.
		main.mRadioGroup.check(main.mRadioGroup.getChildAt(1).getId());
		Screens.waitFor(() -> Screens.show(main).contains("预约挂号"), 20000);
		GridView modules = main.findViewById(R.id.hospitalHomeGridview1);
		int module = 0;
		// The module is found by its name, so its place in the grid does not matter.
		while (!"预约挂号".equals(((HospitalHomeGvItem) modules.getAdapter().getItem(module)).moduleName)) {
			module++;
		}
		// Activities that the main screen has already started are drained, so the department
		// screen is the next one started after the click.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// what the main screen starts besides (a second advertisement)
		}
		modules.performItemClick(modules.getAdapter().getView(module, null, modules), module, module);
		SelectRoomNewActivity rooms = Screens.next(SelectRoomNewActivity.class, 20000);
		ListView roomList = rooms.findViewById(R.id.select_room);
		// More than 3 entries are awaited so rows 1 to 3 exist for the callers.
		Screens.waitFor(() -> roomList.getAdapter().getCount() > 3, 20000);
		return rooms;
	}

	/** The departments' 产科: its doctors. */
	private SelectDoctorActivity doctors() throws Exception {
		ListView roomList = departments().findViewById(R.id.select_room);
		// The helpers assume row 1 is 产科; this assertion stops a reordered list from sending the
		// tests to the wrong department.
		assertEquals("产科", ((Department) roomList.getAdapter().getItem(1)).getName());
		click(roomList, 1);

		SelectDoctorActivity doctors = Screens.next(SelectDoctorActivity.class, 20000);
		ListView doctorList = doctors.findViewById(R.id.select_doctor);
		// More than 3 entries are awaited so the doctor searches have rows to read.
		Screens.waitFor(() -> doctorList.getAdapter().getCount() > 3, 20000);
		return doctors;
	}

	/**
	 * Finds the doctor by name from row 1 down, opens their page, and returns it.
	 */
	private DoctorShouyeActivity doctor(String name) throws Exception {
		SelectDoctorActivity doctors = doctors();
		ListView doctorList = doctors.findViewById(R.id.select_doctor);
		int row = 1;
		while (!name.equals(((Doctor) doctorList.getAdapter().getItem(row)).getName())) {
			row++;
		}
		click(doctorList, row);
		return Screens.next(DoctorShouyeActivity.class, 20000);
	}

	/** The order form of a booking with 王芳 on the first day. */
	private OrderInfoActivity orderForm() throws Exception {
		doctor("王芳").findViewById(R.id.yy_t).performClick();
		HyDoctorActivity days = Screens.next(HyDoctorActivity.class, 20000);
		ListView dayList = days.findViewById(R.id.viewpager1).findViewById(R.id.gv_gh1);
		// The first day's morning count is clicked on a row built from the adapter, which opens
		// the order form.
		dayList.getAdapter().getView(0, null, dayList).findViewById(R.id.morningLeaveNum_l).performClick();
		OrderInfoActivity order = Screens.next(OrderInfoActivity.class, 20000);
		// The form has finished loading once it shows 取号.
		Screens.waitFor(() -> Screens.show(order).contains("取号"), 20000);
		return order;
	}

	/** The order form's patient list. */
	private InquirySeeDoctorListActivity patients() throws Exception {
		orderForm().findViewById(R.id.option_jz).performClick();
		return Screens.next(InquirySeeDoctorListActivity.class, 20000);
	}

	/**
	 * Builds the row view from the adapter and passes its position and item id, which is what
	 * ListView.performItemClick needs to fire the item listener.
	 */
	private static void click(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
	}
}
