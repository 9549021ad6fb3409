/*
 * Binds a list of user records into cards in a RecyclerView. Each card shows counters, status,
 * name, country, gender, a level label and tint, an avatar and contact icons, and every tenth row
 * also shows a banner ad. The holder handles clicks by reading the bound user through its current
 * adapter position. A click then opens the comment screen, shares or shows text in a dialog, opens
 * a contact app when the level check passes, or toggles a favourite. Favourites are kept in
 * preferences in two forms: a key equal to the user id and a list stored under "fav".
 * bindViewHolder reads the first form to pick the heart icon.
 */
package com.game.of.riches.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.game.of.riches.R;
import com.game.of.riches.activity.Comments;
import com.game.of.riches.activity.HomeActivity;
import com.game.of.riches.dialog.DialogInfoApp;
import com.game.of.riches.dialog.SocialChat;
import com.game.of.riches.interfaces.HandleRetrofitResp;
import com.game.of.riches.model.users.Data;
import com.game.of.riches.retrofitconfig.HandelCalls;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.HelpMe;
import com.game.of.riches.utlitites.PrefsUtil;
import com.game.of.riches.utlitites.RoundRectCornerImageView;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterUsers extends RecyclerView.Adapter {

    /**
     * Shared by the adapter and its holders. addUsers appends to this list in place and the heart
     * toggle changes fan counts on its items, so the list passed in must be mutable.
     */
    public List<Data> users;
    private HomeActivity activity;
    private int selectedIndex = 0;


    public AdapterUsers(List<Data> listdata, HomeActivity activity) {
        this.users = listdata;
        this.activity = activity;

    }

    // Contact icons are usable only when the shown user's level is at least the own profile level
    private boolean isLevelUnlocked(int level) {
        boolean unLocked = false;
        // Reads the own profile saved under the shProfile key and parses its level string on every
        // call, so a non-numeric level throws NumberFormatException. Example: shown level 3
        // against own level 2 gives 3 >= 2, so unlocked; shown level 1 against own level 2 stays
        // locked.
        com.game.of.riches.model.profile.Data profileobj = PrefsUtil.getBuilder(activity)
                .getObject(DataEnum.shProfile.name(), com.game.of.riches.model.profile.Data.class);
        if (level >= Integer.parseInt(profileobj.getLevel())) {
            unLocked = true;
        }
        return unLocked;

    }

    /**
     * The message is a string resource plus the prize label at index reqLevel, so reqLevel must
     * parse to an index inside prizeLabels. The same level string is also passed to the dialog as
     * its third argument.
     */
    private void showUpgradeDialog(String reqLevel) {
        String msg = activity.getString(R.string.updtae_to_class_) + " " + HelpMe.getInstance(activity).prizeLabels.get(Integer.parseInt(reqLevel));

        DialogInfoApp.showMessageDialog(activity, msg, reqLevel);
    }

    /**
     * Returns the value as given in both branches; a null value throws on the equals call.
     */
    private String valueOrEmpty(String value) {
        String txtValue = "";
        if (value.equals(""))
            txtValue = "";
        else txtValue = value;
        return txtValue;
    }

    /**
     * An empty string becomes the localized unknown text and any other value passes through, e.g.
     * "" gives the unknown label and "EG" stays "EG".
     */
    private String valueOrUnknown(String value) {
        String txtValue = "";
        if (value.equals(""))
            txtValue = activity.getString(R.string.unknown);
        else txtValue = value;
        return txtValue;
    }

    /**
     * "2" (or "female", as Data.getGender rewrites it) maps to the female label and "1" (or
     * "male") to the male label. Any other code, including empty, falls back to the fixed text "Male".
     */
    private String genderLabel(String gender) {
        String label = "Male";
        if (gender.equals("2") || gender.equals("female"))
            label = activity.getString(R.string.female);
        else if (gender.equals("1") || gender.equals("male"))
            label = activity.getString(R.string.male);
        else {
            label = "Male";
        }
        return label;
    }


    /**
     * Inflates the search_result card without attaching it to the parent, which RecyclerView
     * requires since it attaches rows itself.
     */
    public ViewHolder createUserViewHolder(ViewGroup parent, int viewTypel) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.search_result, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Every view is set in both branches of each check, because a recycled holder may still show
     * the previous user's icons, heart or ad.
     */
    public void bindViewHolder(final ViewHolder holder, int position) {
        Data obj = users.get(position);
        String uid = users.get(position).getId();
        holder.fans.setText(obj.getFans());
        holder.hands.setText(obj.getHands());
        holder.adsClicked.setText(obj.getClicked());
        holder.earning.setText("$" + obj.getEarning() + "/$" + obj.getRecieved());


        // The heart is red only when the preference stored under the user's id equals that id. The
        // heart click writes this entry on liking and removes it on unliking.
        if (PrefsUtil.getBuilder(activity).getString(uid, "").equals(uid)) {
            holder.heartImage.setImageResource(R.drawable.ic_red_hear);

        } else {
            holder.heartImage.setImageResource(R.drawable.ic_heart_outline);
        }

        // status text
        holder.title.setText(valueOrEmpty(obj.getStatus_note()));
        holder.fullName.setText(valueOrEmpty(obj.getFull_name()));
        holder.city.setText(valueOrUnknown(obj.getCountry_code()));
        // The level tint comes from a color resource looked up by name at runtime, e.g. level "3"
        // gives "l3". getIdentifier returns 0 when no such resource exists, and getColor then
        // throws Resources.NotFoundException.
        String color = "l" + users.get(position).getLevel();
        int colorRes = activity.getResources().getIdentifier(color, "color", activity.getPackageName());
        holder.levelImage.setColorFilter(activity.getResources().getColor(colorRes));

        // Positions 10, 20, 30 and so on show a banner in place of the spacer. Position 0 is
        // excluded because 0 % 10 is also 0. Each bind of such a row starts a new ad load.
        if (position % 10 == 0 && position != 0) {
            holder.adView.setVisibility(View.VISIBLE);
            holder.space.setVisibility(View.GONE);
            HelpMe.loadBannerAd(activity, holder.adView, activity.getString(R.string.mobads_card));

        } else {
            holder.space.setVisibility(View.VISIBLE);
            holder.adView.setVisibility(View.GONE);
        }

        // Passes the raw gender code; a null value would throw inside genderLabel on equals.
        String gender = genderLabel(obj.getGender());
        holder.gender.setText(gender);
        // Level text
        String level = HelpMe.getInstance(activity).getPrizeLabels().get(Integer.parseInt(users.get(position).getLevel()));
        holder.level.setText(level);
        // Avatar
        Picasso.with(activity).load(obj.getAvatar_link().equals("") ? null : obj.getAvatar_link()).placeholder(R.drawable.splash).into(holder.avatar);
        // check if eligible
        if (!obj.getFacebook_acc().equals("")) {
            // Only the Facebook icon also depends on the level check here. WhatsApp, Telegram and
            // Instagram depend only on a non-empty account, and their clicks apply the level check
            // later. The email icon's visibility is never changed in this method.
            if (isLevelUnlocked(Integer.parseInt(obj.getLevel()))) {
                holder.facebookImage.setVisibility(View.VISIBLE);
            } else {
                holder.facebookImage.setVisibility(View.GONE);
            }
        } else {
            holder.facebookImage.setVisibility(View.GONE);

        }
        if (!obj.getWhatsapp_acc().equals(""))
            holder.whatsappImage.setVisibility(View.VISIBLE);
        else
            holder.whatsappImage.setVisibility(View.GONE);
        if (!obj.getTelegram_acc().equals("")) {
            holder.telegramImage.setVisibility(View.VISIBLE);
        } else
            holder.telegramImage.setVisibility(View.GONE);

        if (!obj.getInstagram_acc().equals("")) {
            holder.instagramImage.setVisibility(View.VISIBLE);
        } else
            holder.instagramImage.setVisibility(View.GONE);

    }

    /**
     * Holds one card's views. It acts as the click listener for the root view and each tappable
     * child, and as the response handler for the fan-count calls sent from the heart toggle.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            HandleRetrofitResp {
        TextView shareStatus,
                addComment, adsClicked, earning, hands, fans;
        ImageView heartImage, levelImage, emailImage;
        RoundRectCornerImageView avatar;
        TextView title, fullName, city, level, gender;
        ImageView facebookImage, telegramImage, whatsappImage, instagramImage;
        AdView adView, topAdView;
        Space space;
        RelativeLayout commentLayout, earningLayout, fansLayout, adsLayout;


        public ViewHolder(View view) {
            super(view);
            // A click on the card itself, outside any listened child, reaches the default case of
            // onClick.
            view.setOnClickListener(this);
            adsClicked = view.findViewById(R.id.tvAdsADSClicked);
            earning = view.findViewById(R.id.tvearning);
            hands = view.findViewById(R.id.tvhnads);
            fans = view.findViewById(R.id.tvfans);
            //share views
            fans = view.findViewById(R.id.tvfans);
            shareStatus = view.findViewById(R.id.tvShareStatus);
            shareStatus.setOnClickListener(this);
            addComment = view.findViewById(R.id.tvAddComment);
            addComment.setOnClickListener(this);

            commentLayout = view.findViewById(R.id.relComment);
            commentLayout.setOnClickListener(this);

            earningLayout = view.findViewById(R.id.relErning);
            earningLayout.setOnClickListener(this);

            fansLayout = view.findViewById(R.id.relFans);
            fansLayout.setOnClickListener(this);

            adsLayout = view.findViewById(R.id.relAds);
            adsLayout.setOnClickListener(this);

            avatar = view.findViewById(R.id.img);
            levelImage = view.findViewById(R.id.imgLevel);
            heartImage = view.findViewById(R.id.imgHeart);
            heartImage.setOnClickListener(this);
            title = view.findViewById(R.id.tvTitle);
            fullName = view.findViewById(R.id.tvFullName);
            title.setOnClickListener(this);
            city = view.findViewById(R.id.tvCity);
            gender = view.findViewById(R.id.tvGender);
            level = view.findViewById(R.id.tvLevel);
            facebookImage = view.findViewById(R.id.imgFB);
            telegramImage = view.findViewById(R.id.imgTelegram);
            whatsappImage = view.findViewById(R.id.imgWhats);
            emailImage = view.findViewById(R.id.imgEmail);
            instagramImage = view.findViewById(R.id.imginstgram);
            facebookImage.setOnClickListener(this);
            telegramImage.setOnClickListener(this);
            whatsappImage.setOnClickListener(this);
            emailImage.setOnClickListener(this);
            instagramImage.setOnClickListener(this);
            adView = view.findViewById(R.id.adView);
            topAdView = view.findViewById(R.id.adViewTop);
            space = view.findViewById(R.id.space);
        }

        /**
         * Left empty, so the locally changed fan count stays as it is whatever the server returns.
         */
        @Override
        public void handleResponse(String tag, Object response) {

        }

        @Override
        public void onClick(View view) {
            // The position is read again with getAdapterPosition on each click, so a recycled
            // holder acts on the user it is currently bound to; while the list is laid out anew
            // there is none.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            switch (view.getId()) {

                // Sends user_id rather than id, along with the status, FCM token and name, as
                // extras to the Comments screen.
                case R.id.tvAddComment:
                    Log.e("add", "coment");
                    Intent commentIntent = new Intent(activity, Comments.class);
                    commentIntent.putExtra("userId", users.get(getAdapterPosition()).getUser_id());
                    commentIntent.putExtra("status", users.get(getAdapterPosition()).getStatus_note());
                    commentIntent.putExtra("fToken", users.get(getAdapterPosition()).getFcm());
                    commentIntent.putExtra("name", users.get(getAdapterPosition()).getFull_name());
                    activity.startActivity(commentIntent);

                    break;
                case R.id.tvShareStatus:
                    Log.e("add", "share");
                    // With an empty status, an info dialog shows the user's email and a no-status
                    // message instead of a share.
                    if (!users.get(getAdapterPosition()).getStatus_note().equals(""))
                        DialogInfoApp.shareText(activity, users.get(getAdapterPosition()).getStatus_note());
                    else
                        DialogInfoApp.showInfoDialog(activity, users.get(getAdapterPosition()).getEmail() + " " + activity.getResources().getString(R.string.no_status_user));


                    break;

                case R.id.relErning:
                    Log.e("add", "relearning");
                    DialogInfoApp.showMessageDialog(activity, DialogInfoApp.getNoteText(activity), DialogInfoApp.getTermsText(activity));


                    break;
                case R.id.relFans:
                    Log.e("add", "relfans");
                    DialogInfoApp.showMessageDialog(activity, activity.getString(R.string.fan_desc), activity.getString(R.string.fan_desc_de));


                    break;
                case R.id.relAds:
                    Log.e("add", "relads");
                    DialogInfoApp.showMessageDialog(activity, activity.getString(R.string.ads_desc), activity.getString(R.string.ads_desc_de));


                    break;
                case R.id.relComment:
                    Log.e("add", "relcoment");

                    DialogInfoApp.showMessageDialog(activity, activity.getString(R.string.give_ahand_desc), activity.getString(R.string.give_ahand_desc_detail));


                    break;

                case R.id.tvTitle:
                    if (!users.get(getAdapterPosition()).getStatus_note().equals("")) {
                        DialogInfoApp.showInfoDialog(activity, users.get(getAdapterPosition()).getStatus_note());

                    }
                    break;
                case R.id.imginstgram:
                    // Each contact icon repeats the level check at click time. When locked, the
                    // shown user's level is passed to the upgrade dialog as the required level.
                    if (isLevelUnlocked(Integer.parseInt(users.get(getAdapterPosition()).getLevel())))
                        SocialChat.openInstagram(activity, users.get(getAdapterPosition()).getInstagram_acc());

                    else
                        showUpgradeDialog(users.get(getAdapterPosition()).getLevel());

                    break;
                case R.id.imgEmail:
                    if (isLevelUnlocked(Integer.parseInt(users.get(getAdapterPosition()).getLevel())))
                        SocialChat.sendEmail(activity, users.get(getAdapterPosition()).getEmail());
                    else
                        showUpgradeDialog(users.get(getAdapterPosition()).getLevel());
                    break;
                case R.id.imgFB:
                    if (isLevelUnlocked(Integer.parseInt(users.get(getAdapterPosition()).getLevel())))
                        SocialChat.openMessenger(activity, users.get(getAdapterPosition()).getFacebook_acc());
                    else
                        showUpgradeDialog(users.get(getAdapterPosition()).getLevel());
                    break;
                case R.id.imgWhats:
                    if (isLevelUnlocked(Integer.parseInt(users.get(getAdapterPosition()).getLevel())))
                        SocialChat.openWhatsAppChat(activity, users.get(getAdapterPosition()).getWhatsapp_acc());
                    else
                        showUpgradeDialog(users.get(getAdapterPosition()).getLevel());
                    break;
                case R.id.imgTelegram:
                    if (isLevelUnlocked(Integer.parseInt(users.get(getAdapterPosition()).getLevel())))
                        SocialChat.openTelegram(activity, users.get(getAdapterPosition()).getTelegram_acc());
                    else
                        showUpgradeDialog(users.get(getAdapterPosition()).getLevel());
                    break;

                case R.id.imgHeart:
                    // The liked state is a preference whose key and value both equal the user's
                    // id. The "fav" list holds full copies of liked users.
                    String uid = users.get(getAdapterPosition()).getId();
                    String likeid = PrefsUtil.getBuilder(activity).getString(uid, "");

                    List<Data> fav = PrefsUtil.getBuilder(activity).getList(Data.class, "fav");

                    // Unlike path: removes the key, then looks for a list entry with the same id.
                    // If one is found, the entry is removed, the list is saved, fans drop by one,
                    // call_fans is sent with add "-1" and the row is refreshed before returning.
                    // If none is found, only the row is refreshed, with no count change and no
                    // server call.
                    if (likeid.equals(uid)) {
                        PrefsUtil.getBuilder(activity).remove(uid).save();
                        if (fav != null && fav.size() > 0) {
                            for (int i = 0; i < fav.size(); i++) {
                                if (fav.get(i).getId().equals(uid)) {
                                    fav.remove(i);
                                    PrefsUtil.getBuilder(activity).putList("fav", fav).save();
                                    String fcount = "";
                                    // Fans is a numeric string parsed each time, so a non-numeric
                                    // count throws. Example: "12" becomes "11".
                                    int f = Integer.parseInt(users.get(getAdapterPosition()).getFans()) - 1;
                                    fcount = "" + f;
                                    users.get(getAdapterPosition()).setFans(fcount);

                                    HashMap<String, String> votArgs = new HashMap<>();

                                    votArgs.put("userId", users.get(getAdapterPosition()).getUser_id());
                                    votArgs.put("add", "-1");
                                    HandelCalls.getInstance(activity).call(DataEnum.call_fans.name(), votArgs, false, this);

                                    notifyItemChanged(getAdapterPosition());
                                    return;
                                }
                            }
                        }
                        // Redraws the row so the heart turns to the outline icon, since the key is
                        // gone.
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        // Like path: stores the id key, adds the user to the stored list or starts
                        // a new one, raises fans by one (e.g. "12" becomes "13") and sends
                        // call_fans with add "1".
                        PrefsUtil.getBuilder(activity).putString(uid, uid).save();
                        String fcount = "";
                        if (fav != null) {
                            fav.add(users.get(getAdapterPosition()));
                            PrefsUtil.getBuilder(activity).putList("fav", fav).save();
                            Log.e("leeee", "" + fav.size());
                            int f = Integer.parseInt(users.get(getAdapterPosition()).getFans()) + 1;
                            fcount = "" + f;
                            users.get(getAdapterPosition()).setFans(fcount);
                            HashMap<String, String> votArgs = new HashMap<>();

                            votArgs.put("userId", users.get(getAdapterPosition()).getUser_id());
                            votArgs.put("add", "1");
                            HandelCalls.getInstance(activity).call(DataEnum.call_fans.name(), votArgs, false, this);

                            notifyItemChanged(getAdapterPosition());

                        } else {
                            // No list is stored yet, so a one-element list is written under "fav".
                            List<Data> favNew = new ArrayList<>();
                            favNew.add(users.get(getAdapterPosition()));
                            PrefsUtil.getBuilder(activity).putList("fav", favNew).save();
                            int f = Integer.parseInt(users.get(getAdapterPosition()).getFans()) + 1;
                            fcount = "" + f;
                            users.get(getAdapterPosition()).setFans(fcount);
                            HashMap<String, String> votArgs = new HashMap<>();

                            votArgs.put("userId", users.get(getAdapterPosition()).getUser_id());
                            votArgs.put("add", "1");
                            HandelCalls.getInstance(activity).call(DataEnum.call_fans.name(), votArgs, false, this);

                            notifyItemChanged(getAdapterPosition());


                        }


                    }

                    break;


                default:
                    String s = users.get(getAdapterPosition()).getStatus_note();
                    if (s.equals("")) {

                    }
                    break;
            }

        }
    }

    public void addUsers(List<Data> users) {
        // The size is captured before addAll so the notified range starts at the old end. Example:
        // 20 existing users plus 10 new gives notifyItemRangeInserted(20, 10). The parameter
        // shadows the field, so this.users is the adapter's list.
        int initial = this.users.size();
        this.users.addAll(users);
        notifyItemRangeInserted(initial, users.size());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when rows are inserted or
        // moved.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTypel) {
        return createUserViewHolder(parent, viewTypel);
    }

}
