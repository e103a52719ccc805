package collections;

import java.util.AbstractCollection;

/** A collection whose elements ResultMapper's default label turns into text. */
public abstract class BaseCollection<E> extends AbstractCollection<E> {
}
