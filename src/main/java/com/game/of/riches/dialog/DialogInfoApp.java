/*
 * Builds and shows the app's dialogs and composes some of its fixed texts. Most methods are
 * static, take the hosting activity, and call back into it when the user confirms (addPost,
 * purchaseLevel, requestPasswordReset, updateProfile, refreshProfiles). The social and search
 * dialogs are instance methods on a singleton obtained through getInstance, which also stores the
 * context that openUrl and the social dialog use. The gender choice lives on that singleton, so it
 * survives between openings of the search dialog. onViewClicked is attached to views through
 * DialogInfoApp_ViewBinding.
 */
package com.game.of.riches.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.game.of.riches.R;
import com.game.of.riches.activity.HomeActivity;
import com.game.of.riches.activity.LoginActivity;
import com.game.of.riches.model.profile.Data;
import com.game.of.riches.utlitites.Constant;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.DialogActivity;
import com.game.of.riches.utlitites.PrefsUtil;
import com.hbb20.CountryCodePicker;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.OnCountryPickerListener;

import java.util.HashMap;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

public class DialogInfoApp {


    /**
     * Static and replaced on every getInstance call; openUrl and showSocialDialog use whichever
     * context was passed last.
     */
    private static Context mContext;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static DialogInfoApp mInstance;
    /**
     * Search filter choice: 0 means no gender filter, 1 highlights male_tv and 2 highlights
     * female_tv. It is sent as-is under the gender key.
     */
    private int gender = 0;

    /**
     * Updates mContext even when the instance already exists, so call it with the context the next
     * dialog should use before calling an instance method.
     */
    public static DialogInfoApp getInstance(Context context){
        mContext = context ;
        return  (mInstance==null)?mInstance = new DialogInfoApp():mInstance;
    }


    /**
     * Joins five string resources, each followed by the platform line separator, so the result
     * ends with a trailing separator.
     */
    public static String getTermsText(Activity activity) {
        String text;
        text = activity.getString(R.string.partiner_game_of_rich_introduction) + System.lineSeparator();
        text += activity.getString(R.string.partiner_game_of_condtion) + System.lineSeparator();
        text += activity.getString(R.string._condtion_1) + System.lineSeparator();
        text += activity.getString(R.string._condtion_2) + System.lineSeparator();
        text += activity.getString(R.string._condtion_3) + System.lineSeparator();
        return text;
    }

    /**
     * Used by the male and female buttons of the search dialog; the value persists on the
     * singleton after the dialog closes.
     */
    private void setGender(int i) {
        this.gender = i;
    }

