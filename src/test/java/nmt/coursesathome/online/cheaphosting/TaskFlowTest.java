/*
 * Covers the task grid, the task detail and the task run screens against the backend. The helpers
 * chain them: taskList opens the grid and waits for its load, and detail clicks a row and follows
 * to the detail screen. run goes on to the run screen and advances main-looper time so its
 * interstitial shows. Tests seed per-task work counts in the backend before signing in. They then
 * check row text, background and enabled state, detail labels, toasts and the counts the backend
 * recorded.
 */
package nmt.coursesathome.online.cheaphosting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.CheapBackend;

/** The task list, the task detail and the task run. */
public class TaskFlowTest extends AppTestBase {

    private ChHChallangAct taskList() {
        ChHChallangAct list = open(new Intent(app, ChHChallangAct.class));
        // The dialog closes whether the load succeeds, returns no tasks or fails, so every
        // taskList caller waits the same way.
        idleUntil(() -> !list.mProgress.isShowing());
        return list;
    }

    private static View row(ChHChallangAct list, int position) {
        // Builds a fresh row view from the adapter instead of reading an attached child, so rows
        // can be checked without any layout pass.
        return list.gridView.getAdapter().getView(position, null, list.gridView);
    }

    private static void assertRow(View row, String text, int background, boolean enabled) {
        assertEquals(text, ((TextView) row.findViewById(R.id.numchln)).getText().toString());
        // Compares the drawable resource the background came from, which tells done, pending and
        // failed rows apart.
        assertEquals(background, shadowOf(row.getBackground()).getCreatedFromResId());
        assertEquals(enabled, row.isEnabled());
    }

    private static ChHImpAct detail(ChHChallangAct list, int position) {
        row(list, position).performClick();
        return follow(list);
    }

    /** Next on the task's detail, then the 5 s until the task's ad shows. */
    private static ChHClikAct run(ChHChallangAct list, int position) {
        ChHImpAct detail = detail(list, position);
        detail.findViewById(R.id.btNxt).performClick();
        ChHClikAct run = follow(detail);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return run;
    }

    private CheapBackend.Work work(String email, int task) {
        // Work is keyed by the task id as a string, so task 2 is "2". A missing record is created
        // empty, letting tests seed counts for tasks never started.
        return backend.user(email).work.computeIfAbsent("" + task, k -> new CheapBackend.Work());
    }

    @Test
    public void taskListShowsDoneAndPendingRows() {
        signedIn("asha@example.com");
        ChHChallangAct list = taskList();

        assertEquals(3, list.gridView.getAdapter().getCount());
        // Done rows are disabled and pending rows clickable. Rows follow task order, so position 1
        // holds task 2, which the intent below carries as position 1 and id 2.
        assertRow(row(list, 0), "Task 1", R.drawable.chepsucctsk, false);
        assertRow(row(list, 1), "Task 2", R.drawable.cheppendtsk, true);
        row(list, 1).performClick();
        Intent detail = nextStarted(list);
        assertEquals(ChHImpAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("DegreePostion", -1));
        assertEquals(2, detail.getIntExtra("DegreeTskId", -1));
    }

