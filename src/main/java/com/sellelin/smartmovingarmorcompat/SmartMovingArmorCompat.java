/*
 * FML calls init and then postInit. On the client, init puts this mod's render handlers on the
 * main Forge bus, adding the Icarus and Alfheim handlers only when their mods are loaded, and
 * postInit hands Battlegear's handler to its own static register. On the server side nothing is
 * registered.
 */
package com.sellelin.smartmovingarmorcompat;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;

import net.minecraftforge.common.MinecraftForge;

/**
 * The mod's start: registers the render handlers on the client.
 */
@Mod(modid = SmartMovingArmorCompat.MODID, name = "Smart Moving Armor Compat", version = "1.0")
public class SmartMovingArmorCompat {
    public static final String MODID = "smartmovingarmorcompat";

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // The handlers are render code, so they are only registered on the client.
        if (!event.getSide().isClient()) return;
        MinecraftForge.EVENT_BUS.register(new SmartRenderTransformHelper());
        MinecraftForge.EVENT_BUS.register(new ArmorModelSynchronizer());
        MinecraftForge.EVENT_BUS.register(new BackToolsTransformHandler());
        MinecraftForge.EVENT_BUS.register(new OkBackpackTransformHandler());
        // These two import their mods' API classes, so they are only loaded when those mods are.
        if (Loader.isModLoaded("icarus")) {
            MinecraftForge.EVENT_BUS.register(new IcarusWingTransformHandler());
        }
        // The Alfheim cape handler needs all three mods, alfheim, TravellersGear and Botania; if
        // any one is missing, it is skipped.
        if (Loader.isModLoaded("alfheim") && Loader.isModLoaded("TravellersGear") && Loader.isModLoaded("Botania")) {
            MinecraftForge.EVENT_BUS.register(new AlfheimCapeTransformHandler());
        }
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        // Battlegear registers its own listener in init, and its removal is tried only once.
        if (event.getSide().isClient() && Loader.isModLoaded("battlegear2")) {
            // register is static and does its own bus work, so no instance is put on the main bus
            // here.
            BattlegearTransformHandler.register();
        }
    }
}
