// Stand-in for the library ArgMusicPlayer (com.arges.sepan.argmusicplayer), written for this project (not
// the library): one audio track, here only one read from a URL.
package com.arges.sepan.argmusicplayer.Models;

public class ArgAudio {

    private final String singer;
    private final String audioName;
    private final String path;

    private ArgAudio(String singer, String audioName, String path) {
        this.singer = singer;
        this.audioName = audioName;
        this.path = path;
    }

    public static ArgAudio createFromURL(String singer, String audioName, String url) {
        return new ArgAudio(singer, audioName, url);
    }

    public String getSinger() {
        return singer;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getPath() {
        return path;
    }
}
