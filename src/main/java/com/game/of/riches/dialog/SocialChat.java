/*
 * Opens chats or profiles in messaging and social apps from an activity, using each app's own
 * intent or URL form. WhatsApp and Telegram are launched only after isAppInstalled confirms the
 * package, and that check shows an error toast when the app is missing. Instagram falls back to a
 * browser URL, while Messenger and email rely on whatever handles the URL.
 */
package com.game.of.riches.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import com.game.of.riches.R;
import com.sdsmdg.tastytoast.TastyToast;

public class SocialChat {


    public static void openWhatsAppChat(Activity context, String number )  {
        number = number.replace("c", "");
        try{
            if (isAppInstalled(context, "com.whatsapp")) {
                number = number.replace(" ", "").replace("+", "");
                Intent sendIntent = new Intent("android.intent.action.MAIN");
                sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(number) + "@s.whatsapp.net");
                context.startActivity(sendIntent);
            }
        }catch(Exception e){

        }
        }

    public static void openMessenger(Activity context, String id ) {
        // Spaces are removed and the id is lowercased, so "My Page" opens m.me/mypage.
        id = id.replace(" ", "").toLowerCase();
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://m.me/" + id)));
    }

    public static void openTelegram(Activity context, String s) {
        // Only a leading @ is dropped, so "@name" and "name" both open telegram.me/name in the
        // Telegram package.
        s = s.startsWith("@") ? s.replaceFirst("@", "") : s;
        if (isAppInstalled(context, "org.telegram.messenger")) {
            Intent telegram = new Intent(Intent.ACTION_VIEW, Uri.parse("http://telegram.me/" + s));
            telegram.setPackage("org.telegram.messenger");
            context.startActivity(telegram);
        }

    }

    public static void openInstagram(Activity context, String name) {
        Uri uri = Uri.parse("http://instagram.com/_u/" + name);
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.instagram.android");
        try {
            // If the Instagram app cannot handle the _u link, the same name is opened as a plain
            // instagram.com URL by any viewer.
            context.startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            String url ="http://instagram.com/";
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + name)));
        }

    }

    public static void sendEmail(Activity context, String address) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    /**
     * getPackageInfo throws when the package is not installed. In that case the method returns
     * false and also shows a long error toast, so callers need not report it themselves.
     */
    public static boolean isAppInstalled(Activity activity,String url) {
        boolean app_installed;
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (Exception e) {
            app_installed = false;
            TastyToast.makeText(activity,activity.getString(R.string.app_not_installed),TastyToast.LENGTH_LONG,TastyToast.ERROR);
        }
        return app_installed;
    }

}
