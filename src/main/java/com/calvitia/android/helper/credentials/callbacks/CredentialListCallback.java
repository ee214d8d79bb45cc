package com.calvitia.android.helper.credentials.callbacks;

import com.calvitia.android.helper.credentials.Credential;

/**
 * Callback for credential picker result
 */
public interface CredentialListCallback {
    /**
     * Called when user selects a credential
     * @param credential The selected credential
     */
    void onCredentialPicked(Credential credential);

    /**
     * Called when user cancels the dialog
     */
    void onCancelled();
}
