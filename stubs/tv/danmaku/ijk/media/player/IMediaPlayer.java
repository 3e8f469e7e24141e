// Stand-in for ijkplayer's media player interface (not served by a registry): the player that a
// video view's listeners are told about. No decoder runs here; the stand-in video view hands
// itself over as the player.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
