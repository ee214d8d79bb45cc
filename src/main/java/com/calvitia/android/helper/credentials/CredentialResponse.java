/*
 * Bundles a parsed request: the calling and provider packages, the Credential list, an optional
 * RemoteEntry and two auto-select flags for the whole response. The no-argument constructor leaves
 * every field null, and readRequestData fills them through the setters. The other constructor
 * stores the given list reference as it is.
 */
package com.calvitia.android.helper.credentials;

import android.service.credentials.RemoteEntry;
import android.text.TextUtils;

import java.util.List;

public class CredentialResponse {
    public String callingPackage;
    public Boolean createAutoSelectedAllowed;
    public Boolean getAutoSelectedAllowed;

    public String providerPackage;
    public RemoteEntry remoteEntry;

    /**
     * Null until set; callers check for null and for size before use.
     */
    public List<Credential> credentials;

    public CredentialResponse(String callingPackage, String providerPackage, List<Credential> credentials) {
        this.callingPackage = callingPackage;
        this.providerPackage = providerPackage;
        this.credentials = credentials;
    }

    public CredentialResponse() {
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    public Boolean getCreateAutoSelectedAllowed() {
        return createAutoSelectedAllowed;
    }

    public Boolean getGetAutoSelectedAllowed() {
        return getAutoSelectedAllowed;
    }

    public String getProviderPackage() {
        return providerPackage;
    }

    public RemoteEntry getRemoteEntry() {
        return remoteEntry;
    }

    public List<Credential> getCredentials() {
        return credentials;
    }

    public void setCallingPackage(String callingPackage) {
        this.callingPackage = callingPackage;
    }

    /**
     * Same rule as Credential.Builder: null or empty text leaves the flag unchanged, "true" in any
     * case gives TRUE, and other text gives FALSE. readRequestData calls this once per JSON entry,
     * so the last non-empty value wins.
     */
    public void setCreateAutoSelectedAllowed(String createAutoSelectedAllowed) {
        if(!TextUtils.isEmpty(createAutoSelectedAllowed)) {
            this.createAutoSelectedAllowed = Boolean.parseBoolean(createAutoSelectedAllowed);
        }
    }

    public void setGetAutoSelectedAllowed(String getAutoSelectedAllowed) {
        if(!TextUtils.isEmpty(getAutoSelectedAllowed)) {
            this.getAutoSelectedAllowed = Boolean.parseBoolean(getAutoSelectedAllowed);
        }
    }

    public void setProviderPackage(String providerPackage) {
        this.providerPackage = providerPackage;
    }

    public void setRemoteEntry(RemoteEntry remoteEntry) {
        this.remoteEntry = remoteEntry;
    }

    public void setCredentials(List<Credential> credentials) {
        this.credentials = credentials;
    }
}
