package com.oblenix.vehicle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.oblenix.vehicle.AppHarness;
import com.oblenix.vehicle.R;
import com.oblenix.vehicle.database.DBHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeActivityTest {

    private final AppHarness h = new AppHarness();
    private MainActivity main;
    private ActivityController<KnowledgeActivity> knowledge;

    @After
    public void tearDown() {
        if (knowledge != null) {
            knowledge.pause().stop().destroy();
        }
        h.stop();
    }

    /** Opens the knowledge screen from the main screen's btn_knowledge and waits for its import. */
    private KnowledgeActivity openKnowledge() throws Exception {
        if (main == null) {
            main = h.start();
        }
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier starts are not this test's
        }
        main.findViewById(R.id.btn_knowledge).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(KnowledgeActivity.class.getName(), intent.getComponent().getClassName());
        knowledge = Robolectric.buildActivity(KnowledgeActivity.class, intent).setup();
        DBHelper db = DBHelper.getInstance(main);
        assertTrue(AppHarness.waitFor(() -> db.getCureRule().countOf() > 0, 10000));
        AppHarness.run(200);
        return knowledge.get();
    }

    /** Types the initials, checks the names that drop down and picks the one at position. */
    private static String pick(KnowledgeActivity a, String initials, int position, String... expected) {
        ((EditText) a.findViewById(R.id.ed_knowledge_content)).setText(initials);
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(expected.length, list.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.item_dictory)).getText().toString());
        }
        list.performItemClick(null, position, position);
        assertEquals(expected[position], ((EditText) a.findViewById(R.id.ed_knowledge_content)).getText().toString());
        return ((TextView) a.findViewById(R.id.tv_knowledge_content)).getText().toString();
    }

    @Test
    public void firstOpenImportsTheKnowledgeAndTheEntryPickedByItsInitialsIsShown() throws Exception {
        KnowledgeActivity a = openKnowledge();
        DBHelper db = DBHelper.getInstance(a);
        assertEquals(4, db.getPoison().countOf());
        assertEquals(4, db.getDanger().countOf());
        assertEquals(5, db.getCureRule().countOf());

        String detail = pick(a, "l", 1, "海洛因", "氯胺酮");

        assertTrue(detail, detail.startsWith("中文名称：氯胺酮\n\n毒性\n中等毒性"));
        assertTrue(detail, detail.contains("\n\n诊断要点\n意识分离"));
    }

    @Test
    public void eachCategorySearchesItsOwnTableAndASecondOpenImportsNothingMore() throws Exception {
        openKnowledge().finish();
        knowledge.pause().stop().destroy();
        KnowledgeActivity a = openKnowledge();
        DBHelper db = DBHelper.getInstance(a);
        assertEquals(4, db.getPoison().countOf());
        assertEquals(5, db.getCureRule().countOf());

        a.findViewById(R.id.tv_knowledge_select).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView categories = (ListView) dialog.findViewById(R.id.lv_single);
        categories.performItemClick(null, 2, 2);
        if (dialog.findViewById(R.id.btn_single_ok).getVisibility() == View.VISIBLE) {
            dialog.findViewById(R.id.btn_single_ok).performClick();
        }
        assertEquals("救治措施", ((TextView) a.findViewById(R.id.tv_knowledge_select)).getText().toString());

        String detail = pick(a, "xz", 0, "心脏骤停");
        assertTrue(detail, detail.startsWith("中文名称：心脏骤停\n\n病情评估\n意识丧失"));
    }

    @Test
    public void eachSearchClosesThePopupOfTheLastOne() throws Exception {
        EditText input = (EditText) openKnowledge().findViewById(R.id.ed_knowledge_content);
        input.setText("l");
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        input.setText("la");
        PopupWindow second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        // Nothing matches: no popup is left whose rows are no longer the list's.
        input.setText("lax");
        assertFalse(second.isShowing());
        // Nor one left open when the screen closes.
        input.setText("l");
        knowledge.pause().stop().destroy();
        knowledge = null;
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
