/*
 * Validates the sign-up form and sends it from a background task. registerUser posts the four
 * trimmed fields plus tlid as JSON through Utils.postJSON, returns the reply's "status" and keeps
 * its "error" text in message. onPostExecute then uses that status to pick the next step.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.utils.Constant;
import org.zenrarex.trivandrumheritage.utils.Utils;

/**
 * Sign-up form: name, email, phone and password go to reguser; on success the login screen opens,
 * where the new user can log in.
 */
public class RegisterActivity extends Activity {

    /**
     * Status value the server returns when registration succeeds.
     */
    private static final String STATUS_SUCCESS = "1";
    private EditText et_name, et_email, et_phone, et_password;
    /**
     * Written on the background thread by registerUser and read in onPostExecute. optString leaves
     * it empty when the reply has no "error" key.
     */
    private String message;
    ConnectionDetector cd;
    AlertDialogManager alert = new AlertDialogManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        et_name = (EditText) findViewById(R.id.et_reg_name);
        et_email = (EditText) findViewById(R.id.et_reg_email);
        et_phone = (EditText) findViewById(R.id.et_reg_phone);
        et_password = (EditText) findViewById(R.id.et_reg_password);
        cd = new ConnectionDetector(this);
        ((Button) findViewById(R.id.btn_register)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in this order. The first empty one (after trimming) gets
                // focus and an error built from its hint, and the click stops there.
                for (EditText field : new EditText[]{et_name, et_email, et_phone, et_password}) {
                    if (field.getText().toString().trim().equals("")) {
                        field.requestFocus();
                        field.setError("Pls Enter Your " + field.getHint() + " ?");
                        return;
                    }
                }
                // Connectivity is checked only after every field is filled, so no request starts
                // while offline.
                if (!cd.isConnectingToInternet()) {
                    alert.showAlertDialog(RegisterActivity.this, getString(R.string.title_internet_issue), getString(R.string.message_internet_fail), false);
                } else {
                    new Register().execute();
                }
            }
        });
    }

    /**
     * Returns the reply's "status" string, or null on IOException. A JSONException is passed up to
     * doInBackground, which also turns it into null.
     */
    private String registerUser() throws JSONException {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("username", et_name.getText().toString().trim());
            jsonObj.put("email", et_email.getText().toString().trim());
            jsonObj.put("phone", et_phone.getText().toString().trim());
            jsonObj.put("password", et_password.getText().toString().trim());
            jsonObj.put("tlid", getResources().getString(R.string.MUZIRIS_ID));
            JSONObject jsonRootObject = Utils.postJSON(Utils.getbaseurl(this) + Constant.REGISTER_USER, jsonObj);
            String status = jsonRootObject.getString("status");
            message = jsonRootObject.optString("error");
            return status;
        } catch (IOException e) {
            return null;
        }
    }

    class Register extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(RegisterActivity.this);
            pDialog.setMessage("Signing up...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                return registerUser();
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String status) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Putting the constant first lets a null status skip this branch. Any other non-null
            // status shows the server's error text, and null shows the generic failure message.
            if (STATUS_SUCCESS.equals(status)) {
                Toast.makeText(RegisterActivity.this, R.string.registered, Toast.LENGTH_LONG).show();
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
            } else if (status != null) {
                Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(RegisterActivity.this, R.string.failed_to_register, Toast.LENGTH_LONG).show();
            }
        }
    }
}
