/*
 * Hosts five tab fragments and switches between them by hiding the current one and showing the
 * chosen one, adding it on first use. At start it registers headset, contact and connection
 * listeners, which onDestroy removes again. It also unpacks assets and copies dictionary files on
 * background threads, and posts a version check whose listeners lead to the update dialog, the APK
 * download and the install. A dropped chat session caused by a removed account or a login
 * elsewhere logs the user out and shows a dialog that only its button closes.
 */
package com.selvifen.lfy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.android.volley.Request;
import com.selvifen.lfy.R;
import com.selvifen.lfy.devices.TwoHeadphonesManager;
import com.selvifen.lfy.fragment.ConversationModeFragment;
import com.selvifen.lfy.fragment.InterpretFragment;
import com.selvifen.lfy.fragment.MeFragment;
import com.selvifen.lfy.fragment.OneMobileFragment;
import com.selvifen.lfy.fragment.SceneFragment;
import com.selvifen.lfy.utils.Util;
import com.selvifen.lfy.network.JsonRequest;
import com.selvifen.lfy.network.RequestManager;
import com.selvifen.lfy.request.VersionJson;
import com.selvifen.lfy.utils.ScreenUtils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.selvifen.lfy.UserManager;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * The main screen: a tab host over the app's five fragments. At start it checks for a newer version,
 * listens to the headset buttons for the current tab and to the contacts for removed chats.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	Context activityContext;
	/** The URL of the newer version's APK. */
	String pendingSender;
	Fragment[] fragments;
	/**
	 * Index of the tab on screen. It stays -1 until the first showTab call, so the first switch
	 * has nothing to hide.
	 */
	int currentTab = -1;
	/**
	 * Builders of the two logout dialogs, assigned when a dialog is shown.
	 */
	AlertDialog.Builder conflictDialogBuilder;
	AlertDialog.Builder shareApi;
	private View[] tabs;
	private TwoHeadphonesManager headphonesManager;
	private ContactListener contactListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		activityContext = this;
		// The fragment order matches the tabs array below, index for index.
		fragments = new Fragment[]{new SceneFragment(), new ConversationModeFragment(), new OneMobileFragment(), new InterpretFragment(), new MeFragment()};
		tabs = new View[]{findViewById(R.id.btn_scene), findViewById(R.id.btn_conversation),
				findViewById(R.id.btn_one_mobile), findViewById(R.id.btn_interpret), findViewById(R.id.btn_me)};
		for (View tab : tabs) {
			tab.setOnClickListener(this);
		}
		// Every slot is filled just above, so this shows tab 0; the loop picks the first non-null
		// fragment.
		for (int i = 0; i < fragments.length; i++) {
			if (fragments[i] != null) {
				showTab(i);
				break;
			}
		}
		headphonesManager = new TwoHeadphonesManager(this);
		headphonesManager.setListener(new HeadphoneEventListener(this));
		headphonesManager.registerHeadphonesReceiver();
		contactListener = new ContactListener();
		EMClient.getInstance().contactManager().addContactListener(contactListener);
		// Both listeners are kept in fields because onDestroy must remove the same objects.
		EMClient.getInstance().addConnectionListener(connectionListener);
		new Thread(new UnzipAssetsTask(this)).start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				copyDictionaries();
			}
		}).start();
		// Posts the installed version with a "v" prefix for the server to check against.
		postVersionCheck("http://web1.service.example/lfy-g20/updateApkG20/",
				new VersionJson("v" + ScreenUtils.getVersion(this)));
	}

	@Override
	protected void onDestroy() {
		// The receiver and both chat listeners are released here, so the headset manager and the
		// chat client stop calling into this activity.
		headphonesManager.unregisterHeadphonesReceiver();
		EMClient.getInstance().contactManager().removeContactListener(contactListener);
		EMClient.getInstance().removeConnectionListener(connectionListener);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Each tab view is compared by identity; a click on the tab already shown is ignored by
		// showTab.
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v) {
				showTab(i);
			}
		}
	}

	/** Shows the fragment of tab index, adding it the first time. */
	private void showTab(int index) {
		// Returns without doing anything for an empty slot or for the tab already shown.
		if (fragments[index] == null || index == currentTab) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The old fragment is hidden rather than removed, so its views and state remain for the
		// next switch.
		if (currentTab >= 0) {
			transaction.hide(fragments[currentTab]);
		}
		// A fragment is added to the container only once; later switches just show it.
		if (!fragments[index].isAdded()) {
			transaction.add(R.id.fragment_container, fragments[index]);
		}
		// Hide, add and show go into one transaction and are committed together.
		transaction.show(fragments[index]).commit();
		// Exactly one tab ends up marked as selected.
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
		currentTab = index;
	}

	private void postVersionCheck(String url, VersionJson versionJson) {
		// The type token tells the request which class to parse the JSON reply into.
		Type type = new BaseResultTypeToken2(this).getType();
		JsonRequest request = new JsonRequest(this, Request.Method.POST, url, versionJson.toString(), null, null, type, false,
				new VersionCheckListener2(this), new VersionCheckErrorListener2(this));
		RequestManager.addRequest(request);
	}

	/** The first start puts the shipped offline dictionaries where the dictionary reads them. */
	void copyDictionaries() {
		// Runs on a background thread started in onCreate. Each file is handled on its own, so a
		// failure with one still lets the other be copied.
		for (String name : new String[]{"dictionary.db", "directtrans.db"}) {
			File target = new File(Util.DATABASE_PATH, name);
			// A file already in place is kept, so only a start without it does the copy.
			if (target.exists()) {
				continue;
			}
			target.getParentFile().mkdirs();
			try {
				InputStream in = getAssets().open(name);
				// The copy is written to a .part file and takes the real name only once fully
				// written. An interrupted copy therefore leaves no file under the real name, and
				// the exists check retries it on the next start.
				File partial = new File(target.getPath() + ".part");
				OutputStream out = new FileOutputStream(partial);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				// If the rename fails, the partial file is deleted, leaving the target missing for
				// the next try.
				if (!partial.renameTo(target)) {
					partial.delete();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.version_update_title));
		builder.setMessage(getString(R.string.version_update_message));
		builder.setPositiveButton(getString(R.string.confirm), new MainDownloadListener(this));
		builder.setNegativeButton(getString(R.string.cancel), new NoOpClickListener(this));
		AlertDialog dialog = builder.create();
		// The update prompt stays open until a button is pressed.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	void showDownloadProgress() {
		ProgressDialog pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage(getString(R.string.version_updating));
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// The download thread is given the dialog so it can report progress in it.
		new ApkDownloadThread2(this, pd).start();
	}

	void installApk(File downFile) {
		// Nothing happens when no file was downloaded.
		if (downFile != null) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			// Opens the file with the APK MIME type, so the system's package installer handles it.
			i.setDataAndType(Uri.fromFile(downFile), "application/vnd.android.package-archive");
			startActivity(i);
		}
	}

	/** The account signed in on another device: the user is logged out and told so. */
	void showConflictDialog() {
		// Logout runs first, even while the activity is finishing; the dialog is only shown while
		// it still can be.
		UserManager.getInstance().logout(false, null);
		if (!isFinishing()) {
			conflictDialogBuilder = new AlertDialog.Builder(this);
			conflictDialogBuilder.setTitle(getString(R.string.Logoff_notification));
			conflictDialogBuilder.setMessage(R.string.connect_conflict);
			conflictDialogBuilder.setPositiveButton(R.string.ok, new ExitLoginListener(this));
			// The dialog is not cancellable, so the user has to press OK, whose listener takes
			// them on.
			conflictDialogBuilder.setCancelable(false);
			conflictDialogBuilder.create().show();
		}
	}

	/** The account was removed: the user is logged out and told so. */
	void showRemovedDialog() {
		UserManager.getInstance().logout(false, null);
		if (!isFinishing()) {
			shareApi = new AlertDialog.Builder(this);
			shareApi.setTitle(getString(R.string.Remove_the_notification));
			shareApi.setMessage(R.string.em_user_remove);
			shareApi.setPositiveButton(R.string.ok, new LoginRedirectListener(this));
			shareApi.setCancelable(false);
			shareApi.create().show();
		}
	}

	/** The chat service dropped the session: the account is used elsewhere, or was removed. */
	private final EMConnectionListener connectionListener = new EMConnectionListener() {
		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			// The dialogs are built through runOnUiThread, so this callback may arrive on any
			// thread. Any error code other than these two shows nothing.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (error == EMError.USER_REMOVED) {
						showRemovedDialog();
					} else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
						showConflictDialog();
					}
				}
			});
		}
	};

	/** Closes the open chat with a contact who removed this user. */
	public class ContactListener implements EMContactListener {
		/**
		 * Reference to the outer activity, reached by ChatRemovedRunnable through this listener.
		 */
		final MainActivity mainActivity = MainActivity.this;

		@Override
		public void onContactAdded(String username) {
		}

		@Override
		public void onContactDeleted(String username) {
			// Only a deletion is acted on; the other contact events are left empty.
			runOnUiThread(new ChatRemovedRunnable(this, username));
		}

		@Override
		public void onContactInvited(String username, String reason) {
		}

		@Override
		public void onContactAgreed(String username) {
		}

		@Override
		public void onContactRefused(String username) {
		}
	}
}
