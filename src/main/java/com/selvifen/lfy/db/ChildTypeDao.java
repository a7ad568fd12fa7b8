package com.selvifen.lfy.db;

import android.content.Context;

import com.selvifen.lfy.bean.ChangeWords;
import com.selvifen.lfy.bean.Child;
import com.selvifen.lfy.bean.ChildType;

import java.util.ArrayList;
import java.util.List;

/**
 * A facade over the DatabaseManager singleton for the scenes, their parts and phrases, as
 * ContactManager is over the contacts. The constructor initialises the manager with the context.
 */
public class ChildTypeDao {
	/** download_type: the scene's pack is downloaded. */
	static final String DOWNLOADED = "1";
	/** download_type: a downloaded pack has a newer version. */
	static final String UPDATE = "2";

	/**
	 * Every construction calls init on the shared manager.
	 */
	public ChildTypeDao(Context context) {
		DatabaseManager.getInstance().init(context);
	}

	public void saveChildren(Integer categoryId, List<Child> children) {
		DatabaseManager.getInstance().saveChildren(categoryId, children);
	}

	public List<Child> getChildrenByCategory(Integer categoryId) {
		return DatabaseManager.getInstance().getChildren(categoryId);
	}

	/**
	 * The same query as getChildrenByCategory.
	 */
	public List<Child> queryChildren(Integer categoryId) {
		return DatabaseManager.getInstance().getChildren(categoryId);
	}

	/** The scene's pack is downloaded and unzipped: it needs no update once its parts are stored. */
	public void markDownloaded(String sceneId, String sceneTime) {
		// The scene is always marked downloaded, but its need-update flag is cleared only when
		// parts are already stored for it.
		DatabaseManager.getInstance().updateChildDownloadType(sceneId, DOWNLOADED);
		if (!queryByChildId(sceneId).isEmpty()) {
			DatabaseManager.getInstance().clearChildNeedUpdate(sceneId);
		}
	}

	/**
	 * Carries what the phone knows of each scene onto the server's list: a downloaded pack stays
	 * downloaded, or is marked for update when the server's scene is newer.
	 */
	public void mergeChildren(List<Child> fresh, List<Child> cached) {
		// Only a cached scene with an id and a download_type other than null or "0" is carried
		// over. Otherwise the fresh scene keeps its own values. When several cached entries share
		// an id, the last one wins.
		for (Child child : fresh) {
			for (Child known : cached) {
				if (known.getId() != null && known.getId().equals(child.getId()) && known.getDownload_type() != null
						&& !known.getDownload_type().equals("0")) {
					// A fresh create_time that differs, even from a null cached one, counts as
					// newer; a null fresh time never does. For example, cached "t1" with type "1"
					// against fresh "t2" gives type "2".
					boolean newer = child.getCreate_time() != null && !child.getCreate_time().equals(known.getCreate_time());
					child.setDownload_type(newer ? UPDATE : known.getDownload_type());
					if (!newer) {
						child.setIsneedUpdate(known.getIsneedUpdate());
					}
				}
			}
		}
	}

	public void saveChildTypes(List<ChildType> childTypes, String childId) {
		DatabaseManager.getInstance().saveChildTypes(childTypes, childId);
	}

	public List<ChildType> queryByChildId(String childId) {
		return DatabaseManager.getInstance().getChildTypes(childId);
	}

	public void deleteChildTypes(String childId) {
		// Deletes by saving an empty list for the scene.
		DatabaseManager.getInstance().saveChildTypes(new ArrayList<ChildType>(), childId);
	}

	public List<ChangeWords> queryWords(String childId, String childFenId, String chinese, String english, int page) {
		return DatabaseManager.getInstance().searchWords(childId, childFenId, chinese, english, page);
	}

	public void deleteWords(String childId, String childFenId) {
		// Deletes by saving an empty list for the scene and part.
		DatabaseManager.getInstance().saveWords(new ArrayList<ChangeWords>(), childId, childFenId);
	}

	public void saveWords(List<ChangeWords> words, String childId, String childFenId) {
		DatabaseManager.getInstance().saveWords(words, childId, childFenId);
	}

	public void updateCollectState(String wordServerId, String isCollect, String collectServerId) {
		DatabaseManager.getInstance().updateWordCollect(wordServerId, isCollect, collectServerId);
	}
}
