package mapping;

/** Turns an int into the value it stands for. */
public interface IntMapper {
    Object map(Integer value);
}
