/*
 * Gathers fixed keys shared across the app: a storage directory and its cache subdirectory, a
 * database file name, a notification id, broadcast action names, contact list item usernames,
 * preference file names and message attribute keys. Nothing here changes at run time.
 */
package com.ym.ymcable.commons;

public class Constants {
	static final String ROOT_DIR = "rkhome_teacher";
	/**
	 * Built from ROOT_DIR when the class loads, so editing ROOT_DIR moves the cache path with it;
	 * both fields have no access modifier and are visible only inside the commons package.
	 */
	static final String IMAGE_CACHE_DIR = ROOT_DIR + "/cache";
	public static final int SERVER_PORT = 8080;
	public static final String DBNAME = "ruika.db";
	public static final int NOTIFY_ID = 2321;

	public static final String MSGKEY = "message";


	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String ACTION_MESSAGE = "com.ruika.rkhome_parent.message";
	public static final int REGISTER_FAIL = 0;

	public static final String BACKKEY_ACTION = "com.way.backKey";


	// contact
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String CHAT_ROOM = "item_chatroom";
	/**
	 * The SharePreferenceUtil name under which the signed-in user's data is kept.
	 */
	public final static String SAVE_USER = "saveUserMsg";
	public final static String IP_PORT = "ipPort";

	public final static String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public final static String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

	public static final String SERVER_IP = "";


}
