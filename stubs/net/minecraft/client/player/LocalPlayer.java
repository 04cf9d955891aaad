// Stand-in for the client's player: only its heading.
package net.minecraft.client.player;

public class LocalPlayer {
    /** Degrees as the game counts them: 0 faces south, 180 north. */
    public float yaw;

    /** The heading. */
    public float m_146908_() {
        return yaw;
    }
}
