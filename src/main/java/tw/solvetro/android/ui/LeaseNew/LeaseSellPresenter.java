/*
 * Holds the sale form's picks (payment choice, the joined house type and the joined build age),
 * checks the typed fields in submit, converts the price, joins the chosen tag names, and stores
 * everything in form. With no local pictures send runs at once; otherwise the view uploads them
 * and onImageUploaded calls send with the result. send chooses submitContent or updateContent
 * depending on whether an existing listing is being edited, and takes the community name, province
 * and city from the community chosen in the base presenter.
 */
package tw.solvetro.android.ui.LeaseNew;

import android.content.Intent;

import java.math.BigDecimal;
import java.util.List;

import tw.solvetro.android.bean.Lease.LeaseMarkBean;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Validates the sale form, uploads the local pictures first and then submits (or, when editing,
 * updates) the listing with the uploaded addresses.
 * The price is typed in 万元 and sent in yuan; dealType 0 (sale); cashPay is the payment choice
 * (0 全款, 1 贷款); pointsInTags = chosen tag names joined by commas; photo = picture addresses joined by
 * commas; longitude/latitude "" (no location); province/city from the chosen community.
 */
public class LeaseSellPresenter extends LeaseHouseFormPresenter<LeaseSellContract.View2>
        implements LeaseSellContract.Presenter {

    private static final String TAG_TYPE = "出售";

    /**
     * Stays 0 unless the view calls setType.
     */
    private int cashPay = 0;
    /**
     * Built by join from the four picks or restored from the edited listing; submit refuses an
     * empty value.
     */
    private String houseType = "";
    private String buildAge = "";
    private String[] form;

    public LeaseSellPresenter(LeaseSellContract.View2 view) {
        super(view);
    }

    @Override
    public void init(Intent intent) {
        initForm(intent);
        if (editing != null) {
            houseType = text(editing.getHouseType());
            buildAge = text(editing.getBuildAge());
            view.setTvBuildAgeText(buildAge);
            view.setTvTranRoomDateText(text(editing.getValidTime()));
            // The stored unit price is in yuan and shown in 万元, so 1250000 becomes 125.0 before
            // the two formatting helpers run.
            view.setEdAmountText(BaseUtils.doubleTrans1(BaseUtils.double2Point2(editing.getUnitPrice() / 10000)));
        }
        showImages();
        view.getTagSetting(TAG_TYPE, "");
    }

    @Override
    public void setType(int type) {
        cashPay = type;
    }

    @Override
    public void setHouseType(String rooms, String halls, String kitchens, String baths) {
        houseType = join(rooms, halls, kitchens, baths);
    }

    @Override
    public void setBuildAge(String year, String second, String third) {
        buildAge = join(year, second, third);
    }

    @Override
    public void submit(String title, String address, String area, String orientation, String renovation,
                       String useProperty, String amount, String name, String mobile, String description,
                       String tranRoomDate) {
        if (userModel.getUser() == null) {
            view.showMsg("请先登录");
            return;
        }
        if (BaseUtils.isEmpty(title)) {
            view.showMsg("请填写标题");
            return;
        }
        if (community == null) {
            view.showMsg("请选择小区");
            return;
        }
        if (BaseUtils.isEmpty(address)) {
            view.showMsg("请填写地址");
            return;
        }
        if (BaseUtils.isEmpty(area)) {
            view.showMsg("请填写面积");
            return;
        }
        if (BaseUtils.isEmpty(houseType)) {
            view.showMsg("请选择户型");
            return;
        }
        String price;
        try {
            // BigDecimal keeps the conversion exact: "125.5" times 10000 gives 1255000.0,
            // stripTrailingZeros turns that into 1.255E+6, and toPlainString writes it as
            // "1255000" instead of in exponent form.
            price = new BigDecimal(amount).multiply(BigDecimal.valueOf(10000)).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            view.showMsg("请填写正确的售价");
            return;
        }
        if (BaseUtils.isEmpty(name)) {
            view.showMsg("请填写联系人");
            return;
        }
        // Unlike the rent form, the mobile is required here and must be exactly eleven digits
        // starting with 1.
        if (BaseUtils.isEmpty(mobile) || !mobile.matches("1\\d{10}")) {
            view.showMsg("请填写正确的手机号");
            return;
        }
        // Tag names are joined with commas in selection order; with no tags selected, the result
        // is an empty string.
        StringBuilder tags = new StringBuilder();
        for (LeaseMarkBean tag : selectedTags) {
            if (tags.length() > 0) {
                tags.append(',');
            }
            tags.append(tag.getName());
        }
        // Index order: 0 title, 1 address, 2 area, 3 orientation, 4 renovation, 5 move date, 6 use
        // property, 7 price in yuan, 8 name, 9 mobile, 10 description, 11 tags.
        form = new String[]{title, address, area, orientation, renovation, text(tranRoomDate), useProperty, price,
                name, mobile, description, tags.toString()};
        List<String> local = images.localFiles();
        if (local.isEmpty()) {
            send(images.joinedWith(""));
        } else {
            view.uploadImage("lease", local);
        }
    }

    @Override
    public void onImageUploaded(String urls) {
        // A null form means submit never passed its checks, so an upload result on its own sends
        // nothing.
        if (form != null) {
            send(images.joinedWith(urls));
        }
    }

    private void send(String photo) {
        String communityName = text(community.getCommName());
        String province = text(community.getProvince());
        String city = text(community.getCity());
        if (editing == null) {
            view.submitContent(form[0], form[1], form[2], houseType, form[3], floor, lift, form[4], buildAge, form[5],
                    form[6], form[7], communityName, 0, cashPay, form[8], form[9], form[10], form[11], photo, "", "",
                    province, city);
        } else {
            view.updateContent(editing.getId(), form[0], form[1], form[2], houseType, form[3], floor, lift, form[4],
                    buildAge, form[5], form[6], form[7], communityName, 0, cashPay, form[8], form[9], form[10], form[11],
                    photo, "", "", province, city);
        }
    }
}
