/*
 * Drives the interpret screen's history end to end under Robolectric. Twelve records are written
 * straight into the database, and the list shows a first page of ten. A synthetic pull-down
 * gesture then loads the rest in front. A typed phrase sent through the LfyServer test server adds
 * a translated row, and the clear confirmation empties both the list and the table. Each block
 * works on the state the previous one left, so their order matters.
 */
package com.selvifen.lfy.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.StartApp;
import com.selvifen.lfy.activity.MainActivity;
import com.selvifen.lfy.db.bean.InterpretRecordDB;
import com.selvifen.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.LfyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InterpretTest {
    @Before
    public void setUp() throws Exception {
        LfyServer.start();
        // Clearing the static helper keeps a helper from an earlier test from being reused by the
        // getDbHelper calls below.
        LfyApplication.dbHelper = null;
    }

    @Test
    public void historyShowsPagesOfRowsPulledDownByTouchAndClears() throws Exception {
        for (int i = 1; i <= 12; i++) {
            InterpretRecordDB record = new InterpretRecordDB();
            record.setUsername("robot");
            record.setText("text " + i);
            record.setTranslation("translation " + i);
            record.setFilename("123");
            record.setIscollected("N");
            LfyApplication.getDbHelper(RuntimeEnvironment.getApplication()).getInterpretRecordDao().create(record);
        }
        MainActivity main = StartApp.start(MainActivity.class, new Intent());
        StartApp.click(main, R.id.btn_interpret);
        PullToRefreshListView history = (PullToRefreshListView) main.findViewById(R.id.lv_interpret);
        ListView list = history.getRefreshableView();
        // Twelve rows exist but only ten show, so the first load is a page of ten; "text 12" at
        // index 9 puts the newest record last.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("text 12", ((java.util.Map) list.getAdapter().getItem(9)).get("text"));

        // Scrolling to the first row and letting up to 100 ms of queued work run makes the drag
        // below start from the top of the list.
        list.setSelection(0);
        StartApp.idleUntil(() -> false, 100);
        // Y positions for one DOWN, three MOVEs and one UP at x 50: a 100-pixel downward drag,
        // released where the last move ended.
        int[] ys = { 100, 112, 140, 200, 200 };
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times are i * 20 ms, so the whole gesture spans 0 to 80 ms.
            history.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, 50, ys[i], 0));
        }
        // The pull fetched the two older rows and put them in front: 12 rows, with "text 1" first.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("text 1", ((java.util.Map) list.getAdapter().getItem(0)).get("text"));

        StartApp.type(main, R.id.et_interpret, "谢谢");
        StartApp.click(main, R.id.btn_send);
        // The 13th row only appears once the sent text has been translated, so this waits up to 5
        // s for it; its translation then sits at index 12, the end of the list.
        StartApp.idleUntil(() -> list.getAdapter().getCount() == 13, 5000);
        assertEquals("thank you", ((java.util.Map) list.getAdapter().getItem(12)).get("translation"));

        // The clear asks for confirmation first; the next line presses the positive button of the
        // latest dialog.
        StartApp.click(main, R.id.tv_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.idleUntil(() -> false, 200);
        assertEquals(0, list.getAdapter().getCount());
        // Clearing must remove the stored records too, not only the adapter's rows.
        assertTrue(LfyApplication.getDbHelper(main).getInterpretRecordDao().queryForAll().isEmpty());
    }
}
