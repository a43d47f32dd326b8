/*
 * Drives the account screens end to end against the inherited test server: sign-up, password
 * reset, language choice and logout, each starting from a freshly built activity. Screens are
 * chained by taking the intent one screen started, as returned by waitForStart, and building the
 * next activity from it, so each step gets the extras the previous one set. Results are read back
 * from toasts, EditText errors, SharedPreferences and SessionManager, which all use the
 * Robolectric application, so state written by one screen is visible to the next within a test.
 */
package org.zenrarex.trivandrumheritage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.zenrarex.trivandrumheritage.activity.DashboardActivity;
import org.zenrarex.trivandrumheritage.activity.ForgotPasswordActivity;
import org.zenrarex.trivandrumheritage.activity.LoginActivity;
import org.zenrarex.trivandrumheritage.activity.RegisterActivity;
import org.zenrarex.trivandrumheritage.activity.ResetPasswordActivity;
import org.zenrarex.trivandrumheritage.common.SessionManager;

public class AccountTest extends ServerTest {

    /**
     * Casts whatever view the id finds to EditText, so an id that names another kind of view fails
     * with a ClassCastException rather than typing nothing.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills in and submits the email login form, then returns only after waitForStart has seen a
     * DashboardActivity start. A normal return therefore means the server accepted the
     * credentials.
     */
    private void logIn(String email, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.signin_email_editview, email);
        type(login, R.id.signin_password_editview, password);
        login.findViewById(R.id.signin_email_button).performClick();
        waitForStart(login, DashboardActivity.class);
    }

    /**
     * The first attempt reuses an email the server already holds, so it must produce the duplicate
     * toast. The same form is then resubmitted with only the email changed, and only that second
     * attempt may lead back to the login screen.
     */
    @Test
    public void aNewUserSignsUpThenLogsIn_aTakenEmailIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signup_email_button).performClick();
        // The sign-up screen is built from the exact intent the login button started, so it sees
        // whatever extras that intent carries.
        Intent signUp = waitForStart(login, RegisterActivity.class);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, signUp).setup().get();
        type(register, R.id.et_reg_name, "ലക്ഷ്മി");
        type(register, R.id.et_reg_email, "anjali@example.com");
        type(register, R.id.et_reg_phone, "9847000013");
        type(register, R.id.et_reg_password, "beach123");
        register.findViewById(R.id.btn_register).performClick();
        // A toast may appear some time after the click, so the test waits for any toast before
        // reading its text.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_reg_email, "lakshmi@example.com");
        register.findViewById(R.id.btn_register).performClick();
        waitForStart(register, LoginActivity.class);
        // Logging in with the new account must store the Malayalam name exactly as typed at
        // registration, which checks that non-ASCII text survives the round trip through the
        // server and the session.
        logIn("lakshmi@example.com", "beach123");
        assertEquals("ലക്ഷ്മി", new SessionManager(RuntimeEnvironment.getApplication()).getUserDetails().get("name"));
    }

    @Test
    public void aUserResetsThePasswordThenLogsInWithTheNewOne() throws Exception {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.et_email, "nobody@example.com");
        forgot.findViewById(R.id.btn_submit_email).performClick();
        final EditText email = forgot.findViewById(R.id.et_email);
        // An unknown email must be reported as an error on the field itself, not as a toast;
        // getError is polled because the answer arrives after the click returns.
        waitUntil(() -> email.getError() != null);
        assertEquals(forgot.getString(R.string.email_not_registered), email.getError().toString());

        type(forgot, R.id.et_email, "ravi@example.com");
        forgot.findViewById(R.id.btn_submit_email).performClick();
        Intent reset = waitForStart(forgot, ResetPasswordActivity.class);
        // The reset screen must receive the account's id "12" under the "Userid" extra, and it is
        // built from that same intent.
        assertEquals("12", reset.getStringExtra("Userid"));
        ResetPasswordActivity resetScreen = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        type(resetScreen, R.id.et_pwd, "palace2027");
        type(resetScreen, R.id.et_confirm_pwd, "palace2027");
        resetScreen.findViewById(R.id.btn_pwd_submit).performClick();
        waitForStart(resetScreen, LoginActivity.class);
        // Logging in with the new password is the only check that the reset was stored on the
        // server.
        logIn("ravi@example.com", "palace2027");
    }

    @Test
    public void choosingMalayalamMakesTheNextRequestUseTheMalayalamPath() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.action_language);
        // Idling the main looper lets the language dialog opened by the menu item show before its
        // Malayalam radio button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dashboard.findViewById(R.id.rb_malayalam).performClick();
        assertEquals("m", dashboard.getSharedPreferences("festpref", 0).getString("language", null));

        // Counting the requests first lets the test pick out the first request made by the new
        // dashboard. For example, with 4 earlier requests, index 4 is the new dashboard's category
        // request, and it must use the Malayalam path.
        int before = server.requests().size();
        Robolectric.buildActivity(DashboardActivity.class).setup();
        waitUntil(() -> server.requests().size() > before);
        assertTrue(server.requests().get(before).contains("/mobileapp-mal/webservicevtms/getcategory.php"));
    }

    @Test
    public void loggingOutClearsTheSessionAndShowsTheLoginScreen() throws Exception {
        // A session is stored directly, so that the logout has a user id to clear.
        new SessionManager(org.robolectric.RuntimeEnvironment.getApplication())
                .createUserLoginSession("Anjali Nair", "11", "anjali@example.com", "9847000011");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.action_logout);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The logout button belongs to the confirmation opened by the menu item. After it is
        // clicked, the session's userid must be null and the dashboard must be finishing.
        dashboard.findViewById(R.id.btn_logout).performClick();
        waitForStart(dashboard, LoginActivity.class);
        assertNull(new SessionManager(dashboard).getUserDetails().get("userid"));
        assertTrue(dashboard.isFinishing());
    }
}
