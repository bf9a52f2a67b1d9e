/*
 * Feeds ParticleLoader a minimal plist (lifespan, maxParticles, texture) built in memory and
 * checks which maxParticles forms it accepts. It also loads every .plist the app ships under
 * assets/particle.
 */
package com.dravinex.zqWeather.animation.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.res.Resources;

import com.dravinex.zqWeather.App;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticleLoaderTest {

    private static ParticleEmitter load(String maxParticles) {
        // Only the maxParticles element varies between calls; the caller passes the whole tag, so
        // the element type can be tested too.
        String plist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict>"
                + "<key>particleLifespan</key><real>2.0</real>"
                + "<key>maxParticles</key>" + maxParticles
                + "<key>textureFileName</key><string>raindrop.png</string></dict></plist>";
        Resources res = App.getAppContext().getResources();
        return ParticleLoader.loadFromStream(res, new ByteArrayInputStream(plist.getBytes()));
    }

    @Test
    public void aParticleFileWithABadNumberIsRefused() {
        ParticleEmitter e = load("<real>40.0</real>");
        assertNotNull(e);
        assertEquals(40, e.totalParticles);
        // 20 per second matches 40 particles over the 2.0 s lifespan: 40 / 2.0 = 20.
        assertEquals(20f, e.emissionRate, 0f);
        // an <integer> or a number that doesn't parse: no emitter
        assertNull(load("<integer>40</integer>"));
        assertNull(load("<real>4o.0</real>"));
    }

    @Test
    public void everyShippedParticleFileLoads() throws Exception {
        Resources res = App.getAppContext().getResources();
        // Only .plist names are loaded; the name is the assertion message, so a failure shows
        // which file was refused.
        for (String name : res.getAssets().list("particle")) {
            if (name.endsWith(".plist")) {
                assertNotNull(name, ParticleLoader.loadFromAssets(res, name));
            }
        }
    }
}
