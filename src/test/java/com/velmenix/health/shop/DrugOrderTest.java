/*
 * Exercises the drug shop from the pharmacy list through confirming and committing an order,
 * paying and cancelling, and the my-orders screens; each test starts from a reset backend with the
 * seed user signed in by setUp. store builds DrugStoreActivity with the extras a prescription
 * hands on, so the pharmacies listed depend on the medicines passed in. The static helpers row and
 * rows are also called from the inquiry tests for their payment channel lists. placed reads the
 * newest stored order, drugOrders opens the drug orders tab, and text with collect flatten a row's
 * visible text for contains checks.
 */
package com.velmenix.health.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velmenix.health.Constant;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.DrugConfirmAnOrderActivity;
import com.velmenix.health.activity.DrugOrderCommitSuccessActivity;
import com.velmenix.health.activity.DrugStoreActivity;
import com.velmenix.health.activity.MainActivity;
import com.velmenix.health.activity.MedicLogisticDetailsActivity;
import com.velmenix.health.activity.MedicSelfOrderDetailsActivity;
import com.velmenix.health.activity.OrderVerifyActivity;
import com.velmenix.health.activity.SplashActivity;
import com.velmenix.health.activity.address.AddressActivity;
import com.velmenix.health.activity.address.SelectAddressActivity;
import com.velmenix.health.activity.mine.MyOdersActivity;
import com.velmenix.health.fragment.mine.MedicineOrderFragment;
import com.velmenix.health.utils.CommonUtil;
import com.velmenix.health.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drug shop: pharmacies for a prescription, the order, its payment and the my-orders list. */
@RunWith(RobolectricTestRunner.class)
public class DrugOrderTest {

    /** The prescription (recipe/detail answer) that InquiryPrescriptionActivity hands on. */
    private static final String PRESCRIPTION = "{\"status\":200,\"data\":[{\"recipeId\":\"r601\",\"recipeMedicines\":["
            + "{\"medicineId\":\"m101\",\"quantity\":\"2\",\"hospitalMedicine\":{\"price\":\"12.50\",\"medicinePublic\":{\"normalName\":\"阿莫西林胶囊\",\"unit\":\"盒\"}}},"
            + "{\"medicineId\":\"m102\",\"quantity\":\"3\",\"hospitalMedicine\":{\"price\":\"6.40\",\"medicinePublic\":{\"normalName\":\"布洛芬缓释胶囊\",\"unit\":\"盒\"}}}]}]}";