    @Test
    public void noTaskShowsLabel() {
        // Emptying the backend's tasks before the load makes the grid receive an empty list.
        backend.state().tasks.clear();
        signedIn("asha@example.com");
        ChHChallangAct list = taskList();

        assertEquals("No Task", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_tskgrid).getVisibility());
        assertEquals(View.GONE, list.gridView.getVisibility());
    }

    @Test
    public void httpErrorShowsLabel() {
        signedIn("asha@example.com");
        // Clearing the token after sign-in makes the backend refuse the load by status. The grid
        // then shows the same label as for an empty list.
        prefs().setData("PREF_LOGIN_G_TOKEN", null);
        ChHChallangAct list = taskList();

        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_tskgrid).getVisibility());
        assertEquals(View.GONE, list.gridView.getVisibility());
    }

    @Test
    public void taskDetailShowsCountsAndImpressionPhase() {
        // One of the two impressions task 2 needs is done, so the detail stays in its impression
        // phase. It shows 2 required, 1 done and no note.
        work("asha@example.com", 2).impressions = 1;
        signedIn("asha@example.com");
        ChHImpAct detail = detail(taskList(), 1);

        assertEquals("Challanges 2", text(detail, R.id.nxttotle));
        assertEquals("2", text(detail, R.id.imptotl));
        assertEquals("1", text(detail, R.id.impsuccs));
        assertEquals("0", text(detail, R.id.cliksucc));
        assertEquals("Install", text(detail, R.id.clikinst));
        assertEquals("Impresstion Time", text(detail, R.id.btNxt));
        assertEquals(View.GONE, detail.findViewById(R.id.noteimp).getVisibility());
        detail.findViewById(R.id.btNxt).performClick();
        Intent run = nextStarted(detail);
        assertEquals(ChHClikAct.class.getName(), run.getComponent().getClassName());
        assertEquals(2, run.getIntExtra("DegreeTskId", -1));
    }

    @Test
    public void completeImpressionsShowClickOrInstallPhase() {
        // Task 2 with both impressions done is in its install phase, and task 3 with its single
        // impression done is in its click phase. One setup therefore shows both labels.
        work("asha@example.com", 2).impressions = 2;
        work("asha@example.com", 3).impressions = 1;
        signedIn("asha@example.com");

        ChHImpAct install = detail(taskList(), 1);
        assertEquals("Install Time", text(install, R.id.btNxt));
        assertEquals(View.VISIBLE, install.findViewById(R.id.noteimp).getVisibility());
        ChHImpAct click = detail(taskList(), 2);
        assertEquals("Click Time", ((Button) click.findViewById(R.id.btNxt)).getText().toString());
        assertEquals("Click", text(click, R.id.clikinst));
    }

    @Test
    public void taskRunCountsImpressionThenValidClick() {
        signedIn("asha@example.com");
        // Position 2 is task 3, which needs one impression. The first run counts it and finishes
        // back to the grid, which reloads before the second run.
        ChHClikAct run = run(taskList(), 2);
        idleUntil(run::isFinishing);
        assertEquals("Impression 1 of 1 counted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, work("asha@example.com", 3).impressions);

        ChHChallangAct list = follow(run);
        idleUntil(() -> !list.mProgress.isShowing());
        run = run(list, 2);
        // Tapping the interstitial's button reports leaving the app through the ad, which the run
        // screen counts as a click on task 3.
        tapShownAd();
        idleUntil(() -> "Click counted".equals(ShadowToast.getTextOfLatestToast()));
        // Backing out returns to the grid, whose reload shows task 3 done and disabled.
        run.onBackPressed();
        ChHChallangAct back = follow(run);
        idleUntil(() -> !back.mProgress.isShowing());
        assertRow(row(back, 2), "Task 3", R.drawable.chepsucctsk, false);
    }

    @Test
    public void installTaskReturnsToMenuWhichReportsTheInstall() {
        work("asha@example.com", 2).impressions = 2;
        signedIn("asha@example.com");
        ChHClikAct run = run(taskList(), 1);
        tapShownAd();
        idleUntil(run::isFinishing);

        // The run screen does not report the install itself. It starts the menu with valid_ins
        // set, and only opening that menu makes the backend record task 2 as valid.
        Intent menu = nextStarted(run);
        assertTrue(menu.getBooleanExtra("valid_ins", false));
        open(menu);
        idleUntil(() -> "Install counted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(work("asha@example.com", 2).valid);
    }

    @Test
    public void clickBeforeImpressionsCompleteFailsTheTask() {
        signedIn("ravi@example.com");
        ChHChallangAct list = taskList();
        // Seeds the preference the click request reads and calls the static request directly, with
        // no run screen. The backend therefore sees a click on a task with no impression counted.
        prefs().setData("PLAYER_TASK_DATA_ID", 0);
        ChHClikAct.ClickReqApiCall(list, 0);
        idleUntil(() -> "Click not valid: the task failed".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(work("ravi@example.com", 1).valid);
        // The refused click marks the task failed, so a reloaded grid draws it with the failed
        // background and disabled.
        assertRow(row(taskList(), 0), "Task 1", R.drawable.chepfiltsk, false);
    }
}
