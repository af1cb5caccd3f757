package fr.fensalor;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import fr.fensalor.client.FensaLorClient;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Joue le rôle du jeu sur les stand-ins de stubs/ : charge le mod, monte le joueur dans un
 * véhicule et tape les lettres données.
 *
 * Arguments : seat count, the player's seat, the seats other passengers take (comma list, or -),
 * the letters typed, e.g. {@code 4 0 1 vvc}.
 */
public final class Example {

    public static void main(String[] args) throws Exception {
        // Names print as bare keys unless the lang file is loaded first.
        Component.loadLang(FensaLorMod.class.getAnnotation(Mod.class).value());

        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        FensaLorClient.ModBus.registerKeys(keys);
        for (KeyMapping key : keys.mappings) {
            // An unbound mapping holds GLFW_KEY_UNKNOWN, which has no character to print.
            String bound = key.key == GLFW.GLFW_KEY_UNKNOWN ? "unbound" : String.valueOf((char) key.key);
            System.out.println(Component.m_237115_(key.category) + " / " + Component.m_237115_(key.name) + ": " + bound);
        }
        // Comme un joueur dans l'écran des contrôles.
        FensaLorClient.PREVIOUS_SEAT.key = GLFW.GLFW_KEY_C;
        System.out.println("Previous seat bound to C");

        // Arguments are read without checks: too few or a non-number throws.
        VehicleEntity vehicle = new VehicleEntity(Integer.parseInt(args[0]));
        LocalPlayer player = new LocalPlayer();
        vehicle.seat(player, Integer.parseInt(args[1]));
        // A lone - means no other passengers; otherwise each comma-separated index seats a new
        // entity.
        if (!args[2].equals("-")) {
            for (String seat : args[2].split(",")) {
                vehicle.seat(new Entity(), Integer.parseInt(seat));
            }
        }
        // The handlers find the player through the client, so it is set before any key.
        Minecraft.m_91087_().f_91074_ = player;
        System.out.println("Player in seat " + vehicle.getSeatIndex(player));

        // The GLFW code of a letter key is its upper-case character.
        for (char letter : args[3].toUpperCase().toCharArray()) {
            KeyMapping.press(letter);
            // START alone never switches; the press waits for END, as in the game's tick order.
            FensaLorClient.ForgeBus.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            FensaLorClient.ForgeBus.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            System.out.println(letter + ": player in seat " + vehicle.getSeatIndex(player));
        }
    }
}
