/*
 * Shows a list of user profiles with their stats, level, gender, avatar and social-contact icons,
 * and lets the viewer toggle each profile as a favourite. Favourite state lives in PrefsUtil in
 * two forms kept together: a string entry keyed by the user id whose value is the id itself, and a
 * "fav" list of Data objects. Binding reads the first form, and the heart click updates both. Taps
 * on contact icons are gated by compareToLevel, which compares the row's level with the viewer's
 * saved profile level; a blocked tap shows an upgrade dialog instead. At bind time only the
 * Facebook icon's visibility also depends on that gate. Every heart tap removes the row from the
 * shared items list.
 */
package com.game.of.riches.adapter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.of.riches.R;
import com.game.of.riches.activity.Comments;
import com.game.of.riches.dialog.DialogInfoApp;
import com.game.of.riches.dialog.SocialChat;
import com.game.of.riches.interfaces.HandleRetrofitResp;
import com.game.of.riches.model.users.Data;
import com.game.of.riches.retrofitconfig.HandelCalls;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.HelpMe;
import com.game.of.riches.utlitites.PrefsUtil;
import com.game.of.riches.utlitites.RoundRectCornerImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterFav extends RecyclerView.Adapter {
    public List<Data> items;
    private AppCompatActivity activity;

    public AdapterFav(List<Data> items, AppCompatActivity act) {
        this.items = items;
        activity = act;
    }


    /**
     * Returns its argument unchanged on both branches, so the text shown is exactly the field
     * value; equals is called on the argument, so it must not be null.
     */
    private String valueOrEmpty(String status_note) {
        if (status_note.equals("")) {
            return "";
        } else {
            return status_note;
        }
    }

    /**
     * True when the given level is at least the viewer's own level, read from the profile Data
     * stored under DataEnum.shProfile. With the viewer at level "3", a row at level 5 passes and a
     * row at level 2 does not. The stored level must parse as an integer or NumberFormatException
     * is thrown.
     */
    private boolean compareToLevel(int level) {
        boolean valid = false;
        int myLevel = Integer.parseInt(PrefsUtil.getBuilder(activity).getObject(DataEnum.shProfile.name(), com.game.of.riches.model.profile.Data.class).getLevel());
        if (level >= myLevel) {
            valid = true;
        }
        return valid;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result, parent, false);

        return new ViewHolder(v);
    }

    /**
     * Binds one profile row. Nothing here catches exceptions, so a non-numeric level or a missing
     * level color throws out of onBindViewHolder.
     */
    public void bindFav(final ViewHolder holder, final int position) {

        Data item = items.get(position);
        String id = items.get(position).getId();
        // The favourite marker is the pref keyed by the user id, and a stored value equal to the
        // id means favourited. For id "42", a stored "42" gives the red heart and an absent key
        // gives the outline heart.
        String val = PrefsUtil.getBuilder(activity).getString(id, "");
        if (val.equals(id)) {
            holder.heartImage.setImageResource(R.drawable.ic_red_hear);
        } else {
            holder.heartImage.setImageResource(R.drawable.ic_heart_outline);
        }
        holder.fansText.setText(item.getFans());
        holder.handsText.setText(item.getHands());
        holder.adsClickedText.setText(item.getClicked());
        // Shows both amounts side by side: earning "5" and received "2" display as "$5/$2".
        holder.earningText.setText("$" + item.getEarning() + "/$" + item.getRecieved());
        holder.titleText.setText(valueOrEmpty(item.getStatus_note()));
        holder.nameText.setText(valueOrEmpty(item.getFull_name()));
        holder.cityText.setText(valueOrEmpty(item.getCountry_code()));
        // Gender "2" and "1" (or "female" and "male", as Data.getGender rewrites them) use string
        // resources. Any other value, empty included, gets the literal "Male".
        if (item.getGender().equals("2") || item.getGender().equals("female")) {
            holder.genderText.setText(activity.getString(R.string.female));
        } else if (item.getGender().equals("1") || item.getGender().equals("male")) {
            holder.genderText.setText(activity.getString(R.string.male));
        } else {
            holder.genderText.setText("Male");
        }
        // The tint is found by name: level "3" reads color resource "l3". The same parsed level is
        // the index into the prize labels below.
        String s = "l" + items.get(position).getLevel();
        int colorId = activity.getResources().getIdentifier(s, "color", activity.getPackageName());
        holder.levelImage.setColorFilter(activity.getResources().getColor(colorId));
        String levelName = HelpMe.getInstance(activity).getPrizeLabels().get(Integer.parseInt(items.get(position).getLevel()));
        holder.levelText.setText(levelName);
        // An empty avatar link is passed as a null path, so Picasso only shows the splash
        // placeholder instead of requesting an empty URL.
        Picasso.with(activity).load(item.getAvatar_link().equals("") ? null : item.getAvatar_link()).placeholder(R.drawable.splash).into(holder.avatar);
        // Facebook is the only icon whose visibility also needs compareToLevel. WhatsApp, Telegram
        // and Instagram show whenever their account field is non-empty, and the email icon's
        // visibility is never changed here.
        if (!item.getFacebook_acc().equals("")) {
            if (compareToLevel(Integer.parseInt(item.getLevel()))) {
                holder.facebookIcon.setVisibility(View.VISIBLE);
            } else {
                holder.facebookIcon.setVisibility(View.GONE);
            }
        } else {
            holder.facebookIcon.setVisibility(View.GONE);
        }
        if (!item.getWhatsapp_acc().equals("")) {
            holder.whatsappIcon.setVisibility(View.VISIBLE);
        } else {
            holder.whatsappIcon.setVisibility(View.GONE);
        }
        if (!item.getTelegram_acc().equals("")) {
            holder.telegramIcon.setVisibility(View.VISIBLE);
        } else {
            holder.telegramIcon.setVisibility(View.GONE);
        }
        if (!item.getInstagram_acc().equals("")) {
            holder.instagramIcon.setVisibility(View.VISIBLE);
        } else {
            holder.instagramIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindFav((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return inflateViewHolder(parent, i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, HandleRetrofitResp {
        RoundRectCornerImageView avatar;
        TextView levelText, titleText;
        ImageView levelImage;
        RelativeLayout fansLayout, earningLayout, commentLayout, adsLayout;
        TextView fansText, handsText, adsClickedText, earningText, shareStatusText,
                addCommentText;
        TextView nameText;
        TextView cityText, genderText;
        ImageView heartImage, facebookIcon, telegramIcon, whatsappIcon, emailIcon, instagramIcon;


        public ViewHolder(View v) {
            super(v);
            // The row root and most child views share this one listener. onClick tells them apart
            // by view id, and an id not listed in its switch, such as the root's, falls to
            // default.
            v.setOnClickListener(this);
            //ads
            adsClickedText = v.findViewById(R.id.tvAdsADSClicked);
            //buttoms
            earningText = v.findViewById(R.id.tvearning);
            handsText = v.findViewById(R.id.tvhnads);
            fansText = v.findViewById(R.id.tvfans);
            fansText = v.findViewById(R.id.tvfans);
            shareStatusText = v.findViewById(R.id.tvShareStatus);
            shareStatusText.setOnClickListener(this);
            addCommentText = v.findViewById(R.id.tvAddComment);
            addCommentText.setOnClickListener(this);
            commentLayout = v.findViewById(R.id.relComment);
            commentLayout.setOnClickListener(this);
            earningLayout = v.findViewById(R.id.relErning);
            earningLayout.setOnClickListener(this);
            fansLayout = v.findViewById(R.id.relFans);
            fansLayout.setOnClickListener(this);
            adsLayout = v.findViewById(R.id.relAds);
            adsLayout.setOnClickListener(this);
            avatar = v.findViewById(R.id.img);
            levelImage = v.findViewById(R.id.imgLevel);
            heartImage = v.findViewById(R.id.imgHeart);
            heartImage.setOnClickListener(this);
            levelText = v.findViewById(R.id.tvLevel);
            titleText = v.findViewById(R.id.tvTitle);
            nameText = v.findViewById(R.id.tvFullName);
            titleText.setOnClickListener(this);
            cityText = v.findViewById(R.id.tvCity);
            genderText = v.findViewById(R.id.tvGender);
            facebookIcon = v.findViewById(R.id.imgFB);
            telegramIcon = v.findViewById(R.id.imgTelegram);
            whatsappIcon = v.findViewById(R.id.imgWhats);
            emailIcon = v.findViewById(R.id.imgEmail);
            instagramIcon = v.findViewById(R.id.imginstgram);
            facebookIcon.setOnClickListener(this);
            telegramIcon.setOnClickListener(this);
            whatsappIcon.setOnClickListener(this);
            emailIcon.setOnClickListener(this);
            instagramIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Until the next layout after notifyDataSetChanged the row has no position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Every case reads the row through getAdapterPosition at click time, so the Data used
            // is whatever currently sits at that slot in items.
            switch (view.getId()) {
                case R.id.imgHeart:
                    // Toggles the favourite. If the pref for this id already equals the id, the
                    // pref is removed and the first matching Data in the "fav" list is dropped and
                    // saved. A call_fans request with add=-1 for the row's user_id is then sent.
                    // Otherwise the pref is set, and the row's Data is appended to the stored
                    // "fav" list, or to a new list when none is stored.
                    String id = items.get(getAdapterPosition()).getId();
                    String val = PrefsUtil.getBuilder(activity).getString(id, "");
                    List<Data> v = PrefsUtil.getBuilder(activity).getList(Data.class, "fav");
                    if (val.equals(id)) {
                        PrefsUtil.getBuilder(activity).remove(id).apply();
                        if (v != null && v.size() > 0) {
                            for (int i = 0; i < v.size(); i++) {
                                if (v.get(i).getId().equals(id)) {
                                    v.remove(i);
                                    PrefsUtil.getBuilder(activity).putList("fav", v).apply();
                                    //update on server
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("userId", items.get(getAdapterPosition()).getUser_id());
                                    params.put("add", "-1");
                                    HandelCalls.getInstance(activity).call(DataEnum.call_fans.name(), params, false, this);
                                    // This break leaves the for loop after the first match, so
                                    // only one copy is removed and only one request is sent. If no
                                    // stored entry matches, the list stays as it was and no
                                    // request goes out.
                                    break;
                                }
                            }
                        }
                    } else {
                        PrefsUtil.getBuilder(activity).putString(id, id).apply();
                        if (v != null) {
                            v.add(items.get(getAdapterPosition()));
                            PrefsUtil.getBuilder(activity).putList("fav", v).apply();
                            Log.e("leeee", v.size() + "");
                        } else {
                            List<Data> myFav = new ArrayList<>();
                            myFav.add(items.get(getAdapterPosition()));
                            PrefsUtil.getBuilder(activity).putList("fav", myFav).apply();
                        }
                    }
                    // In both branches the row leaves items, so the profile disappears from this
                    // screen whether it was just favourited or unfavourited. notifyDataSetChanged
                    // redraws all rows, not only the removed one.
                    items.remove(getAdapterPosition());
                    notifyDataSetChanged();
                    break;
                // Each contact case uses the same gate. If compareToLevel passes for the row's
                // level, the matching SocialChat action opens with that account. Otherwise the
                // upgrade dialog is shown for the row's level.
                case R.id.imgFB:
                    if (compareToLevel(Integer.parseInt(items.get(getAdapterPosition()).getLevel()))) {
                        SocialChat.openMessenger(activity, items.get(getAdapterPosition()).getFacebook_acc());
                    } else {
                        showUpdateLevelDialog(items.get(getAdapterPosition()).getLevel());
                    }
                    break;
                case R.id.imgTelegram:
                    if (compareToLevel(Integer.parseInt(items.get(getAdapterPosition()).getLevel()))) {
                        SocialChat.openTelegram(activity, items.get(getAdapterPosition()).getTelegram_acc());
                    } else {
                        showUpdateLevelDialog(items.get(getAdapterPosition()).getLevel());
                    }
                    break;
                case R.id.imgWhats:
                    if (compareToLevel(Integer.parseInt(items.get(getAdapterPosition()).getLevel()))) {
                        SocialChat.openWhatsAppChat(activity, items.get(getAdapterPosition()).getWhatsapp_acc());
                    } else {
                        showUpdateLevelDialog(items.get(getAdapterPosition()).getLevel());
                    }
                    break;
                case R.id.imgEmail:
                    if (compareToLevel(Integer.parseInt(items.get(getAdapterPosition()).getLevel()))) {
                        SocialChat.sendEmail(activity, items.get(getAdapterPosition()).getEmail());
                    } else {
                        showUpdateLevelDialog(items.get(getAdapterPosition()).getLevel());
                    }
                    break;
                case R.id.imginstgram:
                    if (compareToLevel(Integer.parseInt(items.get(getAdapterPosition()).getLevel()))) {
                        SocialChat.openInstagram(activity, items.get(getAdapterPosition()).getInstagram_acc());
                    } else {
                        showUpdateLevelDialog(items.get(getAdapterPosition()).getLevel());
                    }
                    break;
                // Sharing needs a non-empty status note; without one an info dialog shows the
                // user's email followed by the no_status_user text.
                case R.id.tvShareStatus:
                    Log.e("add", "share");
                    if (!items.get(getAdapterPosition()).getStatus_note().equals("")) {
                        DialogInfoApp.shareText(activity, items.get(getAdapterPosition()).getStatus_note());
                    } else {
                        DialogInfoApp.showInfoDialog(activity, items.get(getAdapterPosition()).getEmail() + " " + activity.getResources().getString(R.string.no_status_user));
                    }

                    break;
                case R.id.relErning:
                    Log.e("add", "relearning");
                    DialogInfoApp.showMessageDialog(activity, activity.getString(R.string.partiner_game_of_rich), DialogInfoApp.getTermsText(activity));
                    break;
                // Opens Comments with the row's user id, status note, FCM token and full name as
                // extras.
                case R.id.tvAddComment:
                    Log.e("add", "coment");
                    Intent intent = new Intent(activity, Comments.class);
                    intent.putExtra("userId", items.get(getAdapterPosition()).getUser_id());
                    intent.putExtra("status", items.get(getAdapterPosition()).getStatus_note());
                    intent.putExtra("fToken", items.get(getAdapterPosition()).getFcm());
                    intent.putExtra("name", items.get(getAdapterPosition()).getFull_name());
                    activity.startActivity(intent);
                    break;
                // Both boxes show the same explanation dialog.
                case R.id.relFans:
                case R.id.relAds:
                    String desc = activity.getString(R.string.fan_desc);
                    String title = activity.getString(R.string.fan_desc_de);
                    DialogInfoApp.showMessageDialog(activity, desc, title);
                    break;
                case R.id.relComment:
                    String desc_2 = activity.getString(R.string.give_ahand_desc);
                    String title_2 = activity.getString(R.string.give_ahand_desc_detail);
                    DialogInfoApp.showMessageDialog(activity, desc_2, title_2);
                    break;
                // tvTitle and the default case behave the same way: the status note opens in an
                // info dialog only when it is non-empty, and otherwise the tap does nothing.
                case R.id.tvTitle:
                    if (!items.get(getAdapterPosition()).getStatus_note().equals("")) {
                        DialogInfoApp.showInfoDialog(activity, items.get(getAdapterPosition()).getStatus_note());
                    }
                    break;
                default:
                    if (!items.get(getAdapterPosition()).getStatus_note().equals("")) {
                        DialogInfoApp.showInfoDialog(activity, items.get(getAdapterPosition()).getStatus_note());
                    }
                    break;

            }


        }

        /**
         * Receives the reply of the call_fans request sent by the heart tap; the body is empty, so
         * the reply changes nothing on screen.
         */
        @Override
        public void handleResponse(String what, Object json) {

        }
    }

    /**
     * The level string is parsed as an index into prizeLabels, e.g. "4" reads prizeLabels.get(4).
     * The raw level string is passed as the dialog's last argument.
     */
    private void showUpdateLevelDialog(String level) {
        // A non-numeric level throws NumberFormatException here, before any dialog appears.
        String levelName = HelpMe.getInstance(activity)
                .prizeLabels.get(Integer.parseInt(level));
        DialogInfoApp.showMessageDialog(activity, activity.getString(R.string.updtae_to_class_) + " " + levelName, level);
    }

}
