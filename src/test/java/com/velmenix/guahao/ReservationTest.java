/*
 * Robolectric tests open MyOrderLeoActivity directly for a user id stored in the user Dao, then
 * open an order's details by its doctor's name through open. They press the details screen's
 * single action button, btn_pay_pay, whose effect depends on the order: it cancels a booked order,
 * leads an unpaid one to payment and shows the review of a reviewed finished visit. A cancel's
 * result is handed back to the list by hand, since Robolectric does not deliver activity results.
 */
package com.velmenix.guahao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velmenix.guahao.activitys.DocterOkPjActivity;
import com.velmenix.guahao.activitys.MyOrderLeoActivity;
import com.velmenix.guahao.activitys.ReservationDetailsActivity;
import com.velmenix.guahao.activitys.RrDetailsTwoActivity;
import com.velmenix.guahao.beans.RegisterRecord;
import com.velmenix.health.R;
import com.velmenix.health.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's details from my orders, and cancelling a booked registration there. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {

	/**
	 * Application context, fetched again for each test.
	 */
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
		// The user id must be stored before the order list is built, since it loads as the screen
		// is set up.
		Dao.getInstance("user").save(app, "userId", "10001");
	}

	@Test
	public void seeAnOrderAndCancelIt() throws Exception {
		MyOrderLeoActivity mine = Robolectric.buildActivity(MyOrderLeoActivity.class).setup().get();
		ListView orders = mine.findViewById(R.id.reser_lv);
		// A seeded doctor's name appearing shows that the order list has loaded.
		Screens.waitFor(() -> Screens.show(mine).contains("刘洋"), 20000);
		ReservationDetailsActivity details = open(orders, "刘洋");
		String shown = Screens.show(details);
		// The booked order's details show its doctor, patient, status, fee, payment method and the
		// cancel action.
		assertTrue(shown, shown.contains("刘洋") && shown.contains("李梅") && shown.contains("成功")
				&& shown.contains("12.00元") && shown.contains("现场支付") && shown.contains("取消预约"));
		details.findViewById(R.id.btn_pay_pay).performClick();
		Screens.waitFor(details::isFinishing, 20000);
		assertEquals("已取消", ShadowToast.getTextOfLatestToast());

		// back in my orders, the list reloads and shows the registration cancelled
		shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				shadowOf(details).getResultIntent());
		// The list reloads after the result and shows the registration's state as 预约取消.
		Screens.waitFor(() -> Screens.show(mine).contains("预约取消"), 20000);
	}

	/** An unpaid order's details lead to its payment; a cancel the hospital refuses leaves the order open with the reason. */
	@Test
	public void unpaidOrderGoesToPaymentAndARefusedCancelStays() throws Exception {
		MyOrderLeoActivity mine = Robolectric.buildActivity(MyOrderLeoActivity.class).setup().get();
		ListView orders = mine.findViewById(R.id.reser_lv);
		Screens.waitFor(() -> Screens.show(mine).contains("刘洋"), 20000);
		ReservationDetailsActivity unpaid = open(orders, "陈静");
		// An unpaid order shows 处理中, and its action button leads to payment.
		assertTrue(Screens.show(unpaid).contains("处理中"));
		unpaid.findViewById(R.id.btn_pay_pay).performClick();
		RrDetailsTwoActivity pay = Screens.next(RrDetailsTwoActivity.class, 20000);
		assertTrue(Screens.show(pay).contains("未支付"));

		// the list still holds the booked order after it was cancelled from a first details screen
		ReservationDetailsActivity first = open(orders, "刘洋");
		// Both details screens are opened on the same order before either one cancels, so the
		// second still offers a cancel that the backend then refuses.
		ReservationDetailsActivity stale = open(orders, "刘洋");
		first.findViewById(R.id.btn_pay_pay).performClick();
		Screens.waitFor(first::isFinishing, 20000);
		stale.findViewById(R.id.btn_pay_pay).performClick();
		Screens.waitFor(() -> "该预约不能取消".equals(ShadowToast.getTextOfLatestToast()), 20000);
		// A refused cancel shows the reason and leaves the details screen open.
		assertFalse(stale.isFinishing());
	}

	/** A finished visit that was already reviewed leads to the review given, not to a second one. */
	@Test
	public void reviewedVisitShowsItsReview() throws Exception {
		// Edits the productOrder of the second seeded order, setting postate and reviewstat before
		// the list is built, so the list loads the changed order.
		JsonObject order = Backend.list("ghOrders").get(1).getAsJsonObject().getAsJsonObject("registerrecord").getAsJsonObject("productOrder");
		order.addProperty("postate", 100);
		order.addProperty("reviewstat", 1);
		MyOrderLeoActivity mine = Robolectric.buildActivity(MyOrderLeoActivity.class).setup().get();
		ListView orders = mine.findViewById(R.id.reser_lv);
		Screens.waitFor(() -> Screens.show(mine).contains("刘洋"), 20000);
		ReservationDetailsActivity details = open(orders, "刘洋");
		details.findViewById(R.id.btn_pay_pay).performClick();
		Screens.next(DocterOkPjActivity.class, 20000);
	}

	private static ReservationDetailsActivity open(ListView orders, String doctor) throws Exception {
		ListAdapter rows = orders.getAdapter();
		// Rows are searched from position 1; the loop has no bound and fails past the end if the
		// doctor is absent.
		int row = 1;
		while (!doctor.equals(((RegisterRecord) rows.getItem(row)).getDoctorname())) {
			row++;
		}
		orders.performItemClick(rows.getView(row, null, orders), row, rows.getItemId(row));
		return Screens.next(ReservationDetailsActivity.class, 20000);
	}
}
