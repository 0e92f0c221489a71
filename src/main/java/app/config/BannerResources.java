package app.config;

import tellavel.cust.android.R;

/**
 * Local banner pictures, looked up by field name (HousesLeaseMainActivity.getResId reads these
 * static fields by reflection).
 */
public final class BannerResources {

    private BannerResources() {
    }

    /**
     * Banner pages of the house lease/sale screen.
     */
    public static final class HouseBannerDrawables {
        public static final int house_banner1 = R.mipmap.house_banner1;
        public static final int house_banner2 = R.mipmap.house_banner2;

        private HouseBannerDrawables() {
        }
    }
}
