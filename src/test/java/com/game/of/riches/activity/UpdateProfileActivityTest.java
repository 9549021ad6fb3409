/*
 * Tests UpdateProfileActivity, the form that edits the signed-in user's profile and sends it to
 * the started backend. The profile comes either from the PrefsUtil cache that signIn writes or,
 * when only a token is stored, from the server. The tests fill gender, country, status, birth date
 * and avatar through the screen's controls and dialogs, then check the server copy and the cache.
 * They also fix the order of the validation messages and the return to HomeActivity after
 * registration.
 */
package com.game.of.riches.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.game.of.riches.R;
import com.game.of.riches.TestSupport;
import com.game.of.riches.model.profile.Data;
import com.game.of.riches.model.profile.Profile;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.PrefsUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private UpdateProfileActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * Returns a TextView so that both plain labels and EditText fields can use this one helper.
     */
    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        TestSupport.waitUntil(() -> true);
        activity.findViewById(id).performClick();
    }

    /**
     * Opens the country dialog, clicks its item at index 5 and returns that item's label. The
     * first test expects this label to come back from the server as country_code.
     */
    private String pickCountry() {
        click(R.id.tv_country);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(5);
        return shadowOf(dialog).getItems()[5].toString();
    }

    /**
     * Reads the profile from the server using the token the app stored, so assertions see what was
     * saved rather than what the screen shows.
     */
    private String serverProfile() {
        return TestSupport.get("profile", PrefsUtil.getBuilder(context).getString(DataEnum.AuthToken.name(), ""));
    }

    @Test
    public void afterRegistrationSubmitsFormUpdatesCacheAndOpensHome() {
        // signIn leaves a cached profile, and the email is checked without waiting, unlike in the
        // uncached test below.
        String email = TestSupport.signIn(context, "Reg User", "25").getData().getEmail();
        activity = TestSupport.launch(UpdateProfileActivity.class,
                new Intent(context, UpdateProfileActivity.class).putExtra("fromregister", "true"));
        assertEquals(email, view(R.id.email).getText().toString());

        // Choosing female is expected on the server as gender "2".
        click(R.id.tv_female);
        String country = pickCountry();
        view(R.id.status).setText("Feeling rich");
        click(R.id.setting_update_btn);

        // The fromregister flag is passed on to HomeActivity unchanged.
        Intent next = TestSupport.nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("fromregister"));
        String server = serverProfile();
        assertTrue(server.contains("\"gender\":\"2\"") && server.contains("\"country_code\":\"" + country + "\"")
                && server.contains("\"status_note\":\"Feeling rich\""));
        // The cached profile is updated as well as the server copy.
        assertEquals("Feeling rich", PrefsUtil.getBuilder(context).getObject(DataEnum.shProfile.name(), Data.class).getStatus_note());
    }

    @Test
    public void withoutCacheFetchesProfileThenChecksCountryNameStatusInOrder() {
        String email = TestSupport.uniqueEmail();
        // Registering directly through the API gives a token without a cached profile, so the
        // screen has to fetch the profile itself before the email can be shown.
        Profile profile = new com.google.gson.Gson().fromJson(TestSupport.post("register", null, "email", email,
                "password", "secret1", "full_name", "Fetched"), Profile.class);
        PrefsUtil.getBuilder(context).put(DataEnum.AuthToken.name(), profile.getData().getToken()).save();
        activity = TestSupport.launch(UpdateProfileActivity.class, null);
        TestSupport.waitUntil(() -> email.equals(view(R.id.email).getText().toString()));
        assertEquals("Fetched", view(R.id.profile_fullname).getText().toString());

        view(R.id.profile_fullname).setText("");
        // Validation runs in a fixed order: country, then full name, then status, and each message
        // appears only once the earlier field is filled. With the name empty and no country
        // chosen, the country message comes first.
        click(R.id.setting_update_btn);
        assertEquals(activity.getString(R.string.err_msg_country), ShadowToast.getTextOfLatestToast());
        pickCountry();
        click(R.id.setting_update_btn);
        assertEquals(activity.getString(R.string.err_msg_full_name), ShadowToast.getTextOfLatestToast());
        view(R.id.profile_fullname).setText("Fetched");
        click(R.id.setting_update_btn);
        assertEquals(activity.getString(R.string.status), ShadowToast.getTextOfLatestToast());
        // An empty status gets both a toast and an error on the field.
        assertNotNull(view(R.id.status).getError());

        click(R.id.tv_birthdate);
        DatePickerDialog[] picker = new DatePickerDialog[1];
        // The date picker fragment may not be attached right after the click, so the test polls
        // for its tag. The one-slot array lets the lambda hand the fragment out.
        TestSupport.waitUntil(() -> (picker[0] = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog")) != null);
        // The month argument counts from zero: year 1990, month 4, day 9 is stored as 1990-05-09,
        // as asserted below. notifyOnDateListener passes the selection to the activity's listener.
        picker[0].onDayOfMonthSelected(1990, 4, 9);
        picker[0].notifyOnDateListener();
        view(R.id.status).setText("Hi");
        click(R.id.setting_update_btn);
        // Once every check passes, the status error is cleared and the update is sent.
        assertNull(view(R.id.status).getError());
        TestSupport.waitUntil(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverProfile().contains("\"date_of_birth\":\"1990-05-09\""));
    }

    @Test
    public void pickedAvatarIsUploadedAsMultipart() throws Exception {
        TestSupport.signIn(context, "Avatar User", "25");
        // Writes an 8x8 JPEG at quality 90 into the cache directory, so the upload has a real
        // image file named face.jpg.
        File jpeg = new File(context.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registered under the media authority, so queries the activity makes there are answered
        // here. Each query gets one row holding the file's path and then its name, in the caller's
        // columns; MatrixCursor rejects a row whose length differs from the number of columns.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] columns, String s, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(new Object[]{jpeg.getPath(), jpeg.getName()});
                return cursor;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String s, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String s, String[] args) {
                return 0;
            }
        });
        // Grants the storage and camera permissions before launch, so the picture dialog's actions
        // are not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity = TestSupport.launch(UpdateProfileActivity.class, null);

        click(R.id.settings_image);
        // Takes the first option of the picture dialog; its result is read through the provider
        // registered above.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        pickCountry();
        view(R.id.status).setText("With face");
        click(R.id.setting_update_btn);

        TestSupport.waitUntil(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the uploaded file's name, so face.jpg shows the image went up in the
        // multipart request together with the status field.
        assertTrue(serverProfile().contains("\"avatar\":\"face.jpg\""));
        assertTrue(serverProfile().contains("\"status_note\":\"With face\""));
    }
}
