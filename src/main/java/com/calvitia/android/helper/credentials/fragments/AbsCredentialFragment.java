/*
 * Provides a base Fragment for the credential dialog screens. onCreateView inflates the subclass
 * layout, then runs onBeforeInitViews, initViews and initHeaderViews in that order, so the shared
 * header views are still unset while a subclass's initViews runs. Callers configure an instance
 * through the setters and through argument Bundles built by withArguments. Subclasses later call
 * updateHeaderInfo to fill the header from the provider and calling packages, and user actions go
 * to the CredentialActionCallback when one is set.
 */
package com.calvitia.android.helper.credentials.fragments;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.credentials.RemoteEntry;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calvitia.android.helper.R;
import com.calvitia.android.helper.credentials.CredentialDialogHelper;
import com.calvitia.android.helper.credentials.callbacks.CredentialActionCallback;

import java.io.Serializable;

public abstract class AbsCredentialFragment extends Fragment {
    public static final String TAG = "AbsCredentialFragment";
    /**
     * Set from getActivity in onCreate and null before that; updateHeaderInfo does nothing while
     * it is null.
     */
    public Context context;
    public String providerPackage;
    public String callingPackage;
    public String providerAppName;
    public RemoteEntry remoteEntry;
    /**
     * Picks the main title string in updateHeaderInfo, and stays GET_CREDENTIAL unless
     * setRequestType is called.
     */
    public CredentialDialogHelper.RequestType requestType = CredentialDialogHelper.RequestType.GET_CREDENTIAL;

    // Header views shared by all fragments
    public ImageView logoView;
    public TextView serviceNameView;
    public TextView mainTitleView;

    // Callback for user actions
    public CredentialActionCallback callback;

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    public void onBeforeInitViews() {
    }

    /**
     * Copies each pair into a new Bundle using the most specific putter. The String, Integer,
     * Boolean and Long checks come before Serializable because all four are also Serializable. A
     * value matching none of the types, null included, is skipped without error, and the new
     * Bundle replaces any existing arguments.
     */
    @SafeVarargs
    public static <T extends AbsCredentialFragment> T withArguments(T fragment, Pair<String, Object>... pairs) {
        Bundle args = new Bundle();
        for (Pair<String, Object> pair : pairs) {
            String key = pair.first;
            Object value = pair.second;
            if (value instanceof String) {
                args.putString(key, (String) value);
            } else if (value instanceof Integer) {
                args.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                args.putBoolean(key, (Boolean) value);
            } else if (value instanceof Long) {
                args.putLong(key, (Long) value);
            } else if (value instanceof Serializable) {
                args.putSerializable(key, (Serializable) value);
            } else if (value instanceof Parcelable) {
                args.putParcelable(key, (Parcelable) value);
            }
        }
        fragment.setArguments(args);
        return fragment;
    }

    public <T> T getArgument(String key) {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        // The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller's
        // assignment; a missing key or missing Bundle yields null.
        return (T) args.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getArgumentOrDefault(String key, T defaultValue) {
        Bundle args = getArguments();
        if (args == null) {
            return defaultValue;
        }
        Object value = args.get(key);
        // A key stored with a null value also yields defaultValue.
        return value != null ? (T) value : defaultValue;
    }

    /**
     * Any failure is logged and swallowed, which leaves header fields not yet assigned as null;
     * later code checks each one before use.
     */
    public final void initHeaderViews(View view) {
        try {
            logoView = view.findViewById(R.id.logo);
            serviceNameView = view.findViewById(R.id.service_name);
            mainTitleView = view.findViewById(R.id.main_title);
        } catch (Throwable e) {
            Log.e(TAG, "initHeaderViews error:" + e.getMessage());
        }
    }

    /**
     * The setters only store values and refresh nothing on screen, so they take effect when the
     * view is next built or updateHeaderInfo runs.
     */
    public void setCallingPackage(String pkg) {
        callingPackage = pkg;
    }

    public void setRequestType(CredentialDialogHelper.RequestType type) {
        requestType = type;
    }

    public void setProviderAppName(String name) {
        providerAppName = name;
    }

    public void setProviderPackage(String pkg) {
        providerPackage = pkg;
    }

    public void setRemoteEntry(RemoteEntry entry) {
        remoteEntry = entry;
    }

    /**
     * Set callback for user actions
     * @param callback Callback to receive user actions
     */
    public void setCallback(CredentialActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Load provider icon and set app name as service title
     */
    public void updateHeaderInfo() {
        if (context == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        if (!TextUtils.isEmpty(providerPackage)) {
            try {
                Drawable icon = pm.getApplicationIcon(providerPackage);
                if (logoView != null) {
                    logoView.setImageDrawable(icon);
                }
                // Overwrites providerAppName with the package's label, replacing any value set
                // earlier or read from arguments; if the package is not installed, the icon lookup
                // throws first and the icon, label and name are all left as they were.
                ApplicationInfo ai = pm.getApplicationInfo(providerPackage, 0);
                String appName = pm.getApplicationLabel(ai).toString();
                providerAppName = appName;
                if (serviceNameView != null) {
                    serviceNameView.setText(appName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "provider package not found :" + providerPackage);
            }
        }
        if (!TextUtils.isEmpty(callingPackage) &&
                mainTitleView != null) {
            try {
                ApplicationInfo ai = pm.getApplicationInfo(callingPackage, 0);
                String appLabel = pm.getApplicationLabel(ai).toString();
                // For example, CHOOSE_ACCOUNT gives choose_credential_main_title formatted with
                // the calling app's label, and any type other than the two checked falls through
                // to the create title.
                if (requestType.equals(CredentialDialogHelper.RequestType.GET_CREDENTIAL)) {
                    mainTitleView.setText(context.getString(R.string.get_credential_main_title, appLabel));
                } else if (requestType.equals(CredentialDialogHelper.RequestType.CHOOSE_ACCOUNT)) {
                    mainTitleView.setText(context.getString(R.string.choose_credential_main_title, appLabel));
                } else {
                    mainTitleView.setText(context.getString(R.string.create_credential_main_title, appLabel));
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "calling package not found :" + callingPackage);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        if (view != null) {
            onBeforeInitViews();
            initViews(view);
            initHeaderViews(view);
            return view;
        }
        // Reached only when inflation returns null; the base Fragment implementation is then used
        // and none of the init hooks run.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
