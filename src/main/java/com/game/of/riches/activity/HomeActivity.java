/*
 * Runs the main screen: a paged users list, a posts tab, horizontal top-rich and games strips, a
 * level upgrade purchase, ads and an in-app update check. onCreate wires views and listeners, then
 * fires HandelCalls requests; every reply comes back through handleResponse, which branches on the
 * DataEnum name used as the call identifier and fills the matching RecyclerView. A level upgrade
 * goes through Play Billing (purchaseLevel, then onPurchasesUpdated) or through the Braintree
 * drop-in (startPaymentDropIn, onActivityResult, then the checkout reply), and both paths end in
 * submitLevel. The updateProfile reply stores the new profile and rebuilds the level spinner.
 * selectedLevelIndex, transactionId and nextPageUrl carry state between these separate callbacks.
 */
package com.game.of.riches.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.game.of.riches.R;
import com.game.of.riches.adapter.AdapterGames;
import com.game.of.riches.adapter.AdapterPosts;
import com.game.of.riches.adapter.AdapterTopRich;
import com.game.of.riches.adapter.AdapterUsers;
import com.game.of.riches.adapter.SimpleListAdapter;
import com.game.of.riches.dialog.DialogInfoApp;
import com.game.of.riches.dialog.SocialChat;
import com.game.of.riches.interfaces.HandleRetrofitResp;
import com.game.of.riches.model.games.ModelGames;
import com.game.of.riches.model.posts.ModelPosts;
import com.game.of.riches.model.profile.Data;
import com.game.of.riches.model.profile.Profile;
import com.game.of.riches.model.users.ModelUsers;
import com.game.of.riches.retrofitconfig.HandelCalls;
import com.game.of.riches.utlitites.Constant;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.HelpMe;
import com.game.of.riches.utlitites.LocaleHelper;
import com.game.of.riches.utlitites.PrefsUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.sdsmdg.tastytoast.TastyToast;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;
import gr.escsoft.michaelprimez.searchablespinner.interfaces.IStatusListener;
import gr.escsoft.michaelprimez.searchablespinner.interfaces.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

/**
 * Acts as the listener for billing updates, network replies and rewarded-ad events, so all three
 * kinds of callback land on this instance and share its fields.
 */
public class HomeActivity extends BaseActivity implements PurchasesUpdatedListener, HandleRetrofitResp, RewardedVideoAdListener {

    private RecyclerView postsList;
    private AdapterPosts postsAdapter;

    private RecyclerView usersList;
    private RecyclerView.LayoutManager listLayoutManager;
    private AdapterUsers usersAdapter;
    private AdapterTopRich topRichAdapter;
    private Toolbar toolbar;
    private SearchableSpinner levelSpinner;
    private SimpleListAdapter levelAdapter;
    private TextView listTabView;
    private TextView postsTabView;
    private SwipeRefreshLayout usersRefreshLayout;
    private SwipeRefreshLayout postsRefreshLayout;
    private BillingClient billingClient;
    private NestedScrollView scrollView;
    private RecyclerView topRichList;
    private TextView otherGamesLabel, topRichLabel;
    AppUpdateManager appUpdateManager;
    /**
     * Request code for the immediate update flow; onActivityResult compares against it to relaunch
     * the splash screen when the update does not finish with RESULT_OK.
     */
    int updateRequestCode = 100;

    private RecyclerView gamesList;


    /**
     * URL of the next users page, taken from the last paged reply; it starts empty and is replaced
     * by each callAllProfiles or next-page reply, and loadNextProfiles requests only while it is
     * non-null.
     */
    private String nextPageUrl = "";

