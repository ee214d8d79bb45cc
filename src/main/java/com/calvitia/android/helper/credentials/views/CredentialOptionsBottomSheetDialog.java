/*
 * Shows a bottom sheet from which the user picks a credential offered by a provider, or cancels.
 * The constructor stores the context and response; onViewCreated reads the provider and calling
 * package names, resolves the provider label and, based on how many credentials there are, puts a
 * list or single-account child fragment into fragment_container. Those fragments report back
 * through CredentialActionCallback, which leads to dismissWithSelection or dismissWithCancel;
 * these dismiss and then notify the CredentialListCallback. onStart configures the sheet so that
 * dragging it fully down cancels. The fields filled in onViewCreated are read later by the show
 * methods, and callback and operation take effect only if set before the view is built.
 */
package com.calvitia.android.helper.credentials.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.service.credentials.RemoteEntry;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calvitia.android.helper.R;
import com.calvitia.android.helper.credentials.CredentialDialogHelper;
import com.calvitia.android.helper.credentials.Credential;
import com.calvitia.android.helper.credentials.CredentialResponse;
import com.calvitia.android.helper.credentials.callbacks.CredentialActionCallback;
import com.calvitia.android.helper.credentials.callbacks.CredentialListCallback;
import com.calvitia.android.helper.credentials.fragments.CredentialListFragment;
import com.calvitia.android.helper.credentials.fragments.SignInOptionsFragment;
import com.calvitia.android.helper.credentials.fragments.SingleAccountFragment;

import java.util.Collections;
import java.util.List;

public class CredentialOptionsBottomSheetDialog extends BottomSheetDialogFragment {
    public static final String TAG = "BottomSheetDialog";
    /**
     * Held from the constructor rather than taken from the host; it must be a FragmentActivity or
     * onViewCreated shows nothing.
     */
    public Context context;
    public CredentialListCallback callback;
    /**
     * Provider response driving the whole dialog; when null, onViewCreated returns early and the
     * container stays empty.
     */
    public CredentialResponse sliceWrapperData;
    /**
     * Only checked for null by the show methods as a sign that onViewCreated ran with an activity
     * context; the transactions themselves use getChildFragmentManager.
     */
    public FragmentManager fragmentManager;
    /**
     * Passed to the list and single-account fragments, not to the sign-in options fragment.
     */
    public CredentialDialogHelper.RequestType operation = CredentialDialogHelper.RequestType.GET_CREDENTIAL;
    /**
     * Read by showSignInOptions; showSingleAccount instead gets the entry as a parameter fetched
     * again from the response.
     */
    public RemoteEntry remoteEntry;
    /**
     * Filled in onViewCreated; empty when the provider package cannot be resolved.
     */
    public String providerLabel;
    public String providerPackageName;
    public String callingPackageName;

    /**
     * data must not be null here, since getRemoteEntry is called on it directly.
     */
    public CredentialOptionsBottomSheetDialog(Context context, CredentialResponse data) {
        this.sliceWrapperData = data;
        this.context = context;

        // 预取remoteEntry
        remoteEntry = data.getRemoteEntry();
    }

