package tellavel.cust.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.http.RequestParams;
import org.xutils.x;

import app.api.ApiRequests;
import app.api.ApiUrls;
import app.api.callback.ApiCallback;
import app.api.http.HttpStringCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import tw.solvetro.android.bean.BaseResponse;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** The Observable shape, subscribed as BaseActivity.addRequest does; errors carry the server's message. */
    private static String[] call(io.reactivex.Observable<String> request) throws Exception {
        final String[] out = new String[3];
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    protected void onSuccess(Object result) {
                        out[0] = (String) result;
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetWorkError, String msg) {
                        out[1] = msg;
                        out[2] = String.valueOf(isNetWorkError);
                    }

                    @Override
                    protected void onStart() {
                    }

                    @Override
                    protected void onFinish() {
                        if (out[0] == null && out[1] == null) {
                            out[1] = "";
                        }
                    }
                });
        assertTrue(Backend.await(() -> out[0] != null || out[1] != null));
        return out;
    }

    @Test
    public void loginChecksThePasswordOnTheServer() throws Exception {
        BaseResponse ok = new Gson().fromJson(call(ApiRequests.login("13800000001", "123456"))[0], BaseResponse.class);
        assertTrue(ok.isResult());
        assertTrue(String.valueOf(ok.getData()).contains("13800000001"));

        BaseResponse wrong = new Gson().fromJson(call(ApiRequests.login("13800000001", "bad"))[0], BaseResponse.class);
        assertFalse(wrong.isResult());
        assertFalse(String.valueOf(wrong.getData()).isEmpty());
    }

    @Test
    public void xutilsUrlCallListsWhatTheServerStores() throws Exception {
        final AtomicReference<String> data = new AtomicReference<>();
        final AtomicReference<String> failure = new AtomicReference<>();
        RequestParams params = ApiUrls.getInstance().getCityUrl(x.app().getPackageName());
        x.http().get(params, new HttpStringCallback<String>() {
            @Override
            protected void doSuccess(String payload) {
                data.set(payload);
            }

            @Override
            protected void doFailure(String msg) {
                failure.set(msg);
            }
        });
        assertTrue(Backend.await(() -> data.get() != null || failure.get() != null));
        assertEquals(null, failure.get());
        JSONArray cities = new JSONArray(data.get());
        assertTrue(cities.length() > 0);
        assertTrue(cities.getJSONObject(0).has("City"));
    }

    @Test
    public void aServerThatIsDownGivesANetworkError() throws Exception {
        Backend.start().stop();
        try {
            String[] out = call(ApiRequests.login("13800000001", "123456"));
            assertEquals(null, out[0]);
            assertEquals("true", out[2]);
            assertFalse(out[1].isEmpty());
        } finally {
            Backend.restart();
        }
    }
}
