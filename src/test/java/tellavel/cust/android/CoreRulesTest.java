/*
 * Pins two rules the screens rely on: DateUtils.getDate's first-day and last-day modes for a
 * month, and how CityPresenter files cities under pinyin letters and builds its sorted index. The
 * city check captures what the presenter hands its view through a dynamic proxy instead of a real
 * screen.
 */
package tellavel.cust.android;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.CityPresenter;
import app.ui.CommunityView;
import tw.solvetro.android.bean.CityBean;

import tw.solvetro.android.utils.DateUtils;
import tw.solvetro.android.view.CitySortModel;
import tw.solvetro.android.view.PinyinComparator;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    /** The month bill screen asks for the first (5) and last (6) day of the chosen month. */
    @Test
    public void billMonthRangeCoversTheWholeMonth() {
        // Mode 5 gives the month's first day; mode 6 gives its last, which must follow the month's
        // length: a leap-year February ends on the 29th, a common-year February on the 28th, and
        // December on the 31st.
        assertEquals("2024-02-01", DateUtils.getDate(2024, 2, 5));
        assertEquals("2024-02-29", DateUtils.getDate(2024, 2, 6));
        assertEquals("2023-02-28", DateUtils.getDate(2023, 2, 6));
        assertEquals("2023-12-31", DateUtils.getDate(2023, 12, 6));
    }

    /** The city picker files each city under the first letter of its pinyin; the index is sorted. */
    @Test
    @SuppressWarnings("unchecked")
    public void cityListIsGroupedByPinyin() {
        final Object[] shown = new Object[2];
        // The proxy keeps the first argument of setIndexText and setCityList and returns null for
        // every call, so no screen is needed.
        CommunityView view = (CommunityView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CommunityView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setIndexText")) {
                        shown[0] = args[0];
                    } else if (method.getName().equals("setCityList")) {
                        shown[1] = args[0];
                    }
                    return null;
                });
        List<CityBean> data = new ArrayList<>();
        for (String name : Arrays.asList("深圳市", "广州市", "北京市", "重庆市")) {
            CityBean city = new CityBean();
            city.City = name;
            data.add(city);
        }
        new CityPresenter(view).setSelectCityList(data);

        // 重 is filed under zhong in GB2312, but the city is Chongqing: C.
        assertEquals(Arrays.asList("B", "C", "G", "S"), shown[0]);
        List<CitySortModel> cities = (List<CitySortModel>) shown[1];
        // The city list keeps the input order, so the first city files under S and the fourth
        // under C; only the index comes back sorted.
        assertEquals("S", cities.get(0).getSortLetters());
        assertEquals("C", cities.get(3).getSortLetters());
        // Sorting with PinyinComparator puts the names in letter order B, C, G, S, the same order
        // the index shows.
        Collections.sort(cities, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (CitySortModel city : cities) {
            names.add(city.getName());
        }
        assertEquals(Arrays.asList("北京市", "重庆市", "广州市", "深圳市"), names);
    }
}
