/*
 * Checks the three login routes of LoginActivity against the test server: email and password,
 * Google sign-in and Facebook. The Google and Facebook screens are never run. The test takes the
 * intent the login screen started for a result and feeds back a made-up result, so what is
 * exercised is the screen's result handling, through to the stored session and the dashboard
 * start.
 */
package org.zenrarex.trivandrumheritage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.AccessToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.zenrarex.trivandrumheritage.activity.DashboardActivity;
import org.zenrarex.trivandrumheritage.activity.LoginActivity;
import org.zenrarex.trivandrumheritage.common.SessionManager;

public class LoginTest extends ServerTest {

    private LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void emailLoginStoresTheSessionAndOpensTheDashboard_wrongPasswordIsRefused() throws Exception {
        LoginActivity activity = start();
        ((EditText) activity.findViewById(R.id.signin_email_editview)).setText("anjali@example.com");
        ((EditText) activity.findViewById(R.id.signin_password_editview)).setText("wrong");
        activity.findViewById(R.id.signin_email_button).performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The refusal is a toast built from a string resource. The same activity is then reused
        // with the right password, so a refused attempt must leave the form usable.
        assertEquals(activity.getString(R.string.username_or_password_wrong), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.signin_password_editview)).setText("kovalam2024");
        activity.findViewById(R.id.signin_email_button).performClick();
        waitForStart(activity, DashboardActivity.class);
        // The stored userid must be "11", the id the server returns for this account.
        assertEquals("11", new SessionManager(activity).getUserDetails().get("userid"));
    }

    @Test
    public void googleSignInRegistersTheHostsAccount() throws Exception {
        LoginActivity activity = start();
        activity.findViewById(R.id.sign_in_button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivityForResult also records the request code. receiveResult finds that
        // code from the intent, so the result reaches the screen as the answer to its own request.
        Intent signIn = shadow.getNextStartedActivityForResult().intent;
        // The result carries only "email" and "displayName"; both must reach the session after the
        // dashboard starts.
        shadow.receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("email", "devi@example.com").putExtra("displayName", "Devi Menon"));
        waitForStart(activity, DashboardActivity.class);
        assertEquals("devi@example.com", new SessionManager(activity).getUserDetails().get("email"));
        assertEquals("Devi Menon", new SessionManager(activity).getUserDetails().get("name"));
    }

    @Test
    public void facebookLoginStoresTheProfileTheHostReturned() throws Exception {
        LoginActivity activity = start();
        activity.findViewById(R.id.fb_login_button).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent login = shadow.getNextStartedActivityForResult().intent;
        // The result holds a token and a JSON profile string, and the profile's email and name
        // must end up in the session.
        shadow.receiveResult(login, Activity.RESULT_OK, new Intent()
                .putExtra(AccessToken.EXTRA_TOKEN, "token-1")
                .putExtra(AccessToken.EXTRA_PROFILE, "{\"id\":\"77\",\"name\":\"Arun Pillai\",\"email\":\"arun@example.com\"}"));
        waitForStart(activity, DashboardActivity.class);
        // The email is awaited even after the dashboard has started, so storing it may finish
        // later than the screen change.
        waitUntil(() -> "arun@example.com".equals(new SessionManager(activity).getUserDetails().get("email")));
        assertEquals("Arun Pillai", new SessionManager(activity).getUserDetails().get("name"));
    }
}
