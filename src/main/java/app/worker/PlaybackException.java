package app.worker;

/** An error raised while playing or while a message is delivered. */
public class PlaybackException extends Exception {
}
