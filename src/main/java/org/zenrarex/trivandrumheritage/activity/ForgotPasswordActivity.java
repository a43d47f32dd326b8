package org.zenrarex.trivandrumheritage.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;

/**
 * Only inflates the forgot-password layout. No views are looked up and no listeners are attached
 * in this class.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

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
    /**
     * The constructor only sets userID and infoMessage to null.
     */
    public ForgotPasswordActivity() {
        userID = null;
        infoMessage = null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

    }
}
