/*
 * Wraps one private preferences file named "Location" with typed getters and setters for call,
 * volume, autostart, pin, theme path and service flags. The constructor opens the file and creates
 * a single editor that every setter reuses. Each setter commits before returning. Missing booleans
 * read as false and missing strings as null.
 */
package com.albelio.easytouchautoclicker;

import android.content.Context;
import android.content.SharedPreferences;

public class TWW_SessionManager {
	private static String TAG = "SessionManager";
	public SharedPreferences pref;
	/**
	 * Single editor shared by all setters; because each setter commits at once, no change waits on
	 * a later call.
	 */
	SharedPreferences.Editor editor;
	Context _context;
	int PRIVATE_MODE = Context.MODE_PRIVATE;
	public static final String PREF_NAME = "LockScreen";
	/**
	 * The string values of these fields are the preference keys, so changing one leaves data saved
	 * under the old key unread.
	 */
	public  String pincode = "pincode";
	public String iscall = "call";
	public String iscalling = "iscalling";
	public String incoming_call = "incoming_call";
	public String phone = "phone";
	public String phone_number ="phone_number";
	public String phone_name ="phone_name";
	public String autostart_state ="autostart_state";
	public String theme_video_path ="theme_video_path";

	public String volume = "ringtone_volume";
	public String phoneState = "phone_state";
	public String service = "service";

	// Constructor
	public TWW_SessionManager(Context context) {
		this._context = context;
		// Data lives in the "Location" file, not under PREF_NAME.
		pref = _context.getSharedPreferences("Location", PRIVATE_MODE);
		editor = pref.edit();
	}


	// Clear Shared Preferences
	public void clearSession()
	{
		// Removes every key in the "Location" file, not only the ones named here, and writes the
		// change at once.
		editor.clear();
		editor.commit();
	}

	public boolean getVolume() {
		return pref.getBoolean(volume, false);
	}

	public void setVolume(boolean volume_flag)
	{
		editor.putBoolean(volume, volume_flag);
		editor.commit();
	}

	// Phone Volume State
	public boolean getPhoneVolumeState() {
		return pref.getBoolean(phoneState, false);
	}
	public void setPhoneVolumeState(boolean phone_state)
	{
		editor.putBoolean(phoneState, phone_state);
		editor.commit();
	}

	//AutoStart APP State
	public boolean getAutoStart() {
		return pref.getBoolean(autostart_state, false);
	}
	public void setAutoStart(boolean call_state)
	{
		editor.putBoolean(autostart_state, call_state);
		editor.commit();
	}

	//Set Theme VideoPath
	public String getThemeVideoPath() {
		// Null when no path has been saved.
		return pref.getString(theme_video_path, null);
	}

	public void setThemeVideoPath(String path) {
		editor.putString(theme_video_path, path);
		editor.commit();
	}

	public String getIncomingNumber() {
		return pref.getString(phone_number, null);
	}
	public void setIncomingNumber(String number)
	{
		editor.putString(phone_number, number);
		editor.commit();
	}

	public String getIncomingName() {
		return pref.getString(phone_name, null);
	}
	public void setIncomingName(String name)
	{
		editor.putString(phone_name, name);
		editor.commit();
	}
	// incoming call state
	public boolean getIncomingCall() {
		// Shares the incoming_call key with the busy-call pair, so setBusyCall(true) also makes
		// this return true.
		return pref.getBoolean(incoming_call, false);
	}

	public void setIncomingCall(boolean call_state)
	{
		editor.putBoolean(incoming_call, call_state);
		editor.commit();
	}


	// call state
	public boolean getCallState() {
		return pref.getBoolean(iscall, false);
	}

	public void setCallState(boolean call_state)
	{
		editor.putBoolean(iscall, call_state);
		editor.commit();
	}




	// isCalling state
	public boolean getisCalling() {
		return pref.getBoolean(iscalling, false);
	}

	public void setisCalling(boolean call_state)
	{
		editor.putBoolean(iscalling, call_state);
		editor.commit();
	}


	// Busy call state, stored under the incoming call key
	public boolean getBusyCall() {
		return pref.getBoolean(incoming_call, false);
	}

	public void setBusyCall(boolean call_state)
	{
		editor.putBoolean(incoming_call, call_state);
		editor.commit();
	}


	// Pincode
	public void setPin(String code){
		editor.putString(pincode, code);
		editor.commit();

	}
	public String getPin(){
		// Null until setPin has been called, or after clearSession.
		return pref.getString(pincode, null);

	}


	// Services
	public boolean getStartServices() {
		// False until setStartServices(true) has been committed.
		return pref.getBoolean(service, false);
	}

	public void setStartServices(boolean services)
	{
		editor.putBoolean(service, services);
		editor.commit();

	}

}
