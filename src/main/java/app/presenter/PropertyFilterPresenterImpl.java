package app.presenter;

import android.app.Activity;
import android.content.Intent;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.bean.Deploy;
import tw.solvetro.android.utils.BaseUtils;

import app.contract.PropertyFilterPresenter;
import app.house.view.HouseFilterView;

/**
 * Connects a house filter screen to its view. The tab switch restyles the rent/transfer buttons,
 * records the type, and tells the view to reset its fields for that type. The city comes back from
 * a picker activity under request code 1. Most other methods forward straight to the view.
 * joinSelectedDeploys turns the deploy list into one comma-terminated string of the chosen
 * contents for the view.
 */
public class PropertyFilterPresenterImpl implements PropertyFilterPresenter {
    private HouseFilterView view;
    /**
     * Null until switchTab first runs; after that it holds "租售" or "转让".
     */
    private String propertyType;

    public PropertyFilterPresenterImpl(HouseFilterView view) {
        this.view = view;
    }

    @Override
    public void initFilter() {
        view.initdata();
    }

    @Override
    public void switchTab(int tabIndex) {
        // Index 0 selects rent and calls initTvrent. Any other index selects transfer and calls
        // initTvbuy.
        if (tabIndex == 0) {
            view.setTvRentTextColor(R.color.white);
            view.setTvRentBackground(R.drawable.btn_aika_left_select);
            view.setTvBuyTextColor(R.color.black);
            view.setTvBuyBackground(R.drawable.btn_aika_right_unselect);
            propertyType = "租售";
            view.initTvrent();
        } else {
            view.setTvRentTextColor(R.color.black);
            view.setTvRentBackground(R.drawable.btn_aika_left_unselect);
            view.setTvBuyTextColor(R.color.white);
            view.setTvBuyBackground(R.drawable.btn_aika_right_select);
            propertyType = "转让";
            view.initTvbuy();
        }
    }

    @Override
    public void onCityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, with RESULT_OK, non-null data and a non-empty "City" extra, changes
        // the shown city.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String city = data.getStringExtra("City");
                    if (!BaseUtils.isEmpty(city)) {
                        view.setTvCity(city);
                    }
                }
                break;
        }

    }

    @Override
    public void selectCity() {
        view.selectCity();
    }

    @Override
    public void showTaspectDialog() {
        view.showDialog();
    }

    @Override
    public void showFixtureDialog() {
        view.showDialogs();
    }

    @Override
    public void loadTaspect(String taspect) {
        view.getTaspect(taspect);
    }

    @Override
    public void loadFixture(String fixture) {
        view.getFixture(fixture);
    }

    @Override
    public void loadDeploys() {
        view.showDeploy();
    }

    @Override
    public void joinSelectedDeploys(List<Deploy> deploys) {
        // A null list is treated as empty, so the view receives an empty string.
        if (deploys == null) {
            deploys = new ArrayList<>();
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (Deploy deploy : deploys) {
            // Only deploys whose getDecide() is 1 are included, and each content is followed by a
            // comma. Picking "A" and "B" therefore gives "A,B," with the trailing comma kept.
            if (deploy.getDecide() == 1) {
                stringBuffer.append(deploy.getContent() + ",");
            }
        }
        view.getTvde(stringBuffer.toString());
    }

    @Override
    public void openSendHistory() {
        view.getsendHistory();
    }
}
