package app.presenter;

import android.content.Intent;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import tw.solvetro.android.bean.LeaseHouseInfoBean;
import tw.solvetro.android.utils.BaseUtils;
import tw.solvetro.android.utils.DateUtils;

import app.contract.HouseDetailPresenter;
import app.house.view.HouseDetailView;

/**
 * Fills a house detail screen from a LeaseHouseInfoBean passed in the Intent under
 * "LeaseHouseInfoBean". loadHouseFromIntent builds a banner URL array from the comma-separated
 * image field, then pushes price, publish date and the remaining fields to the view. The URL array
 * is kept so that showPhotoAt can open the photo at a banner position. callSeller dials only
 * numbers of exactly 11 characters.
 */
public class HouseDetailPresenterImpl implements HouseDetailPresenter {
    private HouseDetailView view;
    private LeaseHouseInfoBean house;
    /**
     * Set by loadHouseFromIntent and indexed by showPhotoAt using the banner position.
     */
    private String[] bannerUrls;

    public HouseDetailPresenterImpl(HouseDetailView view) {
        this.view = view;
    }

    @Override
    public void initHouseDetailView() {
        view.initConvenientBanner();
        view.initActionBar();
        view.initListener();
    }

    @Override
    public void loadHouseFromIntent(Intent intent) {
        // A null Intent or a missing bean shows an error message and leaves the view and the
        // fields unset.
        if (intent == null) {
            view.showMsg("数据错误");
            return;
        }
        house = (LeaseHouseInfoBean) intent.getSerializableExtra("LeaseHouseInfoBean");
        if (house == null) {
            view.showMsg("数据错误");
            return;
        }

        // An empty image field still gives the banner a single entry, which holds an empty string.
        if (BaseUtils.isEmpty(house.getImg())) {
            bannerUrls = new String[]{""};
        } else if (house.getImg().contains(",")) {
            String[] split = house.getImg().split(",");
            List<String> list = new ArrayList<>();
            for (String img : split) {
                if (img.contains("http")) {
                    list.add(img);
                } else if (!img.contains("Administration")) {
                    list.add(img);
                } else {
                    StringBuilder img2sb = new StringBuilder(img);
                    String frontw = img.split("Administration")[0];
                    img2sb.replace(0, frontw.length(), x.app().getString(R.string.SERVICE_WEB_URL).split("Administration")[0]);
                    list.add(img2sb.toString());
                }
            }
            bannerUrls = list.toArray(new String[0]);
        } else {
            // A single path without commas becomes a one-element array and is not rewritten.
            bannerUrls = house.getImg().split(",");
        }
        view.setBannerData(bannerUrls);

        view.setTvHouseTitleText(house.getTitle());
        // For "租售" the rent is shown per month; any other type shows the total amount per unit.
        // Both values are cast to int, so 2999.9 shows as 2999.
        if (house.getBussType().equals("租售")) {
            view.setTvAmount(String.valueOf((int) house.getRent()));
            view.setTvAmountType("元/月");
        } else {
            view.setTvAmount(String.valueOf((int) house.getAmount()));
            view.setTvAmountType("元/套");
        }
        view.setTvMobile(house.getSalesMobile());
        // A date containing "/" is parsed with slashes and anything else with dashes. In both
        // cases only the date part follows the "发布于" prefix.
        if (house.getRegisterDate().contains("/")) {
            view.setTvTime("发布于" + DateUtils.ConvertTime(house.getRegisterDate(), "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"));
        } else {
            view.setTvTime("发布于" + DateUtils.ConvertTime(house.getRegisterDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        }

        view.setTvHouseType(house.getHouseType());
        // The build area is cast to int before the ㎡ suffix is added, so 89.6 shows as 89㎡.
        view.setTvHouseSize((int) house.getBuildArea() + "㎡");
        view.setTvStoreyText(house.getFloor());
        view.setTvOrientationsText(house.getOrientation());
        view.setTvYearText(house.getBuildingAge());
        view.setTvFixtureText(house.getRenovation());
        view.setTvTypeText(house.getBuildingType());
        view.setTvOwnershipText(house.getUseProperty());
        view.setTvCommName(house.getCommName());
        view.setTvDescribe(house.getDescription());
    }

    @Override
    public void callSeller(String tel) {
        // Only the length is checked. Any 11-character string is dialed, while other lengths and
        // empty values just show a message.
        if (BaseUtils.isEmpty(tel)) {
            view.showMsg("电话号码不存在");
        } else if (tel.length() == 11) {
            view.callMobile(tel);
        } else {
            view.showMsg("电话号码不是有效的11位移动号码,无法自动拨打");
        }
    }

    @Override
    public void showPhotoAt(int position) {
        // position must lie within bannerUrls, which exists only after loadHouseFromIntent has
        // succeeded.
        view.toPhotoView(bannerUrls[position]);
    }
}
