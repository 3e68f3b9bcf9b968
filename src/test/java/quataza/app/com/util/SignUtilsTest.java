/*
 * Checks that SignUtils.getParams drops entries whose value is null and adds the given session id
 * under sessionId. The update endpoint then answers code 0 for those params, but answers 4001 once
 * a value is changed after getParams built them.
 */
package quataza.app.com.util;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import business.com.lib_base.base.Feed;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.common.model.CommonModel;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SignUtilsTest {

    @Test
    public void dropsNullsAddsTheSessionAndSignsSoTheServerChecksIt() throws Exception {
        StandInServer.get();
        Map<String, String> map = new HashMap<>();
        map.put("version", "1.0.0");
        map.put("couponId", null);
        HashMap<String, String> params = SignUtils.getParams(map, "abc");
        assertFalse(params.containsKey("couponId"));
        assertEquals("abc", params.get("sessionId"));
        assertEquals("0", request(params).getCode());

        // Only version changes, and getParams is not called again, so the 4001 comes from the
        // params no longer matching what getParams produced.
        params.put("version", "9.9.9");
        assertEquals("4001", request(params).getCode());
    }

    private static Feed<CommonFeed> request(Map<String, String> params) {
        // toBlocking().first() waits for the first emitted feed, so the test reads the answer
        // synchronously.
        return new CommonModel().getVersionInfo("rest/app/v3/update", params).toBlocking().first();
    }
}
