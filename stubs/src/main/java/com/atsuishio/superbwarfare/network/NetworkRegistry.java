// Stand-in for the vehicle mod's network registry.
package com.atsuishio.superbwarfare.network;

import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    public static final SimpleChannel PACKET_HANDLER = new SimpleChannel();
}
