/*
 * Registers a paid account: the user fills in name, email and password, picks a prize level from a
 * spinner, and pays before the form is sent to the server. A click runs the Validator; on success
 * a Play Billing flow starts for the chosen level, and the purchase's order id becomes the
 * transactionId that submitRegistration sends. A second path does the same through a Braintree
 * drop-in: a token response opens it, its nonce and amount go to a checkout call, and that call's
 * reply becomes the transactionId. A successful registration reply saves the profile and auth
 * token, then opens UpdateProfileActivity. The Google hint picker, launched in onCreate, can
 * prefill the email and name.
 */
package com.game.of.riches.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.game.of.riches.R;
import com.game.of.riches.adapter.SimpleListAdapter;
import com.game.of.riches.dialog.DialogInfoApp;
import com.game.of.riches.dialog.SocialChat;
import com.game.of.riches.interfaces.HandleRetrofitResp;
import com.game.of.riches.model.profile.Profile;
import com.game.of.riches.retrofitconfig.HandelCalls;
import com.game.of.riches.utlitites.Constant;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.HelpMe;
import com.game.of.riches.utlitites.LocaleHelper;
import com.game.of.riches.utlitites.PrefsUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.sdsmdg.tastytoast.TastyToast;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;
import gr.escsoft.michaelprimez.searchablespinner.interfaces.IStatusListener;
import gr.escsoft.michaelprimez.searchablespinner.interfaces.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NotFreeRegisterActivity extends BaseActivity implements PurchasesUpdatedListener, HandleRetrofitResp, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        Validator.ValidationListener {

    /**
     * Checked by the Validator in onViewClicked; failures go to onValidationFailed, which marks
     * the EditText.
     */
    @NotEmpty
    @BindView(R.id.profile_fullname)
    EditText profile_fullname;
    private Toolbar toolbar;
    private SearchableSpinner levelSpinner;
    private SimpleListAdapter levelAdapter;
    private Validator validator;
    @Email
    @BindView(R.id.register_email)
    EditText registerEmail;
    @NotEmpty
    @BindView(R.id.reg_password)
    EditText regPassword;
    @BindView(R.id.tvDescreption)
    LinearLayout tvDescreption;
    @BindView(R.id.ch_temp_account)
    CheckBox chTempAccount;
    @BindView(R.id.reg_create_btn)
    Button regCreateBtn;
    /**
     * Filled only by the braintree token response in handleResponse, just before launchDropIn
     * reads it.
     */
    String braintreeToken = "";
    /**
     * Request code that lets onActivityResult tell the credential picker's result apart from the
     * drop-in's (4949).
     */
    private int hintRequestCode = 324;
    private BillingClient billingClient;
    public ArrayList<String> levels = new ArrayList<>();
    /**
     * "-1" means no payable level is chosen; onValidationSucceeded refuses to start billing while
     * it holds this value.
     */
    private String selectedLevel = "-1";
    /**
     * Set either from a Play purchase order id or from the checkout reply, then sent as the
     * "transactionId" field of the registration.
     */
    private String transactionId = "";


    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        // Each purchase in the list triggers its own registration submit, so a list of two
        // purchases sends two register calls.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            // cancelled by the user: nothing to report
        } else {
            DialogInfoApp.showInfoDialog(this, "error");
        }
    }

    /**
     * Stores the order id first, because submitRegistration reads the field to fill the request.
     */
    private void handlePurchase(Purchase purchase) {
        transactionId = purchase.getOrderId();
        submitRegistration();
    }

    private void initValidator() {
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.register_toolbar);
        setSupportActionBar(toolbar);

        // Relies on setSupportActionBar above; called before it, getSupportActionBar would return
        // null.
        getSupportActionBar().setTitle(getString(R.string.register));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    ArrayList<String> levelNames;

    private void loadAds() {
        HelpMe.loadBannerAd(this, findViewById(R.id.adView),getString(R.string.mobads_register));
    }

    /**
     * Builds a new client on each call and starts the flow only after setup reports OK. The SKU
     * passed is selectedLevel, the level's index as text, for example "24".
     */
    private void startBilling() {
        billingClient = BillingClient.newBuilder(NotFreeRegisterActivity.this).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    BillingFlowParams params = BillingFlowParams.newBuilder()
                            .setSku(selectedLevel)
                            .setType(BillingClient.SkuType.INAPP)
                            .build();
                    billingClient.launchBillingFlow(NotFreeRegisterActivity.this, params);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Shows the first 25 prize labels in reverse order, so the highest of those levels comes first
     * in the spinner.
     */
    private void initLevelSpinner() {
        levels = HelpMe.getInstance(this).getPrizeLabels();
        levelNames = new ArrayList<>();
        // The compared values are literals, so this branch always runs, and the loop takes labels
        // 0 to 24.
        if (!"25".equals("0")) {
            int currentLevel = Integer.parseInt("25");
            for (int i = 0; i < currentLevel; i++) {
                levelNames.add(levels.get(i));
            }
            Collections.reverse(levelNames);
            levelAdapter = new SimpleListAdapter(this, levelNames);
            levelSpinner = findViewById(R.id.SearchableSpinner);
            levelSpinner.setVisibility(View.VISIBLE);
            levelSpinner.setAdapter(levelAdapter);
            levelSpinner.setOnItemSelectedListener(levelSelectedListener);
            // Position 0 is not a level; onItemSelected maps position p to levelNames[p - 1].
            levelSpinner.setSelectedItem(1);

            levelSpinner.setStatusListener(new IStatusListener() {
                @Override
                public void spinnerIsOpening() {
                }

                @Override
                public void spinnerIsClosing() {
                }
            });
        }
    }

    private OnItemSelectedListener levelSelectedListener = new OnItemSelectedListener() {
        @Override
        public void onNothingSelected() {
        }

        @Override
        public void onItemSelected(View view, int position, long id) {
            // Example: position 1 gives levelNames[0], which after the reverse is label 24, so its
            // index in the full list is 24.
            if (position > 0) {
                String temp = levelNames.get(position - 1);
                int index = HelpMe.getInstance(NotFreeRegisterActivity.this).getPrizeLabels().indexOf(temp);
                selectedLevel = index + "";
                // Levels below Constant.reservedLevels cannot be bought here: the choice resets to
                // "-1" and an email to the contact address opens instead.
                if (index < Constant.reservedLevels) {
                    selectedLevel = "-1";
                    SocialChat.sendEmail(NotFreeRegisterActivity.this, getString(R.string.contact_us_email));
                }
            }
        }
    };

    /**
     * Asks the user to choose a Google account so its id and name can fill the form; the result
     * comes back in onActivityResult under hintRequestCode.
     */
    private void showHintPicker() {

        HintRequest hintRequest = new HintRequest.Builder()
                .setEmailAddressIdentifierSupported(true)
                .setAccountTypes("https://accounts.google.com")
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle; the
        // connection callbacks above do nothing.
        GoogleApiClient apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .enableAutoManage(this, this)
                .addApi(Auth.CREDENTIALS_API)
                .build();

        PendingIntent intent = Auth.CredentialsApi
                .getHintPickerIntent(apiClient, hintRequest);
        try {
            startIntentSenderForResult(intent.getIntentSender(), hintRequestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e("idcreee", e.getMessage());

            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with the stored locale so the strings and layout of this screen use
        // it.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
        Log.e("onbase", "base0");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        if (!PrefsUtil.getBuilder(NotFreeRegisterActivity.this).getString(DataEnum.isFreeUnabled.name(),"true").equals("true")){
        chTempAccount.setVisibility(View.GONE);
        }
        chTempAccount.setVisibility(View.GONE);
        initToolbar();
        showHintPicker();
        initLevelSpinner();
        initValidator();
        loadAds();
    }

    /**
     * Sends the form fields together with selectedLevel and transactionId, so it must run only
     * after payment has set transactionId.
     */
    public void submitRegistration() {

        HashMap<String, String> params = new HashMap<>();
        params.put("email", registerEmail.getText().toString());
        params.put("full_name", profile_fullname.getText().toString());
        // The name is also saved to prefs because handleResponse reads it back from there to fill
        // the stored profile.
        PrefsUtil.getBuilder(NotFreeRegisterActivity.this).putString("fullName", profile_fullname.getText().toString()).apply();
        params.put("password", regPassword.getText().toString());
        params.put("level", selectedLevel);
        params.put("transactionId", transactionId);
        HandelCalls.getInstance(this).call(DataEnum.registerCall.name(), params, true, this);
    }


    /**
     * Dispatches on the call tag: the two braintree tags drive payment, and any other tag is
     * treated as the registration reply and cast to Profile.
     */
    @Override
    public void handleResponse(String tag, Object response) {
        if (tag.equals(DataEnum.call_get_braintree_token.name())) {
            braintreeToken = response.toString();
            launchDropIn();
        } else if (tag.equals(DataEnum.call_get_braintree_check_out.name())) {
            transactionId = response.toString();
            submitRegistration();
        } else {
            Profile profile = (Profile) response;
            if (profile.getStatus().getStatus()) {
                // The email and name come from the form and prefs, not from the reply, before the
                // profile is saved as the signed-in user.
                profile.getData().setEmail(registerEmail.getText().toString());
                profile.getData().setFull_name(PrefsUtil.getBuilder(this).getString("fullName", ""));
                PrefsUtil.getBuilder(NotFreeRegisterActivity.this).putObject(DataEnum.shProfile.name(), profile.getData()).apply();
                PrefsUtil.getBuilder(NotFreeRegisterActivity.this).putString(DataEnum.AuthToken.name(), profile.getData().getToken()).apply();
                Intent intent = new Intent(NotFreeRegisterActivity.this, UpdateProfileActivity.class);
                intent.putExtra("fromregister", "true");
                startActivity(intent);
                finish();
            } else {
                TastyToast.makeText(this, profile.getStatus().getMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        }
    }


    @OnClick(R.id.reg_create_btn)
    public void onViewClicked() {
        // Validation reports back asynchronously through onValidationSucceeded or
        // onValidationFailed.
        validator.validate();
    }

    @OnClick(R.id.tvLogin)
    public void onViewClickedtvLogin() {
        startActivity(new Intent(NotFreeRegisterActivity.this, LoginActivity.class));
    }


    @Override
    public void onValidationSucceeded() {
        if (!selectedLevel.equals("-1")) {

            startBilling();

        } else {
            TastyToast.makeText(this, getString(R.string.validate_choose_level), TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }

    /**
     * Opens the Braintree drop-in UI with the server-issued token; its result arrives in
     * onActivityResult under code 4949.
     */
    public void launchDropIn() {

        DropInRequest dropInRequest = new DropInRequest()
                .clientToken(this.braintreeToken)
                .a();
        startActivityForResult(dropInRequest.getIntent(this), 4949);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4949) {
            if (resultCode == RESULT_OK) {
                DropInResult result = data.getParcelableExtra(DropInResult.EXTRA_DROP_IN_RESULT);
                String nonce = result.getPaymentMethodNonce().getNonce();
                HashMap<String, String> param = new HashMap<>();
                param.put("nonce", nonce);
                // selectedLevel is an index into the prize amounts list, so it must not be "-1"
                // when this runs.
                String amount = HelpMe.getInstance(this).getPrizeAmounts().get(Integer.parseInt(selectedLevel));
                // Sends the prize amount divided by 1.3 with two decimals; for example, an amount
                // of "130" becomes "100.00".
                amount = String.format("%.2f", ((Integer.parseInt(amount)) / 1.3));
                Log.e("amountsend", amount);
                param.put("amount", amount);
                HandelCalls.getInstance(this).call(DataEnum.call_get_braintree_check_out.name(), param, true, this);
            } else if (resultCode != RESULT_CANCELED) {
                // Any result other than OK or CANCELED is treated as a drop-in error and shown to
                // the user.
                Exception error = (Exception) data.getSerializableExtra(DropInActivity.EXTRA_ERROR);
                Log.e("messageerroreis", error.getMessage());
                DialogInfoApp.showInfoDialog(this, error.getMessage());
            }
        } else if (requestCode == hintRequestCode) {
            if (resultCode == RESULT_OK) {
                // Fills the email with the account id and the name with the account's display
                // name, also storing that name in prefs.
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                registerEmail.setText(credential.getId());
                PrefsUtil.getBuilder(NotFreeRegisterActivity.this).putString("fullName", credential.getName()).apply();
                profile_fullname.setText(credential.getName());
            }
        }
    }


    /**
     * Puts each message on its EditText as an inline error, and falls back to a toast for other
     * views.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
