// Stand-in for Nokia's com.nokia.mid.sound.Sound, which no registry serves: the emulator has no
// phone speaker, so it makes no noise, but it keeps the state that play and stop set.
package com.nokia.mid.sound;

public class Sound {
    private static final int PLAYING = 0;
    private static final int STOPPED = 1;

    private int state = STOPPED;

    public Sound(byte[] data, int type) {
    }

    public void play(int loop) {
        state = PLAYING;
    }

    public void stop() {
        state = STOPPED;
    }

    public int getState() {
        return state;
    }
}
