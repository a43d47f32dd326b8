/*
 * Lets a user set a new password and send it to the server. A live check on the confirm field
 * marks a mismatch inline, while the submit button checks that both fields are non-blank and
 * exactly equal before starting a background task. The task posts the user id from the "Userid"
 * intent extra and the new password as JSON to the "changepass" endpoint and reads back a "status"
 * string. On "1" the user sees a success toast and is sent to the login screen; on "0", or when no
 * status could be obtained, a failure toast is shown.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends AppCompatActivity {

    /**
     * * STATUS_SUCCESS is used for server's status.
     */
    private static final String STATUS_SUCCESS = "1",
            /** * STATUS_FAILURE is used for server's failure status. */
            STATUS_FAILURE = "0";

    /** * used instance of AlertDialogManager. */
    AlertDialogManager    alert    = new AlertDialogManager();
    /** * password text Editor. */
    EditText              et_pwd;
    /** * submit Button . */
    Button                btn_pwd_submit;
    /** * confirm password text Editor . */
    EditText              et_confirm_pwd;
    /** * new password entered by the user; user id passed in the intent extras. */
    String                pwd;
    String                mUserid;

    /** * Internet connectivity. */
    ConnectionDetector    cd;

    /** * user confirm create new password. */
    String                confirmpwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);


        // If the extra is absent this is null, and JSONObject.put with a null value removes the
        // key, so the request would then carry no "userid" field.
        mUserid= getIntent().getStringExtra("Userid");

        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);
        btn_pwd_submit = (Button) findViewById(R.id.btn_pwd_submit);

        // Runs after every edit of the confirm field and only shows or clears an inline error; it
        // never blocks the submit button, which does its own check.
        et_confirm_pwd.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // An emptied confirm field skips the check, so any error already shown stays until
                // the next non-empty edit.
                if (s.length() != 0) {
                    String password = et_pwd.getText().toString().trim();
                    String confirmPassword = s.toString().trim();

                    // Both sides are trimmed here, so "abc " against "abc" raises no error, while
                    // the untrimmed comparison on submit would still reject that pair.
                    if (!checkPassWordAndConfirmPassword(password,confirmPassword)) {
                        // Focus is moved to the field so its error popup is visible.
                        et_confirm_pwd.requestFocus();
                        et_confirm_pwd
                                .setError(getResources()
                                        .getString(
                                                R.string.txtSignupConfirmPassword));
                    } else {
                        et_confirm_pwd.setError(null);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        //        Internet connectivity
        cd = new ConnectionDetector(getApplicationContext());

        // Check for internet connection
        if (!cd.isConnectingToInternet()) {
            alert.showAlertDialog(ResetPasswordActivity.this,
                    getResources().getString(R.string.title_internet_issue),
                    getResources().getString(R.string.message_internet_fail),
                    false);
        }

        btn_pwd_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The raw text is kept untrimmed for the exact-equality check below.
                pwd = et_pwd.getText().toString();
                confirmpwd = et_confirm_pwd.getText().toString();

                if (pwd.equals("") || confirmpwd.equals("")) {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.txtResetPasswordEmpty),
                            Toast.LENGTH_LONG).show();
                }

                else if(pwd.trim().equalsIgnoreCase("")
                        || confirmpwd.trim().equalsIgnoreCase("")){
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.txtResetPasswordEmpty),
                            Toast.LENGTH_LONG).show();
                }


                else if (pwd.equals(confirmpwd)) {

                // A new task object is created for each click because an AsyncTask instance can be
                // executed only once.
                new changePasswordTask().execute();

                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(R.string.txtResetPasswordNotMatch),
                            Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    /**
     * Returns true only when both strings are non-null and equal (case-sensitive); a null on
     * either side gives false.
     */
    public boolean checkPassWordAndConfirmPassword(String password, String confirmPassword){
        boolean pstatus =false;
        if(confirmPassword != null && password != null){
            if(password.equals(confirmPassword) ){
                pstatus = true;
            }
        }
        return pstatus;
    }


    /**
     * * Sends the new password to the server in the background.
     */
    class changePasswordTask extends AsyncTask<String, Void, String> {

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ResetPasswordActivity.this);
            pDialog.setMessage("Change password....");
            // Not cancelable, so the back key cannot dismiss the dialog while the request is in
            // flight.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... str) {
            String status = null;
            try {
                // A response that is not a JSON object, or that lacks "status", throws
                // JSONException, which is caught so the task yields null.
                status = changePassword();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            // The dialog is dismissed before any toast or navigation so it does not outlive the
            // request.
            if (pDialog.isShowing()){
                pDialog.dismiss();
            }

            // Null covers both a network failure and an unparsable response, and both lead to the
            // failure toast in the else branch.
            if (status!=null && status !=null)
            {
                // Plain string comparison: a status other than "1" or "0" matches neither branch
                // and shows nothing.
                if (status.equals(STATUS_SUCCESS))
                {
                    Toast.makeText(getApplicationContext(),R.string.password_updated,Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(ResetPasswordActivity.this,LoginActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the login screen does not
                    // return here.
                    finish();
                }
                else if (status.equals(STATUS_FAILURE))
                {
                    Toast.makeText(getApplicationContext(),R.string.password_update_failed,Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                Toast.makeText(getApplicationContext(),R.string.password_update_failed,Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * * This method posts the new password to the server and returns the
     * "status" value of the JSON response, or null on a network error.
     */
    private String changePassword() throws JSONException {
        // HttpClient Object for send post method result
        HttpClient httpClient = new DefaultHttpClient();

        // HttpPost object with path of API server
        HttpPost httpPost = new HttpPost(Utils.getbaseurl(getApplicationContext())+"changepass");

        try {

            // Create JSONObject with userid, password key/value pairs
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", mUserid);
            // The confirm field is sent trimmed, so "  abc " goes out as "abc"; once submit has
            // passed, it holds the same text as the password field.
            jsonObject.put("password", et_confirm_pwd.getText().toString().trim());

            // Set JSON object into StringEntity.
            StringEntity stringEntity = new StringEntity(jsonObject.toString(), "UTF-8");
            // The content type tells the server to parse the body as JSON.
            stringEntity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));

            // Post JSON object to API server
            httpPost.setEntity(stringEntity);

            // Execute the POST request and store the result to HttpResponse.
            HttpResponse httpResponse = httpClient.execute(httpPost);

            // Get the response entity.
            HttpEntity httpEntity = httpResponse.getEntity();

            //store the response entity to String
            String JsonResponse = EntityUtils.toString(httpEntity);

            // If the body is not a JSON object, a JSONException is thrown and propagates to
            // doInBackground.
            JSONObject jsonObject1=new JSONObject(JsonResponse);

            // org.json getString coerces a numeric value to text, so a reply of {"status":1}
            // yields "1" and matches STATUS_SUCCESS.
            String status=jsonObject1.getString("status");

           return status;

        } catch (IOException e) {
            // Network failure: fall through and return null.

        }

        // Reached only when an IOException was caught, so the caller sees null for any network
        // failure.
        return null;

    }
}
