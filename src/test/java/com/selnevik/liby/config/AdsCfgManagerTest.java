/*
 * Checks that the ads config loader returns a parsed bean whose banner, data and bkkp fields match
 * what the server holds. It is fed the URL from the SDK's string resource and a package query. A
 * second case checks that a URL answering with something else yields null.
 */
package com.selnevik.liby.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selnevik.liby.config.bean.AdsCfgBean;
import com.selnevik.liby.config.loader.AdsConfigLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdsCfgManagerTest {

    @Test
    public void configIsDecryptedFromWhatTheServerSends() throws Exception {
        // Called only so the server is available before the resource URL is requested.
        StandInServer.get();
        String url = RuntimeEnvironment.getApplication().getString(com.mob.adsdk.R.string.ads_config_url);
        AdsCfgBean cfg = AdsConfigLoader.loadAdsCfg(url, "pkg=quataza.app.com");

        AdsCfgBean.BBean banner = cfg.getB().get(0);
        assertEquals(14367, banner.getSid());
        assertEquals(100010, banner.getData().get(0).getAdv());
        assertEquals("csj-banner", banner.getData().get(0).getSlid());
        assertEquals(30, banner.getData().get(0).getIntv());
        assertEquals(50, cfg.getBkkp().get(0).getProp());
    }

    @Test
    public void aWrongAnswerGivesNoConfig() throws Exception {
        // The self ad endpoint answers with a payload that is not a config, so the loader is
        // expected to return null.
        assertNull(AdsConfigLoader.loadAdsCfg(StandInServer.get().baseUrl() + "ads/self", "slid=none"));
    }
}
