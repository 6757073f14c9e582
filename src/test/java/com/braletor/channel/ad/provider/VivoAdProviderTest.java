/*
 * Checks the channel init against the configured app id, and the provider's adapters against the
 * type flags. VivoAdProviderInit.isInited is a static shared by all tests, so each init test first
 * sets it to the opposite of the value it expects.
 */
package com.braletor.channel.ad.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.AssetManager;

import com.braletor.ads.JinkeAdType;
import com.braletor.ads.adapter.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class VivoAdProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects the adapters' types and checks along the way that every adapter carries the
     * expected platform id.
     */
    private static EnumSet<JinkeAdType> types(Set<BaseAdapter> adapters) {
        EnumSet<JinkeAdType> types = EnumSet.noneOf(JinkeAdType.class);
        for (BaseAdapter adapter : adapters) {
            assertEquals("vivo", adapter.getAdPlatId());
            types.add(adapter.getAdType());
        }
        return types;
    }

    @Test
    public void initInitsTheSdkWithTheConfiguredAppId() {
        // Starting from false shows that init itself set the flag.
        VivoAdProviderInit.isInited = false;
        new VivoAdProviderInit().init(app);
        assertTrue(VivoAdProviderInit.isInited);
    }

    @Test
    public void initWithoutAnAppIdFails() {
        // Starting from true shows that a failed init clears the flag rather than leaving it as it
        // was.
        VivoAdProviderInit.isInited = true;
        // An app whose assets hold no ad config: no app id.
        new VivoAdProviderInit().init(new Application() {
            @Override
            public AssetManager getAssets() {
                return new AssetManager();
            }
        });
        assertFalse(VivoAdProviderInit.isInited);
    }

    @Test
    public void registerMakesOneVivoAdapterPerEnabledType() {
        new VivoAdProviderInit().init(app);
        Set<BaseAdapter> adapters = new VivoAdProvider().register(app);
        // Three adapters, one per JinkeAdType, which requires the test assets' config to enable
        // banner, inter and reward.
        assertEquals(3, adapters.size());
        assertEquals(EnumSet.allOf(JinkeAdType.class), types(adapters));
    }

    @Test
    public void aDisabledTypeGetsNoAdapter() {
        new VivoAdProviderInit().init(app);
        VivoAdProvider provider = new VivoAdProvider();
        // The provider's flags are set when it is made, and clearing hasInter afterward is enough
        // for register to skip the interstitial.
        provider.hasInter = false;
        assertEquals(EnumSet.of(JinkeAdType.BANNER, JinkeAdType.REWARD), types(provider.register(app)));
    }
}
