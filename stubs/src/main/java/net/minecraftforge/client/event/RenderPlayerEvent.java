package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** Stand-in for Forge's RenderPlayerEvent and the events nested in it. */
public abstract class RenderPlayerEvent extends PlayerEvent {
    public final RenderPlayer renderer;
    public final float partialRenderTick;

    public RenderPlayerEvent(EntityPlayer player, RenderPlayer renderer, float partialRenderTick) {
        super(player);
        this.renderer = renderer;
        this.partialRenderTick = partialRenderTick;
    }

    public static class Pre extends RenderPlayerEvent {
        public Pre(EntityPlayer player, RenderPlayer renderer, float tick) {
            super(player, renderer, tick);
        }
    }

    public static class Post extends RenderPlayerEvent {
        public Post(EntityPlayer player, RenderPlayer renderer, float tick) {
            super(player, renderer, tick);
        }
    }

    /**
     * Lacks Forge's renderHelmet, renderCape and renderItem flags, so no handler can switch those
     * parts off.
     */
    public abstract static class Specials extends RenderPlayerEvent {
        public Specials(EntityPlayer player, RenderPlayer renderer, float partialTicks) {
            super(player, renderer, partialTicks);
        }

        public static class Pre extends Specials {
            public Pre(EntityPlayer player, RenderPlayer renderer, float partialTicks) {
                super(player, renderer, partialTicks);
            }
        }

        public static class Post extends Specials {
            public Post(EntityPlayer player, RenderPlayer renderer, float partialTicks) {
                super(player, renderer, partialTicks);
            }
        }
    }

    /** Posted per armor pass; a result other than -1 is what the pass returns. */
    public static class SetArmorModel extends RenderPlayerEvent {
        public int result = -1;
        public final int slot;
        public final ItemStack stack;

        public SetArmorModel(EntityPlayer player, RenderPlayer renderer, int slot, float partialTick, ItemStack stack) {
            super(player, renderer, partialTick);
            this.slot = slot;
            this.stack = stack;
        }
    }
}
