/*
 * Lets a user ask for a password reset by entering an email address. A click trims the email,
 * rejects an empty value on the field itself, and checks connectivity before starting
 * forgotPasswordTask. That task calls forgotPassword on a background thread, which stores either
 * the user id or an error message in fields of the activity. onPostExecute then reads those fields
 * on the UI thread. Status "1" opens the reset screen and closes this one, status "0" shows the
 * message on the email field, and anything else, including null from a network or JSON failure,
 * shows the connection alert.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.common.ServiceCodes;
import org.zenrarex.trivandrumheritage.utils.Constant;
import org.zenrarex.trivandrumheritage.utils.Utils;

/**
 * Sends the email to forgotpass; the answer's user id goes on to ResetPasswordActivity as "Userid".
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    /**
     * Both are compared with the "status" string of the reply; any other value falls through to
     * the connection alert.
     */
    private static final String STATUS_SUCCESS = "1";
    private static final String STATUS_FAILURE = "0";
    Button btn_submit_email;
    EditText et_email;
    String email,userID,infoMessage;
    ConnectionDetector cd;
    String strVerificationCode = null;
    ProgressDialog pdialog;
    private int REQUEST_INTERNET = 123;
    AlertDialogManager alert = new AlertDialogManager();
    private static final String TAG = ForgotPasswordActivity.class.getName();
    public ForgotPasswordActivity() {
        userID = null;
        infoMessage = null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        et_email = (EditText) findViewById(R.id.et_email);
        btn_submit_email = (Button) findViewById(R.id.btn_submit_email);
        cd = new ConnectionDetector(this);
        btn_submit_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so an entry of only spaces counts as empty and never reaches the
                // server.
                email = et_email.getText().toString().trim();
                if (email.equals("")) {
                    et_email.requestFocus();
                    et_email.setError(messageFor(ServiceCodes.EMAIL_EMPTY));
                } else if (!cd.isConnectingToInternet()) {
                    alert.showAlertDialog(ForgotPasswordActivity.this, getString(R.string.title_internet_issue), getString(R.string.message_internet_fail), false);
                } else {
                    new forgotPasswordTask().execute();
                }
            }
        });
    }

    /**
     * Only two codes have their own text; any other code, including EMAIL_NOT_REGISTERED and codes
     * this class does not know, gets the not-registered message.
     */
    private String messageFor(int code) {
        switch (code) {
            case ServiceCodes.EMAIL_EMPTY:
                return getString(R.string.email_empty);
            case ServiceCodes.EMAIL_ID_INVALID:
                return getString(R.string.email_invalid);
            default:
                return getString(R.string.email_not_registered);
        }
    }

    /**
     * Posts the email; on status "1" keeps the user id, else the answer's code as infoMessage.
     */
    private String forgotPassword() throws JSONException {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", email);
            jsonObject.put("tlid", getResources().getString(R.string.MUZIRIS_ID));
            // An IOException from this call is caught below and turned into a null status.
            JSONObject answer = Utils.postJSON(Utils.getbaseurl(getApplicationContext()) + Constant.FORGOT_PASSWORD, jsonObject);
            String status = answer.getString("status");
            if (status.equals(STATUS_SUCCESS)) {
                userID = answer.getString("userid");
            } else {
                // optInt falls back to EMAIL_NOT_REGISTERED when "code" is missing or not a
                // number, so the field still shows the not-registered text.
                infoMessage = messageFor(answer.optInt("code", ServiceCodes.EMAIL_NOT_REGISTERED));
            }
            return status;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Shows a non-cancelable progress dialog while the request runs, then routes the result by
     * status.
     */
    class forgotPasswordTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            pdialog = new ProgressDialog(ForgotPasswordActivity.this);
            pdialog.setMessage("Checking email....");
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                return forgotPassword();
            } catch (JSONException e) {
                // A malformed reply also returns null, so the user sees the connection alert
                // rather than a field error.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String status) {
            if (pdialog.isShowing()) {
                pdialog.dismiss();
            }
            // Calling equals on the constant handles a null status without a check.
            if (STATUS_SUCCESS.equals(status)) {
                Intent intent = new Intent(ForgotPasswordActivity.this, ResetPasswordActivity.class);
                intent.putExtra("Userid", userID);
                startActivity(intent);
                finish();
            } else if (STATUS_FAILURE.equals(status)) {
                et_email.setError(infoMessage);
            } else {
                alert.showAlertDialog(ForgotPasswordActivity.this, getString(R.string.title_internet_issue), getString(R.string.message_internet_fail), false);
            }
        }
    }
}
