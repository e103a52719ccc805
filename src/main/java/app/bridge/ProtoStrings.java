package app.bridge;

/** Function reference to the {@code strings} conversion. */
public final class ProtoStrings extends kotlin.jvm.internal.FunctionReferenceImpl implements functions.Invoker {
    /**
     * Shared instance with arity 1, matching the one-argument signature string. invoke() passes obj
     * straight to StringLists.strings and returns its result.
     */
    public static final ProtoStrings STRINGS = new ProtoStrings(1, androidx.datastore.preferences.protobuf.StringLists.class, "strings",
            "strings(Ljava/lang/Object;)Ljava/util/List;", 1);

    public ProtoStrings(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        return androidx.datastore.preferences.protobuf.StringLists.strings(obj);
    }
}
