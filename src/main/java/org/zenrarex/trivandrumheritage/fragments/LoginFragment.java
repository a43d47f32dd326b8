/*
 * Runs the sign-in screen with three routes: the Facebook login button, Google sign-in, and an
 * email and password posted to the backend. Activity results come back through onActivityResult,
 * which feeds the Facebook callback manager and, for RC_SIGN_IN_GOOGLE, the Google account
 * handler. A Google account's name and email go into shared fields that socialMediaRegisterTask
 * posts to "regsocialuser" off the main thread, while the Login task posts the typed credentials
 * to "userlogin". Successful routes save a session through SessionManager, open DashboardActivity
 * and finish the host activity.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.activity.DashboardActivity;
import org.zenrarex.trivandrumheritage.activity.ForgotPasswordActivity;
import org.zenrarex.trivandrumheritage.activity.RegisterActivity;
import org.zenrarex.trivandrumheritage.callbacks.IResponse;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.AppConstants;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.common.NotificationAPIService;
import org.zenrarex.trivandrumheritage.common.SessionManager;
import org.zenrarex.trivandrumheritage.common.SessionStorage;
import org.zenrarex.trivandrumheritage.model.ResponseStatus;
import org.zenrarex.trivandrumheritage.model.SocialLoginUser;
import org.zenrarex.trivandrumheritage.networking.RequestCreator;
import org.zenrarex.trivandrumheritage.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements FacebookCallback<LoginResult>,
		View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,IResponse

{
    private static final String TAG = LoginFragment.class.getSimpleName();
	//--FB Related Variables--//
	private LoginButton mBtnFBLogin;
	/**
	 * Created in onCreateView; it only delivers Facebook results to onSuccess, onCancel and
	 * onError because onActivityResult forwards every result to it.
	 */
	private CallbackManager mFBCallBackManager;
	/**
	 * Started in onCreateView and stopped in onStop; its change handler does nothing.
	 */
	private AccessTokenTracker accessTokenTracker;
	private ProfileTracker profileTracker;

	//--Google Related Variables--//
	private SignInButton mBtnGoogleLogin;
	/**
	 * Built in onCreate and used by signIn to start the Google account picker.
	 */
	GoogleSignInClient mGoogleSignInClient;
	/**
	 * Static, so it is shared by every instance of this fragment; the connection callbacks below
	 * call connect and clearDefaultAccountAndReconnect on it.
	 */
	public static GoogleApiClient mGoogleApiClient;

	/**
	 * Set once a resolution intent has been launched, so onConnectionFailed does not launch a
	 * second one; cleared when sending fails or a sign-in result is handled.
	 */
	private boolean mIntentinProgess;
	/**
	 * Cleared in onConnected and on a non-OK Google result; onConnectionFailed starts a resolution
	 * only while it is true.
	 */
	private boolean mSignInClicked;
	/**
	 * Used both by signIn and by the resolution intent, and matched in onActivityResult.
	 */
	private static final int RC_SIGN_IN_GOOGLE = 1001;

	private TextView mBtnEmailSignUp;
	private TextView mBtnEmailLogin;
	private EditText mEtEmail;
	private EditText mEtPassword;
	/**
	 * Copied from the edit texts only when both are filled in.
	 */
	String mEmail,mPassword;

	//--Login status codes--//
	private static final String STATUS_SUCCESS = "1";
	/**
	 * Backend status strings; Login.onPostExecute compares its result with STATUS_SUCCESS.
	 */
	private static final String STATUS_FAILURE = "0";

	//--Dialog Variable--//
	private ProgressDialog pDialog;
    /**
     * Built in onCreateView; onClick checks it before each network action.
     */
    ConnectionDetector cd;
	private Activity activity;
	/*Session Manager Class */
	SessionManager session;
	/**
	 * Filled by getLoggedInUserInfo from a successful reply, then saved into the session.
	 */
	String email,userName,userID,phoneNumber;
	String message1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Kept as a field; onCreate takes the application context for the Facebook SDK from it,
		// and onCreateView falls back to getActivity if it is still null.
		this.activity = activity;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*Initializing the SDK**/
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.build();
			// DEFAULT_SIGN_IN plus requestEmail, so the account given to handleSignInResult
			// carries an email address.
			mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
			// Done in onCreate, which runs before onCreateView inflates the layout holding the
			// Facebook LoginButton.
			FacebookSdk.sdkInitialize(activity.getApplicationContext());

	}
	//--------Google SignIn-----------------//
	private void signIn() {
		try {
			// Signing out first clears the account chosen last time, so the picker is shown again;
			// any exception is ignored and sign-in carries on.
			mGoogleSignInClient.signOut();
		}
		catch(Exception e){

		}
		Intent signInIntent = mGoogleSignInClient.getSignInIntent();
		// The result comes back to onActivityResult with RC_SIGN_IN_GOOGLE.
		startActivityForResult(signInIntent, RC_SIGN_IN_GOOGLE);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_login, container, false);

		if (activity == null){
			activity = getActivity();
		}
		session=new SessionManager(activity);
		cd=new ConnectionDetector(activity);


		Log.d(TAG, "onCreateView - initializing login button");
		mBtnFBLogin = (LoginButton) view.findViewById(R.id.fb_login_button);

		// Opens ForgotPasswordActivity on top of this screen without finishing the host.
		tv_forgot_pwd=(TextView)view.findViewById(R.id.btn_forgot_pwd);
        tv_forgot_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent objIntent = new Intent();
                objIntent.setClass(activity, ForgotPasswordActivity.class);
                startActivity(objIntent);

            }
        });

        mBtnGoogleLogin = (SignInButton)view.findViewById(R.id.sign_in_button);
		mBtnEmailSignUp = (TextView)view.findViewById(R.id.signup_email_button);
		mBtnEmailLogin = (TextView)view.findViewById(R.id.signin_email_button);
		mEtEmail=(EditText)view.findViewById(R.id.signin_email_editview);
		mEtPassword=(EditText)view.findViewById(R.id.signin_password_editview);

		mBtnFBLogin.setReadPermissions(Arrays.asList("public_profile, email, user_birthday"));
		// If using in a fragment
		mBtnFBLogin.setFragment(this);
		// Must be created before registerCallback below, which binds this fragment's
		// FacebookCallback methods to it.
		mFBCallBackManager = CallbackManager.Factory.create();
		LoginBehavior loginBehavior = mBtnFBLogin.getLoginBehavior();
		Log.d(TAG, "onCreateView - loginBehavior: " + loginBehavior.name());
		mBtnFBLogin.registerCallback(mFBCallBackManager, this);

		mBtnGoogleLogin.setOnClickListener(this);
		mBtnEmailSignUp.setOnClickListener(this);
		mBtnEmailLogin.setOnClickListener(this);

		accessTokenTracker = new AccessTokenTracker() {
			@Override
			protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
			}
		};
		// Paired with stopTracking in onStop; a view created again after onStop starts a new
		// tracker.
		accessTokenTracker.startTracking();
		return view;
	}


	/**
	 * Closes any progress dialog, schedules the nearby-events alarm, opens the dashboard and
	 * finishes the host so Back does not return to login.
	 */
	private void startMainActivity(){
		dismissDialog();
		sendNotificationForNearByEvents();
		Intent objIntent = new Intent();
		objIntent.setClass(activity, DashboardActivity.class);
		startActivity(objIntent);
		activity.finish();
	}

	/**
	 * Sends the auth id in the email slot of a SocialLoginUser; because this fragment is passed as
	 * IResponse, the reply arrives in onSuccessCallback or onErrorCallback.
	 */
	private void loginToApp(String authId, int socialMediaType) {
		SocialLoginUser login = new SocialLoginUser();
		login.setmSocialAccountType(socialMediaType);
		login.setmUserEmail(authId);

		RequestCreator.getInstance().createJSONRequest(login,
				AppConstants.SERVICECALLS.SOCIAL_APPLOGIN, activity, this);
	}

	//--------Facebook Login API-----------------//
	@Override
	public void onSuccess(LoginResult loginResult) {

		// newMeRequest asks the Graph API for the profile of the user the access token belongs to.
		GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject object, GraphResponse response) {
						try {
							Log.d("FB profile", object.toString());
							// If the profile has no email, getString throws JSONException, which
							// is logged, and no session is created.
							socialMediaName =object.getString("name");
							socialMediaEmail = object.getString("email");
							// The Facebook session uses "1" as the user id and an empty phone
							// number.
							session.createUserLoginSession(socialMediaName,"1",socialMediaEmail,"");

						} catch (JSONException e) {

							Log.d("profile", "Exception");
							e.printStackTrace();
						}

					}
				});

		Bundle parameters = new Bundle();
		// Field list the Graph request returns in the JSON object passed to onCompleted.
		parameters.putString("fields", "id,name,email, gender, birthday");
		request.setParameters(parameters);
		// executeAsync returns at once, so startMainActivity runs before onCompleted and the
		// dashboard opens without waiting for the profile.
		request.executeAsync();
		startMainActivity();

	}

	String error1;
	/**
	 * Called from socialMediaRegisterTask.doInBackground, so the blocking HTTP call runs off the
	 * main thread. Returns "1" after saving the session, the server's "error" text for any status
	 * other than "0" and "1", and null for status "0" or a network failure; a JSONException goes
	 * to the caller.
	 */
	private String socialMediaRegisterUser(String strSocialMedia) throws JSONException {
		HttpClient httpclient = new DefaultHttpClient();
		// The endpoint is the base URL from Utils with "regsocialuser" appended.
		HttpPost httppost = new HttpPost(Utils.getbaseurl(getActivity())+"regsocialuser");

		try {
			// Add your data

			JSONObject jsonObj = new JSONObject();

			jsonObj.put("username",socialMediaName);
			jsonObj.put("email",socialMediaEmail);
			jsonObj.put("sn_name",strSocialMedia);
			// The tlid value comes from a string resource, not from user input.
			jsonObj.put("tlid",getResources().getString(R.string.MUZIRIS_ID));

			// The body is sent as UTF-8 JSON with an explicit Content-Type header.
			StringEntity json = new StringEntity(jsonObj.toString(), "UTF-8");
			json.setContentType(new BasicHeader("Content-Type", "application/json"));

			httppost.setEntity(json);
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			String bodyResponse = EntityUtils.toString(response.getEntity());
			JSONObject jsonRootObject = new JSONObject(bodyResponse);
			String status=jsonRootObject.getString("status");
			if (null != status) {
				if (!status.equals("1")) {
					// Status "0" skips this return and falls through to return null at the end.
					if(!jsonRootObject.getString("status").equals("0")){
						return jsonRootObject.getString("error");

					}
				}
				else {
					// On status "1" the session takes the server's username, id and email, with an
					// empty phone number.
					session.createUserLoginSession(jsonRootObject.getString("username"), jsonRootObject.getString("id"), jsonRootObject.getString("email"),"");
					return status;

					}
                }

		} catch (ClientProtocolException e) {
			Log.e(TAG, "sendVerificationCode JSONException:" + e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, "sendVerificationCode IOException:" + e.getMessage());
		}
		return null;
	}


	@Override
	public void onCancel() {
		Log.d(TAG, "Facebook - onCancel");
	}

	@Override
	public void onError(FacebookException exception) {
		exception.printStackTrace();
	}

	//Dialog for login
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Handles the Google, email sign-up and email sign-in buttons; each one first shows an alert
	 * instead of acting when there is no connection.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.sign_in_button:
			{
				if (!cd.isConnectingToInternet()) {
					alert.showAlertDialog(activity, getResources().getString(R.string.title_internet_issue), getResources().getString(R.string.message_internet_fail), false);
				} else {
					signIn();
				}
				break;
			}
			case R.id.signup_email_button:
			{
				if (!cd.isConnectingToInternet()) {
					alert.showAlertDialog(activity, getResources().getString(R.string.title_internet_issue), getResources().getString(R.string.message_internet_fail), false);
				} else {
					Intent objIntent = new Intent();
				    objIntent.setClass(activity, RegisterActivity.class);
					startActivity(objIntent);
					// The host is finished, so leaving RegisterActivity does not return to this
					// login screen.
					activity.finish();
				}
				break;
			}
			case R.id.signin_email_button:
			{
				if (!cd.isConnectingToInternet()) {
					alert.showAlertDialog(activity, getResources().getString(R.string.title_internet_issue), getResources().getString(R.string.message_internet_fail), false);
				} else {
					// When both fields are empty, both get errors here; the next check then sets
					// the email error again and moves focus back, so focus ends on the email
					// field.
					if (mEtEmail.getText().toString().equalsIgnoreCase("") && mEtPassword.getText().toString().equalsIgnoreCase(""))
					{
						mEtEmail.requestFocus();
						mEtEmail.setError("Pls Enter Your Email ?");
						mEtPassword.requestFocus();
						mEtPassword.setError("Pls Enter Your Password ?");

					}
					if (mEtEmail.getText().toString().equalsIgnoreCase(""))
					{
						mEtEmail.requestFocus();
						mEtEmail.setError("Pls Enter Your Email ?");
					}
					else if (mEtPassword.getText().toString().equalsIgnoreCase(""))
					{
						mEtPassword.requestFocus();
						mEtPassword.setError("Pls Enter Your Password ?");
					}
					else
					{
						mEmail = mEtEmail.getText().toString();
						mPassword=mEtPassword.getText().toString();

						if (!cd.isConnectingToInternet()) {
							alert.showAlertDialog(activity, getResources().getString(R.string.title_internet_issue), getResources().getString(R.string.message_internet_fail), false);
                        } else {
							// Login reads the edit texts again in getLoggedInUserInfo instead of
							// using mEmail and mPassword.
							new Login().execute();
						}
					}
				}
			}

		}

	}

	/**
	 * Start a user progress dialog
	 */
	public void showDialog(boolean isGoogleLogin) {
		pDialog = new ProgressDialog(activity);
			pDialog.setMessage("Signing In");
		pDialog.setProgressStyle(3);
		// Not cancelable, so the dialog stays up until dismissDialog closes it.
		pDialog.setCancelable(false);
		pDialog.show();
	}

	/**
	 * Dismiss Dialog
	 */
	public void dismissDialog() {
		// Does nothing if showDialog was never called or the dialog is already closed.
		if (pDialog != null && pDialog.isShowing())
			pDialog.dismiss();
	}

	//--------Callback for google Login-----------------//
	@Override
	public void onConnected(Bundle bundle) {
		Log.d(TAG, "onConnected");
		mSignInClicked = false;
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.d(TAG, "OnConnectionSuspended");
		// Tries to reconnect as soon as the connection is suspended.
		mGoogleApiClient.connect();
	}



	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

		// Closes the progress dialog before deciding whether to start a resolution.
		dismissDialog();
		Log.d(TAG, "onConnectionFailed - connectionResult: " + connectionResult.getErrorCode());
		Log.d(TAG, "onConnectionFailed - connectionResult: " + connectionResult.isSuccess());
		if (!mIntentinProgess) {
			if (mSignInClicked && connectionResult.hasResolution()) {
				try {
					// Launched through the host activity, so the result goes to the activity's
					// onActivityResult rather than this fragment's.
					activity.startIntentSenderForResult(connectionResult.getResolution().getIntentSender(), RC_SIGN_IN_GOOGLE,
							null, 0, 0, 0);
					mIntentinProgess = true;
				} catch (IntentSender.SendIntentException e) {
					// If the resolution intent cannot be sent, the flag is cleared and a plain
					// reconnect is tried.
					mIntentinProgess = false;
					mGoogleApiClient.connect();
				}
			}
		}
		if (connectionResult.getErrorCode() == 17) {
			try {
				// Any exception here is only logged with the client's string form.
				mGoogleApiClient.clearDefaultAccountAndReconnect();
			}catch (Exception e){
				Log.d("connect :",""+mGoogleApiClient);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Every result is handed to the Facebook callback manager first, and that is how the
		// LoginButton's result reaches onSuccess.
		mFBCallBackManager.onActivityResult(requestCode, resultCode, intent);
		Log.d(TAG, "OnActivity Result called requestCode: " + requestCode + " resultCode: " + resultCode);
		if (requestCode == RC_SIGN_IN_GOOGLE) {
			// A non-OK result still goes on to handleSignInResult, where the failed task surfaces
			// as an ApiException.
			if (resultCode != Activity.RESULT_OK) {
				mSignInClicked = false;
			}
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
			handleSignInResult(task);
		}
	}
	/**
	 * getResult throws ApiException for a failed sign-in, which is logged with its status code and
	 * leaves mIntentinProgess as it was. On success the display name and email go into the shared
	 * fields and socialMediaRegisterTask runs with "google" as the network name.
	 */
	private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
		try {
			GoogleSignInAccount account = completedTask.getResult(ApiException.class);
			// Signed in successfully, register the social media user.
			if (null != account) {
				socialMediaName = account.getDisplayName();
				String personGivenName = account.getGivenName();
				String personFamilyName = account.getFamilyName();
				socialMediaEmail = account.getEmail();
				String Id = account.getId();
				Uri personPhoto = account.getPhotoUrl();
				new LoginFragment.socialMediaRegisterTask("google").execute();
			} else {
				// A null account shows a toast and nothing is registered.
				Toast.makeText(getActivity(), R.string.unable_to_fetch_profile, Toast.LENGTH_SHORT).show();
			}

			mIntentinProgess = false;
		} catch (ApiException e) {
			// The ApiException status code indicates the detailed failure reason.
			// Please refer to the GoogleSignInStatusCodes class reference for more information.
			Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
		}
	}


	@Override
	public void onStop() {
		super.onStop();
		// Stops the tracker started in onCreateView.
		accessTokenTracker.stopTracking();
	}

	@Override
	public void onSuccessCallback(Object responseObject) {
		if (responseObject != null) {
			JSONObject responseJSON = (JSONObject) responseObject;
			try {
				String userToken = responseJSON.getString("userToken");
				Log.d(TAG, "User Token from the Backend :: " + userToken);
				// The token is stored through SessionStorage before the dashboard opens.
				SessionStorage.setUserToken(userToken);
				startMainActivity();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onErrorCallback(Object object) {
		// The error object is cast to ResponseStatus, and its status text becomes the dialog
		// message.
		ResponseStatus responseS = (ResponseStatus) object;
		new AlertDialog.Builder(activity)
				.setTitle("Error")
				.setMessage(responseS.getResponseStatus())
				.setIcon(android.R.drawable.ic_dialog_info)
				.show();
	}

	//Method to MD5 password
	private String converttoMD5(String plainText){
		// Returns the MD5 digest of plainText as hex; getBytes uses the platform default charset.
		StringBuffer sb=null;

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(plainText.getBytes());

			byte[] byteData = md.digest();

			//convert the byte to hex format method 1
			 sb = new StringBuffer();
			for (byte singlebyte : byteData) {
				// Masking with 0xff and formatting with %02x gives two lowercase digits per byte,
				// so byte -1 becomes "ff" and byte 10 becomes "0a", and the 16-byte digest gives
				// 32 characters.
				sb.append(String.format("%02x", singlebyte & 0xff));
			}

			System.out.println("original:" + plainText);
			System.out.println("digested(hex):" + sb.toString());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}
	/**
	 * FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this service, and cancel removes
	 * its alarm, so a login after an earlier one leaves just one repeating alarm. It fires at once
	 * and then every fifteen minutes, waking the device.
	 */
	private void sendNotificationForNearByEvents() {

		Intent intent = new Intent(activity, NotificationAPIService.class);
		PendingIntent pIntent=PendingIntent.getService(activity,0,intent,PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr=(AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
		mgr.cancel(pIntent);
		mgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),AlarmManager.INTERVAL_FIFTEEN_MINUTES,pIntent);
	}
	/**
	 * Runs on the Login task's background thread. On status "1" it saves the session and returns
	 * "1", on "0" it returns the server's error text, any other status is returned as is, network
	 * errors give null and JSON errors go to the caller.
	 */
	private String getLoggedInUserInfo() throws JSONException {

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Utils.getbaseurl(getActivity())+"userlogin");
		try {
			// Add your data

			JSONObject jsonObj = new JSONObject();

			jsonObj.put("phone_email",(mEtEmail.getText().toString().trim()));
			jsonObj.put("password",(mEtPassword.getText().toString().trim()));
			jsonObj.put("tlid",getResources().getString(R.string.MUZIRIS_ID));

			StringEntity json = new StringEntity(jsonObj.toString(), "UTF-8");
			json.setContentType(new BasicHeader("Content-Type", "application/json"));
			httppost.setEntity(json);
			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			String bodyResponse = EntityUtils.toString(response.getEntity());

			Log.d("return",bodyResponse);
			JSONObject jsonRootObject = new JSONObject(bodyResponse);
			String status = jsonRootObject.getString("status");
			if (status.equals("1")) {
				// Success scenario
				userID=jsonRootObject.getString("id");
				userName=jsonRootObject.getString("username");
				email=jsonRootObject.getString("email");
				// A reply without "phone" makes getString throw, so the session is not saved and
				// the task gets null.
				phoneNumber=jsonRootObject.getString("phone");

				session.createUserLoginSession(userName,userID,email,phoneNumber);
			} else if (jsonRootObject.getString("status").equals("0")) {
				// failure scenario
				return jsonRootObject.getString("error");
			}

			return status;
		} catch (ClientProtocolException e) {
			Log.e(TAG, "sendVerificationCode JSONException:" + e.getMessage());

		} catch (IOException e) {
			Log.e(TAG, "sendVerificationCode IOException:" + e.getMessage());
		}
		return null;
	}
	//--------Login Service-----------------//
	class Login extends AsyncTask<String, Void, String> {
		/**
		 * A separate dialog from the fragment's pDialog, so dismissDialog does not close it.
		 */
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(activity);
			pDialog.setMessage("Logging in...");
			pDialog.setProgressStyle(3);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String strStatus = getLoggedInUserInfo();
				return strStatus;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String strMsg) {
			super.onPostExecute(strMsg);
			if (pDialog != null && pDialog.isShowing())
				pDialog.dismiss();
			// Null, from a network or JSON failure, just closes the dialog with no message; any
			// other string, including the server's error text, shows the wrong-credentials toast.
			if (null != strMsg) {
				if (strMsg.equalsIgnoreCase(STATUS_SUCCESS)) {
					sendNotificationForNearByEvents();
					Intent objIntent = new Intent(activity, DashboardActivity.class);
					// Marks the dashboard start as coming from the email login.
					objIntent.putExtra("start","1");
					startActivity(objIntent);
					activity.finish();
				} else {
					Toast.makeText(activity, R.string.username_or_password_wrong, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	/**
	 * Registers a social sign-in on a background thread with the network name passed in, such as
	 * "google" from handleSignInResult, and routes the screen on the returned status.
	 */
	class socialMediaRegisterTask extends AsyncTask<String, Void, String> {
		ProgressDialog pDialog;
		String strSocialMedia;
		socialMediaRegisterTask(String strSocialMedia){
			this.strSocialMedia = strSocialMedia;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(activity);
			pDialog.setMessage("Social media signing in....");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String strStatus = socialMediaRegisterUser(strSocialMedia);
				return strStatus;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String strMsg) {
			super.onPostExecute(strMsg);
			// Created in onPreExecute, so it is never null here.
			if(pDialog.isShowing())
				pDialog.dismiss();
			if(null!=strMsg){
				if(strMsg.equals("1")){
					// Unlike the Login task, this path opens the dashboard without scheduling the
					// nearby-events alarm or adding the "start" extra.
					Intent objIntent=new Intent(activity,DashboardActivity.class);
					startActivity(objIntent);
					activity.finish();
				}else if(strMsg.equals("0")){
					Toast.makeText(activity.getApplicationContext(),R.string.user_already_exist,Toast.LENGTH_SHORT).show();
				}

			}
			else{
				// Shown for a network failure, a JSONException or a server status of "0", because
				// socialMediaRegisterUser returns null in all three cases.
				Toast.makeText(activity.getApplicationContext(), R.string.failed_to_register, Toast.LENGTH_SHORT).show();
			}
		}
	}
    /**
     * Written by the Facebook onCompleted callback or by handleSignInResult, and read by
     * socialMediaRegisterUser on the background thread.
     */
    String socialMediaName=null;
    String socialMediaEmail=null;
    TextView tv_forgot_pwd;

}
