/*
 * Replays each request in the JSON array named by the request system property against
 * CredentialSelectorActivity under Robolectric, and prints what happens. For every request, start
 * registers the calling and provider apps with the shadow package manager. It builds one target
 * per entry of targets, either as a PendingIntent or as a plain Intent, and passes them to the
 * activity as extras along with the slices and a ResultReceiver. After setup and an idle main
 * looper, it checks whether the activity launched a target. If it did, it answers through
 * onActivityResult and the receiver prints the code and bundle; otherwise it prints the texts of
 * the pages inside the sheet, or that nothing was shown.
 */
package com.calvitia.android.helper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvitia.android.helper.credentials.CredentialExtras;
import com.calvitia.android.helper.credentials.CredentialSelectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * The host's part, as Android's credential framework plays it: reads the requests in the file
 * given as -Drequest, starts CredentialSelectorActivity on each and prints what it shows, or the
 * target it launched and what the ResultReceiver got once the target answered.
 * Run: mvn -q test -Dtest=ExampleHost -Drequest=examples/request.json
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        // The whole file is read as one string, so it must hold a single JSON array of request
        // objects.
        JSONArray requests = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("request")))));
        for (int i = 0; i < requests.length(); i++) {
            // Requests run one after another inside this one test, each on a freshly built
            // activity.
            start(requests.getJSONObject(i));
        }
    }

    private void start(JSONObject request) throws Exception {
        // The heading falls back to the type, and to "" when the request has neither key.
        System.out.println("\n== " + request.optString("title", request.optString("type")));
        Context context = RuntimeEnvironment.getApplication();
        // providerComponent is in flattened package/class form, and only its package is installed
        // below.
        ComponentName provider = ComponentName.unflattenFromString(request.getString("providerComponent"));
        // Both apps are registered so the activity can read their labels and icons from the
        // package manager.
        install(request.getString("callingPackage"), request.getString("callingLabel"));
        install(provider.getPackageName(), request.getString("providerLabel"));

        JSONArray targets = request.getJSONArray("targets");
        ArrayList<PendingIntent> pendingIntents = new ArrayList<>();
        ArrayList<Intent> intents = new ArrayList<>();
        ArrayList<Intent> built = new ArrayList<>();
        for (int i = 0; i < targets.length(); i++) {
            // Every target carries its index so the printed extras show which credential was
            // opened.
            Intent target = new Intent("com.example.passwords.UNLOCK").setPackage(provider.getPackageName())
                    .putExtra("credentialIndex", i);
            // built keeps the plain Intent behind each PendingIntent, so a launched IntentSender
            // can be mapped back to it below.
            built.add(target);
            // Any value other than "pendingIntent" gives a plain Intent target.
            boolean pending = targets.getString(i).equals("pendingIntent");
            // The two lists stay parallel, and at each index exactly one of them holds the target.
            // For example, targets ["pendingIntent","intent"] gives pendingIntents [P0, null] and
            // intents [null, I1]. Request code i keeps the PendingIntents apart, because their
            // Intents differ only in extras, which PendingIntent matching ignores.
            pendingIntents.add(pending ? PendingIntent.getActivity(context, i, target, PendingIntent.FLAG_IMMUTABLE) : null);
            intents.add(pending ? null : target);
        }

        Intent intent = new Intent(context, CredentialSelectorActivity.class)
                .putExtra(CredentialExtras.TYPE, request.getString("type"))
                .putExtra(CredentialExtras.CALLING_PACKAGE, request.getString("callingPackage"))
                .putExtra(CredentialExtras.PROVIDER_COMPONENT_NAME, provider)
                .putExtra(CredentialExtras.SLICE_DATA_JSON, request.getJSONArray("slices").toString())
                .putParcelableArrayListExtra(CredentialExtras.ORIGIN_PENDING_INTENTS, pendingIntents)
                .putParcelableArrayListExtra(CredentialExtras.ORIGIN_INTENT, intents)
                .putExtra(CredentialExtras.CREDENTIAL_RESULT_RECEIVER, new ResultReceiver(new Handler(Looper.getMainLooper())) {
                    // The receiver posts to the main looper, so this prints only once that looper
                    // is idled.
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        System.out.println("ResultReceiver got " + resultCode + " " + resultData);
                    }
                });

        CredentialSelectorActivity activity = Robolectric.buildActivity(CredentialSelectorActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup, such as fragment transactions and target
        // launches.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        // A target can leave as an IntentSender request or through startActivityForResult, so both
        // are read.
        ShadowActivity.IntentSenderRequest sent = shadow.getLastIntentSenderRequest();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        Intent launched = started != null ? started.intent : null;
        // When an IntentSender was sent, it is matched against the ones built here, and this match
        // takes precedence over a plain Intent start.
        for (int i = 0; sent != null && i < pendingIntents.size(); i++) {
            if (pendingIntents.get(i) != null && pendingIntents.get(i).getIntentSender().equals(sent.intentSender)) {
                launched = built.get(i);
            }
        }
        if (launched == null) {
            // The sheet is found by the tag the activity gives it, and a missing sheet means
            // nothing was shown.
            Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("showCredentialListFragment");
            if (sheet == null) {
                System.out.println("finished" + (activity.isFinishing() ? "" : " not") + ", with nothing shown");
                return;
            }
            // The pages live in the sheet's own child fragment manager, not the activity's.
            for (Fragment shown : sheet.getChildFragmentManager().getFragments()) {
                System.out.println("shows " + shown.getClass().getSimpleName());
                print(shown.requireView());
            }
            return;
        }
        System.out.println("launched " + launched + " " + launched.getExtras());
        Intent data = new Intent().putExtra("credential", "from the provider's target");
        // "cancel" answers with RESULT_CANCELED and no data. Any other value, or a missing answer,
        // sends RESULT_OK with one credential extra.
        boolean ok = !request.optString("answer", "ok").equals("cancel");
        activity.onActivityResult(0, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, ok ? data : null);
        // Lets the ResultReceiver's posted callback run and print before the next request starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes an app known to the package manager under its label, with an icon, as a device would. */
    public static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel gives the app a label without needing string resources.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // An icon is set so the activity's header logo has a drawable to show.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.GRAY));
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) return;
        // Empty texts are skipped, so only visible, non-empty labels are printed.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are walked depth-first in layout order, so the lines follow the screen from top
        // to bottom.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
