/*
 * Handles broadcasts. On device boot it loads the save data straight from the app's private files
 * and, if enough time has passed since the player last played, posts a reminder notification; any
 * other broadcast only logs its "msg" extra. The static showNotification is shared with
 * AndroidLauncher.notifyLifeFull, and both post under one fixed id, so a newer notification
 * replaces an older one.
 */
package com.zensalix.supermaxbro.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zensalix.supermaxbro.data.GameConstants;
import com.zensalix.supermaxbro.data.SaveManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MyReceiver extends BroadcastReceiver 
{
    private boolean receiverRegistered = false;
    

    /**
     * Reads only the first line of .playdbnew and of .playdb from internal storage; a missing or
     * unreadable file leaves its string null. Both strings, null or not, go to loadDB on the
     * instance from getInstanceNoLoad.
     */
    private static SaveManager loadSaveManager(Context context)
    {
        String playdbnew = null;
        String oldPlayDB = null;
        
        try
        {
            
            FileInputStream   fis = context.openFileInput(".playdbnew");
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"), 8); 
            playdbnew = reader.readLine();
            reader.close();
            
          
        }
        catch(IOException e){ 
            // missing file leaves the value null
        }
        // load progress db
        try
        {
            
            FileInputStream   fis = context.openFileInput(".playdb");
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"), 8); 
            oldPlayDB = reader.readLine();
            reader.close();
        }
        catch(IOException e){ 
            // missing file leaves the value null
        }        
        SaveManager manager = SaveManager.getInstanceNoLoad();
        manager.loadDB(playdbnew, oldPlayDB);
        
        return manager;
    }

    @Override
    public void onReceive(final Context context, Intent intent) 
    {
        
        // Any action other than BOOT_COMPLETED is treated as a message broadcast and only logged.
        if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
        {
            //booted
        	Log.i("MyReceiver", "BOOT COMPLETED");
            SaveManager manager = loadSaveManager(context);
            
            // The last play moment is lastOpenTimeNode, used as epoch milliseconds, plus
            // thisplaySecond seconds; 1000L keeps the product in long arithmetic.
            Date last = new Date(manager.playDB.lastOpenTimeNode + manager.playDB.thisplaySecond * 1000L);
            Date now = new Date();
            
            int index = GameConstants.DeltaUnit.index;
            
            long delta = 0;
            
            long difday = 0;
            long difh = 0;
            long difmin = 0;
     
            long difs = 0;
            long difms = 0;
            long diff[] = new long[5];
     
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            
            calendar.setTime(last);
            // getTimeInMillis returns the same epoch milliseconds that setTime stored, so the UTC
            // zone does not affect the difference.
            final long lastTime = calendar.getTimeInMillis();
            
            calendar.setTime(now);
            final long nowTime = calendar.getTimeInMillis();
            
            // abs gives a last time in the future the same gap as one equally far in the past.
            final long millis = Math.abs(nowTime - lastTime);
     
            // Example: millis 90,061,001 splits into 1 day, 1 hour, 1 minute, 1 second and 1 ms,
            // stored in diff[0] to diff[4].
            difday = millis / (24 * 60 * 60 * 1000);
            diff[0] = difday;
            difh = millis % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
            diff[1] = difh;
            difmin = millis % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
            diff[2] = difmin;
            difs = millis % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / 1000;
            diff[3] = difs;
            difms = millis % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) % 1000;
            diff[4] = difms;
            
            // index is 1-based: days, hours, minutes, seconds, millis
            delta = diff[index-1];
            
            String title = null;
            String text = null;
            
            Log.i("MyReceiver","last close time "+last+" delta days = "+delta);
            
            
            // With index 1 (days), a gap of 1 day 23 hours gives delta 1 and no notification,
            // while a gap of 2 days or more gives one.
            if(delta > 1)
            {   
                        title = "SuperMax";
                        text = context.getResources().getString(R.string.noti_longtimenosee);
                        
                        showNotification(context, title, text);
            
            }

        }
        else
        {
        	Log.i("MyReceiver", intent.getStringExtra("msg"));
        }
    }
    
    public static void showNotification(Context context,String textTitle,String textContent)
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher); 
        builder.setContentTitle(textTitle);
        // The notification is removed when the user taps it.
        builder.setAutoCancel(true);
        builder.setContentText(textContent);
        
        Intent intent = new Intent(context, AndroidLauncher.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 0 and flags 0. The intent uses ACTION_MAIN with CATEGORY_LAUNCHER, like a
        // home-screen launch of AndroidLauncher.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
                    
        builder.setContentIntent(pendingIntent); 
         
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = builder.build();
        // The sound, vibration and light defaults are OR-ed in after build(), adding to whatever
        // the builder set.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        
        // The fixed id 99999 makes each call replace the previous notification from either caller
        // instead of stacking.
        manager.notify(99999, notification);
    }
}
