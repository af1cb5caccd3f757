// Stand-in for the game's client player: prints the texts shown to it and keeps the last one.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class LocalPlayer extends Entity {
    public Component shown;

    public void m_5661_(Component text, boolean actionBar) {
        shown = text;
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + text);
    }
}
