/*
 * Shows one credential with its user name, type labels and a continue button, and forwards taps to
 * the shared callback. setData must supply the credential and icon before the view is built, since
 * bindCredential runs only once, from initViews. The request type decides the labels, whether the
 * type description is shown and whether the account row itself takes taps. onStart then fills the
 * header from the package names read from the arguments.
 */
package com.calvitia.android.helper.credentials.fragments;

import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calvitia.android.helper.R;
import com.calvitia.android.helper.credentials.CredentialDialogHelper;
import com.calvitia.android.helper.credentials.Credential;

/**
 * Fragment displaying details for a single account
 */
public class SingleAccountFragment extends AbsCredentialFragment {
    public static final String TAG = "SingleAccountFragment";
    /**
     * Set only through setData; while it is null, bindCredential leaves every view except the lock
     * icon untouched.
     */
    public Credential credential;
    public ImageView lockIcon;
    public Icon icon;
    public TextView userName;
    public TextView credentialType;
    public TextView credentialTypeDescription;
    public View credentialItem;
    public TextView signInOptionsButton;
    public Button continueButton;

    public SingleAccountFragment() { }

    /**
     * Reachable only for GET_CREDENTIAL, because setupListeners attaches this listener only in
     * that mode.
     */
    private void onCredentialClicked(View view) {
        if(callback != null) {
            callback.onCredentialSelected(credential);
        }
    }

    private void onContinueClicked(View v) {
        if(callback != null) {
            callback.onContinueClicked();
        }
    }

    private void onSignInOptionsClicked(View v) {
        Log.i(TAG, "Sign-in options clicked by signinOptionsButton");
        if(callback != null) {
            callback.onSignInOptionsClicked();
        }
    }

    public static SingleAccountFragment newInstance(String provider, String providerName) {
        SingleAccountFragment fragment = new SingleAccountFragment();
        // Uses the same argument keys that onCreate reads back into providerPackage and
        // providerAppName.
        return AbsCredentialFragment.withArguments(fragment, new Pair<>("providerPkgName", provider),
                new Pair<>("providerAppName", providerName));
    }

    @Override
    public void initViews(View view) {
        lockIcon = view.findViewById(R.id.lock_icon);
        userName = view.findViewById(R.id.user_name);
        credentialType = view.findViewById(R.id.credential_type);
        credentialTypeDescription = view.findViewById(R.id.credential_type_description);
        credentialItem = view.findViewById(R.id.credential_item);
        continueButton = view.findViewById(R.id.continue_button);
        signInOptionsButton = view.findViewById(R.id.sign_in_options_button);
        bindCredential();
        setupListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_account;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            providerPackage = args.getString("providerPkgName", "");
            providerAppName = args.getString("providerAppName", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        updateHeaderInfo();
    }

    // Binds credential data to views
    public final void bindCredential() {
        if (lockIcon != null && icon != null) {
            // setImageIcon exists only from API 23, so on older versions the lock icon is left
            // unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                lockIcon.setImageIcon(icon);
            }
        }

        if (credential != null) {
            // Bind user name / display name
            if (userName != null) {
                String name = credential.getUserName();
                String displayName = credential.getUserDisplayName();
                if (TextUtils.isEmpty(name)) {
                    // Falls back to the display name, then to an empty string; for example, a
                    // credential with an empty user name but a display name shows the display
                    // name.
                    name = !TextUtils.isEmpty(displayName) ? displayName : "";
                }
                userName.setText(name);
            }
        } else {
            // No credential available; bail out early
            return;
        }

        // Bind credential type labels
        String typeFromCredential = credential.getCredentialTypeName();
        String typeName = credential.getTypeName();
        // Prefers the credential type name, then the type name, then the literal Passkey; for
        // example, an empty credential type name with type name Password resolves to Password.
        String resolvedType = TextUtils.isEmpty(typeFromCredential) ? (!TextUtils.isEmpty(typeName) ? typeName : "Passkey") : typeFromCredential;

        // A CREATE_PASSKEY request always labels the header Passkey, whatever the credential's own
        // type is.
        String headerType = (requestType == CredentialDialogHelper.RequestType.CREATE_PASSKEY) ? "Passkey" : resolvedType;
        if (credentialType != null) {
            credentialType.setText(headerType);
        }

        // Uses the type name when present and otherwise the header label. The description is shown
        // only for GET_CREDENTIAL and is hidden with GONE in every other mode.
        String descType = !TextUtils.isEmpty(typeName) ? typeName : headerType;
        if (credentialTypeDescription != null) {
            if (requestType == CredentialDialogHelper.RequestType.GET_CREDENTIAL) {
                credentialTypeDescription.setVisibility(View.VISIBLE);
                credentialTypeDescription.setText(descType);
            } else {
                credentialTypeDescription.setVisibility(View.GONE);
            }
        }
        // If a remote provider service entry exists, show the sign-in options control
        if (remoteEntry != null) {
            signInOptionsButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space in the layout.
            signInOptionsButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void setupListeners() {
        if (credentialItem != null) {
            // Outside GET_CREDENTIAL the row is made neither clickable nor focusable, so it
            // ignores taps and only the continue button acts.
            if (requestType == CredentialDialogHelper.RequestType.GET_CREDENTIAL) {
                credentialItem.setOnClickListener(v -> onCredentialClicked(v));
            } else {
                credentialItem.setClickable(false);
                credentialItem.setFocusable(false);
            }
        }
        if (continueButton != null) {
            continueButton.setOnClickListener(v -> onContinueClicked(v));
            continueButton.setVisibility(View.VISIBLE);
        }

        if (signInOptionsButton != null) {
            signInOptionsButton.setOnClickListener(v -> onSignInOptionsClicked(v));
        }
    }

    /**
     * Update account data
     * @param data Credential to display
     * @param iconBitmap Icon to display
     */
    public void setData(Credential data, Icon iconBitmap) {
        // Only stores and logs the values without refreshing any view, so a call after initViews
        // has no visible effect until the view is built again.
        this.credential = data;
        this.icon = iconBitmap;
        Log.d(TAG, "setData = " + data + ", model = " + requestType);
    }
}
