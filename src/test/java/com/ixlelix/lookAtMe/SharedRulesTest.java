package com.ixlelix.lookAtMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixlelix.lookAtMe.common.ProjectUtility;
import com.ixlelix.lookAtMe.entity.GeneralUserEntity;
import com.ixlelix.lookAtMe.utils.TinyDB;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;

/** The rules of the shared layer that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest extends AppTestBase {

    @Test
    public void thePremiumFlagIsOneValueUnderBothNames() {
        Context app = RuntimeEnvironment.getApplication();
        TinyDB.getInstance(app).setWeeklyPurchased(true);
        assertTrue(app.getSharedPreferences("PREFERENCES_PREMIUM", Context.MODE_PRIVATE).getBoolean("PREF_IS_PREMIUM", false));
        app.getSharedPreferences("PREFERENCES_PREMIUM", Context.MODE_PRIVATE).edit().putBoolean("PREF_IS_PREMIUM", false).commit();
        assertFalse(TinyDB.getInstance(app).weeklyPurchased());
    }

    @Test
    public void jsonReadersGiveDefaultsForMissingOrNullKeys() throws Exception {
        JSONObject object = new JSONObject("{\"name\":null,\"count\":\"x\"}");
        assertEquals("", ProjectUtility.getJsonString(object, "name"));
        assertEquals("", ProjectUtility.getJsonString(object, "missing"));
        assertEquals(0, ProjectUtility.getJsonInt(object, "missing"));
        assertFalse(ProjectUtility.getJsonBoolean(object, "missing"));
    }

    @Test
    public void onlyUsersAddedAfterTheLastVisitAreUnseen() {
        GeneralUserEntity before = new GeneralUserEntity("1");
        before.setCreatedDate(new Date(1_000_000_000_000L));
        GeneralUserEntity after = new GeneralUserEntity("2");
        after.setCreatedDate(new Date(1_800_000_000_000L));
        GeneralUserEntity undated = new GeneralUserEntity("3");
        assertEquals(1, ProjectUtility.countUnseenFollowers(Arrays.asList(before, after, undated), "2020-01-01 00:00:00"));
        assertEquals(2, ProjectUtility.countUnseenFollowers(Arrays.asList(before, after, undated), "not a date"));
    }
}
