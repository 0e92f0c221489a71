/*
 * Data holder for an invitee record: an id, a name, a mobile number and an int identity code. Each
 * value is stored and returned unchanged by its getter and setter, and the identity reads 0 until
 * it is set.
 */
package tw.solvetro.android.bean.House;

public class AuditingBean {
	private String IID;
	private String InviteeName;
	private String InviteeMobile;
	private int InviteeIdentity;

	public String getIID() {
		return IID;
	}

	public void setIID(String iid) {
		IID = iid;
	}

	public String getInviteeName() {
		return InviteeName;
	}

	public void setInviteeName(String inviteeName) {
		InviteeName = inviteeName;
	}

	public String getInviteeMobile() {
		return InviteeMobile;
	}

	public void setInviteeMobile(String inviteeMobile) {
		InviteeMobile = inviteeMobile;
	}

	public void setInviteeIdentity(int inviteeIdentity) {
		InviteeIdentity = inviteeIdentity;
	}

	public int getInviteeIdentity() {
		return InviteeIdentity;
	}
}
