/*
 * Finds user profiles and fills image and text views with the avatars and nicks of users and
 * groups. Profiles come from the current user's own record or from the contact list held by
 * UserManager. Images go through show, which loads a URL or a server image name with Picasso and
 * falls back to a placeholder. getUserByUsernameRequest instead asks the server with a POST
 * request and shows the image it returns.
 */
package com.selvifen.lfy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.selvifen.lfy.LfyApplication;
import com.selvifen.lfy.R;
import com.selvifen.lfy.UserManager;
import com.selvifen.lfy.bean.BaseResult;
import com.selvifen.lfy.bean.getUserByUsernameBean;
import com.selvifen.lfy.db.ContactStore;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.UserTokenJson;
import com.squareup.picasso.Picasso;

import java.util.Map;

/**
 * Looks up users, and shows their nicks and pictures.
 */
public class UserUtils {
	/** Where the servers' image file names are served. */
	public static final String IMAGES_URL = "http://web1.example/lfy-g20/images/";

	/** The current user's own profile, a known contact, or null for a user not known here. */
	public static FriendsUser getUserInfo(String username) {
		UserManager userManager = (UserManager) UserManager.getInstance();
		// The logged-in user is answered from their own profile here, and a null name skips this
		// test.
		if (username != null && username.equals(EMClient.getInstance().getCurrentUser())) {
			return userManager.getUserManager().getCurrentUserInfo();
		}
		Map<String, FriendsUser> contacts = userManager.getContactList();
		// A missing contact list or an unknown name yields null.
		return contacts == null ? null : contacts.get(username);
	}

	/** Shows the picture of a URL or of a server image name, else the placeholder. */
	static void show(Context context, String image, ImageView view, int placeholder) {
		if (TextUtils.isEmpty(image)) {
			view.setImageResource(placeholder);
		} else {
			// A value starting with "http" is loaded as it is, and any other value is a file name
			// appended to IMAGES_URL. The placeholder shows while loading and on error.
			Picasso.with(context).load(image.startsWith("http") ? image : IMAGES_URL + image)
					.placeholder(placeholder).error(placeholder).into(view);
		}
	}

	/** Shows an avatar given as a URL, or the avatar of the user so named. */
	public static void setUserAvatar(Context context, String urlOrUsername, ImageView view) {
		String avatar = urlOrUsername;
		// A URL or null is not looked up; any other value is taken as a username.
		FriendsUser user = urlOrUsername == null || urlOrUsername.startsWith("http") ? null : getUserInfo(urlOrUsername);
		if (user != null) {
			avatar = user.getAvatar();
		} else if (urlOrUsername != null && !urlOrUsername.startsWith("http")) {
			// An unknown username is not loaded as an image name, so the placeholder is shown.
			avatar = null;
		}
		show(context, avatar, view, R.drawable.default_avatar);
	}

	public static void setCurrentUserAvatar(Context context, ImageView view) {
		show(context, com.easemob.applib.b.a.a().n(), view, R.drawable.default_avatar);
	}

	public static void setCurrentUserBackground(Context context, ImageView view) {
		show(context, com.easemob.applib.b.a.a().v(), view, R.drawable.default_avatar);
	}

	public static void setCurrentGroupAvatar(Context context, ImageView view, String groupId) {
		// The store is initialised with the context before the group's avatar is read from it.
		ContactStore.getInstance().init(context);
		show(context, ContactStore.getInstance().getGroupAvatar(groupId), view, R.drawable.groups_icon);
	}

	public static void setUserNick(String nick, TextView view) {
		view.setText(nick);
	}

	/** Asks the server for the user's profile, then shows the user's avatar. */
	public static void getUserByUsernameRequest(final Context context, String username, final ImageView view) {
		// The view shows the default avatar until an answer arrives.
		view.setImageResource(R.drawable.default_avatar);
		JsonRequest request = new JsonRequest(context, Request.Method.POST, "http://web1.example/lfy-g20/getUserByUsername/",
				new UserTokenJson(LfyApplication.getInstance().getToken(), username).toString(), null, null,
				new TypeToken<BaseResult<getUserByUsernameBean>>() {
				}.getType(), false,
				new Response.Listener<BaseResult<getUserByUsernameBean>>() {
					@Override
					public void onResponse(BaseResult<getUserByUsernameBean> result) {
						// Only code 0 with data changes the view; any other answer, or an error,
						// leaves the default avatar.
						if (result.getCode() == 0 && result.getData() != null) {
							show(context, result.getData().getImagepath(), view, R.drawable.default_avatar);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		RequestManager.addRequest(request);
	}
}