    /**
     * Get provider label from package name
     */
    public final String getAppLabel(String packageName) {
        // Returns an empty string instead of null, so callers can pass the result straight to
        // fragments.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is only logged and falls through to the empty-string return.
            Log.e(TAG, "provider package not fount " + packageName);
        }
        return "";
    }

    /**
     * decode icon form base64 string
     */
    public final Icon decodeSliceIcon(String sliceIcon) {
        // Stays null when the input is empty, the bytes are not a decodable image, or the API
        // level is below M.
        Icon icon = null;
        try {
            Log.i(TAG, "sliceIcon = " + sliceIcon);
            if (!TextUtils.isEmpty(sliceIcon)) {
                // 先base64解码
                byte[] imageBytes = Base64.decode(sliceIcon, Base64.DEFAULT);
                // 再转Bitmap
                Bitmap bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                Log.e(TAG, "decode bmp = " + bm);
                // BitmapFactory yields null for bytes it cannot decode, so the method returns null
                // without building an Icon.
                if (bm == null) return null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    icon = Icon.createWithBitmap(bm);
                }
                Log.e(TAG, "decode icon = " + icon);
                if (icon == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    icon = Icon.createWithResource(context, android.R.drawable.ic_lock_lock);
                }
            }
        } catch (Throwable e) {
            // Any error, such as invalid Base64 or running out of memory, is logged and whatever
            // icon was built so far (normally null) is returned.
            Log.e(TAG, "getIconFromBm error = " + e.getMessage());
        }
        return icon;
    }

    /**
     * set bottom behavior
     */
    public final void initBottomSheetBehavior() {
        try {
            Log.d(TAG, "initBehavior");
            // getDialog can be null once the dialog is gone; onStart runs after onCreateDialog, so
            // it is normally set.
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            if (dialog == null) return;

            // 允许点击外部取消
            dialog.setCanceledOnTouchOutside(true);
            // Replaces the listener set in onCreateDialog, so cancels from onStart on go through
            // onCancelled.
            dialog.setOnCancelListener(d -> onCancelled(d));

            // 获取BottomSheet容器
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // from() throws when the container is missing or has no behavior; the catch below logs
            // that and leaves the sheet unconfigured.
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);

            // 启用下拉消失功能：关键配置
            behavior.setHideable(true);
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    Log.d(TAG, "initBehavior onStateChanged newState = " + newState);
                    // Dragging, settling, collapsed and expanded states are ignored; only a full
                    // hide closes the dialog.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        // 下拉至完全隐藏时，关闭Dialog并触发回调
                        dialog.cancel();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }

            });
        } catch (Throwable e) {
            Log.w(TAG, "initBehavior error:" + e.getMessage());
        }
    }

    /**
     * Init bottom sheet view
     */
    public final void initView(View contentView) {
        // Only logs; the content is supplied by child fragments added in onViewCreated.
        Log.d(TAG, "initView contentview = " + contentView);
    }

    private void onCancelled(DialogInterface dialog) {
        if (callback != null) {
            callback.onCancelled();
        }
    }

    /**
     * Dismisses first, so the callback runs while the dialog is already closing.
     */
    public final void dismissWithCancel() {
        dismiss();
        if (callback != null) {
            callback.onCancelled();
        }
    }

    /**
     * The credential is forwarded as given; from the single-account view it can be null when the
     * response held none.
     */
    public final void dismissWithSelection(Credential credential) {
        dismiss();
        if (callback != null) {
            callback.onCredentialPicked(credential);
        }
    }

    public void setOperation(CredentialDialogHelper.RequestType operation) {
        this.operation = operation;
    }

    public void setCallback(CredentialListCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getTheme() {
        return R.style.TransparentBottomSheetDialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // BottomSheetDialogFragment builds a BottomSheetDialog, which makes the cast hold.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        // Active until onStart swaps in onCancelled; both report onCancelled to the callback.
        dialog.setOnCancelListener(d -> onCanceledOutside(d));
        return dialog;
    }

    /**
     * 点击 Dialog 外部区域时触发（此时 Dialog 已关闭）
     */
    private void onCanceledOutside(DialogInterface dialog) {
        Log.d(TAG, "Clicked outside, dialog canceled");
        // 此处处理外部点击的业务逻辑（如日志、回调）
        if (callback != null) {
            callback.onCancelled();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_credential_selector, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initBottomSheetBehavior();
    }

    /**
     * root view of dialogFragment
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated scliceWrapperData = " + sliceWrapperData);
        if (sliceWrapperData == null) return;
        // Checks the context stored at construction, not the fragment's host; any other context
        // leaves fragmentManager null.
        if (context instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            providerPackageName = sliceWrapperData.getProviderPackage();
            callingPackageName = sliceWrapperData.getCallingPackage();
            providerLabel = getAppLabel(providerPackageName);
            Log.d(TAG, "onViewCreated mProviderPackageName = " + providerPackageName);
            Log.d(TAG, "onViewCreated mCallingAppPackageName = " + callingPackageName);
            List<Credential> sliceDataList = sliceWrapperData.getCredentials();
            Log.d(TAG, "onViewCreated sliceDataList = " + sliceDataList.size());
            // The count chooses the view: three credentials show the list, one shows the
            // single-account view, and an empty list also shows the single-account view with a
            // null credential and no icon.
            if (sliceDataList.size() > 1) {
                Log.d(TAG, "show multi-account list");
                showCredentialList(sliceDataList);
            } else {
                Log.d(TAG, "show single account ");
                Credential credential = sliceDataList.isEmpty() ? null : sliceDataList.get(0);
                // The icon is decoded only when a credential exists, from its Base64 slice icon.
                showSingleAccount(credential, credential != null ? decodeSliceIcon(credential.getIcon()) : null,
                        sliceWrapperData.getRemoteEntry());
            }
        } else {
            Log.w(TAG, "Context must be FragmentActivity.");
        }
    }

    public final void showCredentialList(List<Credential> data) {
        try {
            // 确保 FragmentManager 不为空
            if (fragmentManager == null) {
                // Happens when onViewCreated did not run with a FragmentActivity context.
                Log.e(TAG, "FragmentManager is null, cannot show fragment");
                return;
            }

            // 创建并显示CredentialListFragment
            CredentialListFragment credentialListFragment = new CredentialListFragment();
            credentialListFragment.updateCredentials(data);
            credentialListFragment.setRequestType(operation);
            credentialListFragment.setProviderPackage(providerPackageName);
            credentialListFragment.setCallingPackage(callingPackageName);
            Log.e(TAG, "showCredentialListFragment " + credentialListFragment);
            // 设置回调处理用户交互
            credentialListFragment.setCallback(new CredentialActionCallback() {
                @Override
                public void onCredentialSelected(Credential credential) {
                    Log.i(TAG, "Credential item clicked: " + (credential != null ? credential.getUserDisplayName() : ""));
                    dismissWithSelection(credential);
                }

                @Override
                public void onSignInOptionsClicked() {
                    Log.i(TAG, "Sign-in options clicked");
                    // Sign-in options receive the same full list that the list view shows.
                    showSignInOptions(data);
                }

                @Override
                public void onContinueClicked() {

                }

                @Override
                public void onBackClicked() {

                }

            });
            Log.d(TAG, " begin to begintransaction.." + credentialListFragment.isAdded());
            // Uses the child manager so that fragment_container is looked up inside this dialog's
            // view.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, credentialListFragment);
            // Keeping the list on the back stack lets Back in sign-in options return to it: list
            // then options gives two entries, and popping one shows the list again.
            transaction.addToBackStack("SignInOptions");
            transaction.commit();
            Log.d(TAG, " credentialListFragment commit end.");
        } catch (Throwable t) {
            Log.e(TAG, "showCredentialListFragment error:" + t.getMessage());
        }
    }

    public final void showSignInOptions(List<Credential> fullData) {
        // Unlike the other show methods, there is no fragmentManager check or try/catch here.
        SignInOptionsFragment signInOptionsFragment = SignInOptionsFragment.newInstance(providerPackageName, providerLabel);
        signInOptionsFragment.setOptions(fullData);
        Log.d(TAG, "showSignInOptionsDialog mRemoteEntry = " + remoteEntry);
        // The entry prefetched in the constructor is set only when the response had one.
        if (remoteEntry != null) signInOptionsFragment.setRemoteEntry(remoteEntry);
        signInOptionsFragment.setCallback(new CredentialActionCallback() {
            @Override
            public void onCredentialSelected(Credential credential) {
                Log.i(TAG, "Sign-in option clicked: " + (credential != null ? credential.getUserDisplayName() : ""));
                dismissWithSelection(credential);
            }

            @Override
            public void onSignInOptionsClicked() {

            }

            @Override
            public void onBackClicked() {
                FragmentManager fragmentManager = getChildFragmentManager();
                Log.i(TAG, "Back button clicked backEntryCount = " + fragmentManager.getBackStackEntryCount());
                // With one or more entries, Back returns to the previous view; with none, it
                // cancels the dialog.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    dismissWithCancel();
                }
            }

            @Override
            public void onContinueClicked() {

            }
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, signInOptionsFragment);
        transaction.addToBackStack("SignInOptions");
        transaction.commit();
    }

    /**
     * The remoteEntry parameter shadows the field; onViewCreated passes the response's entry
     * directly.
     */
    public final void showSingleAccount(@Nullable Credential credential, @Nullable Icon sliceIcon, RemoteEntry remoteEntry) {
        if (fragmentManager == null) {
            Log.e(TAG, "FragmentManager is null, cannot show fragment");
            return;
        }
        SingleAccountFragment singleAccountFragment = SingleAccountFragment.newInstance(providerPackageName, providerLabel);
        singleAccountFragment.setRequestType(operation);
        singleAccountFragment.setRemoteEntry(remoteEntry);
        singleAccountFragment.setCallingPackage(callingPackageName);
        singleAccountFragment.setData(credential, sliceIcon);
        // 设置回调处理用户交互
        singleAccountFragment.setCallback(new CredentialActionCallback() {
            @Override
            public void onCredentialSelected(Credential credential) {
                Log.i(TAG, "Credential item clicked");
                dismissWithSelection(credential);
            }

            @Override
            public void onSignInOptionsClicked() {
                // Sign-in options get a one-element list holding this view's credential, which is
                // null when there was none.
                showSignInOptions(Collections.singletonList(credential));
            }

            @Override
            public void onContinueClicked() {
                Log.i(TAG, "Continue button clicked");
                // Continue completes with the same credential as a direct selection.
                dismissWithSelection(credential);
            }

            @Override
            public void onBackClicked() {

            }

        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, singleAccountFragment);
        // Not added to the back stack, so from sign-in options one pop returns here, since that
        // view's back-stack entry is the only one.
        transaction.commit();
    }
}
