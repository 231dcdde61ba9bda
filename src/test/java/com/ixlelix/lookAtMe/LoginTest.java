/*
 * Drives the sign-in screens of LoginActivity under Robolectric against the test server and checks
 * where each path ends. Helpers find the fragment currently in R.id.main_fragment, type into it
 * and click its views. until() polls while idle() runs between checks. Every lookup goes through
 * screen(), so it always reads the fragment shown at that moment. A test calls open() first, which
 * stores the activity all helpers read, then signs in. It then either checks a shown error or
 * calls assertSignedInAsOwner, which needs the activity to finish after a successful sign-in.
 */
package com.ixlelix.lookAtMe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.ixlelix.lookAtMe.fragment.enterSecurityCode.EnterSecurityCodeFragment;
import com.ixlelix.lookAtMe.fragment.enterSecurityCode.EnterSecurityCodeViewModel;
import com.ixlelix.lookAtMe.fragment.forgotPassword.ForgotPasswordFragment;
import com.ixlelix.lookAtMe.fragment.login.LoginFragment;
import com.ixlelix.lookAtMe.fragment.sendSecurityCode.SendSecurityCodeFragment;
import com.ixlelix.lookAtMe.fragment.twoFactor.TwoFactorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Sign-in against the replacement server's owner (lena.marsh / sunrise-42) through the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    /**
     * Set by open(); screen(), view() and the assertions all read it, so open() must run before
     * any other helper.
     */
    private LoginActivity activity;

    private LoginActivity open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Called once after setup so work queued at start-up runs before the first view lookup.
        idle();
        return activity;
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private View view(int id) {
        // requireView throws if the current fragment has no view yet, so a lookup after a screen
        // change must come after the wait for that screen.
        return screen().requireView().findViewById(id);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void click(int id) {
        view(id).performClick();
        // Answers that take longer than this single idle() are waited for with until.
        idle();
    }

    /**
     * Polls for up to 10 s of wall-clock time with idle() between checks. The final assertTrue
     * rechecks once more, so it fails only if the condition is still false when time runs out.
     */
    private static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private void signInWithPassword(String username, String password) {
        type(R.id.login_edt_username, username);
        type(R.id.login_edt_password, password);
        click(R.id.login_btn);
    }

    private String shownError(int id) {
        TextView error = (TextView) view(id);
        // Returns null while the error view is hidden, so until(... != null) waits for an error to
        // appear instead of matching a hidden, stale text.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    /** The sign-in ended on the home screen with the owner's session stored and counted once. */
    private void assertSignedInAsOwner() {
        // The activity finishes only once sign-in succeeds, so this wait marks the end of the flow
        // before the started intent and stored preferences are read.
        until(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences preferences = activity.getSharedPreferences("PREFERENCES_LOGIN_SETTINGS", Context.MODE_PRIVATE);
        assertEquals("lena.marsh", preferences.getString("PREF_LOGIN_USERNAME", ""));
        assertEquals("1000", preferences.getString("PREF_LOGIN_PK", ""));
        // Only checked as non-empty, since the value is produced during sign-in rather than by the
        // test.
        assertFalse(preferences.getString("PREF_LOGIN_UUID", "").isEmpty());
        assertEquals(1L, preferences.getLong("PREF_LOGIN_COUNT", 0));
    }

    @Test
    public void rightPasswordOpensHomeWithSessionStored() {
        open();
        signInWithPassword("lena.marsh", "sunrise-42");
        assertSignedInAsOwner();
    }

    @Test
    public void emptyPasswordIsRefusedOnTheScreen() {
        open();
        signInWithPassword("lena.marsh", "");
        // Compared right after the click with no until, so this error must appear without a server
        // answer; the expected text is the app's own string resource.
        assertEquals(activity.getString(R.string.login_error_empty), shownError(R.id.login_txt_error));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        open();
        signInWithPassword("lena.marsh", "sunset-24");
        // The server's refusal arrives after the click's idle, so the test waits for the error
        // text before comparing it.
        until(() -> shownError(R.id.login_txt_error) != null);
        assertEquals("The password you entered is incorrect. Please try again.", shownError(R.id.login_txt_error));
        assertTrue(screen() instanceof LoginFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void twoFactorCodeCompletesSignInAndWrongCodeIsRefused() {
        // Set before open() so the password sign-in leads to the two-factor step instead of the
        // home screen.
        server.setLoginStep("lena.marsh", "two_factor");
        open();
        signInWithPassword("lena.marsh", "sunrise-42");
        until(() -> screen() instanceof TwoFactorFragment);

        type(R.id.two_factor_edt, "111111");
        click(R.id.two_factor_btn);
        until(() -> shownError(R.id.two_factor_txt_error) != null);
        assertEquals("Please check the security code we sent you and try again.", shownError(R.id.two_factor_txt_error));
        // A refused code keeps the activity open on the same screen, which then takes the second,
        // accepted code.
        assertFalse(activity.isFinishing());

        type(R.id.two_factor_edt, "135790");
        click(R.id.two_factor_btn);
        assertSignedInAsOwner();
    }

    @Test
    public void challengeSendsCodeThenCodeCompletesSignInAndWrongCodeIsRefused() {
        server.setLoginStep("lena.marsh", "challenge");
        open();
        signInWithPassword("lena.marsh", "sunrise-42");
        until(() -> screen() instanceof SendSecurityCodeFragment);
        // Waits for the masked contact text to be filled in, showing the challenge details reached
        // the screen before sending.
        until(() -> ((TextView) view(R.id.ssc_mail)).getText().toString().contains("***@"));

        click(R.id.ssc_btn_send);
        until(() -> screen() instanceof EnterSecurityCodeFragment);

        // Two sends in a row: each gets its own answer.
        EnterSecurityCodeViewModel model = new EnterSecurityCodeViewModel(RuntimeEnvironment.getApplication());
        // Both calls are made back to back on a fresh model before either is awaited, so neither
        // result depends on the fragment's own model.
        LiveData<?> first = model.sendVerificationCode("lena.marsh", "111111");
        LiveData<?> second = model.sendVerificationCode("lena.marsh", "111111");
        assertNotNull(await(first));
        assertNotNull(await(second));

        // enterCode spreads the code over the six single-character fields.
        enterCode("111111");
        click(R.id.esc_btn_send);
        until(() -> shownError(R.id.esc_txt_error) != null);
        assertEquals("Please check the code we sent you and try again.", shownError(R.id.esc_txt_error));
        assertFalse(activity.isFinishing());

        enterCode("864209");
        click(R.id.esc_btn_send);
        assertSignedInAsOwner();
    }

    @Test
    public void forgottenPasswordOpensTheResetPageInTheApp() {
        open();
        click(R.id.login_txt_forgot_password);
        until(() -> screen() instanceof ForgotPasswordFragment);
        WebView page = (WebView) view(R.id.forgot_password_wv);
        assertNotNull(page);
        // The reset page must load inside the app's WebView, at the server's base URL plus the
        // reset path.
        assertEquals(server.url() + "/accounts/password/reset/", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Types one character per field in order; the code needs at least six characters, or substring
     * throws.
     */
    private void enterCode(String code) {
        int[] ids = {R.id.esc_edt_security_code_1, R.id.esc_edt_security_code_2, R.id.esc_edt_security_code_3,
                R.id.esc_edt_security_code_4, R.id.esc_edt_security_code_5, R.id.esc_edt_security_code_6};
        for (int i = 0; i < ids.length; i++) {
            type(ids[i], code.substring(i, i + 1));
        }
    }
}
