package lang;

/** The outcome of a finished call, handed to whoever waits on it. */
public final class Outcome {
}
