/*
 * Pairs the connectivity holder with the sink that receives network type strings.
 */
package connectivity;

/** Reports network changes to a sink. */
public final class ConnectivityReceiver {
    public final Connectivity connectivity;
    public final NetworkSink sink;

    public ConnectivityReceiver(Connectivity connectivity, NetworkSink sink) {
        this.connectivity = connectivity;
        this.sink = sink;
    }
}
