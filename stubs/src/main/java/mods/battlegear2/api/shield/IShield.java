package mods.battlegear2.api.shield;

/** Stand-in for Battlegear 2's shield interface; the mod only tells shields apart by it. */
public interface IShield {
}
