/*
 * A Robolectric test opens MyOrderLeoActivity directly for a user id stored in the user Dao and
 * opens one registration by its doctor's name. From its details it goes to payment, switches from
 * the preselected method to Alipay and pays. It expects the result screen to report failure and
 * the payment page to still show the order unpaid.
 */
package com.velmenix.guahao;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velmenix.guahao.activitys.MyOrderLeoActivity;
import com.velmenix.guahao.activitys.ReservationDetailsActivity;
import com.velmenix.guahao.activitys.RrDetailsTwoActivity;
import com.velmenix.guahao.activitys.ZfYesActivity;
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
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertTrue;

/** Paying an unpaid registration with Alipay: not paid, so the page stays 未支付 and the result screen says the payment failed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PaymentTest {

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Before
	public void setUp() throws Exception {
		Backend.reset();
		Screens.freshStart();
		Context app = RuntimeEnvironment.getApplication();
		// The user id must be stored before MyOrderLeoActivity is built, since the order list
		// loads as the screen is set up.
		Dao.getInstance("user").save(app, "userId", "10001");
	}

	@Test
	public void alipayNotPaidLeavesTheOrderUnpaid() throws Exception {
		MyOrderLeoActivity mine = Robolectric.buildActivity(MyOrderLeoActivity.class).setup().get();
		ListView orders = mine.findViewById(R.id.reser_lv);
		// A seeded doctor's name appearing shows that the order list has loaded.
		Screens.waitFor(() -> Screens.show(mine).contains("刘洋"), 20000);
		ListAdapter rows = orders.getAdapter();
		// Rows are searched from position 1; the loop has no bound, so a missing name runs past
		// the end and getItem throws.
		int row = 1;
		while (!"陈静".equals(((RegisterRecord) rows.getItem(row)).getDoctorname())) {
			row++;
		}
		// getView builds a fresh row, and performItemClick runs the list's click listener with it.
		orders.performItemClick(rows.getView(row, null, orders), row, rows.getItemId(row));
		ReservationDetailsActivity details = Screens.next(ReservationDetailsActivity.class, 20000);
		details.findViewById(R.id.btn_pay_pay).performClick();

		RrDetailsTwoActivity pay = Screens.next(RrDetailsTwoActivity.class, 20000);
		// UnionPay comes checked: a tap takes it off, then Alipay
		pay.findViewById(R.id.ylzf).performClick();
		pay.findViewById(R.id.zfbzf).performClick();
		assertTrue(((CheckBox) pay.findViewById(R.id.zfbzf)).isChecked());
		pay.findViewById(R.id.btn_pay).performClick();
		ZfYesActivity result = Screens.next(ZfYesActivity.class, 20000);
		// The result screen's whole text is the failure message, so a mismatch shows what was
		// displayed.
		assertTrue(Screens.show(result), Screens.show(result).contains("付款失败") && Screens.show(result).contains("15分钟内完成支付"));
		assertTrue(Screens.show(pay).contains("未支付"));
	}
}
