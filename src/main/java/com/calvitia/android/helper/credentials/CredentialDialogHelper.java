/*
 * Prepares and shows the credential options sheet for one request. The constructor keeps the
 * context and, only when it is a FragmentActivity, its support FragmentManager. showDialog then
 * resolves the calling app's label through PackageManager, builds a
 * CredentialOptionsBottomSheetDialog from the response, passes it the request type and callback,
 * and shows it through that manager. setCallback must be called before showDialog, because the
 * callback is handed over only when the dialog is built.
 */
package com.calvitia.android.helper.credentials;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calvitia.android.helper.credentials.callbacks.CredentialListCallback;
import com.calvitia.android.helper.credentials.fragments.CredentialListFragment;
import com.calvitia.android.helper.credentials.fragments.SignInOptionsFragment;
import com.calvitia.android.helper.credentials.views.CredentialOptionsBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class CredentialDialogHelper {
    public static final String TAG = "CredentialSelDialog";

    /**
     * 请求类型枚举
     */
    public enum RequestType {
        GET_CREDENTIAL,      // 登录请求
        CREATE_PASSKEY,      // 保存密码请求
        CLEAR_CREDENTIAL,    // 解绑请求
        CHOOSE_ACCOUNT,       // 选择账号（用于多个账号时）
    }

    public Context context;
    public FragmentManager fragmentManager;
    public SignInOptionsFragment signInFragment;
    public CredentialListFragment listFragment;
    public CredentialOptionsBottomSheetDialog optionsDialog;
    /**
     * Default mode; showDialog overwrites it with its own argument, so a value from setRequestType
     * lasts only until that call.
     */
    public RequestType requestType = RequestType.GET_CREDENTIAL;
    public BottomSheetDialog baseDialog;

    public CredentialListCallback callback;

    /**
     * Replaced in showDialog by the response's provider package, even when that value is null.
     */
    public String providerPackage = "com.google.android.gms";
    public String callingPackage = "";
    public String requestAppName = "";
    public String requestAppPackage = "";

    public List<Credential> credentials = new ArrayList<>();

    /**
     * Any other kind of context leaves fragmentManager null; showDialog then builds the dialog but
     * does not show it.
     */
    public CredentialDialogHelper(Context context){
        this.context = context;
        if(context instanceof FragmentActivity){
            this.fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        }

    }

    public void setRequestType(RequestType type) {
        this.requestType = type;
    }

    public void setCallback(CredentialListCallback callback) {
        this.callback = callback;
    }

    /**
     * Annotated for API 28 and up, so callers guard the call. A null response returns at once;
     * otherwise the response's credential list must be non-null, since its size is logged before
     * anything else.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public void showDialog(RequestType requestType, CredentialResponse credentials) {
        this.requestType =requestType;

        if (credentials == null) {
            return;
        }

        Log.d(TAG,"show list size = "+credentials.getCredentials().size());
        String callingPackage = credentials.getCallingPackage();
        this.providerPackage = credentials.getProviderPackage();
        // The label lookup runs only for a non-empty calling package. If that package is not
        // installed, requestAppName keeps its earlier value, which is empty by default.
        if(!TextUtils.isEmpty(callingPackage)){
            requestAppPackage = callingPackage;
            PackageManager packageManager = context.getPackageManager();

            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(requestAppPackage,0);
                requestAppName = packageManager.getApplicationLabel(applicationInfo).toString();
                Log.d(TAG,"mRequestCredentialAppName = "+requestAppName);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, " "+requestAppPackage+" NameNotFoundException ");
            }
        }

        optionsDialog = new CredentialOptionsBottomSheetDialog(context,credentials);
        optionsDialog.setOperation(this.requestType);

        optionsDialog.setCallback(callback);
        optionsDialog.setCancelable(true);
        Log.i(TAG, "start to show dialog");

        if(context instanceof FragmentActivity){
            optionsDialog.show(fragmentManager,"showCredentialListFragment");
        }
    }

}
