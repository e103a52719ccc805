package graphics;

import text.TypefaceFactory;

/** The typeface factory in use. */
public final class TypefaceSupport {
    public static final TypefaceFactory impl = new TypefaceFactory();
}
