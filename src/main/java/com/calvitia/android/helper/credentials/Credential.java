/*
 * Carries one selectable credential entry: display text, identifiers, the calling and providing
 * packages, two optional auto-select flags, and the Intent or PendingIntent that launches it. The
 * constructor is private, so instances come only from Builder.build(), which copies the builder's
 * current values. The Intent has no builder field and is attached afterwards with setIntent. All
 * fields are public, so the getters are not the only way to read or change them.
 */
package com.calvitia.android.helper.credentials;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

public class Credential {
    public String title;
    public String userName;
    public String userDisplayName;
    public String typeName;
    public String credentialTypeName;
    public String deduplicationId;
    public String optId;
    public String icon;

    public String providerPackage;
    public String callingPackage;

    public Intent intent;
    /**
     * Null means the flag was never given, because the Builder setters leave it unset for null or
     * empty text.
     */
    public Boolean createAutoSelectedAllowed;
    public Boolean getAutoSelectedAllowed;

    /**
     * CredentialSelectorActivity.startTargetActivity launches this in preference to intent when
     * both are set.
     */
    public PendingIntent pendingIntent;



    public String getCallingPackage() {
        return callingPackage;
    }

    public String getOptId() {
        return optId;
    }

    public Intent getIntent() {
        return intent;
    }


    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public String getProviderPackage() {
        return providerPackage;
    }


    public String getCredentialTypeName() {
        return credentialTypeName;
    }

    public String getIcon() {
        return icon;
    }

    public String getDeduplicationId() {
        return deduplicationId;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public String getUserName() {
        return userName;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    /**
     * This is the only way to attach an Intent, since neither the constructor nor the Builder
     * takes one.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Private so callers must go through Builder. The argument order here must match the
     * positional call in Builder.build(); swapping two String arguments would still compile but
     * would put values in the wrong fields.
     */
    private Credential(String title, String userName, String userDisplayName,
                       String credentialTypeName, String typeName, String icon,
                       String callingPackage, String deduplicationId,
                       String providerPackage, String optId,
                       Boolean createAutoSelectedAllowed, Boolean getAutoSelectedAllowed,
                       PendingIntent pendingIntent) {
        this.title = title;
        this.userName = userName;
        this.userDisplayName = userDisplayName;
        this.credentialTypeName = credentialTypeName;
        this.typeName = typeName;
        this.icon = icon;
        this.callingPackage = callingPackage;
        this.deduplicationId = deduplicationId;
        this.providerPackage = providerPackage;
        this.optId = optId;
        this.createAutoSelectedAllowed = createAutoSelectedAllowed;
        this.getAutoSelectedAllowed = getAutoSelectedAllowed;
        this.pendingIntent = pendingIntent;
    }

    /**
     * Mutable, chainable builder: each setter returns this. build() can be called more than once,
     * and each call gives a new Credential from the values held at that moment.
     */
    public static class Builder {
        public String title;
        public String userName;
        public String userDisplayName;
        public String typeName;
        public String credentialTypeName;
        public String deduplicationId;
        public String optId;
        public String icon;
        public String providerPackage;
        public String callingPackage;
        public Boolean createAutoSelectedAllowed;
        public Boolean getAutoSelectedAllowed;

        public PendingIntent pendingIntent;

        public Credential build() {
            return new Credential(title, userName, userDisplayName, credentialTypeName, typeName,
                    icon, callingPackage, deduplicationId, providerPackage, optId,
                    createAutoSelectedAllowed, getAutoSelectedAllowed, pendingIntent);
        }

        public Builder setCallingPackage(String callingPackage) {
            this.callingPackage = callingPackage;
            return this;
        }

        /**
         * Parses the text only when it is non-empty; null or empty text leaves the field as it was
         * (null unless set before). "true" in any letter case gives TRUE, and any other text, such
         * as "yes" or "1", gives FALSE.
         */
        public Builder setCreateAutoSelectedAllowed(String createAutoSelectedAllowed) {
            if(!TextUtils.isEmpty(createAutoSelectedAllowed)){
                this.createAutoSelectedAllowed = Boolean.parseBoolean(createAutoSelectedAllowed);
            }
            return this;
        }

        /**
         * Same parsing rule as setCreateAutoSelectedAllowed, applied to the get-credential flag.
         */
        public Builder setGetAutoSelectedAllowed(String getAutoSelectedAllowed) {
            if(!TextUtils.isEmpty(getAutoSelectedAllowed)){
                this.getAutoSelectedAllowed = Boolean.parseBoolean(getAutoSelectedAllowed);
            }
            return this;
        }

        /**
         * Stored as given; build() passes it straight to the Credential constructor, and a null
         * value makes startTargetActivity fall back to the Intent.
         */
        public Builder setPendingIntent(PendingIntent pendingIntent) {
            this.pendingIntent = pendingIntent;
            return this;
        }

        public Builder setProviderPackage(String providerPackage) {
            this.providerPackage = providerPackage;
            return this;
        }

        public Builder setCredentialTypeName(String credentialTypeName) {
            this.credentialTypeName = credentialTypeName;
            return this;
        }

        public Builder setDeduplicationId(String deduplicationId) {
            this.deduplicationId = deduplicationId;
            return this;
        }

        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder setOptId(String optId) {
            this.optId = optId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTypeName(String typeName) {
            this.typeName = typeName;
            return this;
        }

        public Builder setUserDisplayName(String userDisplayName) {
            this.userDisplayName = userDisplayName;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }
    }
}
