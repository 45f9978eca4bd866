package pl.weldevo.bestdogsounds;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's media for tests: every sound can be played, and each player made is kept. */
final class Players {

    private Players() {
    }

    static List<ShadowMediaPlayer> record() {
        List<ShadowMediaPlayer> made = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(shadow));
        return made;
    }

    static ShadowMediaPlayer last(List<ShadowMediaPlayer> made) {
        return made.get(made.size() - 1);
    }
}
