/*
 * Names the string keys shared between the intent that launches CredentialSelectorActivity and the
 * JSON entries it parses. Keys without the SLICE prefix name intent extras, and TYPE is also
 * written into the result Bundle. SLICE_* keys name fields inside each object of the sliceDataJson
 * array. Lookups use the literal strings, so the values must match the sender exactly.
 */
package com.calvitia.android.helper.credentials;

public interface CredentialExtras {
    String CREDENTIAL_RESULT_RECEIVER = "credential_result_receiver";
    String CREDENTIAL_ORIGINAL_PENDINGINTENT = "credential_original_pendingintent";
    String ORIGIN_PENDING_INTENTS = "originPendingIntents";
    String TARGET = "target";
    String TYPE = "type";
    String CALLING_PACKAGE = "callingPackage";
    String PROVIDER_COMPONENT_NAME = "providerComponentName";
    String ORIGIN_INTENT = "originIntent";
    String REMOTE_ENTRY = "remoteEntry";
    String SLICE_DATA_JSON = "sliceDataJson";
    String SLICE_TITLE = "slice_title";
    String SLICE_USER_NAME = "slice_userName";
    String SLICE_USER_DISPLAY_NAME = "slice_user_displayName";
    String SLICE_CREDENTIAL_TYPE_NAME = "slice_credential_typeName";
    String SLICE_TYPE_NAME = "slice_typeName";
    String SLICE_ICON = "slice_icon";
    String SLICE_OPT_ID = "slice_optId";
    String SLICE_DEDUPLICATION_ID = "slice_deduplicationId";
    String SLICE_CREATE_CREDENTIAL_AUTO_SELECTED_ALLOWED = "slice_create_credential_autoSelectedAllowed";
    String SLICE_GET_CREDENTIAL_AUTO_SELECTED_ALLOWED = "slice_get_credential_autoSelectedAllowed";
}
