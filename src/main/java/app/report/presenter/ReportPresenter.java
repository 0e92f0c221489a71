/*
 * Drives the report submission screen. It reads the launching intent, fills the view from the
 * current community and the user's bound houses, and keeps a photo list whose last entry is the
 * add-image placeholder. Submission runs in two steps: submitReport validates the form and stores
 * its values in fields, then either asks the view to upload the photos or calls showMsg directly
 * with an empty image URL. showMsg then resolves the customer and room and asks the view to upload
 * the content. Because showMsg reads the stored fields, submitReport must run first.
 */
package app.report.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PhotoGridAdapter;

import org.xutils.x;

import presenter.report.IndoorReportPresenter;
import view.report.IndoorReportView;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.KeyValueBean;
import tw.solvetro.android.bean.ReportSubjectBean;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DateUtils;

public class ReportPresenter implements IndoorReportPresenter {
    private IndoorReportView view;
    /**
     * Holds the picked image paths followed by the placeholder; every index-based method treats
     * size()-1 as the placeholder slot.
     */
    private List<String> imagePaths = new ArrayList<>();
    private KeyValueBean selectedType = new KeyValueBean();
    /**
     * Replaced as a whole by setSubjectList; showMsg reads it.
     */
    private List<ReportSubjectBean> subjects = new ArrayList<>();

    /**
     * Copied by submitReport before validation, so these fields hold the latest input even when a
     * check fails; the delayed upload in showMsg reads them.
     */
    private String content;
    private String expectTime;
    private String contactName;
    private String contactPhone;

    private UserModel userModel;
    private CommunityModel communityModel;

    public ReportPresenter(IndoorReportView view) {
        this.view = view;

        userModel = new UserModelImpl();
        communityModel = new CommunityModelImpl();
    }

    @Override
    public void handleIntent(Intent intent) {
        boolean isPublic = intent.getBooleanExtra("isPublic",false);
        view.setTitle(isPublic?"公共区域报事":"室内维修报事");

        // the last entry of the image list is the add-image button
        Uri uri = Uri.parse("android.resource://"+x.app().getPackageName()+"/2130903228");
        // A fresh presenter's list thus holds only the placeholder, so the add button shows before
        // any photo is picked.
        imagePaths.add(uri.getPath());
        view.initRecyclerView(imagePaths);
        CommunityBean communityBean = communityModel.getCommunity();
        // Without a community, the subject list, house and phone fields and default time are all
        // skipped.
        if (communityBean==null){
            view.showMsg("数据异常!");
            return;
        }
        view.initRecyclerSubjectView();
        // A missing user still loads the subjects, with an empty id.
        UserBean user = userModel.getUser();
        // The subjects under the top-level type chosen on the type screen (extra "Value").
        view.initRecyclerSubjectData(intent.getStringExtra("Value"), user == null ? "" : user.getId());
        // Only the first house bound to the current community is preselected and stored as the
        // user's current house. An empty or null binding list, or a null first entry, clears the
        // current house and shows the choose prompt.
        if (user!= null && communityBean !=null){
            List<BindCommunityBean> list=user.getBindCommunity(communityBean);
            if (list!=null&&list.size()>0){
                BindCommunityBean communityInfo=list.get(0);
                if(communityInfo!=null){
                    view.setTvName( communityInfo.getCustName());
                    user.setCurrBindCommunityBean(communityInfo);
                    view.setCurrHouseName(communityInfo.getCommName() + communityInfo.getRoomSign());
                }else{
                    user.setCurrBindCommunityBean(null);
                    view.setCurrHouseName("请选择");
                }
            }else{
                user.setCurrBindCommunityBean(null);
                view.setCurrHouseName("请选择");
            }

        }else{
            if (user!=null) {
                user.setCurrBindCommunityBean(null);
            }
            view.setCurrHouseName("请选择");
        }
        if (user!=null) {
            view.seEtMobile(user.getMobile());
        }
        // The default expected time is 30 minutes ahead: 30*60*1000 = 1,800,000 ms, so at 10:00:00
        // the field starts at 10:30:00.
        String time = DateUtils.convert13TimeStampToDateString(System.currentTimeMillis() + 30*60*1000, "yyyy-MM-dd HH:mm:ss");
        view.initEtTime(time);
    }

    @Override
    public void start() {
        // Opens the house picker only when the user has at least one house bound to the current
        // community; otherwise nothing happens.
        UserBean user = userModel.getUser();
        CommunityBean communityBean = communityModel.getCommunity();
        if (user!= null){
            List<BindCommunityBean> list = user.getBindCommunity(communityBean);
            if (list!=null&&list.size()>0){
                view.showHouseList(list);
            }
        }
    }

    @Override
    public void selectCommunity(BindCommunityBean communityInfo) {
        if (communityInfo!=null) {
            view.setCurrHouseName(communityInfo.getCommName() + communityInfo.getRoomSign());
        }else {
            view.setCurrHouseName("请选择");
        }
        // The choice, even a null one, becomes the user's current house, which showMsg later
        // requires.
        UserBean user = userModel.getUser();
        if (user!=null)
            user.setCurrBindCommunityBean(communityInfo);
    }



