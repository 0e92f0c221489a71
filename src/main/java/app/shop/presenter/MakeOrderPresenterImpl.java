/*
 * handleIntent takes the cart items and totals from the launch intent, then asks the view for the
 * default address, the shop's delivery types and its pickup address. These arrive through
 * setAddressList, setDeliverTypeList and setSelfRaisingAddress. Each address or non-pickup type
 * change requests the delivery fee, and setDeliverFees redraws the total when it arrives.
 * submitOrder checks the type and address before sending. onOrderCreated passes the created id and
 * the same total to payment.
 */
package app.shop.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.shop.adapter.ShopCartAdapter;
import app.shop.contract.MakeOrderPresenter;
import app.shop.contract.MakeOrderView;
import tw.solvetro.android.bean.UserBean;
import tw.solvetro.android.bean.shop.ClassifyBean;
import tw.solvetro.android.bean.shop.ShopAddressBean;
import tw.solvetro.android.bean.shop.ShopCartInfoBean;
import tw.solvetro.android.model.UserModel;
import tw.solvetro.android.model.impl.UserModelImpl;
import tw.solvetro.android.ui.business.MakeOrderActivity;
import tw.solvetro.android.utils.BaseUtils;

/**
 * Order entry. The cart hands over the chosen items; the user picks an address and a delivery type
 * (and for pickup or merchant delivery a time), then submits. The created order goes straight on
 * to payment.
 */
public class MakeOrderPresenterImpl implements MakeOrderPresenter {

    /**
     * Delivery type codes as the server lists them; "1", courier delivery, is the remaining one.
     */
    private static final String DELIVER_MERCHANT = "2";
    /**
     * Pickup is the only type that skips the delivery fee and may be submitted without an address.
     */
    private static final String DELIVER_PICKUP = "4";

    private MakeOrderView view;
    private UserModel userModel;

    /**
     * Set once by handleIntent. The intent values below it are passed unchanged to submitOrder,
     * showAmount or toPay.
     */
    private List<ShopCartInfoBean> goodsList;
    private String goods;
    private double amount;
    private String subject;
    private String bussId;
    private String bussName = "";
    private boolean isTag;
    private int corpId;
    private int goodsCount;

    private ShopAddressBean address;
    private List<String> deliverTypeList = new ArrayList<>();
    /**
     * Stays empty until a type is chosen, or is set automatically when the shop offers exactly
     * one; submitOrder refuses an empty value.
     */
    private String deliverType = "";
    private String selfRaisingAddress = "";
    /**
     * Holds the last fee received. It is kept after switching to pickup, where total() ignores it.
     */
    private double deliverFees;
    /**
     * setDeliverTime fills deliverDay and selectClassify fills deliverSlot. deliverTimeText joins
     * them for the dialog and for a pickup order.
     */
    private String deliverDay = "";
    private String deliverSlot = "";
    private List<ClassifyBean> deliverTimes;
    /**
     * False until the first onResume, so the resume that comes with first display does not request
     * the address a second time.
     */
    private boolean resumed;

    public MakeOrderPresenterImpl(MakeOrderView view) {
        this.view = view;
        this.userModel = new UserModelImpl();
        this.deliverTimes = new ArrayList<>();
        // Four fixed slots. Each bean uses the slot text as both id and name, so the selected id
        // is the slot text itself.
        for (String slot : new String[]{"09:00-12:00", "12:00-15:00", "15:00-18:00", "18:00-21:00"}) {
            ClassifyBean bean = new ClassifyBean();
            bean.setResourcesTypeID(slot);
            bean.setResourcesTypeName(slot);
            deliverTimes.add(bean);
        }
        // The slot list shows its first row selected until another is picked.
        deliverSlot = deliverTimes.get(0).getResourcesTypeID();
    }

