/*
 * Collects a new report and submits it. The inputs are images, an area, a subject, the current
 * house and contact details. handleIntent must run first, because it seeds imagePaths with the
 * add-image resource path as the final entry. The picker, drag, delete and submit steps all treat
 * that last entry as the add tile rather than a photo. submitReport stores and checks the inputs,
 * then either asks the view to upload the photos or calls showMsg directly with an empty image
 * string. showMsg resolves the customer id and, after 500 ms, asks the view to send the report
 * with the stored fields.
 */
package app.report.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PhotoGridAdapter;

import tellavel.cust.android.R;

import org.xutils.x;

import presenter.report.PublicReportPresenter;
import tw.solvetro.android.bean.BindCommunityBean;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.KeyValueBean;
import tw.solvetro.android.bean.PublicReportSubject;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.report.AreaBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import view.report.PublicReportView;

public class ReportSubmitPresenter implements PublicReportPresenter {

    private PublicReportView view;
    /**
     * Holds the chosen photo paths followed by exactly one trailing add-tile path.
     */
    private List<String> imagePaths = new ArrayList<>();
    private KeyValueBean keyValue = new KeyValueBean();
    private UserModel userModel;
    private CommunityModel communityModel;
    //是否为公共区域报事
    private boolean isPublic;
    private PublicReportSubject selectedSubject;
    /**
     * Must be set before submitReport will send anything. selectArea ignores null, so once chosen
     * it cannot be cleared here.
     */
    private AreaBean selectedArea;
    // 提交报事时输入的报事内容、联系人和联系电话
    private String content;
    private String contactName;
    private String contactPhone;

    public ReportSubmitPresenter(PublicReportView view) {
        this.view = view;
        communityModel = new CommunityModelImpl();
        userModel = new UserModelImpl();
    }

    /**
     * 初始化时从传递过来的Intent中取到isPublic
     * @Title: handleIntent
     * @param intent
     * @return void
     */
    @Override
    public void handleIntent(Intent intent) {
        // If the extra is missing, the value defaults to false and the indoor title is used.
        isPublic = intent.getBooleanExtra("isPublic",false);
        view.setTitle(isPublic ? "公共区域报事":"室内维修报事");
        //初始化时直接把R.mipmap.ic_add_listitem作为最后一张图片
        Uri uri = Uri.parse("android.resource://"
                + x.app().getPackageName() + "/"
                + R.mipmap.ic_add_listitem);
        // Only the path part of the resource URI is kept. This becomes the add-tile entry at the
        // end of the list.
        imagePaths.add(uri.getPath());
        view.initRecyclerView(imagePaths);
        view.initPublicSubjectView();
        // The house is chosen the same way as on the history screen. Here the label has no
        // customer name, and the customer name also fills the name field.
        UserBean user = userModel.getUser();
        CommunityBean community = communityModel.getCommunity();
        if(user==null||community==null){
            if (user != null) {
                user.setCurrBindCommunityBean(null);
            }
            view.setCurrHouseName("请选择");
        }else {
            List<BindCommunityBean> bindCommunityList = user.getBindCommunity(community);
            if(bindCommunityList==null||bindCommunityList.size()<=0){
                user.setCurrBindCommunityBean(null);
                view.setCurrHouseName("请选择");
            }else {
                BindCommunityBean communityBean = bindCommunityList.get(0);
                if(communityBean!=null) {
                    view.setTvName(communityBean.getCustName());
                    user.setCurrBindCommunityBean(communityBean);
                    view.setCurrHouseName(communityBean.getCommName()+communityBean.getRoomSign());
                }else {
                    user.setCurrBindCommunityBean(null);
                    view.setCurrHouseName("请选择");
                }
            }
        }
        // Mobile and subject setup run on their own null checks, whatever happened with the house.
        if (user != null) {
            view.initMobile(user.getMobile());
        }
        if (community != null) {
            view.initPublicSubject(community.getId());
        }
    }

    /**
     * 初始化完图片集合后，根据其item所显示元素的不同进行相应的操作
     *
     * @param holder
     * @param position
     * @return void
     * @Title: bindSubjectItem
     */
    @Override
    public void bindSubjectItem(RecyclerView.ViewHolder holder, int position) {
        // The last position is the add tile. The picker receives every path except that one. For
        // example, with [a, b, add], position 2 opens the picker with [a, b], and position 0 opens
        // viewer for a.
        if (position == imagePaths.size() - 1) {  //判断图片位置
            ArrayList<String> paths = new ArrayList<String>();
            for (int i = 0; i < imagePaths.size() - 1; i++) {
                paths.add(imagePaths.get(i));
            }
            view.toSelectImage(paths); //跳转到选图界面
        } else {
            view.toImageView(imagePaths.get(position)); //跳转到查看图片界面
        }
    }

    /**
     * 开始拖动的方法
     *
     * @param holder
     * @return void
     * @Title: startDrag
     */
    @Override
    public void startDrag(RecyclerView.ViewHolder holder) {
        // The add tile at the last position can never be dragged.
        if (holder.getAdapterPosition() != imagePaths.size() - 1) {
            view.startDrag(holder);
        }
    }

