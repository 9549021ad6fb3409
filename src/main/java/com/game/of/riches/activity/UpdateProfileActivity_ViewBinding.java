/*
 * Connects the profile activity's fields to layout views and their clicks to its handlers. The
 * constructor looks up each view by id in source and casts it into the matching field of target.
 * Clickable views get a DebouncingOnClickListener that forwards to onViewClickedImage or
 * onViewClicked. unbind reverses all of this once: it nulls the fields and detaches the listeners,
 * and a second call returns at once. The toolbar is not bound here; the activity finds it itself.
 */
package com.game.of.riches.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.game.of.riches.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UpdateProfileActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which then serves as the guard against a second unbind.
     */
    private UpdateProfileActivity target;
    /**
     * Clickable views are kept here so unbind can detach their listeners after the activity's
     * fields are cleared.
     */
    private View settingsImageView;
    private View settingUpdateBtnView;
    private View tvCountryView;
    private View tvBirthdateView;
    private View tvMaleView;
    private View tvFemaleView;
    private View relSocialView;

    /**
     * findRequiredView fails when the layout lacks the id; the description string names the field
     * and method for that error.
     */
    public UpdateProfileActivity_ViewBinding(final UpdateProfileActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.settings_image,"field 'settingsImage' and method 'onViewClickedImage'");
        target.settingsImage=Utils.castView(view,R.id.settings_image,"field 'settingsImage'",CircleImageView.class);
        settingsImageView=view;
        // The image and the update button share onViewClickedImage, which tells them apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedImage(p0);
            }
        });
        // Views without click handlers are only looked up and cast to their type.
        target.sp = Utils.findRequiredViewAsType(source, R.id.sp, "field 'sp'", Space.class);
        target.switchLocation = Utils.findRequiredViewAsType(source, R.id.switch_location, "field 'switchLocation'", SwitchCompat.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", EditText.class);

        view = Utils.findRequiredView(source, R.id.setting_update_btn, "field 'settingUpdateBtn' and method 'onViewClickedImage'");
        target.settingUpdateBtn = Utils.castView(view, R.id.setting_update_btn, "field 'settingUpdateBtn'", Button.class);
        settingUpdateBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickedImage(p0);
            }
        });
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_country, "field 'tvCountry' and method 'onViewClicked'");
        target.tvCountry = Utils.castView(view, R.id.tv_country, "field 'tvCountry'", TextView.class);
        tvCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_birthdate, "field 'tvBirthdate' and method 'onViewClicked'");
        target.tvBirthdate = Utils.castView(view, R.id.tv_birthdate, "field 'tvBirthdate'", TextView.class);
        tvBirthdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_male, "field 'tvMale' and method 'onViewClicked'");
        target.tvMale = Utils.castView(view, R.id.tv_male, "field 'tvMale'", TextView.class);
        tvMaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_female, "field 'tvFemale' and method 'onViewClicked'");
        target.tvFemale = Utils.castView(view, R.id.tv_female, "field 'tvFemale'", TextView.class);
        tvFemaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Routed to onViewClicked, whose switch has no case for this id.
        view = Utils.findRequiredView(source, R.id.rel_social, "field 'relSocial' and method 'onViewClicked'");
        target.relSocial = Utils.castView(view, R.id.rel_social, "field 'relSocial'", RelativeLayout.class);
        relSocialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.profile_fullname = Utils.findRequiredViewAsType(source, R.id.profile_fullname, "field 'profile_fullname'", EditText.class);
    }

    @Override
    public void unbind() {
        // The null check on a local copy makes repeated calls harmless.
        UpdateProfileActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.settingsImage = null;
        target.sp = null;
        target.switchLocation = null;
        target.status = null;
        target.settingUpdateBtn = null;
        target.email = null;
        target.tvCountry = null;
        target.tvBirthdate = null;
        target.tvMale = null;
        target.tvLevel = null;
        target.tvFemale = null;
        target.relSocial = null;
        target.profile_fullname = null;

        // Removing the listeners drops the anonymous classes that hold the activity as target.
        settingsImageView.setOnClickListener(null);
        settingsImageView = null;
        settingUpdateBtnView.setOnClickListener(null);
        settingUpdateBtnView = null;
        tvCountryView.setOnClickListener(null);
        tvCountryView = null;
        tvBirthdateView.setOnClickListener(null);
        tvBirthdateView = null;
        tvMaleView.setOnClickListener(null);
        tvMaleView = null;
        tvFemaleView.setOnClickListener(null);
        tvFemaleView = null;
        relSocialView.setOnClickListener(null);
        relSocialView = null;
    }
}
