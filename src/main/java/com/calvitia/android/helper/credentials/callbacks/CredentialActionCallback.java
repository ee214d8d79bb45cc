package com.calvitia.android.helper.credentials.callbacks;

import com.calvitia.android.helper.credentials.Credential;

/**
 * Callback interface for user actions in credential selection flows.
 */
public interface CredentialActionCallback {
    /**
     * Called when a credential is selected
     */
    void onCredentialSelected(Credential credential);

    /**
     * Called when back button is clicked
     */
    void onBackClicked();

    /**
     * Called when sign-in options is clicked
     */
    void onSignInOptionsClicked();

    /**
     * Called when continue button is clicked (for single account)
     */
    void onContinueClicked();
}
