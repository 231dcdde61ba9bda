/*
 * Drives the happiness analysis through the home screen. A shared opener signs in, waits for the
 * first sync, opens the side-menu item and dismisses its alert. Each test then taps a person row
 * and checks the result list, the credits on the server, or the purchase dialog and its canceled
 * result. The waiting and row helpers come from CompareLikesTest, so its 15 s waitUntil governs
 * every wait here.
 */
package com.ixlelix.lookAtMe;

import static com.ixlelix.lookAtMe.CompareLikesTest.openMenuItem;
import static com.ixlelix.lookAtMe.CompareLikesTest.pressOk;
import static com.ixlelix.lookAtMe.CompareLikesTest.rowOf;
import static com.ixlelix.lookAtMe.CompareLikesTest.waitForScreen;
import static com.ixlelix.lookAtMe.CompareLikesTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlelix.lookAtMe.common.CognitiveDialog;
import com.ixlelix.lookAtMe.dao.DaoOperations;
import com.ixlelix.lookAtMe.fragment.CognitiveFragment;
import com.ixlelix.lookAtMe.fragment.CognitiveInnerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServer;

/**
 * The happiness analysis on the replacement server's data, opened from the home screen's side menu:
 * a person's photos analysed by the backend with one credit spent, and the purchase dialog when none
 * is left. Billing here (the anjlab library under Robolectric) never answers paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CognitiveTest extends AppTestBase {

    /**
     * Set by openCognitive, which every test must call first.
     */
    private MenuActivity activity;
    private CognitiveFragment screen;

    @Test
    public void analysisShowsEachPhotosValueSortedAndSpendsOneCredit() {
        openCognitive();
        // With the server's starting credits the count reads 3, and the analysis must leave 2 on
        // the server.
        assertEquals("3", count());

        tap("noah.reed");
        CognitiveInnerFragment result = waitForScreen(activity, CognitiveInnerFragment.class);
        RecyclerView list = result.getView().findViewById(R.id.cognitive_inner_rcy);
        // The backend answers "Updating" first; the screen polls again until it is done.
        waitUntil(() -> list.getAdapter() != null);

        // Every photo of noah.reed's 15 posts with a value above 0, happiest first.
        List<Double> expected = new ArrayList<>();
        // Expected values come from the server's own data. Each of the person's photos with
        // happiness above 0 is scaled by 100, then the list is sorted highest first, e.g. 0.25 and
        // 0.8 become 80 then 25.
        for (ReplacementServer.Post p : server.data().posts)
            if (p.user.equals("noah.reed") && ReplacementServer.happinessOf(p.id(server)) > 0)
                expected.add(ReplacementServer.happinessOf(p.id(server)) * 100);
        expected.sort((a, b) -> Double.compare(b, a));
        assertEquals(expected.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < expected.size(); i++) {
            String shown = text(bind(list, i), R.id.cell_cognitive_txt_value);
            // Each row reads %, then the number, a space and the character built from that code
            // point.
            assertTrue(shown, shown.startsWith("%") && shown.endsWith(" " + new String(Character.toChars(0x1F600))));
            // The number is the text between the % and the first space. It is compared within
            // 0.05, so 87.34 shown as 87.3 still matches.
            assertEquals(shown, expected.get(i), Double.parseDouble(shown.substring(1, shown.indexOf(' '))), 0.05);
        }

        // The credit may be spent on the server after the result screen shows, so the test waits
        // for it rather than reading once.
        waitUntil(() -> server.credits("lena.marsh") == 2);
    }

    @Test
    public void noCreditLeftOpensThePurchaseDialog() {
        server.setCredits("lena.marsh", 1);
        openCognitive();
        assertEquals("1", count());

        // The credit was spent elsewhere after the count was shown: the backend has none left.
        server.setCredits("lena.marsh", 0);
        tap("noah.reed");
        CognitiveDialog dialog = waitForPurchaseDialog();
        // The dialog shows the credit count it was given, formatted through the app's string, here
        // 0.
        assertEquals(activity.getString(R.string.cognitive_dialog_happiness_count, "0"),
                ((TextView) dialog.findViewById(R.id.dialog_txt_happiess_count)).getText().toString());
        // The analysis screen stays in place under the dialog.
        assertTrue(screen.isAdded());
        // Nothing was spent, since the server had no credit.
        assertEquals(0, server.credits("lena.marsh"));
    }

    @Test
    public void failedPurchaseLeavesTheCount() {
        server.setCredits("lena.marsh", 1);
        openCognitive();
        server.setCredits("lena.marsh", 0);
        tap("noah.reed");
        CognitiveDialog dialog = waitForPurchaseDialog();

        // The first purchase button closes the dialog and starts the purchase flow.
        dialog.findViewById(R.id.btn_purchase_1).performClick();
        assertTrue(!dialog.isShowing());
        // The store's answer (canceled) comes back to the home screen, which hands it to the screen.
        Intent canceled = new Intent().putExtra("RESPONSE_CODE", 1);
        // The shadow delivers the result straight to the home activity, as the system would once
        // the store screen closes.
        shadowOf(activity).callOnActivityResult(32459, Activity.RESULT_CANCELED, canceled);
        idle();

        // A canceled purchase is reported with a toast.
        assertEquals(activity.getString(R.string.cognitive_error_purchase_was_canceled), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.credits("lena.marsh"));
        // The count keeps the value shown before the tap; it is not refreshed from the server's 0.
        assertEquals("1", count());
    }

    // ------------------------------------------------------------------------------------------

    /** Signs in, opens the home screen (its sync stores the relations) and the side menu's item. */
    private void openCognitive() {
        signIn();
        activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        String ownerId = String.valueOf(server.user("lena.marsh").pk);
        // Once the sync has stored the owner's relations, the startup traffic is done and the menu
        // can be used.
        waitUntil(() -> DaoOperations.getInstance(RuntimeEnvironment.getApplication()).hasPreviousFollower(ownerId));
        openMenuItem(activity, R.string.menu_cognitive);
        screen = waitForScreen(activity, CognitiveFragment.class);
        // An alert shows with the screen and must be dismissed before the list is used.
        pressOk();
        // The count is filled from the server asynchronously; empty text means it has not loaded
        // yet.
        waitUntil(() -> !count().isEmpty());
    }

    private String count() {
        return ((TextView) screen.getView().findViewById(R.id.cognitive_txt_happiness_count)).getText().toString();
    }

    private void tap(String username) {
        RecyclerView people = screen.getView().findViewById(R.id.cognitive_rcy);
        // The row is found by its username, and the freshly bound holder's item view receives the
        // click.
        bind(people, rowOf(people, username, R.id.cell_relation_dashboard_username)).itemView.performClick();
    }

    private static CognitiveDialog waitForPurchaseDialog() {
        // Waits until the newest dialog is a CognitiveDialog; earlier dialogs of other types do
        // not end the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CognitiveDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (CognitiveDialog) dialog;
    }
}
