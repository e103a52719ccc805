package events;

/** An event handed to an event handler. */
public final class Event {
}
