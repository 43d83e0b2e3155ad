/*
 * Covers the wallet, the redeem form and the redeem history screens against the backend. Each test
 * signs in a seeded user, opens a screen with open and waits for that screen's static dialog to
 * close, which marks the end of its load or request. The redeem tests fill the mobile and amount
 * fields through request and tap send. They then check the toast, the fields and the history
 * entries the backend holds.
 */
package nmt.coursesathome.online.cheaphosting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.CheapBackend;

/** The wallet, redeeming to Paytm and the redeem history. */
public class WalletTest extends AppTestBase {

    @Test
    public void walletShowsServerFigures() {
        signedIn("asha@example.com");
        ChHWalletAct wallet = open(new Intent(app, ChHWalletAct.class));
        idleUntil(() -> !ChHWalletAct.mDilog.isShowing());

        // Figures carry the rupee sign and drop a zero fraction: 13.5 keeps its decimal while 20
        // and 10 show none.
        assertEquals("\u20B9 13.5", text(wallet, R.id.blntotl));
        assertEquals("\u20B9 3.5", text(wallet, R.id.totlern));
        assertEquals("\u20B9 20", text(wallet, R.id.refErn));
        assertEquals("\u20B9 10", text(wallet, R.id.pytmern));
    }

    /**
     * Each redeem test assigns it after opening the form, and request reads its fields from it.
     */
    private ChHPytmAct redeem;

    private void request(String mobile, String amount) {
        ((EditText) redeem.findViewById(R.id.edt_mob)).setText(mobile);
        ((EditText) redeem.findViewById(R.id.edt_amt)).setText(amount);
        redeem.findViewById(R.id.btn_pytm).performClick();
    }

    @Test
    public void redeemRequestIsSentAndWalletReread() {
        signedIn("asha@example.com");
        redeem = open(new Intent(app, ChHPytmAct.class));
        // The form reads the balance when it opens, and every later balance check depends on that
        // load having finished.
        idleUntil(() -> !ChHPytmAct.mDilog.isShowing());
        request("9123456789", "12");
        idleUntil(() -> !ChHPytmAct.mDilog.isShowing());

        // A sent request clears both fields and appends a pending "P" entry after the user's two
        // existing entries, hence index 2.
        assertEquals("Redeem request of 12 to 9123456789 sent", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(redeem, R.id.edt_mob));
        assertEquals("", text(redeem, R.id.edt_amt));
        CheapBackend.Redeem sent = backend.user("asha@example.com").history.get(2);
        assertEquals("P", sent.status);
        assertEquals("9123456789", sent.mobile);
        // The balance is reread after the send of 12 and is now below 10, so the form refuses this
        // request locally.
        request("9123456789", "10");
        assertEquals("You don't have enough credit balance", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidRequestsAreRefusedWithoutRequest() {
        signedIn("asha@example.com");
        redeem = open(new Intent(app, ChHPytmAct.class));
        idleUntil(() -> !ChHPytmAct.mDilog.isShowing());
        // Each row is a mobile, an amount and the toast expected. Zero is refused like an empty
        // amount, and 20 and 5 fall on either side of the loaded balance.
        String[][] cases = {
                {"", "10", "Please Enter Mobile Number"},
                {"912345", "10", "Mobile Number must be in 10 digit"},
                {"9123456789", "", "Input a valid send_amount"},
                {"9123456789", "0", "Input a valid send_amount"},
                {"9123456789", "20", "You don't have enough credit balance"},
                {"9123456789", "5", "Minimum redeem amount is 10"}};
        for (String[] c : cases) {
            request(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // No dialog, and an unchanged history of two entries after the loop, show that no
            // refused case reached the backend.
            assertEquals(false, ChHPytmAct.mDilog.isShowing());
        }
        assertEquals(2, backend.user("asha@example.com").history.size());
    }

    @Test
    public void httpErrorsAreShownAndNothingIsSent() {
        signedIn("asha@example.com");
        redeem = open(new Intent(app, ChHPytmAct.class));
        idleUntil(() -> !ChHPytmAct.mDilog.isShowing());
        // The token is cleared after the balance has loaded, so only the send fails. The amount is
        // kept, unlike after a sent request.
        prefs().setData("PREF_LOGIN_G_TOKEN", null);
        request("9123456789", "10");
        idleUntil(() -> !ChHPytmAct.mDilog.isShowing());
        assertEquals("10", text(redeem, R.id.edt_amt));

        // Reopened without a token, the form's balance load fails with its own toast. Even 10 is
        // then refused as over the balance.
        redeem = open(new Intent(app, ChHPytmAct.class));
        idleUntil(() -> !ChHPytmAct.mDilog.isShowing());
        assertEquals("F_Wall Somthing Went Wrong", ShadowToast.getTextOfLatestToast());
        request("9123456789", "10");
        assertEquals("You don't have enough credit balance", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.user("asha@example.com").history.size());

        // The wallet and history loads fail the same way, each with its own toast; history then
        // shows its empty label.
        open(new Intent(app, ChHWalletAct.class));
        idleUntil(() -> !ChHWalletAct.mDilog.isShowing());
        assertEquals("F_Pokt Something Went wrong!", ShadowToast.getTextOfLatestToast());
        ChHHistoryAct history = open(new Intent(app, ChHHistoryAct.class));
        idleUntil(() -> !ChHHistoryAct.mDilog.isShowing());
        assertEquals("F_His Somthing Went Wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, history.findViewById(R.id.txt_his).getVisibility());
    }

    @Test
    public void historyColoursAmountsByStatus() {
        signedIn("asha@example.com");
        CheapBackend.Redeem pending = new CheapBackend.Redeem();
        pending.amount = "10";
        pending.date = "2026-12-12 11:00:00";
        pending.mobile = "9000000001";
        pending.status = "P";
        // Appended after the user's two existing entries, so the list has three rows, and the loop
        // expects one amount colour per row in list order.
        backend.user("asha@example.com").history.add(pending);
        ChHHistoryAct history = open(new Intent(app, ChHHistoryAct.class));
        idleUntil(() -> !ChHHistoryAct.mDilog.isShowing());

        ListView list = history.findViewById(R.id.lst_his);
        int[] colours = {R.color.green, R.color.oreng, R.color.red};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(app.getColor(colours[i]), ((TextView) row.findViewById(R.id.hisrs)).getCurrentTextColor());
        }
        View first = list.getAdapter().getView(0, null, list);
        // The stored date and time are shown as day, short month name and year; row 0 is an
        // existing entry, not the appended one.
        assertEquals("01 Dec 2026", ((TextView) first.findViewById(R.id.hisdate)).getText().toString());
        assertEquals("9876543210", ((TextView) first.findViewById(R.id.hisphon)).getText().toString());
        assertEquals("\u20B9 10", ((TextView) first.findViewById(R.id.hisrs)).getText().toString());
    }

    @Test
    public void noHistoryShowsLabel() {
        // This seeded user has no redeem entries, so the list is hidden and the label shown.
        signedIn("ravi@example.com");
        ChHHistoryAct history = open(new Intent(app, ChHHistoryAct.class));
        idleUntil(() -> !ChHHistoryAct.mDilog.isShowing());

        assertEquals(View.VISIBLE, history.findViewById(R.id.txt_his).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.lst_his).getVisibility());
    }
}
