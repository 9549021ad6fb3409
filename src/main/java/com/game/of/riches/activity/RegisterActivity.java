/*
 * Collects an email, full name and password, validates them, and posts a registration request; on
 * success it stores the returned profile and token and opens profile editing. On create it hides
 * the temp-account checkbox and the level row, opens a Google account hint picker whose result
 * fills in email and name, and builds a hidden level spinner. A valid form fixes the level at "25"
 * and submits at once, while a Braintree drop-in path (client token, nonce, checkout) and a Play
 * Billing purchase path both end by setting transactionId and calling submitRegistration. Replies
 * from HandelCalls arrive in handleResponse, which picks its branch by the call name.
 */
package com.game.of.riches.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.game.of.riches.R;
import com.game.of.riches.adapter.SimpleListAdapter;
import com.game.of.riches.dialog.DialogInfoApp;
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
import com.google.android.gms.auth.api.credentials.IdentityProviders;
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

/**
 * Serves as its own listener for billing updates, network replies, Google API client callbacks and
 * form validation results.
 */
public class RegisterActivity extends BaseActivity implements PurchasesUpdatedListener, HandleRetrofitResp, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, Validator.ValidationListener {

    @Email
    @BindView(R.id.register_email)
    EditText registerEmail;
    @NotEmpty
    @BindView(R.id.reg_password)
    EditText regPassword;
    @BindView(R.id.reg_create_btn)
    Button regCreateBtn;
    @BindView(R.id.ch_temp_account)
    CheckBox chTempAccount;
    @BindView(R.id.tvDescreption)
    LinearLayout tvDescreption;
    @BindView(R.id.relLevel)
    RelativeLayout relLevel;
    @NotEmpty
    @BindView(R.id.profile_fullname)
    EditText profile_fullname;
    /**
     * Client token from the server, set in handleResponse just before startBraintreeDropIn reads
     * it.
     */
    String braintreeToken = "";
    private Toolbar toolbar;
    private Validator validator;
    private SearchableSpinner levelSpinner;
    private SimpleListAdapter levelAdapter;
    /**
     * Empty until a purchase or a Braintree checkout supplies one, and sent as-is with each
     * registration, so the plain form path registers with an empty id.
     */
    private String transactionId = "";
    /**
     * Lets onActivityResult tell the account hint result apart from the drop-in result, which uses
     * 4949.
     */
    private int hintRequestCode = 324;
    /**
     * Prize labels in reverse order, matching what the spinner shows; positions here differ from
     * those in getPrizeLabels, so the listener maps back by label.
     */
    public ArrayList<String> levelNames = new ArrayList<>();
    /**
     * Index into the prize lists, held as a string; "-1" means nothing is chosen or a reserved
     * level was refused.
     */
    private String selectedLevel = "-1";


    /**
     * Uses the purchase's order id as the transaction id and registers right away; if one update
     * carries several purchases, each one triggers its own submit.
     */
    private void handlePurchase(Purchase purchase) {
        transactionId = purchase.getOrderId();
        submitRegistration();
    }


    @OnClick(R.id.reg_create_btn)
    public void onViewClicked() {
        // Starts the annotation checks; the outcome arrives in onValidationSucceeded or
        // onValidationFailed.
        validator.validate();
    }

