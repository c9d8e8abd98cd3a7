/*
 * Exercises the delivery-address list and its edit form under Robolectric against the local
 * backend. setUp resets the backend and signs in through DrugOrderTest.signIn, and the rows, row
 * and next helpers from DrugOrderTest find the list's rows and the activity that a click opens.
 * The seeded address a1 (李梅, 四川省成都市锦江区 红星路三段1号) is the starting point of every test, while the
 * region picker and the delete confirmation are both reached as the latest PopupWindow of the
 * application.
 */
package com.velmenix.health.shop;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velmenix.health.R;
import com.velmenix.health.Screens;
import com.velmenix.health.activity.address.AddressActivity;
import com.velmenix.health.activity.address.EditAddressActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

import static com.velmenix.health.shop.DrugOrderTest.next;
import static com.velmenix.health.shop.DrugOrderTest.row;
import static com.velmenix.health.shop.DrugOrderTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses: the list (AddressActivity), adding and editing (EditAddressActivity), deleting. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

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
        DrugOrderTest.signIn(app);
    }

    /**
     * The address list is looked up from the window's decor view through DrugOrderTest.rows.
     */
    private static RecyclerView addresses(AddressActivity screen) throws Exception {
        return rows(screen.getWindow().getDecorView(), R.id.ry_address_list);
    }

    private static void type(EditAddressActivity edit, int id, String text) {
        ((EditText) edit.findViewById(id)).setText(text);
    }

    /**
     * The most recently shown popup: the region picker on the form, or the delete confirmation on
     * the list.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for the popup's list to hold rows and clicks the first. */
    private static void pick(int listId) throws Exception {
        // The list must be visible before its first row's city view is clicked; since every level
        // uses that view, three picks choose the first province, city and district, giving
        // 四川省成都市锦江区.
        View content = popup().getContentView();
        rows(content, listId);
        Screens.waitFor(() -> content.findViewById(listId).getVisibility() == View.VISIBLE, 5000);
        row((RecyclerView) content.findViewById(listId), 0).findViewById(R.id.city).performClick();
    }

    /** An address is edited from the list: the form shows it, and saving stores the change. */
    @Test
    public void editingAnAddressSavesIt() throws Exception {
        // setup() takes the list through create, start and resume; its rows come from the backend,
        // hence the wait for 李梅.
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        Screens.waitFor(() -> Screens.show(list).contains("李梅"), 10000);
        String shown = Screens.show(list);
        assertTrue(shown, shown.contains("李梅") && shown.contains("收货地址：四川省成都市锦江区 红星路三段1号"));
        row(addresses(list), 0).findViewById(R.id.ll_edit).performClick();

        EditAddressActivity edit = next(EditAddressActivity.class);
        shown = Screens.show(edit);
        assertTrue(shown, shown.contains("编辑地址") && shown.contains("四川省成都市锦江区") && shown.contains("红星路三段1号"));
        // Only the name changes; the stored detail checked below shows the rest of the form was
        // submitted as it was loaded.
        type(edit, R.id.et_user_name, "王芳");
        edit.findViewById(R.id.tv_save).performClick();
        Screens.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        JsonObject stored = Backend.find("addresses", "id", "a1");
        assertEquals("王芳", stored.get("name").getAsString());
        assertEquals("红星路三段1号", stored.get("detail").getAsString());
        assertTrue(edit.isFinishing());
    }

    /** A new address: the region is picked province, city, district; made the default, it replaces the old default. */
    @Test
    public void addingAnAddressWithTheRegionPicker() throws Exception {
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        list.findViewById(R.id.tv_add_new).performClick();
        EditAddressActivity edit = next(EditAddressActivity.class);
        assertTrue(Screens.show(edit).contains("添加新地址"));
        type(edit, R.id.et_user_name, "张伟");
        type(edit, R.id.et_mobile, "13900139000");
        type(edit, R.id.se_address_detail, "东大街100号3栋");
        // One click turns the default on, which the stored defaulted flag confirms after saving.
        edit.findViewById(R.id.iv_default).performClick();
        // the provinces come with the screen; a picker opened before they have come stays empty
        Screens.waitFor(() -> ReflectionHelpers.getField(edit, "provinces") != null, 10000);
        edit.findViewById(R.id.rl_select_address).performClick();
        pick(R.id.province_list);
        pick(R.id.city_list);
        pick(R.id.district_list);
        assertEquals("四川省成都市锦江区", ((TextView) edit.findViewById(R.id.tv_address)).getText().toString());
        // Picking the district closes the picker.
        assertFalse(popup().isShowing());

        edit.findViewById(R.id.tv_save).performClick();
        Screens.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        JsonObject added = Backend.find("addresses", "name", "张伟");
        assertEquals("四川省成都市锦江区", added.get("region").getAsString());
        assertTrue(added.get("defaulted").getAsBoolean());
        // Making the new address the default clears the flag on a1.
        assertFalse(Backend.find("addresses", "id", "a1").get("defaulted").getAsBoolean());
    }

    /** The form refuses a wrong mobile number and a detail under five characters; nothing is stored till five are typed. */
    @Test
    public void invalidEntriesAreRefused() throws Exception {
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        row(addresses(list), 0).findViewById(R.id.ll_edit).performClick();
        EditAddressActivity edit = next(EditAddressActivity.class);
        // The toast is checked right after the click without waiting, so a refused entry is
        // reported without any backend call.
        type(edit, R.id.et_mobile, "12345");
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_mobile, "13800138000");
        // Three characters, under the five that the form requires.
        type(edit, R.id.se_address_detail, "短地址");
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("详细地址不得少于五个字", ShadowToast.getTextOfLatestToast());
        // Runs any queued main-thread work first, so the unchanged detail below shows that the
        // refused saves stored nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("红星路三段1号", Backend.find("addresses", "id", "a1").get("detail").getAsString());
        // Exactly five characters, the shortest detail that is accepted.
        type(edit, R.id.se_address_detail, "红星路1号");
        edit.findViewById(R.id.tv_save).performClick();
        Screens.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("红星路1号", Backend.find("addresses", "id", "a1").get("detail").getAsString());
    }

    /** Deleting from the list after confirming: the address leaves the list and the backend. */
    @Test
    public void deletingAnAddressAfterConfirming() throws Exception {
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView rows = addresses(list);
        // The delete button opens a confirmation popup; waiting for an empty list works because a1
        // is the only seeded address.
        row(rows, 0).findViewById(R.id.ll_delete).performClick();
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 0, 10000);
        assertNull(Backend.find("addresses", "id", "a1"));
    }
}