    /**
     * allLevels holds every prize label; selectedLevels holds the first N of them in reverse
     * order, where N is the user's stored level, and backs the spinner.
     */
    public ArrayList<String> allLevels = new ArrayList<>(), selectedLevels = new ArrayList<>();
    RewardedVideoAd rewardedVideoAd;
    private TextView publicRoomView;
    /**
     * Index into the prize labels of the level to buy; -1 marks a refused pick and blocks the
     * update button, while the starting 0 stays until the user picks something.
     */
    private int selectedLevelIndex = 0;
    /**
     * Holds either the Play Billing order id or the Braintree checkout reply string, and is sent
     * with submitLevel.
     */
    private String transactionId = "";
    private boolean firstRun = true;
    /**
     * Maps a spinner position back to a prize-label index. Positions run one ahead of
     * selectedLevels, so position 0 changes nothing. Example: stored level 3 gives selectedLevels
     * [label2, label1, label0]; position 1 picks label2, whose index in the prize labels is 2.
     */
    private OnItemSelectedListener levelSelectedListener = new OnItemSelectedListener() {


        @Override
        public void onItemSelected(View view, int position, long id) {

            if (position > 0) {
                String lev = selectedLevels.get(position - 1);
                selectedLevelIndex = HelpMe.getInstance(HomeActivity.this).getPrizeLabels().indexOf(lev);
                // Picks below Constant.reservedLevels are refused: the index becomes -1, so the
                // update button shows an error, and a contact email is opened instead.
                if (selectedLevelIndex < Constant.reservedLevels) {//not follow the rules.
                    selectedLevelIndex = -1;
                    SocialChat.sendEmail(HomeActivity.this, HomeActivity.this.getString(R.string.contact_us_email));
                }
            }
        }

        @Override
        public void onNothingSelected() {
            Toast.makeText(HomeActivity.this, R.string.not_select_level, Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Each reported purchase triggers a server level update carrying its order id; the level sent
     * is whatever selectedLevelIndex holds at that moment, not a value read from the purchase.
     */
    private void handlePurchase(Purchase purchase) {

        transactionId = purchase.getOrderId();
        submitLevel();

    }

    /**
     * Launches the immediate update UI; its outcome arrives in onActivityResult under
     * updateRequestCode. A failed intent send is only printed, so the app keeps running on the
     * installed version.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    // Pass the info returned by 'getAppUpdateInfo()'.
                    appUpdateInfo,
                    // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
                    IMMEDIATE,
                    // The current activity making the update request.
                    this,
                    // Include a request code to later monitor this update request.
                    updateRequestCode);
        } catch (IntentSender.SendIntentException e) {

            e.printStackTrace();
        }
    }

    /**
     * Asks Play Core for update info asynchronously; only the success path has a listener, so a
     * failed lookup starts no update.
     */
    private void setupUpdateManager() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

// Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener((appUpdateInfo) -> {
            startUpdateIfAvailable(appUpdateInfo);
        });
    }

