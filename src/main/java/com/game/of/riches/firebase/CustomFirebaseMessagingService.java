/*
 * Turns incoming data messages into system notifications. onMessageReceived passes any non-empty
 * data map to showNotification, which first picks the notification id and broadcasts a numeric
 * userId inside the app. It then ensures the channel exists, builds a tap intent that carries
 * every data entry as an extra, plays the default notification sound and posts the notification.
 */
package com.game.of.riches.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.game.of.riches.R;
import com.game.of.riches.activity.SplashScreen;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

public class CustomFirebaseMessagingService extends FirebaseMessagingService {
    private void showNotification(Map<String, String> dataFromNotification) {
        // A random id from 0 to 999 serves as both the PendingIntent request code and the
        // notification id unless a numeric userId replaces it. For example, userId "42" gives id
        // 42, so every message for that user reuses id 42.
        int rand = new Random().nextInt(1000);
        if(dataFromNotification.containsKey("userId")){
            try{
                // A non-numeric userId throws NumberFormatException, which is caught below, so the
                // random id stays and the broadcast is skipped.
                rand = Integer.parseInt(dataFromNotification.get("userId"));
                try{
                    Intent intent = new Intent("msg");
                    intent.putExtra("userIdCh", "" + rand);
                    // setPackage limits delivery of the "msg" broadcast to receivers inside this
                    // app.
                    intent.setPackage(getPackageName());
                    getApplicationContext().sendBroadcast(intent);
                }catch (Exception ex){}
            }catch (Exception ex){}
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Channels exist only from API 26, and the builder below posts to "defaultGame", so the
        // channel must be created first. Creating it again with the same id does not replace the
        // existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("defaultGame", "DefaultRich", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }

        Intent intent = new Intent(this, SplashScreen.class);
        String msg = "You have new notification";
        try{
            // Class.forName needs a fully qualified class name. A missing or unknown click_action
            // throws, and the catch keeps the SplashScreen intent with no extras and the default
            // text.
            final Class<?> activityClass = Class.forName(dataFromNotification.get("click_action"));
            intent = new Intent(this, activityClass);
            for (Map.Entry<String, String> entry : dataFromNotification.entrySet()){
                System.out.println(entry.getKey() + "/" + entry.getValue());
                Log.e("params",entry.getKey() + "/" + entry.getValue());
                intent.putExtra(entry.getKey(),entry.getValue());
            }
            // This line is reached only when the class resolved. The body value replaces the
            // default text, or gives null if the key is absent.
            msg = dataFromNotification.get("body");
        }catch (Exception ex){Log.e("exp",ex.getMessage());}

        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP drops
        // activities above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT makes a matching PendingIntent with the same request code take this
        // intent's extras instead of the old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, rand, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "defaultGame")
                .setSmallIcon(R.drawable.ic_launcher)
                .setColor(ContextCompat.getColor(this, R.color.goldenColor))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(msg)
                .setWhen(System.currentTimeMillis())
                .setLights(ContextCompat.getColor(this, R.color.goldenColor), 5000, 5000)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent);
        notificationManager.cancel(rand);
        // The notification is posted under tag "myapp" with id rand, so a later message with the
        // same id replaces it rather than adding another.
        notificationManager.notify("myapp",rand, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("frommmm", "From: " + remoteMessage.getFrom());
        Log.e("notffff", "notessssss");
        // Only messages carrying data entries are shown; a message with an empty data map is
        // logged and dropped here.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> dataFromNotification = remoteMessage.getData();
            for (Map.Entry<String, String> entry : dataFromNotification.entrySet()){
                System.out.println(entry.getKey() + "/" + entry.getValue());
            }
            showNotification(dataFromNotification);
        }
    }

}
