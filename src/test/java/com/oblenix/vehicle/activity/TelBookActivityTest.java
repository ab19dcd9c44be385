/*
 * Exercises TelBookActivity, the phone book opened from MainActivity's btn_dictory, against the
 * centre's three-contact phone book. startApp waits until those contacts are stored in the ORMLite
 * database and then drains the started-activity queue, so called() later sees only the
 * CALL_PRIVILEGED intents the test itself causes. Tests dial from the pad, the contact list, a
 * typed or spoken search and the history page, and check both the call intent and the Telhistory
 * rows. Further tests cover the centre's call-permission command and the phonecount cap on stored
 * history.
 */
package com.oblenix.vehicle.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.bean.TelBookInfo;
import com.oblenix.vehicle.bean.Telhistory;
import com.oblenix.vehicle.database.DBHelper;
import com.oblenix.vehicle.utils.CommonUtils;
import com.oblenix.vehicle.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import dispatch.DispatchCentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TelBookActivityTest {

    private final AppHarness h = new AppHarness();
    /**
     * Set by startApp; called and history read it, and openTelBook clicks on it.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        h.stop();
    }

    /** Starts the app online with the centre's phone book stored. */
    private void startApp() throws Exception {
        main = h.start();
        assertTrue(h.online());
        // Waits for the three contacts the centre sends, so the list counts and positions below
        // are stable.
        assertTrue(AppHarness.waitFor(() -> DBHelper.getInstance(main).getTelBookInfoDao().countOf() == 3, 15000));
        // Each getNextStartedActivity call removes one intent and returns null once the queue is
        // empty, so this loop drains the queue.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts are not this test's
        }
    }

    /** Opens the phone book from the main screen's btn_dictory, its contacts loaded. */
    private TelBookActivity openTelBook() throws Exception {
        main.findViewById(R.id.btn_dictory).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TelBookActivity.class.getName(), intent.getComponent().getClassName());
        TelBookActivity t = h.open(TelBookActivity.class, intent);
        // The list's adapter is set only once the contacts have loaded; polling for it avoids
        // reading a null adapter.
        assertTrue(AppHarness.waitFor(() -> contacts(t).getAdapter() != null, 5000));
        return t;
    }

    private static ListView contacts(TelBookActivity t) {
        return (ListView) t.findViewById(R.id.lv_telbook);
    }

    private static void click(View view) {
        view.performClick();
        // Lets ButterKnife's debouncing listener take clicks again, and dialogs' buttons act.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void dialPad(TelBookActivity t, String digits) {
        // Indexed by digit: '7' - '0' is 7, which picks rtv7. A character that is not a digit
        // gives an index outside 0..9 and throws.
        int[] keys = {R.id.rtv0, R.id.rtv1, R.id.rtv2, R.id.rtv3, R.id.rtv4, R.id.rtv5, R.id.rtv6, R.id.rtv7, R.id.rtv8, R.id.rtv9};
        for (char c : digits.toCharArray()) {
            click(t.findViewById(keys[c - '0']));
        }
    }

    /** The number of the call the app placed since the last look, or null when it placed none. */
    private String called() {
        // Takes one intent off the queue, so two calls in a row see the second call, or null.
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // Any other kind of started activity fails this assert instead of being skipped.
        assertEquals("android.intent.action.CALL_PRIVILEGED", intent.getAction());
        // For a data URI of tel:120, the scheme-specific part is 120.
        return intent.getData().getSchemeSpecificPart();
    }

    private List<Telhistory> history() throws Exception {
        // Ordered by ascending id, so the most recently stored row comes last.
        return DBHelper.getInstance(main).getTelhistoryDao().queryBuilder().orderBy("id", true).query();
    }

    private static ListView showHistory(TelBookActivity t) {
        ((ViewPager) t.findViewById(R.id.tb_hand_vps)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) t.findViewById(R.id.lv_tel_history);
    }

    /** The first view of the type in root's tree. */
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, with children in index order; returns null when no view in the tree
        // matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void dialPadDialsTheNumberAndStoresAHistoryRow() throws Exception {
        startApp();
        TelBookActivity t = openTelBook();

        dialPad(t, "120");
        assertEquals("120", ((TextView) t.findViewById(R.id.tv_tel_number)).getText().toString());
        // rtv_bh places the call to the number typed on the pad.
        click(t.findViewById(R.id.rtv_bh));

        assertEquals("120", called());
        List<Telhistory> rows = history();
        assertEquals(1, rows.size());
        assertEquals("120", rows.get(0).getPersonNumber());
        // A number that is not in the phone book is stored under the app's fixed name for unknown
        // callers.
        assertEquals("陌生人", rows.get(0).getPersonName());
        // The call was outgoing, so isComingTel is false.
        assertEquals(false, rows.get(0).isComingTel());
    }

    @Test
    public void contactsFromTheCentresPhoneBookAreListedAndDialled() throws Exception {
        startApp();
        TelBookActivity t = openTelBook();
        ListView list = contacts(t);

        assertEquals(3, list.getAdapter().getCount());
        // Position 1 is the second contact in adapter order; getView builds its row without a
        // recycled view.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("值班主任", ((TextView) row.findViewById(R.id.tv_ft_name)).getText().toString());
        assertEquals("13900000200", ((TextView) row.findViewById(R.id.tv_ft_number)).getText().toString());
        // Clicks with the same row, position and id that a real tap would pass.
        list.performItemClick(row, 1, 1);

        assertEquals("13900000200", called());
        assertEquals("值班主任", history().get(0).getPersonName());
    }

    @Test
    public void searchByNameDialsTheContactFound() throws Exception {
        startApp();
        TelBookActivity t = openTelBook();
        ListView list = contacts(t);

        ((EditText) t.findViewById(R.id.ed_tel_search)).setText("主任");
        // Setting the text filters the list at once, leaving only the one contact whose name
        // contains the search word.
        assertEquals(1, list.getAdapter().getCount());
        // A null view is enough here because the listener dials from the position alone.
        list.performItemClick(null, 0, 0);

        assertEquals("13900000200", called());
        assertEquals("值班主任", history().get(0).getPersonName());
    }

    @Test
    public void searchBySpeechFillsTheSearchBoxWithTheWordsHeard() throws Exception {
        startApp();
        TelBookActivity t = openTelBook();

        click(t.findViewById(R.id.img_speech));
        // The speech button opens a dialog; the test types the heard words into its EditText
        // instead of using speech recognition.
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("中心站");
        // This is the framework AlertDialog, not the support-library one the history delete uses,
        // hence the fully qualified cast.
        click(((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("中心站", ((EditText) t.findViewById(R.id.ed_tel_search)).getText().toString());
        ListView list = contacts(t);
        assertEquals(1, list.getAdapter().getCount());
        // The single match is identified by its phone number.
        assertEquals("0750-1200121", ((TelBookInfo) list.getAdapter().getItem(0)).getPersonPhone());
    }

    @Test
    public void historyDialsAgainAndDeletesOnLongPress() throws Exception {
        startApp();
        TelBookActivity t = openTelBook();
        dialPad(t, "110");
        click(t.findViewById(R.id.rtv_bh));
        AppHarness.run(1100); // TelTime has seconds: the next call is newer
        dialPad(t, "119");
        click(t.findViewById(R.id.rtv_bh));
        // Drains the two call intents so the next called() sees only the redial.
        called();
        called();

        ListView list = showHistory(t);
        assertEquals(2, list.getAdapter().getCount());
        // The history list shows the newest call first, the reverse of history(), which orders by
        // id.
        assertEquals("119", ((Telhistory) list.getAdapter().getItem(0)).getPersonNumber());
        // Position 1 is the older call, 110. Redialling it adds a third row at the end of
        // history().
        list.performItemClick(null, 1, 1);
        assertEquals("110", called());
        assertEquals(3, history().size());
        assertEquals("110", history().get(2).getPersonNumber());

        // Calls the long-click listener directly, then confirms with the delete dialog's positive
        // button.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // One row is gone from both the database and the list, and deleting places no call.
        assertEquals(2, history().size());
        assertEquals(2, list.getAdapter().getCount());
        assertNull(called());
    }

    @Test
    public void dialPadDeletesTheLastDigitClearsAndDialsNothingWhenEmpty() throws Exception {
        startApp();
        TelBookActivity t = openTelBook();
        TextView number = (TextView) t.findViewById(R.id.tv_tel_number);

        dialPad(t, "1234");
        // rl_img_delete removes one digit, while rtv_delete clears all of them.
        click(t.findViewById(R.id.rl_img_delete));
        assertEquals("123", number.getText().toString());
        click(t.findViewById(R.id.rtv_delete));
        assertEquals("", number.getText().toString());
        // With no digits left the number row is hidden, and dialling then places no call and
        // stores nothing.
        assertEquals(View.INVISIBLE, t.findViewById(R.id.rl_tel).getVisibility());
        click(t.findViewById(R.id.rtv_bh));

        assertNull(called());
        assertEquals(0, history().size());
    }

    @Test
    public void callAuthorityFromTheCentreShutsThePhoneBookOrLeavesOnlyItsNumbers() throws Exception {
        startApp();
        // With authority 0, btn_dictory starts nothing. The wait reads the shared static the app
        // sets from the centre's command.
        DispatchCentre.command("callperm 0");
        assertTrue(AppHarness.waitFor(() -> CommonUtils.CallAuthority == 0, 5000));
        click(main.findViewById(R.id.btn_dictory));
        assertNull(shadowOf(main).getNextStartedActivity());

        DispatchCentre.command("callperm 2");
        assertTrue(AppHarness.waitFor(() -> CommonUtils.CallAuthority == 2, 5000));
        TelBookActivity t = openTelBook();
        // With authority 2, a number typed on the pad places no call and stores no history, while
        // a phone-book contact can still be dialled.
        dialPad(t, "119");
        click(t.findViewById(R.id.rtv_bh));
        assertNull(called());
        assertEquals(0, history().size());

        contacts(t).performItemClick(null, 1, 1);
        assertEquals("13900000200", called());
        assertEquals(1, history().size());

        ListView list = showHistory(t);
        assertEquals(1, list.getAdapter().getCount());
        // Redialling from history places no call under authority 2, even though the number belongs
        // to a contact.
        list.performItemClick(null, 0, 0);
        assertNull(called());
        assertEquals(1, history().size());
    }

    @Test
    public void historyKeepsTheNewestPhoneCountCalls() throws Exception {
        // Stored before startApp so the app reads a cap of two history rows.
        SPUtils.put(RuntimeEnvironment.getApplication(), "phonecount", 2);
        startApp();
        Dao<Telhistory, Integer> dao = DBHelper.getInstance(main).getTelhistoryDao();
        // The times are inserted out of order. substring(8, 10) takes the day digits of each time
        // as the row's number, so the asserts can tell the rows apart.
        for (String time : new String[]{"2024-01-02 10:00:00", "2024-01-03 10:00:00", "2024-01-01 10:00:00"}) {
            Telhistory row = new Telhistory();
            row.setPersonName("值班主任");
            row.setPersonNumber(time.substring(8, 10));
            row.setTelTime(time);
            dao.create(row);
        }
        TelBookActivity t = openTelBook();

        ListView list = showHistory(t);
        // Opening the history keeps the two newest rows by TelTime and deletes the oldest from the
        // database, not only from the list.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("03", ((Telhistory) list.getAdapter().getItem(0)).getPersonNumber());
        assertEquals("02", ((Telhistory) list.getAdapter().getItem(1)).getPersonNumber());
        assertEquals(2, dao.countOf());
        assertEquals(0, dao.queryForEq("PersonNumber", "01").size());
    }
}
