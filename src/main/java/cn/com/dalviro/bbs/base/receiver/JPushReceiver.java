/*
 * Reacts to push-service broadcasts by comparing the intent action against fixed strings, one
 * branch per action. Registration, custom-message, rich-push and connection broadcasts are only
 * logged. A received notification adds one to a counter kept in PrefsStore. An opened notification
 * launches HomeActivity with MessageListActivity on top of it. A broadcast with no extras bundle
 * is ignored entirely, whatever its action.
 */
package cn.com.dalviro.bbs.base.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.dalviro.bbs.base.data.PrefsStore;
import cn.com.dalviro.bbs.ui.home.HomeActivity;
import cn.com.dalviro.bbs.ui.message.MessageListActivity;

import timber.log.Timber;

/**
 * Turns off lint's API-level check for the whole class, which covers the startActivities call
 * below.
 */
@SuppressLint("NewApi")
public class JPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// A null bundle skips every branch, including the connection branch, even though that
		// branch reads its value from the intent rather than the bundle.
		if (bundle != null) {
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				Timber.d("接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Timber.d("接收到推送下来的自定义消息   EXTRA_TITLE: " + bundle.getString("cn.jpush.android.TITLE"));
				Timber.d("接收到推送下来的自定义消息   EXTRA_MESSAGE: " + bundle.getString("cn.jpush.android.MESSAGE"));
				Timber.d("接收到推送下来的自定义消息   EXTRA_EXTRA: " + bundle.getString("cn.jpush.android.EXTRA"));
				Timber.d("接收到推送下来的自定义消息   EXTRA_CONTENT_TYPE: " + bundle.getString("cn.jpush.android.CONTENT_TYPE"));
				Timber.d(" 接收到推送下来的自定义消息   EXTRA_MSG_ID : " + bundle.getString("cn.jpush.android.MSG_ID"));
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Timber.d("接收到推送下来的通知");
				Timber.d(" 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                // count the received notification
                PrefsStore prefsStore = new PrefsStore(context);
                // Reads the stored count and writes it back plus one, so a stored 4 becomes 5 for
                // each notification that arrives.
                prefsStore.setJpushMessageInt(prefsStore.getJpushMessageInt()+1);
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Timber.d(" 用户点击打开了通知");
                Timber.d(bundle.getString("cn.jpush.android.EXTRA"));

                // A receiver's Context is not an Activity, so NEW_TASK is needed to start
                // activities from here; CLEAR_TOP reuses an existing instance and drops whatever
                // sits above it.
                Intent i1 = new Intent(context, HomeActivity.class);
                i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                Intent i2 = new Intent(context, MessageListActivity.class);
                i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                // Array order sets the back stack: the last intent, MessageListActivity, is shown,
                // and pressing back lands on HomeActivity.
                context.startActivities(new Intent[]{i1,i2});
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Timber.d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// If the extra is missing, the value defaults to false.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Timber.w("[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
			} else {
				// Any other action is logged and otherwise ignored.
				Timber.d("[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		}
	}
}
