package mods.battlegear2.api;

import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.event.RenderPlayerEvent;

/** Stand-in for Battlegear 2's render events for its own elements of a player. */
public abstract class RenderPlayerEventChild extends RenderPlayerEvent {
    public RenderPlayerEventChild(EntityPlayer player, RenderPlayer renderer, float partialTicks) {
        super(player, renderer, partialTicks);
    }

    public enum PlayerElementType {
        Offhand, ItemMainhandSheathed, ItemOffhandSheathed
    }

    /** Posted once an element is placed at its part, before it is drawn. */
    public static class PostRenderPlayerElement extends RenderPlayerEventChild {
        public final boolean isFirstPerson;
        public final PlayerElementType type;
        public final ItemStack element;

        public PostRenderPlayerElement(EntityPlayer player, RenderPlayer renderer, float partialTicks, boolean isFirstPerson, PlayerElementType type, ItemStack element) {
            super(player, renderer, partialTicks);
            this.isFirstPerson = isFirstPerson;
            this.type = type;
            this.element = element;
        }
    }

    /** Posted once a sheathed item is placed at the body, before it is drawn. */
    public static class PreRenderSheathed extends RenderPlayerEventChild {
        public final boolean isOnBack;
        public final int backCount;
        public final PlayerElementType type;
        public final ItemStack element;

        public PreRenderSheathed(EntityPlayer player, RenderPlayer renderer, float partialTicks, boolean isOnBack, int backCount, PlayerElementType type, ItemStack element) {
            super(player, renderer, partialTicks);
            this.isOnBack = isOnBack;
            this.backCount = backCount;
            this.type = type;
            this.element = element;
        }
    }
}
