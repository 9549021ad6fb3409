/*
 * Lets the signed-in user view and edit their profile. onCreate fills the form from the profile
 * cached in prefs, or requests it from the server when none is cached, and handleResponse caches
 * the reply and refills the form. Pickers and click handlers write the chosen country, birth date,
 * gender and avatar into the views and fields, which hold the form's state. The update button runs
 * validateInputs and then submitProfile, which sends a plain form or, once an avatar was picked, a
 * multipart request; the reply returns to handleResponse under the updateProfile tag. With the
 * fromregister extra, the toolbar loses its up arrow, two fields are hidden, and a successful
 * update moves on to HomeActivity.
 */
package com.game.of.riches.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.game.of.riches.R;
import com.game.of.riches.interfaces.HandleRetrofitResp;
import com.game.of.riches.model.profile.Data;
import com.game.of.riches.model.profile.Profile;
import com.game.of.riches.retrofitconfig.HandelCalls;
import com.game.of.riches.utlitites.Constant;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.HelpMe;
import com.game.of.riches.utlitites.LocaleHelper;
import com.game.of.riches.utlitites.PrefsUtil;
import com.google.firebase.iid.FirebaseInstanceId;
import com.greysonparrelli.permiso.Permiso;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.OnCountryPickerListener;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;
import com.van.fanyu.library.Compresser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Receives server replies through handleResponse and picked birth dates through onDateSet.
 */
