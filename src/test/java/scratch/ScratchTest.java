package scratch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gardetro.network.HttpRequestManager;
import com.gardetro.network.ServiceUrls;
import com.gardetro.device.PrefsUtil;
import com.gardetro.device.TimeUtils;
import com.qihoo.utils.AppContext;
import example.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() throws Exception {
        AppServer s = AppServer.start();
        AppContext.init(RuntimeEnvironment.getApplication());
        final String[] got = new String[1];
        HashMap<String,String> p = new HashMap<>();
        p.put("pkg", "com.gardetro.weatherwhole");
        p.put("", "x");
        HttpRequestManager.request(ServiceUrls.getFunConfUrl(), new HttpRequestManager.ResponseCallback<String>() {
            public void onSuccess(String v) { got[0] = v; }
            public void onError(Request r, Exception e) { got[0] = "ERR " + e; }
        }, p);
        for (int i = 0; i < 100 && got[0] == null; i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("GOT " + got[0] + " " + s.received);
        PrefsUtil.putPrefAppContext("a", 5L);
        System.out.println("PREF " + PrefsUtil.getPrefAppContext("a", 0L) + " " + TimeUtils.now() + " " + TimeUtils.getTimeDiff(TimeUtils.now(), "0", 3600000));
    }
}
