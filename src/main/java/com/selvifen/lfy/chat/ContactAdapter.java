/*
 * Shows a contact list with letter headers, built-in entries for new friends, groups and chat
 * rooms, fast-scroll sections and name search. The list passed in is the same list the base
 * ArrayAdapter displays, and contactsCopy keeps a snapshot of it that the filter searches, so a
 * narrowed list never loses contacts. getSections builds both section maps, so it must run before
 * getPositionForSection or getSectionForPosition. Filtering rewrites the shown list and raises
 * filterDirty around its own notifyDataSetChanged call so the snapshot survives; any other
 * notifyDataSetChanged call re-copies the shown list into the snapshot.
 */
package com.selvifen.lfy.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selvifen.lfy.R;
import com.selvifen.lfy.domain.FriendsUser;
import com.selvifen.lfy.utils.UserUtils;
import com.hyphenate.util.EMLog;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends ArrayAdapter<FriendsUser> implements SectionIndexer {
	private static final String TAG = "ContactAdapter";
	/**
	 * Section titles built by getSections; index 0 is always the search header.
	 */
	List<String> sectionHeaders;
	/**
	 * Both maps are rebuilt on each getSections call, and SparseIntArray.get returns 0 for any key
	 * never put.
	 */
	private SparseIntArray positionForSection;
	private SparseIntArray sectionForPosition;
	private int res;
	private LayoutInflater layoutInflater;
	/**
	 * Same list object the base adapter displays, so clearing or refilling it changes the rows
	 * shown.
	 */
	List<FriendsUser> contacts;
	private ContactFilter contactFilter;
	/**
	 * Snapshot the filter searches; it is refreshed from contacts on every notifyDataSetChanged
	 * unless filterDirty is set.
	 */
	List<FriendsUser> contactsCopy;
	/**
	 * True only while publishResults notifies, so the filtered rows are not copied over the
	 * snapshot.
	 */
	private boolean filterDirty=false;

	public ContactAdapter(Context context, int resource, List<FriendsUser> objects) {
		super(context, resource, objects);
		Log.i(TAG, objects.toString());
		res = resource;
		this.contacts = objects;
		contactsCopy = new ArrayList<FriendsUser>();
		// Copies the elements rather than sharing the list, so later changes to the shown list
		// reach the snapshot only at the next refresh.
		contactsCopy.addAll(objects);
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(res, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.unreadCount=((TextView)convertView.findViewById(R.id.unread_msg_number));
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.header = (TextView) convertView.findViewById(R.id.header); 
			holder.line = convertView.findViewById(R.id.view_line); 
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 获取好友username
		final FriendsUser user = getItem(position);
		if(user == null){
			Log.d(TAG, position+"");
		}
		String username = user.getUsername();
		String header = user.getHeader();
		// The first row hides its divider, unless the empty-header branch below turns it back on.
		if(position == 0){
			holder.line.setVisibility(View.GONE); 
		}
		// && binds tighter than ||, so a header shows at row 0 or wherever it differs from the row
		// above. Example with headers A, A, B: row 0 shows A, row 1 hides its header and shows the
		// line, row 2 shows B and hides the line.
		if(position == 0 || header != null && !header.equals(getItem(position - 1).getHeader())) {
			if(TextUtils.isEmpty(header)) {
				holder.header.setVisibility(View.GONE);
				holder.line.setVisibility(View.VISIBLE); 
			} else {
				holder.line.setVisibility(View.GONE); 
				holder.header.setVisibility(View.VISIBLE);
				holder.header.setText(header);
			}
		} else{
			holder.header.setVisibility(View.GONE);
			holder.line.setVisibility(View.VISIBLE); 
		}

		// Reserved usernames mark built-in entries with fixed icons; only the new-friends entry
		// uses the unread badge, shown when its count is above 0.
		if(username.equals("item_new_friends")){
			holder.name.setText(user.getNick());
			holder.avatar.setImageResource(R.drawable.contact_new_friends);
			if(user.getUnreadMsgCount()>0){
			    holder.unreadCount.setVisibility(View.VISIBLE);
			    }else{
			    holder.unreadCount.setVisibility(View.INVISIBLE);
			    }
		} else if(username.equals("item_groups")){
			holder.name.setText(user.getNick());
			holder.avatar.setImageResource(R.drawable.conteact_group_chat);
		}else if(username.equals("item_chatroom")){
			holder.name.setText(user.getNick());
			holder.avatar.setImageResource(R.drawable.groups_icon);
		}else{
			holder.name.setText(user.getNick());
			UserUtils.setUserAvatar(getContext(), username, holder.avatar);
			// The badge view may be absent from the layout, so it is checked before use.
			if (holder.unreadCount != null) {
				holder.unreadCount.setVisibility(View.INVISIBLE);
			}
		}
		
		return convertView;
	}

	public FriendsUser getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}
	
	private static class ViewHolder {
		ImageView avatar;
		TextView unreadCount;
		TextView name;
		TextView header;
		View line;
	}

	@Override
	public int getPositionForSection(int section) {
		// An unknown section gives 0, the search section, because SparseIntArray.get defaults to
		// 0.
		return positionForSection.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return sectionForPosition.get(position);
	}

	@Override
	public Object[] getSections() {
		// Row 0 always belongs to the search section, whatever its header. Scanning starts at row
		// 1 and opens a new section whenever a row's header differs from the last title. Example:
		// headers (any), A, A, B give titles [search, A, B], positionForSection {0:0, 1:1, 2:3}
		// and sectionForPosition {0:0, 1:1, 2:1, 3:2}.
		positionForSection = new SparseIntArray();
		sectionForPosition = new SparseIntArray();
		int count = getCount();

		sectionHeaders = new ArrayList<String>();
		sectionHeaders.add(getContext().getString(R.string.search_header));
		positionForSection.put(0, 0);
		sectionForPosition.put(0, 0);
		for (int i = 1; i < count; i++) {
			String letter = getItem(i).getHeader();
			EMLog.d(TAG, "contactadapter getsection getHeader:"+letter+" name:"+getItem(i).getUsername());
			int section = sectionHeaders.size() - 1;
			if (sectionHeaders.get(section) != null && !sectionHeaders.get(section).equals(letter)) {
			     sectionHeaders.add(letter);
		     section++;
		     positionForSection.put(section, i);
			}
			sectionForPosition.put(i, section);
		}

		return sectionHeaders.toArray(new String[sectionHeaders.size()]);
	}

	/**
	 * Created once; it filters the full snapshot, so a shorter query finds contacts again.
	 */
	@Override
	public Filter getFilter() {
		if (contactFilter == null) {
			contactFilter = new ContactFilter(contactsCopy);
		}
		return contactFilter;
	}

	private class ContactFilter extends Filter {
	    /**
	     * Holds the same list object as contactsCopy, so snapshot refreshes are seen by later
	     * filter runs.
	     */
	    List<FriendsUser> sourceContacts = null;
        
		public ContactFilter(List<FriendsUser> source) {
		    sourceContacts = source;
        }

		@Override
		protected synchronized FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			if(sourceContacts == null){
			    sourceContacts = new ArrayList<FriendsUser>();
			}
			EMLog.d(TAG, "contacts original size: " + sourceContacts.size());
			EMLog.d(TAG, "contacts copy size: " + contactsCopy.size());

			// An empty or null query returns the whole snapshot.
			if (constraint == null || constraint.length() == 0) {
				filterResults.values = contactsCopy;
				filterResults.count = contactsCopy.size();
			} else {
				String filterString = constraint.toString();

				int length = sourceContacts.size();
				int i = 0;
				ArrayList<FriendsUser> newContacts = new ArrayList<FriendsUser>();
				while (i < length) {
				    FriendsUser contact = sourceContacts.get(i);
					String username = contact.getUsername();
					// Matching is case-sensitive: a contact matches if its whole username, or any
					// space-separated piece of it, starts with the query. Example: query "le"
					// matches "ann lee" through the piece "lee". The break stops a contact from
					// being added twice.
					if (username.startsWith(filterString)) {
						newContacts.add(contact);
					} else {
						String[] namePieces = username.split(" ");
						int j = 0;
						while (j < namePieces.length) {
							if (namePieces[j].startsWith(filterString)) {
								newContacts.add(contact);
								break;
							}
							j++;
						}
					}
					i++;
				}

				filterResults.values = newContacts;
				filterResults.count = newContacts.size();

			}
			EMLog.d(TAG, "contacts filter results size: " + filterResults.count);
			return filterResults;
		}

		@Override
		protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
			// Runs on the main thread and rewrites the shown list in place from the results.
			contacts.clear();
			contacts.addAll((List<FriendsUser>) results.values);
			EMLog.d(TAG, "publish contacts filter results size: " + results.count);
			// filterDirty is raised only for this call so notifyDataSetChanged does not copy the
			// filtered rows into the snapshot; the invalidate path for zero results leaves the
			// snapshot untouched.
			if (results.count > 0) {
				filterDirty = true;
				notifyDataSetChanged();
				filterDirty = false;
			} else {
				notifyDataSetInvalidated();
			}
		}

	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (!filterDirty) {
			contactsCopy.clear();
			contactsCopy.addAll(contacts);
		}
	}
}