    @Override
    public void onSubjectSelected(PhotoGridAdapter.PhotoViewHolder holder, int position) {
        imagePaths.remove(position);
        view.setImageList(imagePaths);
    }

    @Override
    public void bindSubjectItem(RecyclerView.ViewHolder holder, int position) {
        // The last slot is the placeholder. Tapping it opens the picker seeded with the real
        // photos, every index before size()-1; with two photos and the placeholder, the picker
        // gets indices 0 and 1. Any other slot opens that single image.
        if (position == imagePaths.size()-1){
            ArrayList<String> ssPaths = new ArrayList<>();
            for (int i=0;i<imagePaths.size()-1;i++){
                ssPaths.add(imagePaths.get(i));
            }
            view.toSelectImage(ssPaths);
        }else {
            view.toImageView(imagePaths.get(position));
        }
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder holder) {
        // The placeholder cannot be dragged, so it stays at the end of the list.
        if (holder.getAdapterPosition() == imagePaths.size()-1){
            return;
        }else {
            view.startDrag(holder);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // image selection result
            case 5:
                if (resultCode == Activity.RESULT_OK&&data!=null){
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("select_result");
                    // The picker returns the whole selection, so the list is rebuilt. It is
                    // cleared, the placeholder is added, and then the picked paths are inserted at
                    // index 0 so the placeholder ends up last; picks a and b give [a, b,
                    // placeholder].
                    this.imagePaths.clear();
                    Uri uri = Uri.parse("android.resource://"+ x.app().getPackageName()+"/2130903228");
                    this.imagePaths.add(uri.getPath());
                    this.imagePaths.addAll(0,imagePaths);
                    view.setImageList(this.imagePaths);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showSubjectList(List<ReportSubjectBean> list) {
        if (list == null){
            list = new ArrayList<>();
        }
        view.setSubjectList(list);
    }

    @Override
    public void setSubjectList(List<ReportSubjectBean> list) {
        this.subjects = list;
    }

    @Override
    public void submitReport(String content, String expectTime, String contactName, String contactPhone) {
        this.content = content;
        this.expectTime = expectTime;
        this.contactName = contactName;
        this.contactPhone = contactPhone;
        // The checks run in the order content, time, name, phone; the first empty one shows its
        // own message and stops the submit.
        if (BaseUtils.isEmpty(content)){
            view.showMsg("报事内容不能为空!");
            return;
        }

        if (BaseUtils.isEmpty(expectTime)){
            view.showMsg("请选择期望时间!");
            return;
        }

        if (BaseUtils.isEmpty(contactName)){
            view.showMsg("请输入联系人!");
            return;
        }

        if (BaseUtils.isEmpty(contactPhone)){
            view.showMsg("联系电话不能为空!");
            return;
        }

        // Works on a copy, so dropping the placeholder does not change the displayed list; [a,
        // placeholder] becomes [a].
        List<String> paths = new ArrayList<>(imagePaths);
        paths.remove(paths.size()-1);

        CommunityBean community = communityModel.getCommunity();
        if (community!= null){
            if (paths.size()>0){
                view.uploadImage(community.getId(),paths);
            }else {
                // With no photos, the content step runs directly with an empty image URL.
                showMsg("");
            }
        }else {
            view.showMsg("小区不能为空!");
        }
    }

    // sends the report content; imgurl is empty when no image was uploaded
    @Override
    public void showMsg(String imgurl) {
        CommunityBean community = communityModel.getCommunity();
        if (community == null){
            view.showMsg("数据异常!");
            return;
        }

        UserBean user = userModel.getUser();
        if (user == null){
            view.showMsg("异常操作!");
            return;
        }

        BindCommunityBean communityInfo = user.getCurrBindCommunityBean();
        if (communityInfo == null){
            view.showMsg("请先选择房屋!");
            return;
        }
        String customer = communityInfo.getCustId();
        String roomId = communityInfo.getRoomId();
        // A customer id that is empty or "0" falls back to the holder id from the same binding.
        if (BaseUtils.isEmpty(customer) || customer.equals("0")){
            customer = communityInfo.getCustHoldId();
        }

        int fareType = 0;

        String deviceID = "";
        for (ReportSubjectBean bean : subjects){
            deviceID += ","+bean.getTypeID();
            fareType = fareType<bean.getDealLimit()?bean.getDealLimit():fareType;
        }

        // customer is reassigned above, so the anonymous Runnable needs this effectively final
        // copy in order to capture it.
        String customerId = customer;
        // The upload is posted through the xUtils task controller to run after 500 ms. It reads
        // content, phone, time and contact name from the fields at that moment, not at the time of
        // this call.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.uploadContent(community.getId(),customerId,content,roomId,contactPhone,expectTime,imgurl,contactName);
            }
        },500);

    }

    @Override
    public void setHouseName(String houseName) {

        view.showMsg(houseName);
        view.toReportHistory();
    }


    @Override
    public void loadSubjects() {
        view.getAlerDialog();
    }
}