    /**
     * Both checks must pass, an update must exist and the immediate type must be allowed,
     * otherwise nothing happens.
     */
    private void startUpdateIfAvailable(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
                // Request the update.
                startUpdateFlow(appUpdateInfo);
            }
        }
    }

    /**
     * Builds the list of levels the user can pick from the stored profile; it runs again after a
     * successful updateProfile reply so the list follows the new level.
     */
    private void setupLevelSpinner() {
        selectedLevels = new ArrayList<>();
        Data profile = PrefsUtil.getBuilder(this).getObject(DataEnum.shProfile.name(), Data.class);
        allLevels = HelpMe.getInstance(this).getPrizeLabels();
        // Fallback for when the stored profile or its level can't be read, since the catch
        // swallows any exception raised there.
        String level = "25";
        try {
            level = profile.getLevel();
        } catch (Exception ignored) {

        }
        // Level "0" hides the whole update section and leaves the spinner unset.
        if (!level.equals("0")) {


            // Copies the first countLevels labels, so a level greater than the label count throws
            // IndexOutOfBoundsException and a non-numeric level throws NumberFormatException.
            int i = 0, countLevels = Integer.parseInt(level);
            while (i < countLevels) {
                selectedLevels.add(allLevels.get(i));
                i++;
            }
            // Reversed so the highest reachable label comes first in the spinner.
            Collections.reverse(selectedLevels);
            levelAdapter = new SimpleListAdapter(this, selectedLevels);
            levelSpinner = findViewById(R.id.SearchableSpinner);
            levelSpinner.setAdapter(levelAdapter);
            levelSpinner.setOnItemSelectedListener(levelSelectedListener);

            // Preselects position 1, which maps to the first entry of the reversed list.
            levelSpinner.setSelectedItem(1);
            levelSpinner.setStatusListener(new IStatusListener() {
                @Override
                public void spinnerIsOpening() {

                }

                @Override
                public void spinnerIsClosing() {

                }
            });

        } else {
            findViewById(R.id.linearUpdateLevel).setVisibility(View.GONE);
        }
    }

    private void setupPostsList() {
        postsList = findViewById(R.id.listPost);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);

        // set LayoutManager to RecyclerView
        postsList.setLayoutManager(layoutManager);
        // Nested scrolling is disabled here as for usersList, so the list does not run nested
        // scrolling with its parent.
        postsList.setNestedScrollingEnabled(false);

    }

    private void setupUserLists() {
        usersList = findViewById(R.id.list);
        listLayoutManager = new GridLayoutManager(this, 1);
        usersList.setLayoutManager(listLayoutManager);
        usersList.setNestedScrollingEnabled(false);
        topRichList = findViewById(R.id.listTop);
        // The top-rich and games strips scroll horizontally, unlike the single-column users and
        // posts grids.
        LinearLayoutManager posttopRichLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        topRichList.setLayoutManager(posttopRichLayout);
        gamesList = findViewById(R.id.listGame);
        LinearLayoutManager gamesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        gamesList.setLayoutManager(gamesLayoutManager);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(R.string.app_name));
    }

    private void loadRewardedAd() {
        // Preloads the rewarded video using the ad unit from string resources; reward events
        // arrive in the RewardedVideoAdListener methods at the end of the class.
        rewardedVideoAd.loadAd(getString(R.string.mobads_on_refresh), new AdRequest.Builder().build());
    }

    private void setupClickListeners() {
        publicRoomView = findViewById(R.id.public_room);
        publicRoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the comments screen for the public room with fixed extras and the public
                // room name as its title.
                Intent comments = new Intent(HomeActivity.this, Comments.class);
                comments.putExtra("userId", "2");
                comments.putExtra("status", "");
                comments.putExtra("fToken", "");
                comments.putExtra("name", getString(R.string.public_room));
                startActivity(comments);
            }
        });
        otherGamesLabel = findViewById(R.id.lblanothgame);
        topRichLabel = findViewById(R.id.tvToprich);
        scrollView = findViewById(R.id.scroll);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Distance in pixels between the bottom of the last child and the bottom of the
                // visible area. Example: child bottom 2400, view height 800 and scrollY 1600 give
                // 0, which requests the next page.
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                        .getScrollY()));

