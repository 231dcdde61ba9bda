/*
 * Checks rules of the shared layer under Robolectric. The premium flag that TinyDB writes must be
 * the same stored preference that is read directly. The ProjectUtility JSON readers must fall back
 * to defaults. The unseen-follower count compares creation dates with a last-visit string. A
 * package-removed broadcast must clear the app's DCIM folder only when the removed package is the
 * app itself. That last case goes through deliver, which resolves the receiver declared in the
 * manifest through the package manager and calls its onReceive directly.
 */
package com.ixlelix.lookAtMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.utils.TinyDB;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The rules of the shared layer that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest extends AppTestBase {

    @Test
    public void thePremiumFlagIsOneValueUnderBothNames() {
        Context app = RuntimeEnvironment.getApplication();
        TinyDB.getInstance(app).setWeeklyPurchased(true);
        // Writing through TinyDB must land in the PREFERENCES_PREMIUM file under PREF_IS_PREMIUM;
        // reading that preference raw shows the setter writes there and not to some other key.
        assertTrue(app.getSharedPreferences("PREFERENCES_PREMIUM", Context.MODE_PRIVATE).getBoolean("PREF_IS_PREMIUM", false));
        // commit writes synchronously, and the reverse direction is then checked: a raw write of
        // false must be what TinyDB reports, so no separate copy of the flag can disagree with the
        // preference.
        app.getSharedPreferences("PREFERENCES_PREMIUM", Context.MODE_PRIVATE).edit().putBoolean("PREF_IS_PREMIUM", false).commit();
        assertFalse(TinyDB.getInstance(app).weeklyPurchased());
    }

    @Test
    public void jsonReadersGiveDefaultsForMissingOrNullKeys() throws Exception {
        // The name key is present but holds JSON null, while the keys read as missing are absent
        // altogether, so both a null value and an absent key are covered.
        JSONObject object = new JSONObject("{\"name\":null,\"count\":\"x\"}");
        // Both a null value and an absent key read as the empty string; the int and boolean
        // readers give 0 and false for an absent key.
        assertEquals("", ProjectUtility.getJsonString(object, "name"));
        assertEquals("", ProjectUtility.getJsonString(object, "missing"));
        assertEquals(0, ProjectUtility.getJsonInt(object, "missing"));
        assertFalse(ProjectUtility.getJsonBoolean(object, "missing"));
    }

    @Test
    public void onlyUsersAddedAfterTheLastVisitAreUnseen() {
        GeneralUserEntity before = new GeneralUserEntity("1");
        // The first creation time is earlier than the last-visit string used below and the second
        // is later; the third user has no creation date at all.
        before.setCreatedDate(new Date(1_000_000_000_000L));
        GeneralUserEntity after = new GeneralUserEntity("2");
        after.setCreatedDate(new Date(1_800_000_000_000L));
        GeneralUserEntity undated = new GeneralUserEntity("3");
        // With a parseable last visit, only the user created after it counts, giving 1 of the
        // three.
        assertEquals(1, ProjectUtility.countUnseenFollowers(Arrays.asList(before, after, undated), "2020-01-01 00:00:00"));
        // An unparseable last visit gives 2 of the same three users, so the count is neither 0 nor
        // the full list size of 3.
        assertEquals(2, ProjectUtility.countUnseenFollowers(Arrays.asList(before, after, undated), "not a date"));
    }

    @Test
    public void removingTheAppClearsItsFolderAndRemovingAnotherAppLeavesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The folder and a file in it are created first, so a cleared folder can be told apart
        // from one that was never made.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Instalytics");
        folder.mkdirs();
        assertTrue(new File(folder, "p1.jpg").createNewFile());

        // Removing some other package must leave the file in place.
        deliver(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.other.app")));
        assertTrue(new File(folder, "p1.jpg").exists());

        // The package URI now carries the app's own name, and after this removal the whole folder
        // must be gone, not only its file.
        deliver(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + app.getPackageName())));
        assertFalse(folder.exists());
    }

    /**
     * As the system does with a broadcast: the receivers that the manifest declares for it run. (Robolectric's own
     * delivery drops the filters' data schemes, so it never matches an intent with data.)
     */
    private static void deliver(Context app, Intent intent) throws Exception {
        // Receivers are resolved by intent filter, including the package data scheme. Exactly one
        // must match, so a missing or duplicated manifest entry fails here before onReceive is
        // called.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
                .onReceive(app, intent);
    }
}
