// Stand-in for the just_audio plug-in's holder of its player.
package com.ryanheise.just_audio;

public class b_2 {
    public final Player f;

    public b_2(Player player) {
        this.f = player;
    }

    /** The player: m() runs its pending step, which k0() says is due. */
    public static class Player {
        public boolean due;
        public int steps;

        public boolean k0() {
            return due;
        }

        public void m() {
            steps++;
            due = false;
        }
    }
}
