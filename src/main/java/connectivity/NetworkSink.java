package connectivity;

/** Receives the network type. */
public interface NetworkSink {
    void send(String networkType);
}
