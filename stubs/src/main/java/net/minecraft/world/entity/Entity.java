// Stand-in for the game's entity: only what it rides.
package net.minecraft.world.entity;

public class Entity {
    /** The entity this one rides, or null. */
    public Entity vehicle;

    public Entity m_20202_() {
        return vehicle;
    }
}