    private String userId() {
        UserBean user = userModel.getUser();
        return user == null ? "" : user.getId();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleIntent(Intent intent) {
        // Without cart items the screen shows a message and closes before anything else is read or
        // requested.
        goodsList = (List<ShopCartInfoBean>) intent.getSerializableExtra(MakeOrderActivity.Shop_Cart_Info);
        if (goodsList == null || goodsList.isEmpty()) {
            view.showMsg("请选择要购买的商品");
            view.exit();
            return;
        }
        goods = intent.getStringExtra("Goods");
        amount = intent.getDoubleExtra("Amount", 0);
        subject = intent.getStringExtra("Subject");
        bussId = intent.getStringExtra("BussId");
        isTag = intent.getBooleanExtra("IsTag", false);
        corpId = intent.getIntExtra("CorpId", 0);
        // Defaults to the number of cart entries when no count is passed.
        goodsCount = intent.getIntExtra("GoodsCount", goodsList.size());
        if (!BaseUtils.isEmpty(goodsList.get(0).getBussName())) {
            bussName = goodsList.get(0).getBussName();
        }

        view.initListener();
        view.initRecyclerView();
        view.setGoodsList(goodsList);
        // Mode 1 must be set before setTvAmout so the amount is rounded to cents.
        view.setImselet(corpId, 1);
        showAmount();

        String shopId = String.valueOf(corpId);
        view.getDefaultShopAddress(userId());
        view.getDeliverTypeList(shopId);
        view.getSelfRaisingAddress(shopId);
    }

    /**
     * Goods plus the delivery fee, which only delivery to an address costs.
     */
    private double total() {
        // For example, goods 25.5 with a fee of 6 gives 31.5 for courier or merchant delivery and
        // 25.5 for pickup. The sum goes through BaseUtils.double2Point2.
        return BaseUtils.double2Point2(amount + (DELIVER_PICKUP.equals(deliverType) ? 0 : deliverFees));
    }

    private void showAmount() {
        view.setTvAmout(total(), 0);
        // Builds a spec summary such as "NameA：specA；NameB：specB"; items without spec text are
        // left out.
        StringBuilder property = new StringBuilder();
        for (ShopCartInfoBean item : goodsList) {
            String text = ShopCartAdapter.propertyText(item.getProperty());
            if (!BaseUtils.isEmpty(text)) {
                if (property.length() > 0) {
                    property.append("；");
                }
                property.append(item.getResourcesName()).append("：").append(text);
            }
        }
        view.initTv(total(), amount, isTag, goodsCount, property.toString());
    }

    @Override
    public void onResume() {
        // Coming back from the address list without choosing one: pick up an address added there.
        if (resumed && address == null && goodsList != null) {
            view.getDefaultShopAddress(userId());
        }
        resumed = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result for request code 7 that carries a ShopAddressBean replaces the
        // address; otherwise the current one stays.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK && intent != null) {
            ShopAddressBean chosen = (ShopAddressBean) intent.getSerializableExtra("ShopAddressBean");
            if (chosen != null) {
                showAddress(chosen);
            }
        }
    }

    @Override
    public void selectAddress() {
        view.toAddressManager();
    }

    @Override
    public void setAddressList(List<ShopAddressBean> addressList) {
        if (addressList == null || addressList.isEmpty()) {
            address = null;
            view.setNoAddressVisible(true);
            return;
        }
        ShopAddressBean chosen = addressList.get(0);
        // Prefers the first entry with IsDefault 1, otherwise the first entry. For example, [A,
        // B(default)] picks B, and [A, B] picks A.
        for (ShopAddressBean bean : addressList) {
            if (bean.getIsDefault() == 1) {
                chosen = bean;
                break;
            }
        }
        showAddress(chosen);
    }

    private void showAddress(ShopAddressBean chosen) {
        address = chosen;
        view.setNoAddressVisible(false);
        view.setTvUserNameText(chosen.getUserName());
        view.setTvPhoneText(chosen.getMobile());
        view.setTvShopAddressText(chosen.getAddress());
        // No fee is requested under pickup. With any other type, or with no type yet, the fee for
        // the new address is fetched.
        if (!DELIVER_PICKUP.equals(deliverType)) {
            view.getDeliverFees(String.valueOf(corpId), chosen.getId());
        }
    }

