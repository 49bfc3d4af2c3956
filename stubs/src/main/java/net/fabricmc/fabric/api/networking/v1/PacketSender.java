// Stand-in for Fabric API's PacketSender; the single-player stand-in sends no packets.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
