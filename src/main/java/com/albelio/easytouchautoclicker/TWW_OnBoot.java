/*
 * Starts the TWW_AutoClicker service for any broadcast this receiver gets, without checking the
 * intent's action.
 */
package com.albelio.easytouchautoclicker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TWW_OnBoot extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent startIntent = new Intent(context, TWW_AutoClicker.class);
		context.startService(startIntent);
	}

}
