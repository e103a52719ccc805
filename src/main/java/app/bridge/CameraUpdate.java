package app.bridge;

/** A camera change sent on the channels; CameraZoomUpdate is one. */
public abstract class CameraUpdate {
}