    /**
     * One-button dialog titled with the app name; OK only dismisses it.
     */
    public static void showInfoDialog(final Activity activity, String text) {
        final PrettyDialog dialog = new PrettyDialog(activity);
        dialog
                .setTitle(activity.getString(R.string.app_name))
                .setTitleColor(R.color.goldenColor)
                .setMessage(text)
                .setIcon(R.drawable.ic_info_outline_black_24dp)
                .addButton(activity.getString(R.string.ok), R.color.pdlg_color_white, R.color.pdlg_color_green, new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The OK button closes the whole app. finishAffinity closes this activity and those below it
     * in the task, finishAndRemoveTask on API 21 and above also drops the task from recents, and
     * killProcess ends the process. Cancel just lets the dialog close.
     */
    public static void showExitDialog(final Activity activity, String title, CharSequence message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        // A null title leaves the dialog untitled; otherwise the title is rendered in red through
        // an HTML font tag.
        if (title != null)
            alertDialog.setTitle(Html.fromHtml("<font color='red'>" + title + "</font>"));
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any exception during shutdown is swallowed, so the dialog simply closes.
                try {
                    activity.finishAffinity();
                    if (Build.VERSION.SDK_INT >= 21)
                        activity.finishAndRemoveTask();
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception e) {
                }
            }
        });
        alertDialog.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }


    /**
     * Same layout as showInfoDialog, but with a caller-supplied title.
     */
    public static void showMessageDialog(final Activity activity, String title, String text) {
        final PrettyDialog dialog = new PrettyDialog(activity);
        dialog
                .setTitle(title)
                .setTitleColor(R.color.goldenColor)
                .setMessage(text)
                .setIcon(R.drawable.ic_info_outline_black_24dp)
                .addButton(activity.getString(R.string.ok), R.color.pdlg_color_white, R.color.pdlg_color_green, new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static void showAppInfoDialog(final AppCompatActivity activity, String text, String url) {
        final PrettyDialog dialog = new PrettyDialog(activity);
        dialog
                .setTitle(activity.getString(R.string.app_name))
                .setTitleColor(R.color.goldenColor)
                .setMessage(text)
                .setIcon(R.drawable.ic_info_outline_black_24dp)
                .addButton(activity.getString(R.string.ok), R.color.pdlg_color_white, R.color.pdlg_color_green, new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Collects free text in an inline EditText and hands it to HomeActivity.addPost on Publish. An
     * empty field is dropped, but whitespace-only text is still posted because isEmpty does not
     * trim.
     */
    public static void showPostDialog(final HomeActivity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);
        input.setHint(activity.getString(R.string.status));
        alertDialog.setMessage(activity.getString(R.string.write_post));
        alertDialog.setView(input);
        alertDialog.setPositiveButton(activity.getString(R.string.publihs), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = input.getText().toString();
                if (!text.isEmpty())
                    activity.addPost(text);
            }
        });
        alertDialog.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }


    /**
     * The only button both dismisses the dialog and then asks HomeActivity to start the purchase
     * for url.
     */
    public static void showNoticeDialog(final HomeActivity activity, String text, final String url) {
        final PrettyDialog dialog = new PrettyDialog(activity);
        dialog
                .setTitle(activity.getString(R.string.app_name))
                .setTitleColor(R.color.goldenColor)
                .setMessage(text)
                .setIcon(R.drawable.ic_info_outline_black_24dp)
                .addButton(activity.getString(R.string.ok), R.color.pdlg_color_white, R.color.pdlg_color_green, new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        activity.purchaseLevel(url);
                    }
                })
                .show();
    }

    /**
     * Reads an email from an inline EditText and passes it to LoginActivity.requestPasswordReset.
     * An empty field sends nothing, and no format check happens here.
     */
    public static void showForgotPasswordDialog(final LoginActivity activity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);
        dialog.setMessage(activity.getString(R.string.forget_pwd_enter_your_email));
        dialog.setView(input);
        dialog.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String email = input.getText().toString();
                if (!email.isEmpty())
                    activity.requestPasswordReset(email);
            }
        });
        dialog.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.show();
    }

    /**
     * Non-cancelable, so the only way out is OK, which dismisses the dialog and finishes the
     * activity. Any exception while building or showing it is swallowed and no dialog appears.
     */
    public static void showNoInternetDialog(final DialogActivity activity) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            String title = activity.getString(R.string.dialog_no_internt_title);
            String message = activity.getString(R.string.dialog_no_internt_msg);
            if (title != null)
                alertDialog.setTitle(Html.fromHtml("<font color='red'>" + title + "</font>"));
            alertDialog.setMessage(message);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    activity.finish();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Opens url with ACTION_VIEW through mContext, so it depends on the context last given to
     * getInstance.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        mContext.startActivity(intent);
    }

    /**
     * Joins two string resources with one line separator between them and none at the end.
     */
    public static String getNoteText(Activity activity) {
        String text = "";
        text = activity.getString(R.string.partiner_game_of_rich) + System.lineSeparator();
        text += activity.getString(R.string.note_earning);
        return text;
    }

    /**
     * Wraps a plain-text ACTION_SEND intent in a chooser titled "Choose app", so the user picks
     * the target app each time.
     */
    public static void shareText(Activity activity, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(shareIntent, "Choose app"));
    }

    /**
     * Full-screen, non-cancelable editor for the user's social handles, prefilled from the cached
     * profile and saved through HomeActivity.updateProfile. The Dialog and its layout are built on
     * mContext rather than on the activity argument.
     */
    public void showSocialDialog(final HomeActivity activity) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(View.inflate(mContext, R.layout.dialog_social_list, null));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView cancel_tv = dialog.findViewById(R.id.dialog_cancel);
        TextView ok_tv = dialog.findViewById(R.id.btnOk);
        LinearLayout FbLayout = dialog.findViewById(R.id.linear_fb);
        LinearLayout whatsLayout = dialog.findViewById(R.id.linear_whats);
        LinearLayout InsLayout = dialog.findViewById(R.id.linear_instgram);
        LinearLayout TelegramLayout = dialog.findViewById(R.id.linear_telegram);
        final EditText fb_et = dialog.findViewById(R.id.edt_fb);
        final EditText telegram_et = dialog.findViewById(R.id.edt_telegram);
        final EditText ins_et = dialog.findViewById(R.id.edt_instgram);
        final CountryCodePicker ccp = dialog.findViewById(R.id.ccp);
        final EditText whatsNumber_edt = dialog.findViewById(R.id.edtWhatsNumber);
        // Binds the number field to the picker, so isValidFullNumber and getFullNumber combine the
        // chosen country code with the typed number.
        ccp.registerCarrierNumberEditText(whatsNumber_edt);
        // Profile object cached in preferences under the shProfile key; its fields seed the four
        // inputs.
        Data data = PrefsUtil.getBuilder(activity).getObject(DataEnum.shProfile.name(), Data.class);
        fb_et.setText(data.getFacebook_acc());
        ins_et.setText(data.getInstagram_acc());
        telegram_et.setText(data.getTelegram_acc());
        String whatsNumber = data.getWhatsapp_acc();
        // Only a non-empty stored number is pushed into the picker, which splits it into country
        // code and local number.
        if (!data.getWhatsapp_acc().equals("")) ccp.setFullNumber(whatsNumber);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                // A pasted profile link is reduced to its last path segment
                params.put("facebook_acc", (!fb_et.getText().toString().isEmpty()) ? fb_et.getText().toString().contains("/") ? fb_et.getText().toString().substring(fb_et.getText().toString().lastIndexOf("/") + 1) : fb_et.getText().toString() : "");
                // Empty fields are sent as empty strings, so every request that is sent carries
                // all four keys.
                params.put("telegram_acc", (!telegram_et.getText().toString().isEmpty()) ? telegram_et.getText().toString() : "");
                params.put("instagram_acc", (!ins_et.getText().toString().isEmpty()) ? ins_et.getText().toString() : "");
                // A typed but invalid number sets an error on the field and keeps the dialog open
                // without saving; an empty field sends an empty WhatsApp entry and closes.
                if (whatsNumber_edt.getText().toString().length() > 0) {
                    if (ccp.isValidFullNumber()) {
                        params.put("whatsapp_acc", ccp.getFullNumber());
                        activity.updateProfile(params);
                        dialog.dismiss();

                    } else {
                        whatsNumber_edt.setError(activity.getString(R.string.invalid_phone));
                    }
                } else {
                    params.put("whatsapp_acc", "");
                    dialog.dismiss();
                    activity.updateProfile(params);
                }
            }
        });


        // The help rows open external pages: Facebook and Telegram use string resources, Instagram
        // uses Constant.defaultAvatarUrl, and the WhatsApp row only closes the dialog.
        FbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(mContext.getString(R.string.fb_help));
            }
        });

        whatsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        InsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(Constant.defaultAvatarUrl);
            }
        });

        TelegramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(mContext.getString(R.string.telegram_help));
            }
        });

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    /**
     * Filter dialog for the profile list; OK passes the chosen gender and country to
     * HomeActivity.refreshProfiles. Unlike the social dialog, it is built on the activity itself.
     */
    public void showSearchDialog(final HomeActivity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(View.inflate(activity, R.layout.dialog_search_list, null));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView cancel_tv = dialog.findViewById(R.id.dialog_cancel);
        TextView ok_tv = dialog.findViewById(R.id.btnOk);
        final TextView countries_tv = dialog.findViewById(R.id.tv_country);
        final TextView default_tv = dialog.findViewById(R.id.tv_defualt);
        final TextView male_tv = dialog.findViewById(R.id.tv_male);
        final TextView female_tv = dialog.findViewById(R.id.tv_female);

        // Restores the highlight from the gender kept on the singleton, so a choice made in an
        // earlier opening is shown again. The country field is not restored and starts from the
        // layout's text.
        if (gender == 1) {
            male_tv.setBackground(activity.getResources().getDrawable(R.drawable.active_gender));
            female_tv.setBackground(activity.getResources().getDrawable(R.drawable.gender));
        } else if (gender == 2) {
            male_tv.setBackground(activity.getResources().getDrawable(R.drawable.gender));
            female_tv.setBackground(activity.getResources().getDrawable(R.drawable.active_gender));
        } else {
            male_tv.setBackground(activity.getResources().getDrawable(R.drawable.gender));
            female_tv.setBackground(activity.getResources().getDrawable(R.drawable.gender));
        }

        countries_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker runs as a fragment on the activity's support fragment manager; the
                // selected country's name is written into countries_tv.
                final CountryPicker picker = new CountryPicker.Builder().with(activity)
                        .listener(new OnCountryPickerListener() {
                            @Override
                            public void onSelectCountry(Country country) {
                                Log.e("country", country.getName());
                                countries_tv.setText(country.getName());
                            }
                        })
                        .build();
                picker.showDialog(activity.getSupportFragmentManager());
            }
        });


        // Closing here leaves gender untouched, so the selection still applies the next time the
        // dialog opens.
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Resets both filters: gender goes back to 0 and the country text is cleared, so OK
        // afterwards sends an empty map.
        default_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gender = 0;
                countries_tv.setText("");
                female_tv.setBackground(activity.getResources().getDrawable(R.drawable.gender));
                male_tv.setBackground(activity.getResources().getDrawable(R.drawable.gender));
            }
        });

        // Only filters that are set are added: gender as "1" or "2" when non-zero, and the
        // countries_tv text (the picker's country name) under country_code when non-empty. With no
        // choice made, refreshProfiles receives an empty map.
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                if (gender != 0)
                    params.put("gender", "" + gender);
                if (!countries_tv.getText().toString().isEmpty())
                    params.put("country_code", countries_tv.getText().toString());
                activity.refreshProfiles(params);
                dialog.dismiss();
            }
        });

        male_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGender(1);
                male_tv.setBackground(activity.getResources().getDrawable(R.drawable.active_gender));
                female_tv.setBackground(activity.getResources().getDrawable(R.drawable.gender));
            }
        });

        female_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGender(2);
                male_tv.setBackground(activity.getResources().getDrawable(R.drawable.gender));
                female_tv.setBackground(activity.getResources().getDrawable(R.drawable.active_gender));
            }
        });


        dialog.show();

    }


    /**
     * Attached by DialogInfoApp_ViewBinding to five views. Only the Facebook and Telegram rows act
     * here; other ids fall through the switch with no effect.
     */
    @OnClick({R.id.linear_fb, R.id.linear_whats, R.id.linear_telegram, R.id.linear_instgram, R.id.btnOk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_fb:
                openUrl(mContext.getString(R.string.fb_help));
                Log.e("fb", "fb");
                break;
            case R.id.linear_telegram:
                openUrl(mContext.getString(R.string.telegram_help));
                break;
        }
    }
}
