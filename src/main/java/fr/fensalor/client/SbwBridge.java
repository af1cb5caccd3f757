package fr.fensalor.client;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Pont vers Superb Warfare : toutes les classes/méthodes/champs sont résolus par
 * réflexion, sans la moindre référence aux classes Mojang.
 *
 * Concepts SBW utilisés :
 *  - {@code VehicleEntity.getMaxPassengers()} : capacité du véhicule
 *  - {@code VehicleEntity.getSeatIndex(...)} : siège occupé par le joueur
 *  - {@code VehicleEntity.getNthEntity(int)} : passager par siège, null si libre
 *  - {@code VehicleEntity.changeSeat(..., int)} : logique locale du swap
 *  - {@code NetworkRegistry.PACKET_HANDLER} + {@code ChangeVehicleSeatMessage}
 *    (constructeur int) : envoie le swap au serveur.
 */
final class SbwBridge {

    private static final String VEHICLE_CLASS = "com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity";
    private static final String NETWORK_CLASS = "com.atsuishio.superbwarfare.network.NetworkRegistry";
    private static final String MESSAGE_CLASS = "com.atsuishio.superbwarfare.network.message.send.ChangeVehicleSeatMessage";
    private static final String CHANNEL_CLASS = "net.minecraftforge.network.simple.SimpleChannel";

    private static boolean initialized;
    private static String error;
    private static String switchError;

    private static Class<?> vehicleClass;
    private static Method getMaxPassengers;
    private static Method getNthEntity;
    private static Method getSeatIndex;
    private static Method changeSeat;
    private static Method sendToServer;
    private static Object channel;
    private static Constructor<?> messageCtor;

    private SbwBridge() {
    }

    /** Erreur d'initialisation du pont, ou {@code null} si tout est OK. */
    static synchronized String initError() {
        ensureInit();
        return error;
    }

    /** Erreur du dernier changement de siège raté, ou {@code null}. */
    static String switchError() {
        return switchError;
    }

    private static synchronized boolean ensureInit() {
        if (initialized) {
            return error == null;
        }
        // Set before the lookups so a failed resolution is never retried: later calls see the
        // cached error and return false straight away.
        initialized = true;
        try {
            ClassLoader cl = SbwBridge.class.getClassLoader();
            vehicleClass = Class.forName(VEHICLE_CLASS, true, cl);
            getMaxPassengers = find(vehicleClass, "getMaxPassengers", 0);
            getNthEntity = find(vehicleClass, "getNthEntity", 1);
            getSeatIndex = find(vehicleClass, "getSeatIndex", 1);
            changeSeat = find(vehicleClass, "changeSeat", 2);

            Class<?> networkClass = Class.forName(NETWORK_CLASS, true, cl);
            channel = networkClass.getField("PACKET_HANDLER").get(null);
            Class<?> channelClass = Class.forName(CHANNEL_CLASS, true, cl);
            sendToServer = channelClass.getMethod("sendToServer", Object.class);

            Class<?> messageClass = Class.forName(MESSAGE_CLASS, true, cl);
            messageCtor = messageClass.getConstructor(int.class);
        } catch (Throwable t) {
            // Any missing class, method or field ends here, and this message becomes the text that
            // initError reports.
            error = t.getClass().getSimpleName() + ": " + t.getMessage();
        }
        return error == null;
    }

    /**
     * Matches on name and parameter count only and returns the first public method found,
     * inherited ones included; parameter types are not checked, so another overload with the same
     * count could be picked.
     */
    private static Method find(Class<?> clazz, String name, int paramCount) throws NoSuchMethodException {
        for (Method m : clazz.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == paramCount) {
                return m;
            }
        }
        throw new NoSuchMethodException(clazz.getName() + "#" + name);
    }

    static boolean isVehicle(Object entity) {
        return entity != null && ensureInit() && vehicleClass.isInstance(entity);
    }

    /**
     * Returns 0 when the call fails, which the caller treats like a single-seat vehicle.
     */
    static int maxPassengers(Object vehicle) {
        try {
            return (Integer) getMaxPassengers.invoke(vehicle);
        } catch (Throwable t) {
            return 0;
        }
    }

    /** Siège actuellement occupé par le joueur, ou -1 si inconnu. */
    static int seatIndex(Object vehicle, Object player) {
        try {
            return (Integer) getSeatIndex.invoke(vehicle, player);
        } catch (Throwable t) {
            return -1;
        }
    }

    /** Le siège {@code index} est-il libre (aucun passager) ? */
    static boolean seatEmpty(Object vehicle, int index) {
        try {
            return getNthEntity.invoke(vehicle, index) == null;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Trouve le prochain/précédent siège libre, en bouclant sur les places.
     *
     * @param dir +1 pour suivant, -1 pour précédent
     * @return l'index du siège choisi, ou -1 s'il n'y a aucune autre place libre
     */
    static int findTargetSeat(Object vehicle, Object player, int dir) {
        int max = maxPassengers(vehicle);
        int current = seatIndex(vehicle, player);
        // With no known seat the scan starts just outside the range, so the first candidate is
        // seat 0 going forward or seat max-1 going back.
        int start = current >= 0 ? current : (dir > 0 ? -1 : max);
        // Example with max 4, current 1, dir +1: checks 2, 3, 0, then skips 1. With max 0 the loop
        // never runs, so floorMod never divides by zero.
        for (int i = 1; i <= max; i++) {
            int idx = Math.floorMod(start + dir * i, max);
            if (idx == current) {
                continue;
            }
            // A seat whose lookup fails counts as occupied, never as free.
            if (seatEmpty(vehicle, idx)) {
                return idx;
            }
        }
        return -1;
    }

    /**
     * Envoie le changement de siège au serveur puis applique la logique localement.
     *
     * @return {@code true} si l'envoi et le changement local ont réussi.
     */
    static boolean switchTo(Object vehicle, Object player, int index) {
        try {
            // The server request goes out before the local change; if changeSeat throws, the
            // request is already sent, yet false is returned.
            Object message = messageCtor.newInstance(index);
            sendToServer.invoke(channel, message);
            changeSeat.invoke(vehicle, player, index);
            return true;
        } catch (Throwable t) {
            // Kept apart from the init error, so the bridge stays usable for later switches.
            switchError = t.getClass().getSimpleName() + ": " + t.getMessage();
            return false;
        }
    }
}
