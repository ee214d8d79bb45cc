/*
 * Shows the credentials in a vertical RecyclerView and forwards item taps and the sign-in options
 * button to the shared callback. updateCredentials refills the list in place and refreshes both
 * the adapter and the button, which is shown only when more than one credential is listed.
 */
package com.calvitia.android.helper.credentials.fragments;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.android.helper.R;
import com.calvitia.android.helper.credentials.Credential;
import com.calvitia.android.helper.credentials.adapters.CredentialListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment displaying a list of credentials to choose from.
 */
public class CredentialListFragment extends AbsCredentialFragment {
    public static final String TAG = "CredentialListFrag";
    public TextView signInOptionsButton;
    public RecyclerView recyclerView;
    /**
     * initViews hands this same list instance to the adapter, and updateCredentials clears and
     * refills it instead of replacing it.
     */
    public List<Credential> credentials = new ArrayList<>();
    public CredentialListAdapter adapter;
    public String providerLabel = "";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_credential_list;
    }

    private void onCredentialClicked(View view, int position) {
        // position indexes credentials, so it must match the adapter's rows at the time of the
        // click.
        Credential credential = credentials.get(position);
        Log.d(TAG, "Credential item clicked: " + (credential != null ? credential.getUserName() : ""));
        if (callback != null) {
            callback.onCredentialSelected(credential);
        }
    }

    private void onSignInOptionsClicked(View v) {
        Log.d(TAG, "Sign-in options clicked by signinOptionsButton");
        if (callback != null) {
            callback.onSignInOptionsClicked();
        }
    }

    @Override
    public void initViews(View view) {
        Log.d(TAG, "CredentialListFragment initViews");
        recyclerView = view.findViewById(R.id.credential_list);
        signInOptionsButton = view.findViewById(R.id.sign_in_options_button);

        // Setup RecyclerView
        if (recyclerView != null) {
            // Built only when the list view exists; otherwise adapter stays null and
            // updateCredentials skips the refresh.
            adapter = new CredentialListAdapter(credentials);
            adapter.setOnItemClickListener((content, position) -> onCredentialClicked(content, position));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }

        // Setup signin_options_button
        if (signInOptionsButton != null) {
            // Applies the visibility for whatever credentials were stored before the view was
            // built.
            updateSignInButtonVisibility();
            signInOptionsButton.setOnClickListener(v -> onSignInOptionsClicked(v));
        }
    }

    /**
     * Provider label for sign-in options
     * @param label Provider display label
     */
    @Override
    public void setProviderAppName(String label) {
        // Stores the value only in providerLabel. Unlike the base setter, it leaves
        // providerAppName alone, and updateHeaderInfo later fills that field from the package
        // label.
        this.providerLabel = label != null ? label : "";
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the view and header fields exist, so the header can be filled.
        updateHeaderInfo();
    }
    /**
     * Update credentials list
     * @param credentialList List of credentials to display
     */
    public void updateCredentials(List<Credential> credentialList) {
        // A null list keeps the current entries, but the adapter and the button are still
        // refreshed.
        if (credentialList != null) {
            credentials.clear();
            credentials.addAll(credentialList);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateSignInButtonVisibility();
    }

    /**
     * Update sign-in button visibility based on credentials count
     */
    public final void updateSignInButtonVisibility() {
        if (signInOptionsButton != null) {
            // Show sign-in options button only if there are multiple credentials
            signInOptionsButton.setVisibility(credentials.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }
}
