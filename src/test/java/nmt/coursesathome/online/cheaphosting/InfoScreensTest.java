package nmt.coursesathome.online.cheaphosting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** Notifications, sharing and Telegram. */
public class InfoScreensTest extends AppTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(android.app.Activity screen, int list, int position) {
        ListView listView = screen.findViewById(list);
        assertEquals(View.VISIBLE, listView.getVisibility());
        return listView.getAdapter().getView(position, null, listView);
    }

    @Test
    public void notificationsShowTitleMessageAndDate() {
        signedIn("asha@example.com");
        ChHNotificationAct screen = open(new Intent(app, ChHNotificationAct.class));
        idleUntil(() -> !ChHNotificationAct.mDilog.isShowing());

        View first = row(screen, R.id.lst_noti, 0);
        assertEquals("Welcome", text(first, R.id.titlnoti));
        assertEquals("New tasks are added every day.", text(first, R.id.msgnoti));
        assertEquals("01 Dec 2026", text(first, R.id.datenoti));
    }

    @Test
    public void noNotificationShowsLabel() {
        backend.state().notifications.clear();
        signedIn("asha@example.com");
        ChHNotificationAct screen = open(new Intent(app, ChHNotificationAct.class));
        idleUntil(() -> !ChHNotificationAct.mDilog.isShowing());

        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_noti).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lst_noti).getVisibility());
    }

    @Test
    public void httpErrorsShowEmptyStates() {
        signedIn("asha@example.com");
        prefs().setData("PREF_LOGIN_G_TOKEN", null);
        ChHNotificationAct notifications = open(new Intent(app, ChHNotificationAct.class));
        idleUntil(() -> !ChHNotificationAct.mDilog.isShowing());
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.txt_noti).getVisibility());
        assertEquals(View.GONE, notifications.findViewById(R.id.lst_noti).getVisibility());

        ChHTelegramAct telegram = open(new Intent(app, ChHTelegramAct.class));
        idleUntil(() -> !ChHTelegramAct.mDilog.isShowing());
        assertEquals(View.GONE, telegram.findViewById(R.id.lst_tely).getVisibility());

        ChHShareAct share = open(new Intent(app, ChHShareAct.class));
        idleUntil(() -> !ChHShareAct.mDilog.isShowing());
        assertEquals(0, ((ListView) share.findViewById(R.id.lst_gru)).getCount());
    }

    @Test
    public void shareShowsCodeSharesItAndListsWhoJoined() {
        signedIn("asha@example.com");
        ChHShareAct screen = open(new Intent(app, ChHShareAct.class));
        idleUntil(() -> !ChHShareAct.mDilog.isShowing());

        assertEquals("ASHA01", text(screen.getWindow().getDecorView(), R.id.refe_txt));
        View first = row(screen, R.id.lst_gru, 0);
        assertEquals("1.", text(first, R.id.numgru));
        assertEquals("Ravi Kumar", text(first, R.id.namegru));
        screen.findViewById(R.id.btn_refe).performClick();
        Intent chooser = nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Join with my refer code :- ASHA01"));
    }

    @Test
    public void shareShowsEmptyAndRefusedStates() {
        signedIn("ravi@example.com");
        ChHShareAct screen = open(new Intent(app, ChHShareAct.class));
        idleUntil(() -> !ChHShareAct.mDilog.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_gru).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lst_gru).getVisibility());

        prefs().setData("PREF_USER_REFEREL", "NOPE00");
        screen = open(new Intent(app, ChHShareAct.class));
        idleUntil(() -> !ChHShareAct.mDilog.isShowing());
        assertEquals("Invalid referral code", text(screen.getWindow().getDecorView(), R.id.txt_gru));
    }

    @Test
    public void telegramEntriesShowTitleDescriptionAndOpenLink() {
        signedIn("asha@example.com");
        ChHTelegramAct screen = open(new Intent(app, ChHTelegramAct.class));
        idleUntil(() -> !ChHTelegramAct.mDilog.isShowing());

        View first = row(screen, R.id.lst_tely, 0);
        assertEquals("Cheap Hosting news", text(first, R.id.titltely));
        assertEquals("Payment proofs and new tasks", text(first, R.id.msgtely));
        assertEquals(View.GONE, row(screen, R.id.lst_tely, 1).findViewById(R.id.msgtely).getVisibility());
        first.findViewById(R.id.btntely).performClick();
        Intent link = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://t.me/cheaphosting_news", link.getDataString());
    }
}
