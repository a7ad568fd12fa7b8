package com.selvifen.lfy.domain;

/**
 * An invitation to be a friend or to join a group, and what became of it.
 */
public class InviteMessage {
	private int id;
	private String from;
	private long time;
	private String reason;
	private String groupId;
	private String groupName;
	/**
	 * Null on a new message until setStatus is called.
	 */
	private InviteMesageStatus status;

	/** The order is stored: add new states at the end only. */
	public enum InviteMesageStatus {
		/**
		 * Inserting a state in the middle shifts every later ordinal, so stored rows would read
		 * back as another state.
		 */
		BEINVITEED, BEREFUSED, BEAGREED, BEAPPLYED, AGREED, REFUSED
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}
}
