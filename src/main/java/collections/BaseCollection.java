package collections;

import java.util.AbstractCollection;

import app.map.ResultMapper;

/** A collection whose text lists its elements, itself as "(this Collection)". */
public abstract class BaseCollection<E> extends AbstractCollection<E> {
    @Override
    public String toString() {
        ResultMapper asText = new ResultMapper(5, this);
        StringBuilder text = new StringBuilder("[");
        for (E element : this) {
            text.append(text.length() > 1 ? ", " : "").append(asText.invoke(element));
        }
        return text.append("]").toString();
    }
}
