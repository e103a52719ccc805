package functions;

/** A function of one argument. */
public interface Invoker {
    Object invoke(Object argument);
}
