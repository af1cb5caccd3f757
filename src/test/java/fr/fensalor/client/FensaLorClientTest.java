/*
 * Drives FensaLorClient's key registration and client-tick handler against the stub game. Each
 * test seats the shared player in a new VehicleEntity, presses keys through KeyMapping.press and
 * fires a tick event. It then checks the player's seat index, the seat requests collected by the
 * stub channel and the text shown to the player. Setup loads the lang file and registers keys
 * once, then before each test makes the player the client's current player and empties the request
 * list.
 */
package fr.fensalor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.network.NetworkRegistry;
import com.atsuishio.superbwarfare.network.message.send.ChangeVehicleSeatMessage;

import fr.fensalor.FensaLorMod;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/**
 * Les tâches du mod, à travers les gestionnaires de {@link FensaLorClient} comme le chargeur les
 * appelle, sur les stand-ins de stubs/.
 */
class FensaLorClientTest {

    private final LocalPlayer player = new LocalPlayer();
    /**
     * The stub channel's own list, so it fills as the handler sends requests; the channel is
     * static, so the list is shared by every test.
     */
    private final List<Object> sent = NetworkRegistry.PACKET_HANDLER.sent;

    @BeforeAll
    static void startGame() throws Exception {
        // The mod id from the @Mod annotation picks the lang file, which the text assertions
        // compare against.
        Component.loadLang(FensaLorMod.class.getAnnotation(Mod.class).value());
        FensaLorClient.ModBus.registerKeys(new RegisterKeyMappingsEvent());
    }

    @BeforeEach
    void joinWorld() {
        Minecraft.m_91087_().f_91074_ = player;
        // Keeps one test's requests out of the next test's list comparisons.
        sent.clear();
    }

    /** Seats the player in a vehicle with that many seats, other passengers in the taken seats. */
    private VehicleEntity ride(int seats, int playerSeat, int... taken) {
        VehicleEntity vehicle = new VehicleEntity(seats);
        // seat sets the player's vehicle field, so the player rides only the latest vehicle made
        // here.
        vehicle.seat(player, playerSeat);
        for (int seat : taken) {
            // The stub ignores a seat that is already taken, so listing the player's own seat here
            // changes nothing.
            vehicle.seat(new Entity(), seat);
        }
        return vehicle;
    }

    private static void tick(TickEvent.Phase phase, int... pressed) {
        for (int key : pressed) {
            // Presses stay counted on the mapping until something consumes them, so presses given
            // in one tick can carry into a later one.
            KeyMapping.press(key);
        }
        FensaLorClient.ForgeBus.onClientTick(new TickEvent.ClientTickEvent(phase));
    }

    private static ChangeVehicleSeatMessage request(int seat) {
        return new ChangeVehicleSeatMessage(seat);
    }

    @Test
    void registersNextSeatOnVAndPreviousSeatUnbound() {
        RegisterKeyMappingsEvent event = new RegisterKeyMappingsEvent();
        FensaLorClient.ModBus.registerKeys(event);
        assertEquals(List.of(FensaLorClient.NEXT_SEAT, FensaLorClient.PREVIOUS_SEAT), event.mappings);
        assertEquals(GLFW.GLFW_KEY_V, FensaLorClient.NEXT_SEAT.key);
        assertEquals(GLFW.GLFW_KEY_UNKNOWN, FensaLorClient.PREVIOUS_SEAT.key);
        assertEquals("Next seat", Component.m_237115_(FensaLorClient.NEXT_SEAT.name).toString());
    }

    @Test
    void nextSeatSkipsTakenSeatsAndWraps() {
        VehicleEntity vehicle = ride(4, 1, 2);
        // Seats: 0 free, 1 player, 2 taken, 3 free; going forward skips 2 to reach 3, then wraps
        // to 0.
        tick(TickEvent.Phase.END, GLFW.GLFW_KEY_V);
        assertEquals(3, vehicle.getSeatIndex(player));
        tick(TickEvent.Phase.END, GLFW.GLFW_KEY_V);
        assertEquals(0, vehicle.getSeatIndex(player));
        assertEquals(List.of(request(3), request(0)), sent);

        // A local seat change that throws once leaves later presses working.
        assertFalse(SbwBridge.switchTo(vehicle, player, 4));
        tick(TickEvent.Phase.END, GLFW.GLFW_KEY_V);
        assertEquals(1, vehicle.getSeatIndex(player));
    }

    @Test
    void previousSeatOnceBoundSkipsTakenSeatsAndWraps() {
        VehicleEntity vehicle = ride(4, 2, 1);
        FensaLorClient.PREVIOUS_SEAT.key = GLFW.GLFW_KEY_C;
        try {
            // Seat 2 going back skips the taken seat 1 to reach 0, then wraps to 3.
            tick(TickEvent.Phase.END, GLFW.GLFW_KEY_C);
            assertEquals(0, vehicle.getSeatIndex(player));
            tick(TickEvent.Phase.END, GLFW.GLFW_KEY_C);
            assertEquals(3, vehicle.getSeatIndex(player));
            assertEquals(List.of(request(0), request(3)), sent);
        } finally {
            // The mapping is static, so it is unbound again for the other tests, which expect C to
            // do nothing.
            FensaLorClient.PREVIOUS_SEAT.key = GLFW.GLFW_KEY_UNKNOWN;
        }
    }

    @Test
    void singleSeatAndFullVehicleShowTheirMessage() {
        VehicleEntity single = ride(1, 0);
        tick(TickEvent.Phase.END, GLFW.GLFW_KEY_V);
        assertEquals(0, single.getSeatIndex(player));
        assertEquals("This vehicle has a single seat", player.shown.toString());

        VehicleEntity full = ride(3, 0, 1, 2);
        tick(TickEvent.Phase.END, GLFW.GLFW_KEY_V);
        assertEquals(0, full.getSeatIndex(player));
        assertEquals("No other free seat", player.shown.toString());
        // Neither the one-seat nor the full vehicle sent a request.
        assertTrue(sent.isEmpty());
    }

    @Test
    void pressesWithoutAVehicleOrOutsideTheEndPhaseDoNothing() {
        Minecraft.m_91087_().f_91074_ = null;
        tick(TickEvent.Phase.END, GLFW.GLFW_KEY_V);
        Minecraft.m_91087_().f_91074_ = player;
        // A fresh player that rides nothing.
        tick(TickEvent.Phase.END, GLFW.GLFW_KEY_V);
        // Rides an entity that is not a VehicleEntity.
        player.vehicle = new Entity();
        tick(TickEvent.Phase.END, GLFW.GLFW_KEY_V);
        assertTrue(sent.isEmpty());

        VehicleEntity vehicle = ride(4, 0);
        tick(TickEvent.Phase.START, GLFW.GLFW_KEY_V);
        assertEquals(0, vehicle.getSeatIndex(player));
        // The press kept from START and a second one both switch at END.
        tick(TickEvent.Phase.END, GLFW.GLFW_KEY_V);
        assertEquals(2, vehicle.getSeatIndex(player));
        // One request per switch: 0 to 1, then 1 to 2.
        assertEquals(List.of(request(1), request(2)), sent);
    }

    @Test
    void unknownSeatStartsFromFirstGoingForwardAndLastGoingBack() {
        VehicleEntity vehicle = new VehicleEntity(4);
        assertTrue(SbwBridge.isVehicle(vehicle));
        // The player has no seat here, so getSeatIndex gives -1, and the search starts from either
        // end.
        assertEquals(0, SbwBridge.findTargetSeat(vehicle, player, 1));
        assertEquals(3, SbwBridge.findTargetSeat(vehicle, player, -1));
    }
}
