package app.worker;

/** The player's internal side that hands messages to their targets. */
public final class PlayerInternal {
}
