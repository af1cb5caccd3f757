// Stand-in for the loader's network channel: no server runs here, so it prints and keeps each message.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;

public class SimpleChannel {
    public final List<Object> sent = new ArrayList<>();

    public void sendToServer(Object message) {
        System.out.println("-> server: " + message);
        sent.add(message);
    }
}
