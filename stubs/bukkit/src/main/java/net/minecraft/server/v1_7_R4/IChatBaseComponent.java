/* Stand-in of the 1.7 server's chat component, so that code for 1.7 compiles; no 1.7 player exists here. */
package net.minecraft.server.v1_7_R4;

public interface IChatBaseComponent {
}
