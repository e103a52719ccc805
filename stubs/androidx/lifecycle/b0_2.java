/*
 * Stand-in for androidx.lifecycle's process lifecycle owner: n counts started activities, o resumed
 * ones, p and q say whether ON_PAUSE and ON_STOP were sent, s is its registry.
 */
package androidx.lifecycle;

public class b0_2 {
    public int n;
    public int o;
    public boolean p;
    public boolean q;
    public final s_2 s = new s_2();
}
