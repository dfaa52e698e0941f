/*
 * Posts and removes download notices through the system NotificationManager, which is fetched once
 * in the constructor. The begin notice uses ID 1. The end notice first cancels it and then posts
 * under ID 0, with a tap action that opens the downloaded file as an Android package.
 */
package com.bradavik.agency.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bradavik.agency.R;

import java.io.File;

public class InfoNotificationManager {
	/**
	 * These are notification IDs, and posting again with an ID already shown replaces that entry.
	 */
	public static final int NOTIFICATION_DOWNLOADAPP_END = 0;
	public static final int NOTIFICATION_DOWNLOADAPP_BEGIN = 1;
	public static final int NOTIFICATION_WEATHER_NEW = 2;


	
	/**
	 * Holds only the most recently built notification, because each send method overwrites it.
	 */
	private Notification notification = null;
	private NotificationManager notificationManager = null;
	private Context context = null;
	public InfoNotificationManager(Context context){
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public void sendDownloadBeginNotification(String theTitle, String content){
		Intent intent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		notification = new Notification();
		notification.when = System.currentTimeMillis();
		// defaults is OR-ed so that sound and lights both stay set.
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults|=Notification.DEFAULT_LIGHTS;
		notification.tickerText = "开始下载...";
		notification.icon = R.drawable.ic_launcher;
		notification.setLatestEventInfo(context, theTitle, content, contentIntent);
		notificationManager.notify(NOTIFICATION_DOWNLOADAPP_BEGIN, notification);
	}
	
	public void sendDownloadEndNotification(String theTitle,String content,File appFile){
		// Removing the begin notice first leaves a single download entry in the shade.
		notificationManager.cancel(NOTIFICATION_DOWNLOADAPP_BEGIN);
		Intent intent = new Intent();  
		// NEW_TASK is needed because the activity starts from a notification, outside any existing
		// task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		intent.setAction(android.content.Intent.ACTION_VIEW);  
		intent.setDataAndType(Uri.fromFile(appFile),  
		"application/vnd.android.package-archive");  
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,intent,0);
		 
		notification = new Notification();
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "下载完成";  
		notification.when = System.currentTimeMillis(); 
		// Auto-cancel dismisses the finished notice once it is tapped, which the begin notice does
		// not do.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		notification.setLatestEventInfo(context, theTitle, content, pendingIntent);
		notificationManager.notify(NOTIFICATION_DOWNLOADAPP_END, notification);
	}
	
	/**
	 * Takes any ID, such as the constants above, and an ID not currently shown does nothing.
	 */
	public void cancleNotification(int notificationId){
		notificationManager.cancel(notificationId);
	}
	
}
