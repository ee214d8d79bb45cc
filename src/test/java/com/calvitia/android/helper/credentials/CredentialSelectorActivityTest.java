/*
 * Tests CredentialSelectorActivity under Robolectric, started the way the host framework starts
 * it. start builds the launch Intent with a type, the calling and provider packages, an optional
 * RemoteEntry, slice JSON and one target per slice, and it records every code and bundle its
 * ResultReceiver gets in codes and results. Helpers find the bottom sheet by its tag, the page
 * inside its fragment_container, rows of a RecyclerView, and which target was launched, whether as
 * an Intent for a result or as an IntentSender. The tests cover cancelling, auto-selection, the
 * list, single-account and sign-in options pages, recreation, and forwarding a target's result.
 * installApps registers the two apps before each test.
 */
package com.calvitia.android.helper.credentials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.slice.Slice;
import android.app.slice.SliceSpec;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.service.credentials.RemoteEntry;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.android.helper.ExampleHost;
import com.calvitia.android.helper.R;
import com.calvitia.android.helper.credentials.fragments.CredentialListFragment;
import com.calvitia.android.helper.credentials.fragments.SignInOptionsFragment;
import com.calvitia.android.helper.credentials.fragments.SingleAccountFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CredentialSelectorActivityTest {
    /**
     * The labels installed for these two packages are the ones the header test expects in its
     * titles and service name.
     */
    private static final String CALLER = "com.example.shop";
    private static final String PROVIDER = "com.example.passwords";
    /**
     * slice_icon value that the single-account test expects to show as an 8-pixel-wide bitmap in
     * lock_icon.
     */
    private static final String ICON =
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPQqzXCihiGlgQAlgM3QfcSdGIAAAAASUVORK5CYII=";
    /**
     * The two slices use different keys: the list test expects the second row to show "Ben" from
     * slice_user_displayName and "Password" from slice_typeName.
     */
    private static final String TWO = "[{\"slice_userName\":\"ana\",\"slice_credential_typeName\":\"Passkey\"},"
            + "{\"slice_user_displayName\":\"Ben\",\"slice_typeName\":\"Password\"}]";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * codes and results grow across every start within a test, so tests that start twice either
     * assert the whole list or clear it first.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<Bundle> results = new ArrayList<>();
    /**
     * Replaced on each start, so launchedPending always checks the targets of the latest start.
     */
    private ArrayList<PendingIntent> pendingIntents;
    private ActivityController<CredentialSelectorActivity> controller;
    private CredentialSelectorActivity activity;

    @Before
    public void installApps() {
        ExampleHost.install(CALLER, "Example Shop");
        ExampleHost.install(PROVIDER, "Example Passwords");
    }

    private static Intent target(int index) {
        // The index extra is what launchedIntent reads to tell the targets apart.
        return new Intent("com.example.passwords.UNLOCK").setPackage(PROVIDER).putExtra("index", index);
    }

    /** Starts the activity as the framework does; targets are PendingIntents or else Intents. */
    private CredentialSelectorActivity start(String type, String slices, boolean pending, RemoteEntry entry)
            throws Exception {
        Intent intent = new Intent(context, CredentialSelectorActivity.class)
                .putExtra(CredentialExtras.TYPE, type)
                .putExtra(CredentialExtras.CALLING_PACKAGE, CALLER)
                .putExtra(CredentialExtras.PROVIDER_COMPONENT_NAME, new ComponentName(PROVIDER, PROVIDER + ".Service"))
                .putExtra(CredentialExtras.REMOTE_ENTRY, entry)
                .putExtra(CredentialExtras.CREDENTIAL_RESULT_RECEIVER, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        codes.add(resultCode);
                        results.add(resultData);
                    }
                });
        pendingIntents = new ArrayList<>();
        // With null slices, neither the slice extra nor the target lists are put, which is the
        // missing case of missingOrEmptySliceDataCancels.
        if (slices != null) {
            ArrayList<Intent> intents = new ArrayList<>();
            for (int i = 0; i < new JSONArray(slices).length(); i++) {
                // All targets of one start are of one kind: either every slice gets a
                // PendingIntent and intents stays empty, or the reverse. Distinct request codes
                // keep the PendingIntents from matching each other.
                if (pending) {
                    pendingIntents.add(PendingIntent.getActivity(context, i, target(i), PendingIntent.FLAG_IMMUTABLE));
                } else {
                    intents.add(target(i));
                }
            }
            intent.putExtra(CredentialExtras.SLICE_DATA_JSON, slices)
                    .putParcelableArrayListExtra(CredentialExtras.ORIGIN_PENDING_INTENTS, pendingIntents)
                    .putParcelableArrayListExtra(CredentialExtras.ORIGIN_INTENT, intents);
        }
        // setup takes the activity through create, start, resume and visible before the helpers
        // look at it.
        controller = Robolectric.buildActivity(CredentialSelectorActivity.class, intent).setup();
        activity = controller.get();
        // Flushes the sheet's fragment transactions and any auto-launch, so the tests see the
        // settled state.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment sheet() {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("showCredentialListFragment");
    }

    private Fragment shown() {
        // The current page is whichever fragment occupies fragment_container in the sheet's child
        // manager, so this changes as the user navigates.
        return sheet().getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private View row(int id, int position) {
        RecyclerView list = shown().requireView().findViewById(id);
        // Returns the bound row's root view, the view whose click the adapter routes to its item
        // listener.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Index of the Intent target launched for a result, or -1. */
    private int launchedIntent() {
        // Each call consumes one started activity, so a later call only sees later launches. The
        // result is -1 when nothing was started for a result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        return started == null ? -1 : started.intent.getIntExtra("index", -1);
    }

    private boolean launchedPending(int index) {
        ShadowActivity.IntentSenderRequest sent = shadowOf(activity).getLastIntentSenderRequest();
        // Only the most recent IntentSender request is compared with the target at index.
        return sent != null && sent.intentSender.equals(pendingIntents.get(index).getIntentSender());
    }

    @Test
    public void missingOrEmptySliceDataCancels() throws Exception {
        start("GET_CREDENTIAL", null, false, null);
        assertTrue(activity.isFinishing());
        start("GET_CREDENTIAL", "[]", false, null);
        assertTrue(activity.isFinishing());
        // Both the null and the "[]" start cancel, and because codes is not cleared in between, it
        // holds two codes.
        assertEquals(List.of(-100, -100), codes);
    }

    @Test
    public void autoSelectLaunchesTheOnlyTargetWithoutDialog() throws Exception {
        // The auto-select key differs by type, get_credential here and create_credential below. A
        // single allowed slice launches its target at once, with no sheet.
        start("GET_CREDENTIAL", "[{\"slice_get_credential_autoSelectedAllowed\":\"true\"}]", false, null);
        assertNull(sheet());
        assertEquals(0, launchedIntent());
        start("CREATE_CREDENTIAL", "[{\"slice_create_credential_autoSelectedAllowed\":\"true\"}]", true, null);
        assertNull(sheet());
        assertTrue(launchedPending(0));
    }

    @Test
    public void accountListShowsEachCredentialAndRowTapLaunchesItsTarget() throws Exception {
        // Adding a third slice with only a user name gives three rows. That row's type falls back
        // to "Passkey", as the assertion on row 2 shows.
        start("GET_CREDENTIAL", TWO.replace("]", ",{\"slice_userName\":\"cy\"}]"), false, null);
        View list = shown().requireView();
        assertTrue(shown() instanceof CredentialListFragment);
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.credential_list)).getAdapter().getItemCount());
        assertEquals("Ben", text(row(R.id.credential_list, 1), R.id.user_name));
        assertEquals("Password", text(row(R.id.credential_list, 1), R.id.credential_type));
        assertEquals("Passkey", text(row(R.id.credential_list, 2), R.id.credential_type));
        assertEquals(View.VISIBLE, list.findViewById(R.id.sign_in_options_button).getVisibility());
        // Tapping row 1 must launch the target with index 1, because the row position picks the
        // target.
        row(R.id.credential_list, 1).performClick();
        idle();
        assertEquals(1, launchedIntent());
    }

    @Test
    public void recreatingTheActivityKeepsOneWorkingSheet() throws Exception {
        start("GET_CREDENTIAL", TWO, false, null);
        // After recreation the activity must hold just the sheet, with no duplicate, and its rows
        // must still launch targets through the new activity.
        activity = controller.recreate().get();
        idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals(2, ((RecyclerView) shown().requireView().findViewById(R.id.credential_list)).getAdapter().getItemCount());
        row(R.id.credential_list, 1).performClick();
        idle();
        assertEquals(1, launchedIntent());
    }

    @Test
    public void singleAccountShowsTheCredentialAndContinueLaunchesIt() throws Exception {
        // One slice gives the single-account page, where the sign-in options button is invisible
        // without a remote entry.
        start("GET_CREDENTIAL", "[{\"slice_userName\":\"ana\",\"slice_typeName\":\"Password\",\"slice_icon\":\""
                + ICON + "\"}]", true, null);
        View view = shown().requireView();
        assertTrue(shown() instanceof SingleAccountFragment);
        assertEquals("ana", text(view, R.id.user_name));
        assertEquals("Password", text(view, R.id.credential_type));
        assertEquals(View.VISIBLE, view.findViewById(R.id.credential_type_description).getVisibility());
        // The slice icon replaces the lock icon, decoded to the 8-pixel width asserted here.
        assertEquals(8, ((BitmapDrawable) ((ImageView) view.findViewById(R.id.lock_icon)).getDrawable())
                .getBitmap().getWidth());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.sign_in_options_button).getVisibility());
        view.findViewById(R.id.continue_button).performClick();
        idle();
        assertTrue(launchedPending(0));
    }

    @Test
    public void createRequestLabelsPasskeyWithoutDescriptionAndBadIconKeepsPlaceholder() throws Exception {
        // A create request shows "Passkey" whatever slice_typeName says, and hides the
        // description.
        start("CREATE_CREDENTIAL", "[{\"slice_userName\":\"ana\",\"slice_typeName\":\"Password\","
                + "\"slice_icon\":\"QQ==QQ==\"}]", true, null);
        View view = shown().requireView();
        assertEquals("Passkey", text(view, R.id.credential_type));
        assertEquals(View.GONE, view.findViewById(R.id.credential_type_description).getVisibility());
        // An icon that fails to decode leaves the layout's own drawable in place rather than a
        // bitmap.
        assertFalse(((ImageView) view.findViewById(R.id.lock_icon)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void signInOptionsFromListPickAndBack() throws Exception {
        start("GET_CREDENTIAL", TWO, false, null);
        shown().requireView().findViewById(R.id.sign_in_options_button).performClick();
        idle();
        assertTrue(shown() instanceof SignInOptionsFragment);
        // Only null falls back here, unlike the list: a missing user name shows as it is read, "".
        assertEquals("", text(row(R.id.sign_in_options_list, 1), R.id.user_name));
        View options = shown().requireView();
        // The options page has no main_title and shows its own header_title instead.
        assertNull(options.findViewById(R.id.main_title));
        assertEquals("Sign-in options", text(options, R.id.header_title));
        // The word lies over the back button and lets a tap on it through.
        TextView word = (TextView) ((ViewGroup) options.findViewById(R.id.back_button).getParent()).getChildAt(1);
        assertEquals("Back", word.getText().toString());
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // The tap is dispatched from the root view at the word's centre, as a down then an up.
        // This exercises real touch dispatch rather than performClick, so it proves the word
        // passes the tap on to the back button.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            word.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + word.getWidth() / 2f, at[1] + word.getHeight() / 2f, 0));
        }
        idle();
        assertTrue(shown() instanceof CredentialListFragment);
        shown().requireView().findViewById(R.id.sign_in_options_button).performClick();
        idle();
        // The click goes to credential_item inside the row, which must launch the same target as a
        // list row tap.
        row(R.id.sign_in_options_list, 1).findViewById(R.id.credential_item).performClick();
        idle();
        assertEquals(1, launchedIntent());
    }

    @Test
    public void remoteEntryOpensSignInOptionsFromSingleViewAndFiresItsAction() throws Exception {
        // Request code 9 keeps this action apart from the slice targets' PendingIntents, which use
        // 0 upward.
        PendingIntent action = PendingIntent.getActivity(context, 9, target(9), PendingIntent.FLAG_IMMUTABLE);
        Uri uri = Uri.parse("content://" + PROVIDER + "/remote");
        Slice inner = new Slice.Builder(uri, new SliceSpec("remote", 1)).build();
        // The entry's slice carries an 8x8 bitmap icon and the action, and both must surface on
        // the options page.
        RemoteEntry entry = new RemoteEntry(new Slice.Builder(uri, new SliceSpec("remote", 1))
                .addIcon(Icon.createWithBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), null, List.of())
                .addAction(action, inner, null).build());
        start("GET_CREDENTIAL", "[{\"slice_userName\":\"ana\"}]", false, entry);
        View single = shown().requireView();
        // With a remote entry, the options button shows even though there is only one credential.
        assertEquals(View.VISIBLE, single.findViewById(R.id.sign_in_options_button).getVisibility());
        single.findViewById(R.id.sign_in_options_button).performClick();
        idle();
        View options = shown().requireView();
        assertEquals(View.VISIBLE, options.findViewById(R.id.ll_remote_entry_item).getVisibility());
        assertTrue(options.findViewById(R.id.tv_remote_entry_title).isShown());
        assertFalse(text(options, R.id.tv_remote_entry_title).isEmpty());
        assertEquals(8, ((BitmapDrawable) ((ImageView) options.findViewById(R.id.iv_remote_entry)).getDrawable())
                .getBitmap().getWidth());
        options.findViewById(R.id.ll_remote_entry_item).performClick();
        // Tapping the remote entry must send this entry's own IntentSender.
        assertEquals(action.getIntentSender(), shadowOf(activity).getLastIntentSenderRequest().intentSender);
        // Back from the options page returns to the page it was opened from, here the
        // single-account one.
        options.findViewById(R.id.back_button).performClick();
        idle();
        assertTrue(shown() instanceof SingleAccountFragment);
    }

    @Test
    public void tapOutsideOrDraggingHiddenCancels() throws Exception {
        start("GET_CREDENTIAL", TWO, false, null);
        // Cancelling the dialog, as a tap outside does, must report -100 once and finish the
        // activity.
        sheet().requireDialog().cancel();
        idle();
        assertEquals(-100, (int) codes.get(0));
        assertTrue(activity.isFinishing());

        codes.clear();
        start("GET_CREDENTIAL", TWO, false, null);
        // Dragging the sheet hidden must also cancel, and codes was cleared so exactly one code is
        // expected.
        BottomSheetBehavior.from(sheet().requireDialog().findViewById(
                com.google.android.material.R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_HIDDEN);
        idle();
        assertEquals(List.of(-100), codes);
    }

    @Test
    public void targetResultIsForwarded() throws Exception {
        String one = "[{\"slice_userName\":\"ana\",\"slice_get_credential_autoSelectedAllowed\":\"true\"}]";
        start("GET_CREDENTIAL", one, false, null);
        // The result goes to the activity directly. It is forwarded as 300 with the target's
        // extras plus the request TYPE.
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("credential", "secret"));
        assertEquals(300, (int) codes.get(0));
        assertEquals("secret", results.get(0).getString("credential"));
        assertEquals("GET_CREDENTIAL", results.get(0).getString(CredentialExtras.TYPE));
        assertTrue(activity.isFinishing());

        start("GET_CREDENTIAL", one, false, null);
        // RESULT_OK with no data and RESULT_CANCELED both end as -100, giving the three codes
        // asserted below.
        activity.onActivityResult(0, Activity.RESULT_OK, null);
        start("GET_CREDENTIAL", one, false, null);
        activity.onActivityResult(0, Activity.RESULT_CANCELED, new Intent());
        assertEquals(List.of(300, -100, -100), codes);
    }

    @Test
    public void cancelledPrivateOrNoTargetCancelsWithoutLaunching() throws Exception {
        start("GET_CREDENTIAL", TWO, true, null);
        // Cancelling the second PendingIntent before its row is tapped must cancel the request
        // instead of launching it.
        pendingIntents.get(1).cancel();
        row(R.id.credential_list, 1).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(List.of(-100), codes);
        codes.clear();
        // Registers a non-exported activity in the test app's own package for startTargetActivity
        // to refuse.
        ActivityInfo hidden = new ActivityInfo();
        hidden.packageName = context.getPackageName();
        hidden.name = context.getPackageName() + ".Hidden";
        hidden.exported = false;
        shadowOf(context.getPackageManager()).addOrUpdateActivity(hidden);
        // Two empty slices give a list page with no launch, leaving the selector open for direct
        // startTargetActivity calls.
        CredentialSelectorActivity selector = start("GET_CREDENTIAL", "[{},{}]", false, null);
        Credential credential = new Credential.Builder().build();
        credential.setIntent(new Intent().setClassName(hidden.packageName, hidden.name));
        selector.startTargetActivity(credential);
        // No activity is started for the hidden target, and the credential with no target after it
        // also cancels, for two -100 codes.
        assertEquals(-1, launchedIntent());
        selector.startTargetActivity(new Credential.Builder().build());
        assertEquals(List.of(-100, -100), codes);
        assertTrue(selector.isFinishing());
    }

    @Test
    public void headerShowsTitlePerRequestTypeAndTheProvider() throws Exception {
        String one = "[{\"slice_userName\":\"ana\"}]";
        // CLEAR_CREDENTIAL gets the same title as CREATE_CREDENTIAL, and a second slice turns the
        // get title into "Choose". Every case must show the provider's label and a logo drawable.
        String[][] cases = {
                {"GET_CREDENTIAL", one, "Use your saved sign-in for Example Shop"},
                {"CREATE_CREDENTIAL", one, "Create a passkey for Example Shop"},
                {"CLEAR_CREDENTIAL", one, "Create a passkey for Example Shop"},
                {"GET_CREDENTIAL", TWO, "Choose a saved sign-in for Example Shop"}};
        for (String[] c : cases) {
            start(c[0], c[1], false, null);
            View view = shown().requireView();
            assertEquals(c[2], text(view, R.id.main_title));
            assertEquals("Example Passwords", text(view, R.id.service_name));
            assertNotNull(((ImageView) view.findViewById(R.id.logo)).getDrawable());
        }
    }
}