// if diff is zero, then the bottom has been reached
                if (diff == 0) {
                    loadNextProfiles();
                }
            }
        });
        usersRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_layout);

        // Set on refresh listener to the swipe refresh layout
        usersRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Stops the pull indicator at once and reloads all profiles with empty params, so
                // no user_id is sent, unlike the call onCreate makes when the screen is opened for
                // one user.
                usersRefreshLayout.setRefreshing(false);
                HashMap<String, String> params = new HashMap<>();
                HandelCalls.getInstance(HomeActivity.this).call(DataEnum.callAllProfiles.name(), params, true, HomeActivity.this);


            }
        });
        postsRefreshLayout = findViewById(R.id.activity_main_swipe_refresh_posts);
        // Set on refresh listener to the swipe refresh layout
        postsRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                postsRefreshLayout.setRefreshing(false);
                // Posts reload with null params; the reply replaces postsAdapter as a whole.
                HandelCalls.getInstance(HomeActivity.this).call(DataEnum.call_get_post.name(), null, true, HomeActivity.this);


            }
        });
        findViewById(R.id.update_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("update", "update");
                // -1 is set only by a refused pick in levelSelectedListener.
                if (selectedLevelIndex == -1) {
                    TastyToast.makeText(HomeActivity.this, getString(R.string.validate_choose_level), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    return;
                }
                // The level index, as a string, is used directly as the Play Billing SKU in
                // purchaseLevel.
                purchaseLevel("" + selectedLevelIndex);

            }
        });
    }

    private void setupTabListeners() {
        findViewById(R.id.imgPosts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The posts icon opens the post dialog rather than switching tabs.
                DialogInfoApp.showPostDialog(HomeActivity.this);
            }
        });
        findViewById(R.id.tvList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Switches to the users tab: shows the users list and its refresh layout, hides
                // the posts pair and swaps the underline and tab backgrounds.
                usersRefreshLayout.setVisibility(View.VISIBLE);
                postsRefreshLayout.setVisibility(View.GONE);
                usersList.setVisibility(View.VISIBLE);
                postsList.setVisibility(View.GONE);
                listTabView.setPaintFlags(listTabView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                postsTabView.setPaintFlags(0);
                listTabView.setBackground(getResources().getDrawable(R.drawable.border_tap));
                postsTabView.setBackground(getResources().getDrawable(R.drawable.border_tap_not_active));


            }
        });
        findViewById(R.id.tvPosts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                postsTabView.setPaintFlags(listTabView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                listTabView.setPaintFlags(0);
                listTabView.setBackground(getResources().getDrawable(R.drawable.border_tap_not_active));
                postsTabView.setBackground(getResources().getDrawable(R.drawable.border_tap));


                usersRefreshLayout.setVisibility(View.GONE);
                usersList.setVisibility(View.GONE);
                postsRefreshLayout.setVisibility(View.VISIBLE);
                postsList.setVisibility(View.VISIBLE);

                // Posts are fetched only on the first visit to the tab; later taps keep the
                // existing adapter.
                loadPostsIfEmpty();


            }
        });


    }

    private void loadPostsIfEmpty() {
        // postsAdapter stays null until the first call_get_post reply, so it doubles as the
        // already-loaded flag.
        if (postsAdapter == null) {
            HandelCalls.getInstance(HomeActivity.this).call(DataEnum.call_get_post.name(), null, true, HomeActivity.this);
        }

    }

    private void logout() {
        // Clears every stored preference, the profile included, before returning to the start
        // screen; finish removes this screen from the back stack.
        PrefsUtil.getBuilder(HomeActivity.this).clear().save();
        startActivity(new Intent(HomeActivity.this, StartActivity.class));
        finish();
    }

    private void loadAdView() {
        AdView mAdView = findViewById(R.id.adView);
        // Banner loading is handed to HelpMe with the home ad unit.
        HelpMe.loadBannerAd(this, mAdView, getString(R.string.mobads_home));
    }


    private void loadNextProfiles() {
        Log.e("next", "jjjj");
        // Call next page if not null
        if (nextPageUrl != null) {
            HashMap<String, String> params = new HashMap<>();
            // The next-page URL travels as a param keyed by the same identifier; the reply is
            // appended to the existing users adapter in handleResponse.
            params.put(DataEnum.call_get_profile_next_page.name(), nextPageUrl);
            HandelCalls.getInstance(this).call(DataEnum.call_get_profile_next_page.name(), params, true, this);
        }


    }

    /**
     * Sends the level change as a form carrying _method=put, the chosen index and the transaction
     * id from whichever payment path ran last.
     */
    public void submitLevel() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_method", "put");
        params.put("level", "" + selectedLevelIndex);
        params.put("transactionId", transactionId);
        HandelCalls.getInstance(this).call(DataEnum.updateProfile.name(), params, true, HomeActivity.this);

    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // Only an OK response with a purchase list goes on; cancellations and errors are dropped
        // without notice.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * Builds a new BillingClient on every call and starts the purchase flow once setup reports OK.
     * The purchase result arrives later in onPurchasesUpdated, because this activity is the
     * client's listener.
     */
    public void purchaseLevel(String levelId) {

        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    int responseCode;
                    // The billing client is ready.
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSku("" + levelId)
                            .setType(BillingClient.SkuType.INAPP)
                            .build();
                    // The returned code is only logged; the real outcome comes through
                    // onPurchasesUpdated.
                    responseCode = billingClient.launchBillingFlow(HomeActivity.this, flowParams);

                    Log.e("code", responseCode + "");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void handleResponse(String identifier, Object response) {
        Log.e("respnse", "sucess");
        if (identifier.equals(DataEnum.callAllProfiles.name())) {
            Log.e("respnse", DataEnum.callAllProfiles.name());
            ModelUsers profiles = (ModelUsers) response;
            // A failed status still installs an empty adapter, so the list clears instead of
            // keeping old rows.
            if (profiles.getStatus().getStatus()) {
                Log.e("respnse", DataEnum.callAllProfiles.name());

                nextPageUrl = profiles.getPagination().getNext_page_url();
                usersAdapter = new AdapterUsers(profiles.getData(), this);
                usersList.setAdapter(usersAdapter);
                otherGamesLabel.setVisibility(View.VISIBLE);
            } else {
                ArrayList<com.game.of.riches.model.users.Data> data = new ArrayList<>();
                usersAdapter = new AdapterUsers(data, this);
                usersList.setAdapter(usersAdapter);
            }
        } else if (identifier.equals(DataEnum.calltopProfiles.name())) {
            ModelUsers profiles = (ModelUsers) response;
            topRichAdapter = new AdapterTopRich(profiles.getData(), this);
            topRichList.setAdapter(topRichAdapter);
            topRichLabel.setVisibility(View.VISIBLE);
        } else if (identifier.equals(DataEnum.call_show_games.name())) {
            ModelGames gamesModel = (ModelGames) response;
            // Local games from HelpMe are appended after the server games in the same list.
            gamesModel.getData().addAll(HelpMe.getInstance(this).getGames());
            AdapterGames adapterGames = new AdapterGames(gamesModel.getData(), this);
            gamesList.setAdapter(adapterGames);
        } else if (identifier.equals(DataEnum.call_show_offline_games.name())) {
            // The offline branch shows only the local games.
            otherGamesLabel.setVisibility(View.VISIBLE);
            AdapterGames adapterGames = new AdapterGames(HelpMe.getInstance(this).getGames(), this);
            gamesList.setAdapter(adapterGames);
        } else if (identifier.equals(DataEnum.call_get_post.name())) {
            ModelPosts posts = (ModelPosts) response;
            postsAdapter = new AdapterPosts(posts.getData(), this);
            postsList.setAdapter(postsAdapter);

        } else if (identifier.equals(DataEnum.call_get_profile_next_page.name())) {
            ModelUsers profiles = (ModelUsers) response;

            // Depends on usersAdapter from an earlier callAllProfiles reply; the page's users are
            // appended and nextPageUrl moves to the following page.
            nextPageUrl = profiles.getPagination().getNext_page_url();
            // Add new data to the adapter
            usersAdapter.addUsers(profiles.getData());


        } else if (identifier.equals(DataEnum.updateProfile.name())) {
            Profile profile = (Profile) response;
            if (profile.getStatus().getStatus()) {
                TastyToast.makeText(this, profile.getStatus().getMessage(), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                // The stored profile is replaced first, so setupLevelSpinner reads the new level.
                PrefsUtil.getBuilder(this).put(DataEnum.shProfile.name(), profile.getData()).save();
                setupLevelSpinner();
            } else {
                TastyToast.makeText(this, profile.getStatus().getMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }

        } else if (identifier.equals(DataEnum.call_get_braintree_token.name())) {
            // The token reply opens the Braintree drop-in; its result returns in onActivityResult
            // under request code 4949.
            startPaymentDropIn(response.toString());
        } else if (identifier.equals(DataEnum.call_get_braintree_check_out.name())) {
            // The checkout reply string becomes the transaction id for the level update.
            transactionId = response.toString();
            submitLevel();
        }
    }

    public void refreshProfiles(HashMap<String, String> params) {
        // Reloads users with filters chosen by the caller, stopping the pull indicator the same
        // way the swipe handler does.
        usersRefreshLayout.setRefreshing(false);
        HandelCalls.getInstance(this).call(DataEnum.callAllProfiles.name(), params, true, this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the stored locale before the activity uses it, so resources
        // load in the chosen language; the language menu item restarts this activity for that
        // reason.
        super.attachBaseContext(LocaleHelper.applyLocale(base));
        Log.e("onbase", "base0");

    }

    public void addPost(String post) {
        HashMap<String, String> params = new HashMap<>();
        Data profile = PrefsUtil.getBuilder(this).getObject(DataEnum.shProfile.name(), Data.class);
        // Posts are attributed to the id of the profile stored in preferences.
        params.put("userId", profile.getId());
        params.put("post", post);
        HandelCalls.getInstance(this).call(DataEnum.call_add_post.name(), params, true, this);

    }

    public void updateProfile(HashMap<String, String> params) {
        // _method=put is added only to a non-empty map, so an empty map goes out unchanged.
        if (params.size() > 0)
            params.put("_method", "put");
        HandelCalls.getInstance(this).call(DataEnum.updateProfile.name(), params, true, this);

    }

    /**
     * 4949 is the request code onActivityResult checks for the drop-in result.
     */
    public void startPaymentDropIn(String token) {
        DropInRequest dropInRequest = new DropInRequest()
                .clientToken(token)
                .a();
        startActivityForResult(dropInRequest.getIntent(this), 4949);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result from the update flow, cancellation included, starts the splash screen;
        // this screen is not finished.
        if (requestCode == updateRequestCode && resultCode != RESULT_OK) {//open app again

            startActivity(new Intent(this, SplashScreen.class));
        }
        if (requestCode == 4949) {
            if (resultCode == Activity.RESULT_OK) {
                DropInResult result = data.getParcelableExtra(DropInResult.EXTRA_DROP_IN_RESULT);
                String stringNonce = result.getPaymentMethodNonce().getNonce();
                // send nonce to your server

                Data profile = PrefsUtil.getBuilder(this).getObject(DataEnum.shProfile.name(), Data.class);

                HashMap<String, String> params = new HashMap<>();
                params.put("nonce", stringNonce);
                // Same fallback as in setupLevelSpinner when the stored level can't be read.
                String level = "25";
                try {
                    level = profile.getLevel();
                } catch (Exception ignored) {

                }
                // The prices of the current and chosen levels come from the same prize-amounts
                // list, and the charge is their integer difference. Example: current price 130 and
                // chosen 260 give 130.
                String currentP = HelpMe.getInstance(this).getPrizeAmounts().get(Integer.parseInt(level));
                int amount = Integer.parseInt(HelpMe.getInstance(this).getPrizeAmounts().get(selectedLevelIndex)) - Integer.parseInt(currentP);


                // Dividing by the double 1.3 keeps the fraction before formatting to two decimals;
                // 130 / 1.3 gives "100.00".
                String realAmount = String.format("%.2f", Double.valueOf(amount / 1.3));

                Log.e("amountsend", realAmount);
                params.put("amount", realAmount + "");
                // Nonce and amount go to the checkout call, whose reply leads to submitLevel in
                // handleResponse.
                HandelCalls.getInstance(this).call(DataEnum.call_get_braintree_check_out.name(), params, true, HomeActivity.this);

            } else if (resultCode != Activity.RESULT_CANCELED) {
                // an exception may be available in the result
                Exception error = (Exception) data.getSerializableExtra(DropInActivity.EXTRA_ERROR);
                // Any result other than OK or cancel carries an error, and its message is shown in
                // a dialog.
                DialogInfoApp.showInfoDialog(this, error.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first scrolls long content to the top (the users view past 3000 px of scroll, or
        // the posts list past 3000 px of offset); only after that does it close a single-profile
        // screen or ask before exiting.
        if (scrollView.getScrollY() > 3000 && usersList.getVisibility() == View.VISIBLE) {//scroll to top of scrollview
            scrollView.scrollTo(0, 0);
        } else if (postsList.computeVerticalScrollOffset() > 3000) {
            postsList.scrollToPosition(0);
        } else if (getIntent().hasExtra("user_id")) {//back from other profile
            finish();
        } else {
            DialogInfoApp.showExitDialog(HomeActivity.this, getString(R.string.confirm_back),
                    getString(R.string.confirm_exit_app));
        }
        Log.e("poss", "" + scrollView.getScrollY());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Set layout
        setContentView(R.layout.activity_home);

        //Bind code view with xml layout view
        ButterKnife.bind(this);

        // Views used by handleResponse are looked up in these setup calls before the network
        // requests at the end of onCreate go out.
        setupToolbar();
        setupClickListeners();
        setupUpdateManager();
        setupTabListeners();
        setupLevelSpinner();
        setupUserLists();
        setupPostsList();
        loadAdView();
        // The tab views are found after setupTabListeners, which is enough because its click
        // handlers read them only when a tab is tapped.
        listTabView = findViewById(R.id.tvList);
        postsTabView = findViewById(R.id.tvPosts);
        listTabView.setPaintFlags(listTabView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        listTabView.setBackground(getResources().getDrawable(R.drawable.border_tap));
        postsTabView.setBackground(getResources().getDrawable(R.drawable.border_tap_not_active));


        //Initiating rewarded video ad
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is set before loading, so load and reward events reach this activity.
        rewardedVideoAd.setRewardedVideoAdListener(HomeActivity.this);

        //loading rewarded video ad
        loadRewardedAd();


        //Call service get top riches
        HashMap<String, String> params = new HashMap<>();
        // The same params map serves both the top-rich and the games calls.
        params.put("levelsMore", "25");
        HandelCalls.getInstance(this).call(DataEnum.calltopProfiles.name(), params, false, this);
        HandelCalls.getInstance(this).call(DataEnum.call_show_games.name(), params, false, this);


        //call service to get all users or single user
        HashMap<String, String> usersParams = new HashMap<>();
        // A user_id extra turns this into a single-profile view with an up arrow, and the users
        // call then carries that id.
        if (getIntent().hasExtra("user_id")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            usersParams.put("user_id", getIntent().getStringExtra("user_id"));
        }
        HandelCalls.getInstance(this).call(DataEnum.callAllProfiles.name(), usersParams, true, this);

        //If from register show dialog social
        if (getIntent().hasExtra("fromregister")) {
            // The social dialog is shown when the screen is reached from registration.
            DialogInfoApp.getInstance(this).showSocialDialog(this);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.main_all_search);

        // The search item becomes visible only when the stored flag equals "true"; otherwise the
        // menu's own visibility stands.
        if (PrefsUtil.getBuilder(this).getString(DataEnum.isFreeSearch.name(), "false").equals("true")) {
            searchItem.setVisible(true);

        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The rewarded ad's lifecycle is forwarded from onPause, onResume and onDestroy, so it
        // follows the activity.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.main_logout_btn) {

            logout();

        } else if (item.getItemId() == R.id.main_settings_btn) {
            startActivity(new Intent(HomeActivity.this, UpdateProfileActivity.class));
        } else if (item.getItemId() == R.id.main_all_btn) {


            DialogInfoApp.getInstance(HomeActivity.this).showSocialDialog(HomeActivity.this);

        } else if (item.getItemId() == R.id.main_all_search) {
            DialogInfoApp.getInstance(HomeActivity.this).showSearchDialog(HomeActivity.this);

        } else if (item.getItemId() == R.id.main_change_lang) {
            // The language is toggled in storage, then a new instance starts so attachBaseContext
            // applies it.
            HelpMe.getInstance(this).toggleLanguage();
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else if (item.getItemId() == R.id.main_all_fav) {
            startActivity(new Intent(this, Fav.class));

        } else if (item.getItemId() == R.id.main_all_fb_page) {

            // Opens the app's social page in whatever app handles the URL.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/app-page/")));

            Log.e("fbPage", "clicked");
        } else if (item.getItemId() == R.id.main_all_contuct_us) {
            SocialChat.sendEmail(HomeActivity.this, HomeActivity.this.getString(R.string.contact_us_email));
        } else if (item.getItemId() == R.id.main_share_app) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Shares the store listing link built from this app's package name.
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Choose app"));

            Log.e("upgrade", "accounts");
        } else if (item.getItemId() == R.id.main_all_my_score) {
            try {
                // Opens another instance of this screen filtered to the user's own id; any failure
                // while reading the stored profile logs out.
                Data profile = PrefsUtil.getBuilder(this).getObject(DataEnum.shProfile.name(), Data.class);
                Intent profileIntent = new Intent(this, HomeActivity.class);
                profileIntent.putExtra("user_id", profile.getId());
                startActivity(profileIntent);
            } catch (Exception ignored) {
                // no usable stored profile: log out
                logout();
            }

        } else if (item.getItemId() == android.R.id.home) {
            // The up arrow, shown only in single-profile mode, closes this screen.
            finish();
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        rewardedVideoAd.resume(this);
        super.onResume();
        // The title is set again every time the screen resumes.
        toolbar.setTitle(getString(R.string.app_name));
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // A completed reward is recorded as "1" under the rewarded key.
        PrefsUtil.getBuilder(this).put(DataEnum.rewarded.name(), "1").save();
        Log.e("onRewarded", rewardItem.getType() + "=" + rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdClosed() {

        Log.e("onRewardedVideoAdClosed", "onRewardedVideoAdClosed");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e("FailedToLoad", "ffff");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("left", "ffff");

    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {

        Log.e("onRewardedVideoAdOpened", "onRewardedVideoAdOpened");

    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e("onRewardedCC", "");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e("onRewardedVideoStarted", "onRewardedVideoStarted");
    }

}
