// Stand-in for the vehicle mod's vehicle: a number of seats, each empty or holding one passenger.
package com.atsuishio.superbwarfare.entity.vehicle.base;

import net.minecraft.world.entity.Entity;

public class VehicleEntity extends Entity {
    private final Entity[] seats;

    public VehicleEntity(int seatCount) {
        seats = new Entity[seatCount];
    }

    public int getMaxPassengers() {
        return seats.length;
    }

    public Entity getNthEntity(int index) {
        return seats[index];
    }

    public int getSeatIndex(Entity entity) {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == entity) {
                return i;
            }
        }
        return -1;
    }

    /** Moves the passenger to that seat when it is free. */
    public void changeSeat(Entity entity, int index) {
        if (seats[index] == null) {
            int from = getSeatIndex(entity);
            if (from >= 0) {
                seats[from] = null;
            }
            seats[index] = entity;
        }
    }

    /** Seats the entity, which then rides this vehicle. */
    public void seat(Entity entity, int index) {
        entity.vehicle = this;
        changeSeat(entity, index);
    }
}