public class UpdateProfileActivity extends BaseActivity implements HandleRetrofitResp, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.switch_location)
    SwitchCompat switchLocation;
    @BindView(R.id.profile_fullname)
    EditText profile_fullname;
    /**
     * onCreate overwrites this with the instance token (null while none is generated) before any
     * submit can run. submitProfile uses it only when no token is stored in prefs.
     */
    String firebaseToken = "kkjkjk";
    Toolbar toolbar;
    @BindView(R.id.sp)
    Space sp;
    @BindView(R.id.status)
    EditText status;
    @BindView(R.id.setting_update_btn)
    Button settingUpdateBtn;
    @BindView(R.id.settings_image)
    CircleImageView settingsImage;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.tv_birthdate)
    TextView tvBirthdate;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tvLevel)
    TextView tvLevel;
    @BindView(R.id.tv_female)
    TextView tvFemale;
    @BindView(R.id.rel_social)
    RelativeLayout relSocial;
    private Calendar calendar;
    /**
     * 1 highlights the male button and 2 the female button in updateGenderButtons; any other value
     * highlights neither. It starts at 1, and loadProfile turns a stored 0 into 1.
     */
    private int gender = 1;
    /**
     * Stays null until pickImage stores a selection; once set, submitProfile switches to the
     * multipart request that carries the avatar.
     */
    private Uri avatarUri;

    /**
     * The file is read from uri.getPath(), so the picker must return a file-path URI. The server
     * sees the file under form field name, with the file's own name.
     */
    private MultipartBody.Part createAvatarPart(String name, Uri uri) {
        File file = new File(uri.getPath());
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(name, file.getName(), body);
    }

    /**
     * Wraps each text field as a form body, so callWithImage can send it beside the image part.
     */
    private RequestBody createTextPart(String value) {
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /**
     * Fills the views from the cached Data. If no object is cached, or any step throws, prefs are
     * wiped and the user is sent to StartActivity with this screen finished. Steps that can throw
     * include a non-numeric level or gender (NumberFormatException) and a null field.
     */
    private void loadProfile() {
        try {
            if (PrefsUtil.getBuilder(this).getObject(DataEnum.shProfile.name(), Data.class) instanceof Data) {
                Data data = PrefsUtil.getBuilder(this).getObject(DataEnum.shProfile.name(), Data.class);
                Picasso.with(this).load(getAvatarUrlOrDefault(data.getId(), data.getAvatar())).placeholder(R.drawable.default_avatar).into(this.settingsImage);
                this.email.setText(data.getEmail());
                this.profile_fullname.setText(data.getFull_name());
                // The numeric level indexes the prize labels, so level "3" shows the entry at
                // index 3.
                this.tvLevel.setText(HelpMe.getInstance(this).getPrizeLabels().get(Integer.parseInt(data.getLevel())));
                // Empty stored values leave the layout's own text in place instead of blanking the
                // view.
                setTextIfNotEmpty(this.tvCountry, data.getCountry_code());
                setTextIfNotEmpty(this.tvBirthdate, data.getDate_of_birth());
                this.gender = Integer.parseInt(data.getGender());
                if (this.gender == 0) {
                    this.gender = 1;
                }
                if (!data.getStatus_note().equals("")) {
                    this.status.setText(data.getStatus_note());
                }
            } else {
                PrefsUtil.getBuilder(this).clear().save();
                startActivity(new Intent(this, StartActivity.class));
                finish();
            }
        } catch (Exception e) {
            PrefsUtil.getBuilder(this).clear().save();
            startActivity(new Intent(this, StartActivity.class));
            finish();
        }
    }

    /**
     * Compression runs on the picked file, and the result is used only for the preview image.
     * avatarUri keeps the original uri, so the upload sends the uncompressed file. Failures are
     * only printed.
     */
    private void compressAvatar(Uri uri) {
        try {
            new Compresser(50, uri.getPath()).doCompress(new Compresser.CompleteListener() {
                @Override
                public void onSuccess(String path) {
                    UpdateProfileActivity.this.settingsImage.setImageURI(Uri.parse(path));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null text throws here. Inside loadProfile that exception reaches its catch, which logs the
     * user out.
     */
    private void setTextIfNotEmpty(TextView textView, String text) {
        if (!text.equals("")) {
            textView.setText(text);
        }
    }

    /**
     * An empty avatar name yields the text of R.string.unknown instead of a built URL. Picasso
     * shows default_avatar as the placeholder meanwhile.
     */
    private String getAvatarUrlOrDefault(String id, String avatarName) {
        if (avatarName.equals("")) {
            return getString(R.string.unknown);
        }
        return buildAvatarUrl(id, avatarName);
    }

    private void loadBannerAd() {
        HelpMe.loadBannerAd(this, findViewById(R.id.adView), getString(R.string.mobads_update_profile));
    }

    private void updateGenderButtons() {
        if (this.gender == 1) {
            this.tvMale.setBackground(getResources().getDrawable(R.drawable.active_gender));
            this.tvFemale.setBackground(getResources().getDrawable(R.drawable.gender));
        } else if (this.gender == 2) {
            this.tvMale.setBackground(getResources().getDrawable(R.drawable.gender));
            this.tvFemale.setBackground(getResources().getDrawable(R.drawable.active_gender));
        } else {
            this.tvMale.setBackground(getResources().getDrawable(R.drawable.gender));
            this.tvFemale.setBackground(getResources().getDrawable(R.drawable.gender));
        }
    }

    /**
     * Only the toolbar up arrow is withheld for a new registration; system back still reaches
     * onBackPressed.
     */
    private void setupToolbar() {
        this.toolbar = findViewById(R.id.update_profile_toolbar);
        setSupportActionBar(this.toolbar);
        if (!getIntent().hasExtra("fromregister")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getString(R.string.update_profile));
    }

    /**
     * Checks gender, country, full name and status in that order and stops at the first failure,
     * so each tap shows at most one toast. The birth date is not checked and may be sent empty.
     */
    private boolean validateInputs() {
        if (this.gender == 0) {
            TastyToast.makeText(this, getString(R.string.err_msg_geneder), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            return false;
        } else if (this.tvCountry.getText().toString().isEmpty()) {
            TastyToast.makeText(this, getString(R.string.err_msg_country), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            return false;
        } else if (this.profile_fullname.getText().toString().isEmpty()) {
            TastyToast.makeText(this, getString(R.string.err_msg_full_name), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            return false;
        } else if (this.status.getText().toString().isEmpty()) {
            // The toast shows the status label itself, while the field gets the required-field
            // error. That error is cleared only when every check passes.
            TastyToast.makeText(this, getString(R.string.status), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            this.status.setError(getString(R.string.err_msg_required));
            return false;
        } else {
            this.status.setError(null);
            return true;
        }
    }

    /**
     * Reads the token stored in prefs first. For example, with nothing stored and a null
     * firebaseToken, token stays "" and fcm is sent empty.
     */
    private void submitProfile() {
        String token = PrefsUtil.getBuilder(this).getString(DataEnum.shFirebaseToken.name(), "");
        // fall back to the token fetched when the screen was created, if there was one yet
        if (token.equals("") && this.firebaseToken != null) {
            token = this.firebaseToken;
        }
        // Both paths send the same seven fields, including _method=put; only the transport
        // differs. This plain path goes through call with a string map.
        if (this.avatarUri == null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("country_code", tvCountry.getText().toString());
            params.put("gender", "" + gender);
            params.put("date_of_birth", tvBirthdate.getText().toString());
            params.put("status_note", status.getText().toString());
            params.put("full_name", profile_fullname.getText().toString());
            params.put("fcm", token);
            params.put("_method", "put");
            HandelCalls.getInstance(this).call(DataEnum.updateProfile.name(), params, true, this);
            return;
        }
        // Multipart path: each field becomes a text part, and the picked file is added as a part
        // named avatar.
        HashMap<String, RequestBody> parts = new HashMap<>();
        parts.put("country_code", createTextPart(tvCountry.getText().toString()));
        parts.put("gender", createTextPart("" + gender));
        parts.put("date_of_birth", createTextPart(tvBirthdate.getText().toString()));
        parts.put("status_note", createTextPart(status.getText().toString()));
        parts.put("full_name", createTextPart(profile_fullname.getText().toString()));
        parts.put("fcm", createTextPart(token));
        parts.put("_method", createTextPart("put"));
        HandelCalls.getInstance(this).callWithImage(DataEnum.updateProfile.name(), parts, createAvatarPart("avatar", this.avatarUri), true, this);
    }

    /**
     * The dialog opens on today, or on the last picked date.
     */
    private void showDatePicker() {
        DatePickerDialog dialog = DatePickerDialog.newInstance(this, this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
        // The upper bound is the same calendar object, so the first pick cannot be later than
        // today.
        dialog.setMaxDate(this.calendar);
        dialog.showYearPickerFirst(true);
        dialog.dismissOnPause(true);
        dialog.setVersion(DatePickerDialog.Version.VERSION_2);
        dialog.setAccentColor(getResources().getColor(R.color.goldenColor));
        dialog.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Asks for storage and camera together. The picker opens only when both are granted; any other
     * outcome shows the permstion_need toast.
     */
    private void requestStoragePermissions() {
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided callback, String... permissions) {
                // Permiso calls this when a rationale is due; the dialog's callback lets the
                // request continue.
                Permiso.getInstance().showRationaleInDialog(UpdateProfileActivity.this.getString(R.string.title_dialog_permtion), UpdateProfileActivity.this.getString(R.string.permtion_dialog_reason), null, callback);
            }

            @Override
            public void onPermissionResult(Permiso.ResultSet resultSet) {
                if (resultSet.isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && resultSet.isPermissionGranted(Manifest.permission.CAMERA)) {
                    UpdateProfileActivity.this.pickImage();
                    return;
                }
                if (resultSet.isPermissionPermanentlyDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    resultSet.isPermissionPermanentlyDenied(Manifest.permission.CAMERA);
                }
                Toast.makeText(UpdateProfileActivity.this.getApplicationContext(), UpdateProfileActivity.this.getString(R.string.permstion_need), Toast.LENGTH_LONG).show();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * A selection is compressed for the preview and stored as avatarUri for the next submit.
     */
    private void pickImage() {
        new TedBottomPicker.Builder(this).setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener() {
            @Override
            public void onImageSelected(Uri uri) {
                Log.d("ted", "uri: " + uri);
                Log.d("ted", "uri.getPath(): " + uri.getPath());
                UpdateProfileActivity.this.compressAvatar(uri);
                UpdateProfileActivity.this.avatarUri = uri;
            }
        }).setPeekHeight(1200).setTitle(getString(R.string.choose_image)).create().show(getSupportFragmentManager());
    }

    /**
     * Joins Constant.avatarBaseUrl, the id, a slash and the file name. For example, id "7" and
     * name "a.png" give avatarBaseUrl + "7/a.png".
     */
    String buildAvatarUrl(String id, String avatarName) {
        Log.e("fullurl", Constant.apiUrl + "public/uploads/avatar/" + id + "/" + avatarName);
        return Constant.avatarBaseUrl + id + "/" + avatarName;
    }

    /**
     * Writes the country's display name into tvCountry. submitProfile sends that text as
     * country_code, and loadProfile fills the same view from the stored country_code.
     */
    public void showCountryPicker(AppCompatActivity appCompatActivity) {
        new CountryPicker.Builder().with(appCompatActivity).listener(new OnCountryPickerListener() {
            @Override
            public void onSelectCountry(Country country) {
                Log.e("country", country.getName());
                UpdateProfileActivity.this.tvCountry.setText(country.getName());
            }
        }).build().showDialog(appCompatActivity.getSupportFragmentManager());
    }

    /**
     * monthOfYear is zero-based like Calendar, so (1990, 0, 5) formats as "1990-01-05".
     * Locale.ENGLISH keeps the digits ASCII whatever locale the app uses.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        this.calendar.set(year, monthOfYear, dayOfMonth);
        tvBirthdate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(this.calendar.getTime()));
    }

    @Override
    public void handleResponse(String tag, Object response) {
        if (tag.equals(DataEnum.updateProfile.name()) || tag.equals(DataEnum.callMyProfile.name())) {
            Profile profile = (Profile) response;
            if (profile.getData() instanceof Data) {
                if (profile.getStatus().getStatus()) {
                    PrefsUtil.getBuilder(this).putObject(DataEnum.shProfile.name(), profile.getData()).save();
                    if (tag.equals(DataEnum.updateProfile.name())) {
                        Log.e("updateprofilerrrrr", "update");
                        TastyToast.makeText(this, profile.getStatus().getMessage(), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                        if (getIntent().hasExtra("fromregister")) {
                            Intent intent = new Intent(this, HomeActivity.class);
                            intent.putExtra("fromregister", "true");
                            startActivity(intent);
                            finish();
                        }
                    } else if (tag.equals(DataEnum.callMyProfile.name())) {
                        Log.e("showprofileeee", "profile");
                        loadProfile();
                        updateGenderButtons();
                    }
                } else {
                    TastyToast.makeText(this, profile.getStatus().getMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.applyLocale(context));
        Log.e("onbase", "base0");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_profile);
        // Binding has to come before loadProfile, updateGenderButtons or the visibility changes
        // below, because they all use the bound views.
        ButterKnife.bind(this);
        this.firebaseToken = FirebaseInstanceId.getInstance().getToken();
        // The calendar starts at the current moment; showDatePicker and onDateSet both depend on
        // it being set here.
        this.calendar = Calendar.getInstance();
        Permiso.getInstance().setActivity(this);
        setupToolbar();
        // With a cached profile the form is filled now; otherwise it is filled when the
        // callMyProfile reply reaches handleResponse.
        if (PrefsUtil.getBuilder(this).getObject(DataEnum.shProfile.name(), Data.class) instanceof Data) {
            loadProfile();
        } else {
            HandelCalls.getInstance(this).call(DataEnum.callMyProfile.name(), null, true, this);
        }
        // Draws the buttons for the current gender right away (1 unless loadProfile set it),
        // before any fetch reply arrives.
        updateGenderButtons();
        loadBannerAd();
        // a freshly registered user only fills in the remaining fields
        if (getIntent().hasExtra("fromregister")) {
            // The hidden full name still has to be non-empty to pass validateInputs.
            this.tvBirthdate.setVisibility(View.GONE);
            this.profile_fullname.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to Permiso so the callbacks in requestStoragePermissions fire.
        Permiso.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers this activity with Permiso on each resume, as onCreate also does.
        Permiso.getInstance().setActivity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Both views route here; the switch on the view id picks submit or the permission request.
     */
    @OnClick({R.id.settings_image, R.id.setting_update_btn})
    public void onViewClickedImage(View view) {
        switch (view.getId()) {
            case R.id.setting_update_btn:
                if (validateInputs()) {
                    submitProfile();
                    return;
                }
                return;
            case R.id.settings_image:
                requestStoragePermissions();
                return;
            default:
                return;
        }
    }

    /**
     * rel_social is routed here too but falls to the default case, so tapping it does nothing.
     */
    @OnClick({R.id.tv_country, R.id.tv_birthdate, R.id.tv_male, R.id.tv_female, R.id.rel_social})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_birthdate:
                showDatePicker();
                return;
            case R.id.tv_country:
                showCountryPicker(this);
                return;
            case R.id.tv_female:
                this.gender = 2;
                updateGenderButtons();
                return;
            case R.id.tv_male:
                this.gender = 1;
                updateGenderButtons();
                return;
            default:
                return;
        }
    }
}
