/*
 * Mutable data holder for the full detail of one repair report: report text and status, room and
 * community, dispatcher, handler and finisher with their phone numbers, a timestamp for each
 * handling stage, a reply and two image fields. Every field is a String with a paired getter and
 * setter that store and return the value unchanged. No field depends on another, so the setters
 * can be called in any order. Dates and times stay as strings, so any parsing or formatting
 * happens outside this class.
 */
package tw.solvetro.android.bean.Allwork;

/**
  * 功能: 报修详情
  */
public class RepairDetailBean {
	/**
	 * IncidentID and IncidentNum are separate fields with separate accessors, and setting one
	 * never fills the other.
	 */
	private String IncidentID;//报修编码
	private String IncidentContent;// 描述
	private String IncidentDate;// 日期
	private String State;// 状态
	/**
	 * The quality rating is kept as a String here, unlike the int evaluation flag in the repair
	 * list bean.
	 */
	private String ServiceQuality;// 质量评价
	private String CustName;// 工程师
	private String CommName;// 小区

	private String IncidentNum;// 编码
	/**
	 * RoomID and RoomName are set independently. Nothing here keeps the id and the displayed room
	 * name in step.
	 */
	private String RoomID;
	private String RoomName;// 房间
	/**
	 * FinishUser and DealMan are two separate handler fields, each paired with its own phone field
	 * (FinishUserMobileTel and DealManMobileTel). Filling one pair leaves the other pair null.
	 */
	private String FinishUser;//	处理人
	private String FinishUserMobileTel;//	处理人电话
	/**
	 * This phone number belongs with DispMan, but the two are set through separate setters.
	 */
	private String DispManMobileTel;//	派单人电话
	private String IncidentMode;//	报事方式
	private String Phone;//	报事人电话
	private String ReplyContent;// 回复内容
	/** 不带标记 */
	private String IncidentImgs;// 报事图片
	/** 带保持标记 */
	private String ProcessIncidentImgs;// 处理图片
	private String DispMan;// 派单人
	/**
	 * The four stage times (dispatch, receiving, arrival, completion) are plain strings. Nothing
	 * here checks their order or format.
	 */
	private String DispDate;// 派单时间
	private String ReceivingDate;// 接单时间
	/**
	 * The accessors keep the field's spelling, so getArriveData and setArriveData are the names
	 * callers must use.
	 */
	private String ArriveData;// 到达时间
	private String DealMan;// 处理人
	private String MainEndDate;// 完成时间

	/**
	 * Declared apart from the other handler fields, but it is stored and returned like them. Its
	 * accessors appear near the top of the class.
	 */
	private String DealManMobileTel;// 处理人电话

	public String getReplyContent() {
		return ReplyContent;
	}

	public void setReplyContent(String replyContent) {
		ReplyContent = replyContent;
	}

	public String getDealManMobileTel() {
		return DealManMobileTel;
	}

	public void setDealManMobileTel(String dealManMobileTel) {
		DealManMobileTel = dealManMobileTel;
	}

	public String getCommName() {
		return CommName;
	}

	public void setCommName(String commName) {
		CommName = commName;
	}

	public String getIncidentMode() {
		return IncidentMode;
	}

	public void setIncidentMode(String incidentMode) {
		IncidentMode = incidentMode;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getFinishUser() {
		return FinishUser;
	}

	public void setFinishUser(String finishUser) {
		FinishUser = finishUser;
	}

	public String getFinishUserMobileTel() {
		return FinishUserMobileTel;
	}

	public void setFinishUserMobileTel(String finishUserMobileTel) {
		FinishUserMobileTel = finishUserMobileTel;
	}

	public String getDispManMobileTel() {
		return DispManMobileTel;
	}

	public void setDispManMobileTel(String dispManMobileTel) {
		DispManMobileTel = dispManMobileTel;
	}

	public String getIncidentID() {
		return IncidentID;
	}

	public void setIncidentID(String incidentID) {
		IncidentID = incidentID;
	}

	public String getIncidentNum() {
		return IncidentNum;
	}

	public void setIncidentNum(String incidentNum) {
		IncidentNum = incidentNum;
	}

	public String getRoomID() {
		return RoomID;
	}

	public void setRoomID(String roomID) {
		RoomID = roomID;
	}

	public String getRoomName() {
		return RoomName;
	}

	public void setRoomName(String roomName) {
		RoomName = roomName;
	}

	public String getIncidentDate() {
		return IncidentDate;
	}

	public void setIncidentDate(String incidentDate) {
		IncidentDate = incidentDate;
	}

	public String getDispMan() {
		return DispMan;
	}

	public void setDispMan(String dispMan) {
		DispMan = dispMan;
	}

	public String getDispDate() {
		return DispDate;
	}

	public void setDispDate(String dispDate) {
		DispDate = dispDate;
	}

	public String getReceivingDate() {
		return ReceivingDate;
	}

	public void setReceivingDate(String receivingDate) {
		ReceivingDate = receivingDate;
	}

	public String getArriveData() {
		return ArriveData;
	}

	public void setArriveData(String arriveData) {
		ArriveData = arriveData;
	}

	public String getDealMan() {
		return DealMan;
	}

	public void setDealMan(String dealMan) {
		DealMan = dealMan;
	}

	public String getMainEndDate() {
		return MainEndDate;
	}

	public void setMainEndDate(String mainEndDate) {
		MainEndDate = mainEndDate;
	}

	public String getIncidentContent() {
		return IncidentContent;
	}

	public void setIncidentContent(String incidentContent) {
		IncidentContent = incidentContent;
	}

	public String getIncidentImgs() {
		return IncidentImgs;
	}

	public void setIncidentImgs(String incidentImgs) {
		IncidentImgs = incidentImgs;
	}

	public String getProcessIncidentImgs() {
		return ProcessIncidentImgs;
	}

	public void setProcessIncidentImgs(String processIncidentImgs) {
		ProcessIncidentImgs = processIncidentImgs;
	}

	public String getServiceQuality() {
		return ServiceQuality;
	}

	public void setServiceQuality(String serviceQuality) {
		ServiceQuality = serviceQuality;
	}

	public String getCustName() {
		return CustName;
	}

	public void setCustName(String custName) {
		CustName = custName;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}
}
