/*
 * Shows a provider's sign-in options in a RecyclerView, plus an optional remote-entry row read
 * from the RemoteEntry slice. newInstance stores the provider package and name as arguments, and
 * onCreate reads them back into the base fields before the view is built. initViews builds the
 * adapter, wires the back button and the entry row, then parses the slice; the slice's action
 * PendingIntent is launched when the entry row is tapped. Option taps and back taps go to the
 * shared callback.
 */
package com.calvitia.android.helper.credentials.fragments;

import android.app.PendingIntent;
import android.app.slice.Slice;
import android.app.slice.SliceItem;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.android.helper.R;
import com.calvitia.android.helper.credentials.Credential;
import com.calvitia.android.helper.credentials.adapters.SignInOptionsAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment displaying provider-specific sign-in options
 */
public class SignInOptionsFragment extends AbsCredentialFragment {
    public static final String TAG = "SignInOptionsFrag";
    public RecyclerView optionsList;
    public ImageView backButton;
    public TextView titleView;
    public ImageView entryIconView;
    public LinearLayout entryItemLayout;
    public List<Credential> options = new ArrayList<>();
    public SignInOptionsAdapter adapter;
    /**
     * Set from the slice's action item in populateRemoteEntry. It stays null when there is no
     * remote entry or no action item, and tapping the entry row then does nothing.
     */
    public PendingIntent pendingIntent;

    public SignInOptionsFragment() {
    }

    private void onOptionClicked(View view, int position) {
        // position indexes the current options list, which setOptions replaces with a fresh copy.
        Credential option = options.get(position);
        Log.i(TAG, "Sign-in option clicked: " + (option != null ? option.getUserName() : ""));
        if(callback != null) {
            callback.onCredentialSelected(option);
        }
    }

    private void onBackClicked(View view) {
        if(callback != null) {
            callback.onBackClicked();
        }
    }
    private void onEntryClicked(View v) {
        if (pendingIntent != null) {
            try {
                IntentSender intentSender = pendingIntent.getIntentSender();
                // Launches the provider's entry through the hosting activity with request code 0;
                // a send failure is only logged.
                getActivity().startIntentSenderForResult(intentSender, 0, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException sendEx) {
                Log.e(TAG, " pendingIntent send error:" + sendEx.getMessage());
            }
        }
    }
    public static SignInOptionsFragment newInstance(String provider, String providerAppName) {
        SignInOptionsFragment fragment = new SignInOptionsFragment();
        // These keys must match the ones read back in onCreate.
        return AbsCredentialFragment.withArguments(fragment, new Pair<>("providerPkgName", provider), new Pair<>("providerAppName", providerAppName));
    }

    /**
     * Provider label for sign-in options
     * @param name Provider display name
     */
    public void setProviderName(String name) {
        // A null or empty name is replaced by a fixed label. The name reaches the adapter only if
        // setupOptionsList has already run, and it is not kept in any field.
        if (TextUtils.isEmpty(name)) {
            name = "microG Services";
        }
        if(adapter != null){
            adapter.setDescription(name);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_in_options;
    }

    @Override
    public void initViews(View view) {
        backButton = view.findViewById(R.id.back_button);
        titleView = view.findViewById(R.id.tv_remote_entry_title);
        entryIconView = view.findViewById(R.id.iv_remote_entry);
        entryItemLayout = view.findViewById(R.id.ll_remote_entry_item);
        optionsList = view.findViewById(R.id.sign_in_options_list);
        setupOptionsList();
        setupClickListeners();
        populateRemoteEntry();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            // Both keys default to an empty string when missing, so these fields are not left null
            // by the arguments.
            providerPackage = args.getString("providerPkgName", "");
            providerAppName = args.getString("providerAppName", "");
        }
    }

    public final void populateRemoteEntry() {
        // Runs only from initViews, so setRemoteEntry must be called before the view is created;
        // only then are the title and entry row made visible.
        if(remoteEntry != null){
            titleView.setVisibility(View.VISIBLE);
            entryItemLayout.setVisibility(View.VISIBLE);
            Slice slice = remoteEntry.getSlice();
            Log.d("CredentialSelector", " SignInOptionsFragment slice = "+slice.toString());
            List<SliceItem> items = slice.getItems();
            // Each image item's icon is loaded into the entry icon, and each action item
            // replaces pendingIntent, so with several action items the last one is kept.
            for (SliceItem item: items){
                String format = item.getFormat();
                Log.d("CredentialSelector", " SignInOptionsFragment format = "+format);
                if("image".equals(format)){
                    Icon icon = item.getIcon();
                    Log.d("CredentialSelector", " SignInOptionsFragment icon = "+icon);
                    if (icon.getType() == Icon.TYPE_URI) {
                        Uri uri = icon.getUri();
                        loadImage(uri, entryIconView);
                    } else {
                        entryIconView.setImageIcon(icon);
                    }
                }
                if("action".equals(format)){
                    pendingIntent = item.getAction();
                }
            }

        } else {
            Log.d("CredentialSelector", " SignInOptionsFragment RemoteEntry == null");
        }
    }

    public final void setupOptionsList() {
        if (optionsList != null) {
            adapter = new SignInOptionsAdapter(options);
            // Uses providerAppName as read from the arguments in onCreate, which runs before
            // initViews.
            adapter.setDescription(providerAppName);
            if (remoteEntry != null) {
                adapter.setRemoteEntry(remoteEntry);
            }
            adapter.setOnItemClickListener((content, position) -> onOptionClicked(content, position));
            optionsList.setLayoutManager(new LinearLayoutManager(getContext()));
            optionsList.setAdapter(adapter);
        }
    }


    public final void loadImage(Uri uri, ImageView view) {
        // Decodes the bitmap from the content URI on the calling thread and closes the stream. Any
        // exception is printed and leaves the view's current image in place.
        try (InputStream in = view.getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            view.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupClickListeners() {
        if (backButton != null) {
            backButton.setOnClickListener(v -> onBackClicked(v));
        }

        if (entryItemLayout != null) {
            // The listener is attached before populateRemoteEntry runs, which works because
            // onEntryClicked reads pendingIntent at tap time.
            entryItemLayout.setOnClickListener(v -> onEntryClicked(v));
        }
    }

    /**
     * Update sign-in options list
     */
    public void setOptions(List<Credential> optionList) {
        if (optionList != null) {
            // Copies the caller's list so later changes to it do not alter the shown options; null
            // becomes an empty list.
            options = new ArrayList<>(optionList);
        } else {
            options = new ArrayList<>();
        }
        if (adapter != null) {
            adapter.setData(options);
        }
    }
}