    @Override
    public void submitOrder(String remark) {
        if (BaseUtils.isEmpty(deliverType)) {
            view.showMsg("请选择配送方式");
            return;
        }
        // Pickup may be submitted without an address, with empty strings in the address fields.
        // Every other type needs an address.
        boolean pickup = DELIVER_PICKUP.equals(deliverType);
        if (!pickup && address == null) {
            view.showMsg("请选择收货地址");
            return;
        }
        // Only pickup offers a time to choose.
        String deliverTime = pickup ? deliverTimeText() : "";
        view.submitOrder(goods, bussId, bussName, remark,
                address == null ? "" : address.getUserName(),
                address == null ? "" : address.getAddress(),
                address == null ? "" : address.getMobile(),
                "", deliverType, corpId, 1, deliverTime,
                address == null ? "" : address.getId(), 0);
    }

    @Override
    public void onOrderCreated(String id) {
        // Payment uses total(), so a fee left out for pickup stays left out here too.
        view.toPay(id, bussId, total(), subject);
    }

    @Override
    public void selectDeliverType() {
        if (deliverTypeList.isEmpty()) {
            view.showMsg("商家暂未设置配送方式");
            return;
        }
        view.showDeliverTypeDialog(deliverTypeList, deliverTimes, deliverTimeText());
    }

    private String deliverTimeText() {
        return (deliverDay + " " + deliverSlot).trim();
    }

    @Override
    public void setDeliverType(String type) {
        deliverType = type;
        String label;
        if (DELIVER_PICKUP.equals(type)) {
            label = BaseUtils.isEmpty(selfRaisingAddress) ? "到店自提" : "到店自提（" + selfRaisingAddress + "）";
        } else if (DELIVER_MERCHANT.equals(type)) {
            label = "商家配送";
        } else {
            label = "快递配送";
        }
        view.setTvDeliverTypeText(label, selfRaisingAddress);
        // Switching to pickup hides the fee row. Another type refetches the fee when an address is
        // set. Meanwhile showAmount redraws right away using the previous fee.
        if (DELIVER_PICKUP.equals(type)) {
            view.setLlDeliverFeesVisible(View.GONE);
        } else if (address != null) {
            view.getDeliverFees(String.valueOf(corpId), address.getId());
        }
        showAmount();
    }

    @Override
    public void setDeliverTime(String deliverTime) {
        deliverDay = deliverTime == null ? "" : deliverTime;
    }

    @Override
    public void selectClassify(String resourcesTypeId) {
        deliverSlot = resourcesTypeId == null ? "" : resourcesTypeId;
    }

    @Override
    public void setDeliverTypeList(List<String> list) {
        deliverTypeList = list == null ? new ArrayList<String>() : list;
        // With a single type there is nothing to choose.
        if (deliverTypeList.size() == 1) {
            setDeliverType(deliverTypeList.get(0));
        }
    }

    @Override
    public void setSelfRaisingAddress(String selfRaisingAddress) {
        this.selfRaisingAddress = selfRaisingAddress == null ? "" : selfRaisingAddress;
        // If pickup is already chosen, re-applying it puts the newly received pickup address into
        // its label.
        if (DELIVER_PICKUP.equals(deliverType)) {
            setDeliverType(deliverType);
        }
    }

    @Override
    public void setDeliverFees(String fees) {
        // Text that is not a number counts as a zero fee; " 8.00 " parses to 8.0.
        try {
            deliverFees = Double.parseDouble(fees.trim());
        } catch (NumberFormatException e) {
            deliverFees = 0;
        }
        view.setTvDeliverFeesText(deliverFees);
        view.setLlDeliverFeesVisible(DELIVER_PICKUP.equals(deliverType) ? View.GONE : View.VISIBLE);
        showAmount();
    }
}
