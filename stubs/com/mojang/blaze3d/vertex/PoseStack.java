// Stand-in for the game's pose stack: a stack of translate-and-scale transforms (no rotation).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** translateX, translateY, scaleX, scaleY of each pushed pose; the top is in force. */
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new float[] {0, 0, 1, 1});
    }

    /** push */
    public void m_85836_() {
        poses.push(poses.peek().clone());
    }

    /** pop */
    public void m_85849_() {
        poses.pop();
    }

    /** translate */
    public void m_252880_(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[0] += pose[2] * x;
        pose[1] += pose[3] * y;
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[2] *= x;
        pose[3] *= y;
    }

    /** The pose in force: translateX, translateY, scaleX, scaleY. */
    public float[] pose() {
        return poses.peek().clone();
    }
}
