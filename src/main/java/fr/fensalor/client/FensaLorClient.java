/*
 * Lets a client player riding a vehicle recognised by SbwBridge move to the next or previous free
 * seat with two key mappings. ModBus registers both mappings, and ForgeBus, at the end of each
 * client tick, calls handle once per true result from each mapping, forward presses before
 * backward ones. handle checks the player, the vehicle type and the seat count, asks SbwBridge for
 * a target seat, then calls switchTo. A bridge setup failure is logged once through the shared
 * errorLogged flag, while every failed switch is logged.
 */
package fr.fensalor.client;

import com.mojang.blaze3d.platform.InputConstants;

import fr.fensalor.FensaLorMod;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Entrées spécifiques au client : interception du tick client et enregistrement
 * des touches de changement de siège, uniquement sur la distribution CLIENT.
 *
 * À chaque appui d'une touche, on bascule sur la prochaine/précédente place libre du
 * véhicule SBW dans lequel le joueur est monté, si le véhicule a plusieurs places.
 */
public final class FensaLorClient {

    private static final String CATEGORY = "key.categories.fensalor";

    public static final KeyMapping NEXT_SEAT = new KeyMapping(
            "key.fensalor.next_seat",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            CATEGORY
    );

    /**
     * GLFW_KEY_UNKNOWN gives this mapping no default key, so backward cycling does nothing until
     * the player binds one.
     */
    public static final KeyMapping PREVIOUS_SEAT = new KeyMapping(
            "key.fensalor.previous_seat",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_UNKNOWN,
            CATEGORY
    );

    /** N'écrit l'erreur d'initialisation qu'une seule fois dans le journal. */
    private static boolean errorLogged;

    private FensaLorClient() {
    }

    @Mod.EventBusSubscriber(modid = "fensalor", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ModBus {
        @SubscribeEvent
        public static void registerKeys(RegisterKeyMappingsEvent event) {
            event.register(NEXT_SEAT);
            event.register(PREVIOUS_SEAT);
        }
    }

    @Mod.EventBusSubscriber(modid = "fensalor", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class ForgeBus {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // The tick event fires in two phases; handling only END keeps key presses from being
            // processed twice per tick.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // The loop runs until the call returns false, so presses queued within one tick each
            // trigger their own switch.
            while (NEXT_SEAT.m_90859_()) {
                handle(player, +1);
            }
            while (PREVIOUS_SEAT.m_90859_()) {
                handle(player, -1);
            }
        }
    }

    private static void handle(LocalPlayer player, int dir) {
        if (player == null) {
            return;
        }
        Entity vehicle = player.m_20202_();
        // A non-vehicle entity also ends here, but initError returns null whenever setup
        // succeeded, so only a failed setup is logged.
        if (vehicle == null || !SbwBridge.isVehicle(vehicle)) {
            String err = SbwBridge.initError();
            if (err != null && !errorLogged) {
                errorLogged = true;
                FensaLorMod.LOGGER.error("[FensaLor] Impossible de se brancher sur Superb Warfare : {}", err);
            }
            return;
        }

        // maxPassengers returns 0 when its reflective call fails, so that case also shows the
        // single-seat message.
        if (SbwBridge.maxPassengers(vehicle) <= 1) {
            player.m_5661_(Component.m_237115_("message.fensalor.single_seat"), true);
            return;
        }

        // With 4 seats, the player in seat 3 and dir +1, seats 0, 1 and 2 are tried in order; if
        // all are taken, -1 comes back.
        int target = SbwBridge.findTargetSeat(vehicle, player, dir);
        if (target < 0) {
            player.m_5661_(Component.m_237115_("message.fensalor.no_free_seat"), true);
            return;
        }
        if (!SbwBridge.switchTo(vehicle, player, target)) {
            // switchTo stored its exception text, which switchError returns here.
            FensaLorMod.LOGGER.error("[FensaLor] Échec du changement de siège : {}", SbwBridge.switchError());
        }
    }
}
