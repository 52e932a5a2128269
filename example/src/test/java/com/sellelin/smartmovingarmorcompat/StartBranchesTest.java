/*
 * Checks the start's branches with none of the optional mods loaded. On the server side nothing is
 * registered. On the client only the four handlers that need no other mod are registered. When
 * Battlegear's listener on the main bus cannot be removed, Battlegear's handler goes only on
 * Battlegear's render bus.
 */
package com.sellelin.smartmovingarmorcompat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.relauncher.Side;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import mods.battlegear2.api.core.BattlegearUtils;

import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;

/** The start without the other mods loaded; each test class runs in a JVM of its own. */
public class StartBranchesTest {
    @Test
    public void onlyTheClientRegistersAndOnlyTheHandlersWhoseModsArePresent() throws Exception {
        SmartMovingArmorCompat mod = new SmartMovingArmorCompat();
        // A server-side init must return before any register call, which leaves the bus with no
        // owners at all.
        mod.init(new FMLInitializationEvent(Side.SERVER));
        assertEquals(Collections.emptySet(), Frames.owners(MinecraftForge.EVENT_BUS));
        // postInit runs as well, and with battlegear2 not loaded it must add nothing to the exact
        // set asserted below.
        mod.init(new FMLInitializationEvent(Side.CLIENT));
        mod.postInit(new FMLPostInitializationEvent(Side.CLIENT));
        assertEquals(new HashSet<String>(Arrays.asList("SmartRenderTransformHelper", "ArmorModelSynchronizer", "BackToolsTransformHandler",
            "OkBackpackTransformHandler")), Frames.owners(MinecraftForge.EVENT_BUS));
    }

    @Test
    public void battlegearWhoseListenerCannotBeRemovedGetsOnlyTheRenderBusListeners() throws Exception {
        // Marks battlegear2 as loaded, so postInit takes the Battlegear branch even though the
        // mod's own listener was never put on the main bus.
        Loader.loaded.add("battlegear2");
        new SmartMovingArmorCompat().postInit(new FMLPostInitializationEvent(Side.CLIENT));
        assertTrue(Frames.owners(BattlegearUtils.RENDER_BUS).contains("BattlegearTransformHandler"));
        assertFalse(Frames.owners(MinecraftForge.EVENT_BUS).contains("BattlegearTransformHandler"));
    }
}
