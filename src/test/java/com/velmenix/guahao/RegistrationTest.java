package com.velmenix.guahao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velmenix.guahao.activitys.DoctorShouyeActivity;
import com.velmenix.guahao.activitys.HyDoctorActivity;
import com.velmenix.guahao.activitys.MyOrderLeoActivity;
import com.velmenix.guahao.activitys.OrderInfoActivity;
import com.velmenix.guahao.activitys.RrDetailsTwoActivity;
import com.velmenix.guahao.activitys.SelectDoctorActivity;
import com.velmenix.guahao.activitys.SelectRoomNewActivity;
import com.velmenix.guahao.beans.Department;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.protocol.model.HospitalHomeGvItem;
import com.velmenix.health.protocol.model.InquirySeeDoctorListResult;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration from the hospital tab's 预约挂号: department, doctor, day and period, patient, order (unpaid), my orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RegistrationTest {

	private Context app;

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Before
	public void setUp() throws Exception {
		Backend.reset();
		Screens.freshStart();
		app = RuntimeEnvironment.getApplication();
		// the registration screens' own user record (UserActivity stores it)
		Dao.getInstance("user").save(app, "userId", "10001");
	}

	@Test
	public void bookADoctorAndSeeTheUnpaidOrderInMyOrders() throws Exception {
		SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
		// signed in the way the network-doctor app hands its user over (the login names the bound hospital)
		MainActivity main = Screens.signIn();
		// the hospital tab's 预约挂号 module maps the bound hospital to the registration system's (501)
		main.mRadioGroup.check(main.mRadioGroup.getChildAt(1).getId());
		Screens.waitFor(() -> Screens.show(main).contains("预约挂号"), 20000);
		GridView modules = (GridView) main.findViewById(R.id.hospitalHomeGridview1);
		int module = 0;
		while (!"预约挂号".equals(((HospitalHomeGvItem) modules.getAdapter().getItem(module)).moduleName)) {
			module++;
		}
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// what the main screen starts besides (a second advertisement)
		}
		modules.performItemClick(modules.getAdapter().getView(module, null, modules), module, module);
		SelectRoomNewActivity rooms = Screens.next(SelectRoomNewActivity.class, 20000);
		ListView roomList = (ListView) rooms.findViewById(R.id.select_room);
		Screens.waitFor(() -> roomList.getAdapter().getCount() > 3, 20000);
		assertEquals("产科", ((Department) roomList.getAdapter().getItem(1)).getName());
		click(roomList, 1);

		SelectDoctorActivity doctors = Screens.next(SelectDoctorActivity.class, 20000);
		ListView doctorList = (ListView) doctors.findViewById(R.id.select_doctor);
		Screens.waitFor(() -> doctorList.getAdapter().getCount() > 3, 20000);
		assertEquals("王芳", ((Doctor) doctorList.getAdapter().getItem(1)).getName());
		click(doctorList, 1);

		DoctorShouyeActivity doctor = Screens.next(DoctorShouyeActivity.class, 20000);
		doctor.findViewById(R.id.yy_t).performClick();

		HyDoctorActivity days = Screens.next(HyDoctorActivity.class, 20000);
		ListView dayList = (ListView) days.findViewById(R.id.viewpager1).findViewById(R.id.gv_gh1);
		View firstDay = dayList.getAdapter().getView(0, null, dayList);
		firstDay.findViewById(R.id.morningLeaveNum_l).performClick();

		OrderInfoActivity order = Screens.next(OrderInfoActivity.class, 20000);
		Screens.waitFor(() -> Screens.show(order).contains("取号"), 20000);
		InquirySeeDoctorListResult.SeeDoctorInfo patient = new InquirySeeDoctorListResult.SeeDoctorInfo();
		patient.patientName = "李梅";
		patient.patientIdNumber = "510104199001011234";
		patient.patientMobile = "13800138000";
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", patient);
		order.findViewById(R.id.option_jz).performClick();
		// the patient list (the inquiry part's screen) answers with the chosen patient
		shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, 1003,
				new Intent().putExtra("bundle", bundle));
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		order.findViewById(R.id.submit).performClick();

		RrDetailsTwoActivity pay = Screens.next(RrDetailsTwoActivity.class, 20000);
		String shown = Screens.show(pay);
		assertTrue(shown.contains("挂号订单") && shown.contains("王芳") && shown.contains("未支付"));

		MyOrderLeoActivity mine = Robolectric.buildActivity(MyOrderLeoActivity.class).setup().get();
		Screens.waitFor(() -> Screens.show(mine).contains("王芳"), 20000);
		assertTrue(Screens.show(mine).contains("李梅"));
	}

	private static void click(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
	}
}
