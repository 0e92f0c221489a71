/*
 * Fills a report-detail screen from a ReportHistoryBean carried in the launching Intent, then
 * handles rating submission, image taps and urging. handleIntent must run first, because it stores
 * the report and builds imagePaths, and the later actions read both. Each action that sends a
 * request first looks up the current community from CommunityModel and shows a message if there is
 * none. Otherwise it hands the ids to the view, which makes the call.
 */
package app.report.presenter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PhotoGridAdapter;

import presenter.report.ReportImagePresenter;
import tw.solvetro.android.bean.CommunityBean;
import tw.solvetro.android.bean.ReportHistoryBean;
import tw.solvetro.android.model.CommunityModel;
import tw.solvetro.android.model.impl.CommunityModelImpl;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DateUtils;
import view.report.ReportDetailView;

public class ReportDetailPresenter implements ReportImagePresenter {

    private ReportDetailView view;
    private CommunityModel communityModel;
    //拿到报事对象继续后续操作
    private ReportHistoryBean report;
    /**
     * Rebuilt on each handleIntent call from the report's comma-separated image string, keeping
     * only non-empty pieces.
     */
    private List<String> imagePaths;
    public ReportDetailPresenter(ReportDetailView view) {
        this.view = view;
        communityModel = new CommunityModelImpl();
    }

    //初始化时显示数据
    @Override
    public void handleIntent(Intent intent) {
        report = (ReportHistoryBean) intent.getSerializableExtra("ReportHistoryBean");
        if(report==null){
            view.dataErr("数据异常!");
        }else {
            // The pattern depends on whether the stored date contains a dash. Input and output
            // patterns are always the same, so a dashed value stays dashed and any other value is
            // read and written with slashes.
            boolean isOld = report.getIncidentDate().contains("-");
            view.setReportDate(DateUtils.ConvertTime(report.getIncidentDate(),
                    isOld ? "yyyy-MM-dd HH:mm:ss" : "yyyy/MM/dd HH:mm:ss",
                    isOld ? "yyyy-MM-dd HH:mm:ss" : "yyyy/MM/dd HH:mm:ss"));
            String type = report.getIncidentPlace();
            view.setReportType(type);
            // Public-area reports hide both the room block and the indoor-operation block. Every
            // other type shows the room label.
            if("公区报事".equals(type)){
                //隐藏房屋信息布局
                view.setLLRoomSignVisible(View.GONE);
                //公区报事隐藏户内操作布局
                view.setLLIndoorControlVisible(View.GONE);
            }else {
                //显示房屋信息布局
                view.setLLRoomSignVisible(View.VISIBLE);
                // For example, community "A", building 3 and room "101" give "A-3栋-101".
                view.setReportRoomSign(report.getCommName()+"-"+report.getBuildSNum()+"栋-"+report.getRoomSign());
            }
            view.setReportContent(report.getIncidentContent());
            String state = report.getState();
            Log.e("查看报事详情数据",report.toString());
            view.setReportState(report);
            // Only finished reports show the amount and the rating block, and for them the toast
            // layout is hidden. Any other state, including null, shows the toast layout instead.
            if("已完结".equals(state)){
                view.setLLToastVisible(View.GONE);
                view.setReportAmount(report.getDueAmount());
                String evaluate = report.getServiceQuality();
                view.setReportcomments(report.getCustComments());
                // A recognised rating marks its button and locks the comment box and submit
                // button. Any other value, null included, clears all three buttons and enables the
                // comment box and submit so the user can rate.
                if("非常满意".equals(evaluate)){
                    view.setGreatRadioButtonSelect(true);
                    view.setGoodRadioButtonSelect(false);
                    view.setBadRadioButtonSelect(false);
                    view.setEnableReportcomments(false);
                    view.setSubmitVisible(View.GONE);
                }else if("很满意".equals(evaluate)){
                    view.setGreatRadioButtonSelect(false);
                    view.setGoodRadioButtonSelect(true);
                    view.setBadRadioButtonSelect(false);
                    view.setEnableReportcomments(false);
                    view.setSubmitVisible(View.GONE);
                }else if("不满意".equals(evaluate)){
                    view.setGreatRadioButtonSelect(false);
                    view.setGoodRadioButtonSelect(false);
                    view.setBadRadioButtonSelect(true);
                    view.setEnableReportcomments(false);
                    view.setSubmitVisible(View.GONE);
                }else {
                    view.setGreatRadioButtonSelect(false);
                    view.setGoodRadioButtonSelect(false);
                    view.setBadRadioButtonSelect(false);
                    view.setEnableReportcomments(true);
                    view.setSubmitVisible(View.VISIBLE);
                }
            }else {
                view.setLLToastVisible(View.VISIBLE);
            }
            // This runs after the branch above. For public-area reports it sets GONE a second
            // time. The indoor block appears only when the report is both finished and of the
            // indoor type.
            if("已完结".equals(state)&&"户内报事".equals(type)){
                //已完结的户内报事才显示户内操作布局
                view.setLLIndoorControlVisible(View.VISIBLE);
            }else {
                view.setLLIndoorControlVisible(View.GONE);
            }
            String[] images;
            String imgs = report.getIncidentImgs();
            imagePaths = new ArrayList<String>();
            // An empty string hides the image section. Otherwise the string is split on commas and
            // empty pieces are dropped, so "a.jpg,,b.jpg" yields [a.jpg, b.jpg].
            if(BaseUtils.isEmpty(imgs)){
                images = new String[]{};
                //隐藏报事图片布局
                view.setLlReportImageVisible(View.GONE);
            }else {
                images = imgs.split(",");
                view.setLlReportImageVisible(View.VISIBLE);
            }
            for (String image : images) {
                if(!BaseUtils.isEmpty(image)){
                    imagePaths.add(image);
                }
            }
            view.initRecyclerView(imagePaths);
        }
    }

    /**
     * Submits the rating. The rating is checked before the comment text, and the first empty one
     * stops with its own message. It then needs a current community and passes community id,
     * incident id, rating and comment to view.submit.
     */
    @Override
    public void renameImage(String evaluate, String advice) {
        if(BaseUtils.isEmpty(evaluate)){
            view.showMsg("服务评价不能为空!");
        }else if (BaseUtils.isEmpty(advice)){
            view.showMsg("评价内容不能为空!");
        }else {
            CommunityBean community = communityModel.getCommunity();
            if (community == null) {
                view.showMsg("请先选择小区!");
            } else {
                view.submit(community.getId(),report.getIncidentID(),evaluate,advice);
            }
        }

    }

    /**
     * Passes the given id straight to view.dataErr.
     */
    @Override
    public void selectImage(String id) {
        view.dataErr(id);
    }

    /**
     * Creates an empty list if handleIntent has not built one, then sends the path stored at
     * position to the image viewer.
     */
    @Override
    public void onImageSelected(PhotoGridAdapter.PhotoViewHolder holder, int position) {
        if(imagePaths==null){
            imagePaths = new ArrayList<String>();
        }
        if(imagePaths.size()>=(position-1))
            view.toImageView(imagePaths.get(position));
    }

    /**
     * Urges handling of the report. Note the argument order here is incident id, then community
     * id, the reverse of the submit call above.
     */
    @Override
    public void start() {
        CommunityBean community = communityModel.getCommunity();
        if(community==null){
            view.showMsg("请先选择小区!");
        }else {
            //从小区数据中得到参数进行催单功能
            view.urgentProces(report.getIncidentID(),community.getId());
        }
    }
}
