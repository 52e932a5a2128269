/*
 * Checks the full start with all the handled mods present. After Example.loadMods every handler of
 * this mod is on the main bus and Battlegear's own listener is already gone. The other mods'
 * listeners stay until a player has been rendered once.
 */
package com.sellelin.smartmovingarmorcompat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sellelin.smartmovingarmorcompat.example.Example;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;

public class StartTest {
    /**
     * These owners must still be on the bus right after the start and must be gone after the first
     * render.
     */
    private static final List<String> ORIGINALS = Arrays.asList("ClientEventHandler", "TGHandlerBotaniaRenderer", "EventHandler", "ItemRenderEvent");

    @Test
    public void theModRegistersItsListenersAndRemovesTheOtherModsOnes() throws Exception {
        Example.loadMods();
        assertTrue(Frames.owners(MinecraftForge.EVENT_BUS).containsAll(Arrays.asList("SmartRenderTransformHelper", "ArmorModelSynchronizer",
            "BackToolsTransformHandler", "OkBackpackTransformHandler", "IcarusWingTransformHandler", "AlfheimCapeTransformHandler",
            "BattlegearTransformHandler")));
        // Battlegear's own listener is gone after post-init, the others' after the first render.
        assertFalse(Frames.owners(MinecraftForge.EVENT_BUS).contains("BattlegearClientEvents"));
        assertTrue(Frames.owners(MinecraftForge.EVENT_BUS).containsAll(ORIGINALS));
        // One render of a client player is the only thing that runs before the check below.
        Example.render(new EntityClientPlayerMP("Steve"));
        assertTrue(Collections.disjoint(Frames.owners(MinecraftForge.EVENT_BUS), ORIGINALS));
    }
}
