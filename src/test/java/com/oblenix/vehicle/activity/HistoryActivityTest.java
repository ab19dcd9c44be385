package com.oblenix.vehicle.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.j256.ormlite.dao.Dao;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.CentreLog;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.Notify;
import com.oblenix.vehicle.bean.Order;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dispatch.DispatchCentre;

import static com.oblenix.vehicle.activity.TelBookActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private final AppHarness h = new AppHarness();
    private MainActivity main;

    @After
    public void tearDown() {
        h.stop();
        AppHarness.forget();
    }

    private void startApp() throws Exception {
        CentreLog.install();
        main = h.start();
        assertTrue(h.online());
        assertTrue(AppHarness.waitFor(() -> DBHelper.getInstance(main).getDictionary().queryForEq("Biaozhi", "TChargeItem").size() == 3, 15000));
    }

    private Dao<Order, Integer> orders() throws Exception {
        return DBHelper.getInstance(main).getOrder();
    }

    private Dao<Notify, Integer> notices() throws Exception {
        return DBHelper.getInstance(main).getNotify();
    }

    /** A task from the centre, stored by the app as an order; returns its TaskCode. */
    private String task(String address) throws Exception {
        long before = orders().countOf();
        DispatchCentre.command("task LocalAddress=" + address);
        assertTrue(AppHarness.waitFor(() -> orders().countOf() == before + 1, 20000));
        return orders().queryBuilder().orderBy("id", false).queryForFirst().getTaskCode();
    }

    private HistoryActivity openHistory() {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts are not this test's
        }
        click(main.findViewById(R.id.btn_history));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        return h.open(HistoryActivity.class, intent);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the detail dialog (createHistoryDialog) the app showed last. */
    private static String detail() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_reminder);
    }

    @Test
    public void ordersAndNoticesAreListedNewestFirstTrimmedToTheSetCountsWithTheirDetails() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "ordercount", 2);
        SPUtils.put(RuntimeEnvironment.getApplication(), "notifycount", 2);
        startApp();
        task("人民路1号");
        DispatchCentre.command("state 7");
        task("人民路2号");
        DispatchCentre.command("state 7");
        String code = task("人民路3号");
        DispatchCentre.command("other 第一条通知");
        DispatchCentre.command("other 第二条通知");
        DispatchCentre.command("other 第三条通知");
        assertTrue(AppHarness.waitFor(() -> notices().countOf() == 3, 10000));

        HistoryActivity a = openHistory();
        ListView list = (ListView) a.findViewById(R.id.lv_order);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(code, ((Order) list.getAdapter().getItem(0)).getTaskCode());
        assertTrue(text(row(list, 1), R.id.tv_h_context).contains("人民路2号"));
        assertEquals(2, orders().countOf());
        View first = row(list, 0);
        assertEquals(View.GONE, first.findViewById(R.id.btn_pay).getVisibility());
        click(first.findViewById(R.id.rl_root_lv));
        assertTrue(detail().startsWith("呼出电话:  13800000001\n联系电话:  13800000002\n呼救地址：人民路3号"));

        ((ViewPager) a.findViewById(R.id.tb_history_vps)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView notes = (ListView) a.findViewById(R.id.lv_notify);
        assertEquals(2, notes.getAdapter().getCount());
        assertEquals("第三条通知", text(row(notes, 0), R.id.tv_item_notify_content));
        assertEquals("第二条通知", text(row(notes, 1), R.id.tv_item_notify_content));
        assertEquals(2, notices().countOf());
        notes.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第二条通知", detail());
    }

    @Test
    public void anUnpaidOrderIsChargedAndMarkedPaid() throws Exception {
        AppHarness.centreWith("IsPay", true);
        startApp();
        String code = task("人民路1号");
        HistoryActivity a = openHistory();
        ListView list = (ListView) a.findViewById(R.id.lv_order);
        Button pay = (Button) row(list, 0).findViewById(R.id.btn_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals("未收", pay.getText().toString());

        click(pay);
        View charge = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        LinearLayout items = (LinearLayout) charge.findViewById(R.id.ll_add);
        assertEquals(3, items.getChildCount());
        String[] money = {"100", "20.5", "8"};
        for (int i = 0; i < 3; i++) {
            ((EditText) items.getChildAt(i).findViewById(R.id.ed_charge_money)).setText(money[i]);
        }
        click(charge.findViewById(R.id.img_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2024, 4, 3);
        TimePicker time = find(picker.getWindow().getDecorView(), TimePicker.class);
        time.setHour(8);
        time.setMinute(30);
        click(((android.app.AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2024-05-03 08:30:00", text(charge, R.id.ed_charge_time));
        click(charge.findViewById(R.id.tv_charge_ok));

        assertTrue(AppHarness.waitFor(() -> orders().queryForEq("TaskCode", code).get(0).isPay(), 10000));
        assertTrue(CentreLog.heard("RequestCharge").contains("{\"TaskCode\":\"" + code + "\",\"ChargeTime\":\"2024-05-03 08:30:00\",\"PayItemsList\":["
                + "{\"ChargeItemName\":\"出诊费\",\"ChargeItemCode\":\"1\",\"ChargeItemMoney\":100.0},"
                + "{\"ChargeItemName\":\"里程费\",\"ChargeItemCode\":\"2\",\"ChargeItemMoney\":20.5},"
                + "{\"ChargeItemName\":\"氧气费\",\"ChargeItemCode\":\"3\",\"ChargeItemMoney\":8.0}]}"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("已收", ((Button) row(list, 0).findViewById(R.id.btn_pay)).getText().toString());
    }

    @Test
    public void aChargeGoesOutOnlyWithEveryAmountAndNotForAPaidOrder() throws Exception {
        AppHarness.centreWith("IsPay", true);
        startApp();
        String code = task("人民路1号");
        Order paid = new Order();
        paid.setTaskCode("T-PAID");
        paid.setContent("已收费的单");
        paid.setPay(true);
        orders().create(paid);
        HistoryActivity a = openHistory();
        ListView list = (ListView) a.findViewById(R.id.lv_order);

        Button paidButton = (Button) row(list, 0).findViewById(R.id.btn_pay);
        assertEquals("已收", paidButton.getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        click(paidButton);
        assertTrue(before == ShadowDialog.getLatestDialog());

        click(row(list, 1).findViewById(R.id.btn_pay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout items = (LinearLayout) dialog.getWindow().getDecorView().findViewById(R.id.ll_add);
        ((EditText) items.getChildAt(0).findViewById(R.id.ed_charge_money)).setText("100");
        ((EditText) items.getChildAt(2).findViewById(R.id.ed_charge_money)).setText("8");
        click(dialog.getWindow().getDecorView().findViewById(R.id.tv_charge_ok));
        AppHarness.run(1000);

        // Nor with an amount that is no number.
        ((EditText) items.getChildAt(1).findViewById(R.id.ed_charge_money)).setText(".");
        click(dialog.getWindow().getDecorView().findViewById(R.id.tv_charge_ok));
        AppHarness.run(1000);

        assertTrue(CentreLog.heard("RequestCharge").isEmpty());
        assertTrue(dialog.isShowing());
        assertFalse(orders().queryForEq("TaskCode", code).get(0).isPay());
        click(dialog.getWindow().getDecorView().findViewById(R.id.tv_charge_cancel));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anOrdersPhoneNumbersAreHiddenWhenTheCentreSaysSo() throws Exception {
        AppHarness.centreWith("GaoDeAPPUrl", "0");
        startApp();
        task("人民路1号");
        HistoryActivity a = openHistory();
        ListView list = (ListView) a.findViewById(R.id.lv_order);

        click(row(list, 0).findViewById(R.id.rl_root_lv));
        assertTrue(detail().startsWith("呼出电话:  ******\n联系电话:  ******\n呼救地址：人民路1号"));
    }
}
