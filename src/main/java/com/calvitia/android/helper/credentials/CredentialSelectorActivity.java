/*
 * Turns a credential request intent into a selection sheet and forwards the outcome to the caller.
 * onCreate reads the base info, the per-entry Intent and PendingIntent lists, the ResultReceiver
 * and a fallback PendingIntent, then parses the sliceDataJson array into a CredentialResponse.
 * With exactly one entry and an auto-select flag set, that entry is launched directly; otherwise
 * CredentialDialogHelper shows a sheet whose callback launches the picked entry or cancels.
 * onActivityResult reports the launched activity's result to the ResultReceiver and finishes, and
 * every cancel path sends -100 before finishing.
 */
package com.calvitia.android.helper.credentials;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.credentials.CreateCredentialResponse;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.service.credentials.CreateCredentialRequest;
import android.service.credentials.GetCredentialRequest;
import android.service.credentials.RemoteEntry;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.calvitia.android.helper.credentials.CredentialDialogHelper.RequestType;
import com.calvitia.android.helper.credentials.callbacks.CredentialListCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CredentialSelectorActivity extends AppCompatActivity {
    public static final String TAG = "CredentialSelector";

    /**
     * Raw type string from the TYPE extra. showSelectionDialog maps it to a RequestType, and
     * onActivityResult echoes it back in the result Bundle.
     */
    public String requestType = "";
    public String callingPackage = "";
    /**
     * Index-aligned with the sliceDataJson array: element i belongs to JSON entry i. Either list
     * may be null or shorter than the array.
     */
    public ArrayList<Intent> originIntents = null;
    public ArrayList<PendingIntent> originPendingIntents = null;
    /**
     * startTargetActivity launches this only when it is given a null credential.
     */
    public PendingIntent originPendingIntent = null;

    public Intent intent = null;
    public String sliceDataJson = "";
    /**
     * This default is kept when the launching intent carries no provider component.
     */
    public String providerPackageName = "com.google.android.gms";
    public ResultReceiver resultReceiver;
    public CredentialDialogHelper dialog;
    public RemoteEntry remoteEntry;

    /**
     * Copies the get and create request parcelables from the launching extras into a new Intent,
     * which is passed as the fill-in intent when a PendingIntent is started. Only values of the
     * expected type are copied. With no extras, or after any error, the returned Intent holds
     * whatever was added so far, possibly nothing.
     */
    public final Intent buildFillInIntent(){
        Intent fillIn = new Intent();
        try {
            Bundle hostExtras = null;
            if(getIntent() != null){
                hostExtras = getIntent().getExtras();
            }

            Log.i(TAG,"hostExtras = " + hostExtras);

            if(hostExtras == null){
                return fillIn;
            }

            Object getCredentialRequest = hostExtras.get("android.service.credentials.extra.GET_CREDENTIAL_REQUEST");
            Log.i(TAG,"GET_CREDENTAIL_REQUEST " + getCredentialRequest);
            if(getCredentialRequest instanceof GetCredentialRequest){
                fillIn.putExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST", (GetCredentialRequest)getCredentialRequest);
            }

            Object createCredentialRequest = hostExtras.get("android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST");
            Log.i(TAG,"CREATE_CREDENTIAL_REQUEST " + createCredentialRequest);
            if(createCredentialRequest instanceof CreateCredentialRequest){
                fillIn.putExtra("android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST", (CreateCredentialRequest)createCredentialRequest);
            }
        } catch (Throwable t) {
            Log.w(TAG, "buildFillInIntent error:" + t.getMessage());
        }

        Log.i(TAG,"fillIn = " + fillIn);

        return fillIn;
    }

    /**
     * Sets requestType and callingPackage to "" when their extras are absent, and replaces the
     * provider package only when a ComponentName is present. It must run before readRequestData,
     * which copies callingPackage and providerPackageName into every Credential.
     */
    public final void readBaseInfo(){
        try {
            requestType = intent.hasExtra(CredentialExtras.TYPE) ? intent.getStringExtra(CredentialExtras.TYPE) : "";
            callingPackage = intent.hasExtra(CredentialExtras.CALLING_PACKAGE)
                    ? intent.getStringExtra(CredentialExtras.CALLING_PACKAGE)
                    : "";

            ComponentName providerComponent = null;
            if(intent.hasExtra(CredentialExtras.PROVIDER_COMPONENT_NAME)){
                providerComponent = intent.getParcelableExtra(CredentialExtras.PROVIDER_COMPONENT_NAME);
            }

            if (providerComponent != null) {
                providerPackageName = providerComponent.getPackageName();
            }

            Log.d(TAG,
                    "onCreate mType = " + requestType
                            + " , callingPackage = " + callingPackage
                            + ", providerPackageName = " + providerPackageName);
        } catch (Throwable t){
            Log.w(TAG, "getBaseInfo", t);
        }
    }

    /**
     * Must run before readRequestData so each parsed entry can be paired with its Intent and
     * PendingIntent by position. Either field stays null when its extra is missing.
     */
    public final void readOriginIntents(){
        originIntents = intent.getParcelableArrayListExtra(CredentialExtras.ORIGIN_INTENT);
        originPendingIntents = intent.getParcelableArrayListExtra(CredentialExtras.ORIGIN_PENDING_INTENTS);
    }

    /**
     * Builds one Credential per object in the SLICE_DATA_JSON array; optString reads missing keys
     * as empty strings. The list and both packages are set only after the whole array parses. So a
     * missing or empty string, or a parse error in any entry, leaves getCredentials() null, and
     * onCreate then cancels. The remote entry is set first and is kept even after such errors.
     */
    public final CredentialResponse readRequestData(){
        CredentialResponse credentialResponse = new CredentialResponse();
        try {
            remoteEntry = intent.getParcelableExtra(CredentialExtras.REMOTE_ENTRY);
            credentialResponse.setRemoteEntry(remoteEntry);

            Log.d(TAG,"received remoteEntry = " + remoteEntry);

            List<Credential> credentialList = new ArrayList<>();

            sliceDataJson = intent.getStringExtra(CredentialExtras.SLICE_DATA_JSON);

            if(!TextUtils.isEmpty(sliceDataJson)) {
                JSONArray jsonArray = new JSONArray(sliceDataJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String title = jsonObject.optString(CredentialExtras.SLICE_TITLE);
                    String userName = jsonObject.optString(CredentialExtras.SLICE_USER_NAME);
                    String userDisplayName = jsonObject.optString(CredentialExtras.SLICE_USER_DISPLAY_NAME);
                    String credentialTypeName = jsonObject.optString(CredentialExtras.SLICE_CREDENTIAL_TYPE_NAME);
                    String typeName = jsonObject.optString(CredentialExtras.SLICE_TYPE_NAME);
                    String icon = jsonObject.optString(CredentialExtras.SLICE_ICON);
                    String optId = jsonObject.optString(CredentialExtras.SLICE_OPT_ID);
                    String deduplicationId = jsonObject.optString(CredentialExtras.SLICE_DEDUPLICATION_ID);

                    // The flags are applied both to each Credential and to the response. The
                    // response setters run for every entry: with one entry holding "false" and a
                    // later one "true", the response ends up TRUE.
                    String createCredentialAutoSelect = jsonObject.optString(CredentialExtras.SLICE_CREATE_CREDENTIAL_AUTO_SELECTED_ALLOWED);
                    String getCredentialAutoSelect = jsonObject.optString(CredentialExtras.SLICE_GET_CREDENTIAL_AUTO_SELECTED_ALLOWED);
                    credentialResponse.setCreateAutoSelectedAllowed(createCredentialAutoSelect);
                    credentialResponse.setGetAutoSelectedAllowed(getCredentialAutoSelect);

                    Credential credential = new Credential.Builder()
                            .setTitle(title)
                            .setUserName(userName)
                            .setUserDisplayName(userDisplayName)
                            .setCredentialTypeName(credentialTypeName)
                            .setTypeName(typeName)
                            .setIcon(icon)
                            .setCallingPackage(callingPackage)
                            .setOptId(optId)
                            .setDeduplicationId(deduplicationId)
                            .setProviderPackage(providerPackageName)
                            .setCreateAutoSelectedAllowed(createCredentialAutoSelect)
                            .setGetAutoSelectedAllowed(getCredentialAutoSelect)
                            .build();

                    // Entry i gets originIntents.get(i) only if the list is long enough; with
                    // three JSON entries and two intents, the third Credential has no Intent.
                    if(originIntents!= null && originIntents.size() > i){
                        credential.setIntent(originIntents.get(i));
                    }

                    if(originPendingIntents != null && originPendingIntents.size() > i){
                        // A null slot is skipped and leaves the Credential's PendingIntent null,
                        // so startTargetActivity falls back to its Intent.
                        if(originPendingIntents.get(i) != null) {
                            credential.setPendingIntent(originPendingIntents.get(i));
                        }
                    }

                    credentialList.add(credential);
                }

                credentialResponse.setCredentials(credentialList);
                credentialResponse.setCallingPackage(callingPackage);
                credentialResponse.setProviderPackage(providerPackageName);
            }
        } catch (Exception e) {
            Log.w(TAG, "getSliceData error:" + e.getMessage());
        }

        return credentialResponse;
    }

    /**
     * Draws the window edge to edge with transparent status and navigation bars. Any failure is
     * logged and ignored, so onCreate carries on.
     */
    public final void handleStatusBar() {
        try {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } catch (Throwable t) {
            Log.w(TAG, "handleStatusBar error:" + t.getMessage());
        }
    }

    /**
     * Shared cancel path: sends -100 to the receiver when one was supplied, then closes the
     * activity.
     */
    public final void finishWithCancel() {
        if (resultReceiver != null) {
            resultReceiver.send(-100, null);
        }
        finish();
    }

    public final void showSelectionDialog(CredentialResponse response) {
        if (response == null) {
            return;
        }

        // Launching directly needs either flag to be TRUE and exactly one credential; with two
        // credentials and a TRUE flag, the sheet is still shown.
        if((Boolean.TRUE.equals(response.getCreateAutoSelectedAllowed())
                || Boolean.TRUE.equals(response.getGetAutoSelectedAllowed()))
                && response.getCredentials() != null
                && response.getCredentials().size() == 1){
            Log.d(TAG,"autoSelectedAllowed true ");
            startTargetActivity(response.getCredentials().get(0));
        } else {
            Log.d(TAG, "showCredentialDialog ");
            dialog = new CredentialDialogHelper(this);
            // Unknown or empty type strings fall back to GET_CREDENTIAL. More than one credential
            // replaces the mapped mode with CHOOSE_ACCOUNT; for example, CREATE_CREDENTIAL with
            // two entries gives CHOOSE_ACCOUNT.
            RequestType mode = RequestType.GET_CREDENTIAL;
            if (requestType.equals("GET_CREDENTIAL")) {
                mode = RequestType.GET_CREDENTIAL;
            } else if (requestType.equals("CREATE_CREDENTIAL")) {
                mode = RequestType.CREATE_PASSKEY;
            } else if (requestType.equals("CLEAR_CREDENTIAL")) {
                mode = RequestType.CLEAR_CREDENTIAL;
            }

            // 如果有多个选项，需要显示选择页面
            List<Credential> credentialList = response.getCredentials();
            if (credentialList != null && credentialList.size() > 1) {
                mode = RequestType.CHOOSE_ACCOUNT;
            }

            dialog.setRequestType(mode);
            // Set before showDialog, which hands the callback to the sheet when it builds it.
            dialog.setCallback(new CredentialListCallback() {
                @Override
                public void onCredentialPicked(Credential credential) {
                    startTargetActivity(credential);
                }

                @Override
                public void onCancelled() {
                    finishWithCancel();
                }
            });

            // showDialog is annotated for API 28 and up, so the call is guarded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                dialog.showDialog(mode, response);
            }
        }
    }

    /**
     * Tries in order: the credential's PendingIntent started with the fill-in intent, then a copy
     * of its Intent, otherwise cancel. A null credential starts originPendingIntent instead, and
     * does nothing if that is also null. Every launch uses request code 0, and any thrown error
     * cancels.
     */
    public final void startTargetActivity(Credential credential) {
        try {
            if(credential != null) {
                if (credential.getPendingIntent() != null) {
                    Intent fillIn = buildFillInIntent();
                    startIntentSenderForResult(credential.getPendingIntent().getIntentSender(), 0, fillIn, 0, 0, 0);
                } else if (credential.getIntent() != null) {
                    Intent target = new Intent(credential.getIntent());
                    // The copy drops every URI grant flag, so launching it passes no URI
                    // permissions from this app.
                    target.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    // A copy that resolves to a non-exported activity of this app is cancelled
                    // instead of launched.
                    if (isExternallyReachable(target)) {
                        startActivityForResult(target, 0);
                    } else {
                        Log.w(TAG, "startTargetActivity: intent resolves to a private component, sending cancel");
                        finishWithCancel();
                    }
                } else {
                    Log.w(TAG, "startTargetActivity: both PendingIntent and Intent are null, sending cancel");
                    finishWithCancel();
                }
            } else {
                if(originPendingIntent != null) {
                    Intent fillIn = buildFillInIntent();
                    startIntentSenderForResult(originPendingIntent.getIntentSender(), 0, fillIn, 0, 0, 0);
                }
            }
        } catch (Throwable t) {
            Log.w(TAG," error:"+t.getMessage());
            finishWithCancel();
        }
    }

    /**
     * Returns false only when the Intent resolves to an activity that is both not exported and in
     * this app's own package. It returns true for an Intent that resolves to nothing, and for any
     * exported or other-package activity.
     */
    private boolean isExternallyReachable(Intent target) {
        ResolveInfo info = getPackageManager().resolveActivity(target, 0);
        if (info == null || info.activityInfo == null) {
            return true;
        }
        return info.activityInfo.exported || !getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * requestCode is not checked, because every launch uses 0. RESULT_OK with data sends 300 with
     * the returned extras plus TYPE set to requestType. RESULT_OK without data, and
     * RESULT_CANCELED, send -100. Any other result code sends nothing. The finally block closes
     * the activity on every path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG,"onActivityResult requestCode = "+requestCode+", resultCode = "+resultCode+", data = "+data);
        try {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    CreateCredentialResponse createCredentialResponse = data.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE");
                    Log.d(TAG," createCredentialResponse = "+createCredentialResponse);
                    if (resultReceiver != null) {
                        Bundle extras = data.getExtras();
                        if(extras == null){
                            extras = new Bundle();
                        }
                        extras.putString(CredentialExtras.TYPE, requestType);
                        resultReceiver.send(300, extras);
                    }
                } else {
                    if (resultReceiver != null) {
                        resultReceiver.send(-100, null);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (resultReceiver != null) {
                    resultReceiver.send(-100, null);
                }
            }
        } catch (Throwable t) {
            Log.w(TAG, "error:" + t.getMessage());
        } finally {
            finish();
        }
    }

    /**
     * The reads run in a fixed order: base info and the origin lists come before readRequestData,
     * which copies and pairs them into each Credential. No intent, no parsed entries or any thrown
     * error all end in finishWithCancel.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The sheet is rebuilt from the intent below, so saved fragments, which cannot be made
        // again without their response, are not handed back.
        super.onCreate(null);

        try {
            handleStatusBar();
            intent = getIntent();
            if (intent != null) {
                readBaseInfo();
                readOriginIntents();
                resultReceiver = intent.getParcelableExtra(CredentialExtras.CREDENTIAL_RESULT_RECEIVER);
                originPendingIntent = intent.getParcelableExtra(CredentialExtras.CREDENTIAL_ORIGINAL_PENDINGINTENT);
                CredentialResponse response = readRequestData();
                if(response.getCredentials() != null && response.getCredentials().size() > 0) {
                    showSelectionDialog(response);
                } else{
                    finishWithCancel();
                }
            } else {
                finishWithCancel();
            }
        } catch (Throwable t) {
            Log.w(TAG, " error: " + t.getMessage());
            finishWithCancel();
        }
    }

}