    @OnClick(R.id.tvLogin)
    public void onViewClickedtvLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }


    private void setupValidator() {
        validator = new Validator(this);
        validator.setValidationListener(this);

    }


    private void setupToolbar() {
        toolbar = findViewById(R.id.register_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setTitle(getString(R.string.register));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void setupAds() {
        HelpMe.loadBannerAd(this, findViewById(R.id.adView), getString(R.string.mobads_register));

    }

    /**
     * Copies the prize labels and reverses the copy, not the list returned by getPrizeLabels; for
     * example labels [A, B, C] are shown as [C, B, A].
     */
    private void setupLevelSpinner() {
        ArrayList<String> originList = HelpMe.getInstance(this).getPrizeLabels();
        levelNames = new ArrayList<>();
        for (int k = 0; k < originList.size(); k++) {
            levelNames.add(originList.get(k));
        }
        Collections.reverse(levelNames);

        levelAdapter = new SimpleListAdapter(this, levelNames);
        levelSpinner = findViewById(R.id.SearchableSpinner);
        levelSpinner.setVisibility(View.VISIBLE);
        levelSpinner.setAdapter(levelAdapter);
        levelSpinner.setOnItemSelectedListener(levelSelectedListener);
        // Once wired, the spinner is left hidden, like the level row hidden in onCreate.
        levelSpinner.setVisibility(View.GONE);
        levelSpinner.setStatusListener(new IStatusListener() {
            @Override
            public void spinnerIsClosing() {
            }

            @Override
            public void spinnerIsOpening() {
            }
        });
    }

    /**
     * Prompt the user to input their email address.
     */
    private void requestEmailHint() {
        // Asks only for email identifiers from Google accounts.
        HintRequest hintRequest = new HintRequest.Builder()
                .setEmailAddressIdentifierSupported(true)
                .setAccountTypes(IdentityProviders.GOOGLE)
                .build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle,
        // with this activity as the failure listener.
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .enableAutoManage(this, this)
                .addApi(Auth.CREDENTIALS_API)
                .build();


        PendingIntent intent =
                Auth.CredentialsApi.getHintPickerIntent(
                        mGoogleApiClient, hintRequest);
        try {
            // The picker's result returns to onActivityResult under hintRequestCode; if the intent
            // cannot be sent, the error is only logged and the form stays empty.
            startIntentSenderForResult(intent.getIntentSender(),
                    hintRequestCode, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e("idcreee", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sends email, full name, password, level and transaction id as registerCall. The full name is
     * also written to preferences because handleResponse reads it back from there when storing the
     * profile.
     */
    public void submitRegistration() {
        HashMap<String, String> params = new HashMap<>();
        params.put("email", registerEmail.getText().toString());
        params.put("full_name", profile_fullname.getText().toString());
        PrefsUtil.getBuilder(this).put("fullName", profile_fullname.getText().toString()).apply();
        params.put("password", regPassword.getText().toString());
        params.put("level", selectedLevel);
        params.put("transactionId", transactionId);
        HandelCalls.getInstance(this).call(DataEnum.registerCall.name(), params, true, this);

    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Only an OK code with a non-null list leads to registration; a cancel does nothing, and
        // every other code shows an error dialog.
        if (responseCode == BillingClient.BillingResponse.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
        } else {
            DialogInfoApp.showInfoDialog(this, "error");
        }
    }

    @Override
    public void handleResponse(String name, Object object) {
        // Branches on the call name: a Braintree token opens the drop-in, and a checkout reply
        // becomes the transaction id before registering.
        if (name.equals(DataEnum.call_get_braintree_token.name())) {
            braintreeToken = object.toString();
            startBraintreeDropIn();
        } else        if (name.equals(DataEnum.call_get_braintree_check_out.name())) {
            transactionId = object.toString();
            submitRegistration();
        } else
        {
            // Any other name, registerCall included, is cast to Profile, so such a reply must
            // carry a Profile object.
            Profile profile = (Profile) object;
            if (profile.getStatus().getStatus()) {

                // The stored profile takes its email from the form and its name from preferences,
                // not from the server data.
                profile.getData().setEmail(registerEmail.getText().toString());
                profile.getData().setFull_name(PrefsUtil.getBuilder(this).getString("fullName", ""));
                PrefsUtil.getBuilder(this).put(DataEnum.shProfile.name(), profile.getData()).apply();
                // SplashScreen checks this saved token to decide whether to go straight to
                // HomeActivity on the next launch.
                PrefsUtil.getBuilder(this).put(DataEnum.AuthToken.name(), profile.getData().getToken()).apply();
                Intent intent = new Intent(this, UpdateProfileActivity.class);
                // The flag is passed as the string "true", not a boolean.
                intent.putExtra("fromregister", "true");
                startActivity(intent);
                // finish removes the form from the back stack once registration has succeeded.
                finish();
            } else {
                TastyToast.makeText(this, profile.getStatus().getMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // SplashScreen writes this preference from remote config; when it is absent it counts as
        // "true".
        if (!PrefsUtil.getBuilder(this).getString(DataEnum.isFreeUnabled.name(), "true").equals("true")) {
            chTempAccount.setVisibility(View.GONE);
        }
        chTempAccount.setVisibility(View.GONE);
        relLevel.setVisibility(View.GONE);
        setupToolbar();
        // The account hint picker opens every time this screen is created.
        requestEmailHint();
        setupLevelSpinner();
        setupValidator();
        setupAds();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // An EditText shows its message inline; any other view gets a toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // Registration from the form always uses level "25", replacing any choice made in the
        // spinner.
        selectedLevel = "25";
        submitRegistration();

    }

    /**
     * Position 0 is skipped, so position i maps to levelNames[i-1], and that label is looked up in
     * the unreversed prize list to get its real index. Example: labels [A, B, C] are shown as [C,
     * B, A], and position 2 picks B, whose original index is 1.
     */
    private OnItemSelectedListener levelSelectedListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(View view, int i, long l) {
            Log.e("poos", i + "");
            if (i > 0) {
                String name = levelNames.get(i - 1);
                i = HelpMe.getInstance(RegisterActivity.this).getPrizeLabels().indexOf(name);
                selectedLevel = i + "";
                Log.e("level", selectedLevel);

                // Indexes below Constant.reservedLevels are refused: the level goes back to "-1"
                // and a dialog names the label.
                if (i < Constant.reservedLevels) {
                    String msg = getString(R.string.dialog_no_available_level);
                    selectedLevel = "-1";
                    msg = HelpMe.getInstance(RegisterActivity.this).prizeLabels.get(i) + " " + msg;
                    DialogInfoApp.showInfoDialog(RegisterActivity.this, msg);
                }
            }

        }

        @Override
        public void onNothingSelected() {

        }
    };

    /**
     * Opens the drop-in UI with the server's client token; its result comes back to
     * onActivityResult under request code 4949.
     */
    public void startBraintreeDropIn() {

        DropInRequest dropInRequest = new DropInRequest()
                .clientToken(braintreeToken)
                .a();
        startActivityForResult(dropInRequest.getIntent(this), 4949);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4949) {
            if (resultCode == RESULT_OK) {
                // The nonce from the chosen payment method is what the checkout call sends to the
                // server.
                DropInResult result = data.getParcelableExtra(DropInResult.EXTRA_DROP_IN_RESULT);
                String nonce = result.getPaymentMethodNonce().getNonce();

                HashMap<String, String> params = new HashMap<>();
                params.put("nonce", nonce);
                // Divides the prize amount at selectedLevel by 1.3 and formats it to two decimals,
                // so an amount of "130" becomes "100.00"; selectedLevel must be a valid index
                // here, and String.format uses the default locale.
                String amountStr = String.format("%.2f", Integer.parseInt(HelpMe.getInstance(this).getPrizeAmounts().get(Integer.parseInt(selectedLevel))) / 1.3);
                Log.e("amountsend", amountStr);
                params.put("amount", amountStr);
                // The checkout reply returns to handleResponse, which stores it as transactionId
                // and registers.
                HandelCalls.getInstance(this).call(DataEnum.call_get_braintree_check_out.name(), params, true, this);
                // send the payment method nonce to the server
            } else if (resultCode == RESULT_CANCELED) {
                // the user canceled
            } else {
                // handle errors here, an exception may be available in the result
                Exception error = (Exception) data.getSerializableExtra(DropInActivity.EXTRA_ERROR);
                // A drop-in failure is logged and shown in a dialog, and registration does not
                // proceed.
                Log.e("messageerroreis", error.getMessage());
                DialogInfoApp.showInfoDialog(this, error.getMessage());
            }
        } else if (requestCode == hintRequestCode) {
            if (resultCode == RESULT_OK) {
                // On a picked account, the credential id fills the email and the credential name
                // fills the full name, which is also saved to preferences the same way
                // submitRegistration saves it.
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                registerEmail.setText(credential.getId());
                PrefsUtil.getBuilder(this).put("fullName", credential.getName()).apply();

                profile_fullname.setText(credential.getName());
                // credential is the newly selected Credential.
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper's locale before any resources are loaded.
        super.attachBaseContext(LocaleHelper.applyLocale(base));
        Log.e("onbase", "base0");
    }
}
