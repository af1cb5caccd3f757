// Stand-in for the vehicle mod's seat change request.
package com.atsuishio.superbwarfare.network.message.send;

public record ChangeVehicleSeatMessage(int index) {
}
