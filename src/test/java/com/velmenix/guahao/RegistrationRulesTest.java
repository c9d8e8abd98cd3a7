/*
 * Runs two registration screens against a local test backend. The first is the doctor's schedule,
 * fed thirty-one days of made-up sessions. The second is the order screen, submitted with and
 * without a patient. The backend starts once per class. Before each test it is reset together with
 * the app's stored state and a stored user id, so every test starts from the same data.
 */
package com.velmenix.guahao;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velmenix.guahao.activitys.HyDoctorActivity;
import com.velmenix.guahao.activitys.OrderInfoActivity;
import com.velmenix.guahao.beans.DocNumSourceType;
import com.velmenix.guahao.beans.Doctor;
import com.velmenix.guahao.beans.GhTableBean;
import com.velmenix.guahao.beans.NumSource;
import com.velmenix.guahao.beans.OrderBean;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.utils.DataTime;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the registration rests on: a day's state from its periods, and what an order is refused for. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationRulesTest {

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
		Dao.getInstance("user").save(app, "userId", "10001");
	}

	/** A day with no session in any period has no numbers; one whose periods are all taken is full. */
	@Test
	public void dayStateFollowsItsPeriods() {
		List<NumSource> sources = new ArrayList<>();
		for (int i = 1; i <= 31; i++) {
			NumSource s = new NumSource();
			s.setSourceid("701_" + DataTime.getYYMMDD(i));
			s.setSourcedate(DataTime.getYYMMDD(i));
			s.setConsultationfee(20.0);
			// -1 means no session in that period and 0 means all taken. Day 1 has no session
			// anywhere, day 2 has morning and afternoon taken, and every later day has 2 morning
			// numbers left.
			s.setMorningleavenum(i == 1 ? -1 : i == 2 ? 0 : 2);
			s.setAfternoonleavenum(i == 2 ? 0 : -1);
			s.setEveningleavenum(-1);
			sources.add(s);
		}
		DocNumSourceType type = new DocNumSourceType();
		type.setNumSourcelist(sources);
		List<DocNumSourceType> obj = new ArrayList<>();
		obj.add(type);
		Doctor doctor = new Doctor();
		doctor.setName("王芳");
		doctor.setObj(obj);
		HyDoctorActivity days = Robolectric.buildActivity(HyDoctorActivity.class,
				new Intent(app, HyDoctorActivity.class).putExtra("doctor", doctor)).setup().get();
		ListAdapter rows = ((ListView) days.findViewById(R.id.viewpager1).findViewById(R.id.gv_gh1)).getAdapter();
		// Thirty-one days go in but thirty rows are expected, so not every supplied day is listed.
		assertEquals(30, rows.getCount());
		assertEquals("无号", ((GhTableBean) rows.getItem(0)).getYnH());
		assertEquals("约满", ((GhTableBean) rows.getItem(1)).getYnH());
		// Day 3's two morning numbers make it 有号, and getYdata reports those 2.
		assertEquals("有号", ((GhTableBean) rows.getItem(2)).getYnH());
		assertEquals(2, ((GhTableBean) rows.getItem(2)).getYdata());
	}

	/** Without a patient nothing is sent; the same patient twice in one period is refused and submitting stops. */
	@Test
	public void orderNeedsAPatientAndOnlyOnceAPeriod() throws Exception {
		// Order counts are compared with the count before the test, not with zero.
		int held = Backend.list("ghOrders").size();
		OrderInfoActivity noPatient = open(order(""));
		noPatient.findViewById(R.id.submit).performClick();
		assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());
		assertEquals(held, Backend.list("ghOrders").size());

		OrderInfoActivity first = open(order("李梅"));
		first.findViewById(R.id.submit).performClick();
		// Submission finishes asynchronously, so the test polls the backend for the new order for
		// up to 20 seconds.
		Screens.waitFor(() -> Backend.list("ghOrders").size() == held + 1, 20000);

		OrderInfoActivity again = open(order("李梅"));
		again.findViewById(R.id.submit).performClick();
		// The refusal shows as a disabled submit button; the count check after it confirms that no
		// second order was stored.
		Screens.waitFor(() -> !again.findViewById(R.id.submit).isEnabled(), 20000);
		assertEquals(held + 1, Backend.list("ghOrders").size());
	}

	/** The order as HyDoctorActivity makes it for 王芳's afternoon tomorrow (people from the stored patient name). */
	private static OrderBean order(String people) {
		// The ids and fee match the schedule built above: objectId is 701_ plus the day-1 date,
		// like day 1's sourceid, and the fee is the same 20.0.
		OrderBean ob = new OrderBean();
		ob.setName("王芳");
		ob.setDoctorId("701");
		ob.setHospitalId("501");
		ob.setDepartmentId("601");
		ob.setObjectId("701_" + DataTime.getYYMMDD(1));
		ob.setNumSourceTime("2");
		ob.setMoney("20.0");
		ob.setPoType("3");
		ob.setTimestypeNo("0");
		ob.setIsmedicalcard(0);
		ob.setPeople(people);
		return ob;
	}

	private OrderInfoActivity open(OrderBean ob) throws Exception {
		OrderInfoActivity a = Robolectric.buildActivity(OrderInfoActivity.class,
				new Intent(app, OrderInfoActivity.class).putExtra("OrderBean", ob)).setup().get();
		// A screen counts as ready once its shown text contains 取号.
		Screens.waitFor(() -> Screens.show(a).contains("取号"), 20000);
		return a;
	}
}