    /**
     * Application context, set in setUp.
     */
    private Context app;
    /**
     * The main screen after setUp's sign-in; Screens.mine opens the 我的 screens from it.
     */
    private MainActivity main;

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.freshStart();
        app = RuntimeEnvironment.getApplication();
        // Every test starts signed in on the main screen.
        main = Screens.signIn();
    }

    /** Signs the seed user in through the splash. */
    static void signIn(Context app) throws Exception {
        SPUtils.put(app, app.getString(R.string.isFirstEnter), false);
        SPUtils.put(app, "mobile", "13800138000");
        SPUtils.put(app, "pwd", "123456");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits up to 20 s for the splash's login to store the login info, then drops the
        // activities it started, so a later next() sees only screens started after sign-in.
        Screens.waitFor(() -> CommonUtil.getLoginInfo() != null, 20000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The next screen of the type; screens that the splash still starts (advertisement, main) are passed by. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) throws Exception {
        Activity next;
        // Each turn takes the next started screen, waiting up to 10 s, and discards it unless its
        // class is exactly type; a subclass does not match.
        while ((next = Screens.next(10000)).getClass() != type) {
        }
        // The cast matches because the loop ended on getClass() == type.
        return (T) next;
    }

    /** Row i of a list, laid out if the list has not been yet. */
    public static View row(RecyclerView list, int i) {
        // Only laid-out rows have child views: when there are no more than i children, the list is
        // measured 480 px wide and at most 1600 px tall and laid out. For example, asking for row
        // 1 while one child exists triggers the layout; a row that still does not fit yields null.
        if (list.getChildCount() <= i) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 480, list.getMeasuredHeight());
        }
        // Child index equals adapter position only while the list has not been scrolled.
        return list.getChildAt(i);
    }

    /** Waits until the list holds rows. */
    public static RecyclerView rows(View parent, int id) throws Exception {
        // Looks the list up again on each poll, since it may not exist yet, and waits up to 10 s
        // for an adapter with at least one item.
        Screens.waitFor(() -> {
            RecyclerView list = parent.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, 10000);
        // Looks the list up once more and returns it, now holding items.
        return parent.findViewById(id);
    }

    /** The store opened as InquiryPrescriptionActivity opens it: medicine ids, "id|quantity" entries, the prescription. */
    private DrugStoreActivity store(String... medicines) {
        Intent intent = new Intent(app, DrugStoreActivity.class);
        // Medicine ids joined by commas, with a trailing comma.
        intent.putExtra("key_medicine_id", "m101,m102,");
        // The whole recipe reply, listing both m101 and m102 whatever medicines are passed below.
        intent.putExtra(Constant.KEY_RESPONSE, PRESCRIPTION);
        // Each entry is "id|quantity"; "m102|3" alone asks for three of m102, which two pharmacies
        // stock as pickUpPharmacyMakesAPickUpOrder expects.
        intent.putStringArrayListExtra("medicine", new ArrayList<>(Arrays.asList(medicines)));
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(DrugStoreActivity.class, intent).setup().get();
    }

    /** The order placed last. */
    private static JsonObject placed() {
        // The newest order is the last element; with no orders stored this index would be -1.
        JsonArray orders = Backend.list("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** My orders (MyOdersActivity, from the 我的 tab), on its drug orders tab. */
    private RecyclerView drugOrders() throws Exception {
        MyOdersActivity orders = (MyOdersActivity) Screens.mine(main, R.id.mine_orders);
        // rb_two swaps the container to the drug orders fragment; the wait makes sure the swap is
        // done before its view is read.
        orders.findViewById(R.id.rb_two).performClick();
        Screens.waitFor(() -> orders.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MedicineOrderFragment, 5000);
        return rows(orders.getSupportFragmentManager().findFragmentById(R.id.container).getView(), R.id.recyler_order_list);
    }

    private static String text(View view) {
        // Collects the text of every visible TextView under the view, one per line, depth first.
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible is skipped together with its whole subtree, so hidden labels
        // never satisfy a contains check.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            // Buttons are TextViews too, so button labels such as 等待付款 or 已取消 end up in the text.
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * A prescription is ordered at a pharmacy that stocks it, delivered to the address picked on the confirm page (whose
     * picker also leads to the address book):
     * stored unpaid, its committed page leads to its details with that address, and my orders lists it first.
     */
    @Test
    public void prescriptionOrderIsStoredUnpaidAndListed() throws Exception {
        // Asks for two of m101 and three of m102, the recipe's two medicines.
        DrugStoreActivity store = store("m101|2", "m102|3");
        RecyclerView pharmacies = rows(store.getWindow().getDecorView(), R.id.yaoqi_list);
        // Only one pharmacy stocks both medicines.
        assertEquals(1, pharmacies.getAdapter().getItemCount());
        assertTrue(Screens.show(store).contains("仁和大药房(锦江店)"));
        row(pharmacies, 0).performClick();

        DrugConfirmAnOrderActivity confirm = next(DrugConfirmAnOrderActivity.class);
        String shown = Screens.show(confirm);
        // The total is 2 × 12.50 + 3 × 6.40 = 25.00 + 19.20 = 44.20; the 19.20元 checked next is
        // the second medicine's subtotal, found anywhere on the page.
        assertTrue(shown, shown.contains("仁和大药房(锦江店)") && shown.contains("合计：44.20元"));
        assertTrue(shown, shown.contains("阿莫西林胶囊") && shown.contains("2盒") && shown.contains("19.20元"));
        confirm.findViewById(R.id.simple_button).performClick();
        // Committing before an address is picked is refused with a toast.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // Opens the address picker from the confirm page.
        confirm.findViewById(R.id.simple_content).performClick();
        SelectAddressActivity select = next(SelectAddressActivity.class);
        select.findViewById(R.id.tv_manage).performClick();
        AddressActivity manage = next(AddressActivity.class);
        // Waits up to 10 s for the address book to load the seeded recipient.
        Screens.waitFor(() -> Screens.show(manage).contains("李梅"), 10000);
        // Picks the first address in the select screen's list, not in the address book.
        row(rows(select.getWindow().getDecorView(), R.id.ry_address_list), 0).performClick();
        // Picking sets a result and finishes the select screen.
        assertTrue(select.isFinishing());
        // The result is handed to the confirm page by hand with the select screen's request
        // intent, result code and result data, so its onActivityResult fills the address.
        shadowOf(confirm).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(Screens.show(confirm).contains("收货地址：李梅 13800138000 四川省成都市锦江区 红星路三段1号"));
        // Commits again, now with an address.
        confirm.findViewById(R.id.simple_button).performClick();

        DrugOrderCommitSuccessActivity committed = next(DrugOrderCommitSuccessActivity.class);
        JsonObject order = placed();
        // The success screen receives the same order number that the backend stored.
        assertEquals(order.get("orderNum").getAsString(), committed.getIntent().getStringExtra(Constant.KEY_ORDER_NUM));
        assertEquals("四川省成都市锦江区 红星路三段1号", committed.getIntent().getStringExtra("address"));
        assertEquals("0", order.get("status").getAsString());
        assertEquals("350", order.get("module").getAsString());
        // The amount is read as a double, so it is compared with a 0.001 tolerance: 44.2 from
        // 44.20.
        assertEquals(44.2, order.get("amount").getAsDouble(), 0.001);
        committed.findViewById(R.id.id_look_order_detail_tv).performClick();
        MedicSelfOrderDetailsActivity detail = next(MedicSelfOrderDetailsActivity.class);
        // Waits up to 10 s for the details page to load and show the order's number.
        Screens.waitFor(() -> Screens.show(detail).contains(order.get("orderNum").getAsString()), 10000);
        shown = Screens.show(detail);
        assertTrue(shown, shown.contains("李梅") && shown.contains("四川省成都市锦江区 红星路三段1号") && shown.contains("13800138000"));

        // The new order is the first row of my orders' drug tab.
        String listed = text(row(drugOrders(), 0));
        assertTrue(listed, listed.contains(order.get("orderNum").getAsString()) && listed.contains("等待付款"));
        assertTrue(listed, listed.contains("布洛芬缓释胶囊") && listed.contains("44.2"));
    }

    /** A pharmacy that hands the medicines out over the counter makes a pick-up order (module 353), with no address. */
    @Test
    public void pickUpPharmacyMakesAPickUpOrder() throws Exception {
        // With only m102 asked for, two pharmacies are listed; index 1 is the counter pick-up one.
        RecyclerView pharmacies = rows(store("m102|3").getWindow().getDecorView(), R.id.yaoqi_list);
        assertEquals(2, pharmacies.getAdapter().getItemCount());
        row(pharmacies, 1).performClick();
        // A pick-up order needs no address, so the first commit goes through.
        next(DrugConfirmAnOrderActivity.class).findViewById(R.id.simple_button).performClick();

        DrugOrderCommitSuccessActivity committed = next(DrugOrderCommitSuccessActivity.class);
        // This success screen gets the order id extra, while the delivery test checks the order
        // number extra.
        assertEquals(placed().get("orderId").getAsString(), committed.getIntent().getStringExtra(Constant.KEY_ORDER_ID));
        assertEquals("353", placed().get("module").getAsString());
    }

    /** My orders opens on the consultation orders: an unpaid one shows its doctor, and is cancelled after confirming. */
    @Test
    public void consultationOrderIsListedAndCancelled() throws Exception {
        // drugOrders is not used here because the screen opens on the consultation orders tab.
        MyOdersActivity orders = (MyOdersActivity) Screens.mine(main, R.id.mine_orders);
        View first = row(rows(orders.getSupportFragmentManager().findFragmentById(R.id.container).getView(), R.id.recyler_order_list), 0);
        String shown = text(first);
        assertTrue(shown, shown.contains("20261202100000800010") && shown.contains("王医生") && shown.contains("等待付款"));
        // tv_btn1 on an unpaid row asks for confirmation before cancelling.
        first.findViewById(R.id.tv_btn1).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits up to 10 s for the cancel request's success toast; the stored status then becomes
        // "5".
        Screens.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("5", Backend.find("orders", "orderId", "800010").get("status").getAsString());
    }

    /** Paying an unpaid order from my orders: the payment SDK answers not paid, the order stays unpaid. */
    @Test
    public void payingFromMyOrdersLeavesTheOrderUnpaid() throws Exception {
        // tv_btn2 on the first drug order, the unpaid one, opens the payment screen for it.
        row(drugOrders(), 0).findViewById(R.id.tv_btn2).performClick();
        OrderVerifyActivity verify = next(OrderVerifyActivity.class);
        assertTrue(Screens.show(verify).contains("¥36.5"));
        RecyclerView channels = rows(verify.getWindow().getDecorView(), R.id.list);
        // Two payment channels are offered.
        assertEquals(2, channels.getAdapter().getItemCount());
        verify.findViewById(R.id.orderVerifyPayBtn).performClick();
        // Paying before a channel is picked is refused with a toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // Picks channel 1 and idles the main looper so the pick takes effect before paying.
        row(channels, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        verify.findViewById(R.id.orderVerifyPayBtn).performClick();
        Screens.waitFor(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Status "0" means the order is still unpaid after the answer of not paid.
        assertEquals("0", Backend.find("orders", "orderId", "800001").get("status").getAsString());
    }

    /** A paid delivery order opens its details from its medicine: number, delivery state, recipient, waybill. */
    @Test
    public void paidOrderShowsItsDetails() throws Exception {
        // The second drug order row is the paid delivery order.
        View paid = row(drugOrders(), 1);
        assertTrue(text(paid).contains("已付款"));
        // The order row holds its own medicines list; row lays that nested list out if needed
        // before its first item is clicked.
        row((RecyclerView) paid.findViewById(R.id.recycler_meicines), 0).findViewById(R.id.ll_item).performClick();
        MedicSelfOrderDetailsActivity detail = next(MedicSelfOrderDetailsActivity.class);
        Screens.waitFor(() -> Screens.show(detail).contains("20261120150000800002"), 10000);
        String shown = Screens.show(detail);
        assertTrue(shown, shown.contains("配送上门") && shown.contains("配送中") && shown.contains("SF1029384756"));
        assertTrue(shown, shown.contains("李梅") && shown.contains("四川省成都市锦江区 红星路三段1号") && shown.contains("18.0元"));
        // A delivery order shows no pharmacy address section.
        assertFalse(shown, shown.contains("药店地址"));
    }

    /** 我的 → 订单列表: a paid drug order's 查看物流 shows the order's carrier and waybill. */
    @Test
    public void paidOrderShowsItsLogistics() throws Exception {
        // Screens.order finds order 800002's row on the 订单列表 screen, and the logistics view is
        // taken from that row.
        TextView logistics = Screens.order(Screens.mine(main, R.id.mine_order_list), "800002").findViewById(R.id.item_7_logistical);
        // isShown requires the view and all its parents to be visible, not just the view itself.
        assertTrue(logistics.isShown() && "查看物流".equals(logistics.getText().toString()));
        logistics.performClick();
        MedicLogisticDetailsActivity detail = next(MedicLogisticDetailsActivity.class);
        Screens.waitFor(() -> Screens.show(detail).contains("SF1029384756"), 10000);
        assertTrue(Screens.show(detail).contains("顺丰速运"));
    }

    /** Cancelling an unpaid order after confirming: the order is cancelled and the list shows it so. */
    @Test
    public void cancellingAnOrderMarksItCancelled() throws Exception {
        RecyclerView orders = drugOrders();
        // Row 0 is order 800001, still unpaid, so its first button cancels it.
        View first = row(orders, 0);
        assertFalse(text(first).contains("已取消"));
        first.findViewById(R.id.tv_btn1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("5", Backend.find("orders", "orderId", "800001").get("status").getAsString());
        // Waits until the list has reloaded and row 0, laid out again by row, shows the cancelled
        // state.
        Screens.waitFor(() -> orders.getAdapter() != null && text(row(orders, 0)).contains("已取消"), 10000);
    }
}