    /**
     * 选图处理
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     * @return void
     * @Title: onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 5 is the image picker. Any other code is ignored, as is a cancelled result
        // or one with no data.
        switch (requestCode) {
            case 5: //选图的requestCode
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    List<String> paths = intent.getStringArrayListExtra("select_result");
                    imagePaths.clear();
                    Uri uri = Uri.parse("android.resource://"
                            + x.app().getPackageName() + "/"
                            + R.mipmap.ic_add_listitem);
                    imagePaths.add(uri.getPath());
                    // The picked list replaces all earlier photos. The add tile is added first and
                    // the photos are inserted in front of it, so [p1, p2] becomes [p1, p2, add].
                    imagePaths.addAll(0, paths);
                    view.setImageList(imagePaths);
                }
                break;
        }
    }

    /**
     * 删除图片处理
     *
     * @param holder
     * @param position
     * @return void
     * @Title: onSubjectSelected
     */
    @Override
    public void onSubjectSelected(PhotoGridAdapter.PhotoViewHolder holder, int position) {
        // The position must belong to a photo. Removing the add tile would make submitReport drop
        // a real photo as if it were the tile.
        imagePaths.remove(position);
        view.setImageList(imagePaths);
    }

    /**
     * 提交报事的输入验证
     *
     * @param content        报事内容
     * @param contactName    联系人
     * @param contactPhone   联系人电话
     * @return void
     * @Title: submitReport
     */
    @Override
    public void submitReport(String content, String contactName, String contactPhone) {
        // Values are stored before the checks, so even a failed attempt overwrites the previous
        // input.
        this.content = content;
        this.contactName = contactName;
        this.contactPhone = contactPhone;
        // The checks run in this order: content, contact name, phone, area. Only the first failure
        // is shown.
        if(BaseUtils.isEmpty(content)){
            view.showMsg("报事内容不能为空");
        }else if(BaseUtils.isEmpty(contactName)){
            view.showMsg("联系人不能为空");
        }else if(BaseUtils.isEmpty(contactPhone)){
            view.showMsg("联系电话不能为空");
        }else if(selectedArea == null){
            view.showMsg("请选择报事区域");
        }else {
            // A copy is made and its last entry, the add tile, is dropped. [a, add] gives [a].
            // With no photos, [add] gives [], and showMsg("") sends the report with no images.
            List<String> paths = new ArrayList<>(imagePaths);
            //取到的列表paths会带有最后一个图片地址，将最后一个图片地址去除
            paths.remove(paths.size()-1);
            CommunityBean community = communityModel.getCommunity();
            if (community != null) {
                if(paths.size()>0){
                    view.uploadImage(community.getId(),paths); //上传图片，上传完成后直接进行报事操作
                }else {
                    showMsg("");
                }
            } else {
                view.showMsg("小区不能为空");
            }
        }
    }

    /**
     * 上传图片完成后，用上传后的 Images 在提交报事内容中进行报事
     * @param images
     * @return void
     * @Title: showMsg
     */
    @Override
    public void showMsg(final String images) {
        // Community, user and current house are checked in order, with a message on the first
        // missing. As in the history presenter, an empty or "0" customer id falls back to the
        // holder id.
        final CommunityBean community = communityModel.getCommunity();
        if (community == null) {
            view.showMsg("数据异常");
        } else {
            final UserBean user = userModel.getUser();
            if (user == null) {
                view.showMsg("异常操作");
            } else {
                BindCommunityBean communityBean = user.getCurrBindCommunityBean();
                if (communityBean == null) {
                    view.showMsg("请先选择房屋");
                } else {
                    String mCustId = communityBean.getCustId();
                    final String custId = BaseUtils.isEmpty(mCustId) || mCustId.equals("0") ? communityBean.getCustHoldId() : mCustId;
                    //延时500毫秒后上传报事内容
                    x.task().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.uploadContent(community.getId(), custId,
                                    content, selectedArea.getRegionalID(),
                                    contactPhone, images, contactName);
                        }
                    }, 500);

                }
            }
        }
    }

    /**
     * Shows the house picker only when user, community and at least one bound house all exist.
     */
    @Override
    public void start() {
        UserBean user = userModel.getUser();
        CommunityBean community = communityModel.getCommunity();
        if (user != null && community != null) {
            List<BindCommunityBean> bindCommunityList = user.getBindCommunity(community);
            if (bindCommunityList != null && bindCommunityList.size() > 0) {
                view.showHouseList(bindCommunityList);
            }
        }

    }

    /**
     * Unlike the history screen, choosing a house here loads nothing. A null choice clears the
     * user's current house.
     */
    @Override
    public void selectCommunity(BindCommunityBean bean) {
        if (bean != null) {
            view.setCurrHouseName(bean.getCommName() + bean.getRoomSign());
        } else {
            view.setCurrHouseName("请选择");
        }
        UserBean user = userModel.getUser();
        if (user != null) {
            user.setCurrBindCommunityBean(bean);
        }
    }

    /**
     * Shows the given message, then moves to the report history screen.
     */
    @Override
    public void setHouseName(String msg) {
        view.showMsg(msg);
        view.toReportHistory();
    }

    @Override
    public void selectSubject(PublicReportSubject subject) {
        this.selectedSubject = subject;
    }

    /**
     * A null list is passed on as an empty one.
     */
    @Override
    public void showSubjectList(List<PublicReportSubject> subjectList) {
        if (subjectList == null) {
            subjectList = new ArrayList<>();
        }
        view.setSubjectList(subjectList);
    }

    @Override
    public void loadSubjects() {
        view.getAlerDialog();
    }

    /**
     * Does nothing when no community is selected.
     */
    @Override
    public void loadAreas() {
        CommunityBean community = communityModel.getCommunity();
        if (community != null) {
            view.getArea(community.getId());
        }
    }

    /**
     * A null list is passed on as an empty one.
     */
    @Override
    public void showAreaList(List<AreaBean> areaList) {
        if (areaList == null) {
            areaList = new ArrayList<>();
        }
        view.setAreaList(areaList);

    }

    @Override
    public void selectArea(AreaBean area) {
        if (area != null) {
            selectedArea = area;
            view.setvAreaText(area.getRegionalPlace());
        }
    }
}
