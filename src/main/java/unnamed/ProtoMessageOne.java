/*
 * Message type with flags, ratio, label and version fields, whose default instance is registered
 * with SchemaMessage when the class loads. dispatch answers requests keyed by a small integer code
 * with a byte flag, the message info, a new instance, a builder or the shared default.
 */
package unnamed;

public final class ProtoMessageOne extends SchemaMessage implements SchemaMessageView {
    private static final ProtoMessageOne DEFAULT_INSTANCE = new ProtoMessageOne();
    private int flags_;
    private float ratio_;
    private String label_;
    private int version_;

    public ProtoMessageOne() {
        // New instances start with an empty label and version 1.
        label_ = "";
        version_ = 1;
    }

    static {
        SchemaMessage.registerDefault(ProtoMessageOne.class, DEFAULT_INSTANCE);
    }
    @Override
    public final Object dispatch(int what, SchemaMessage message) {
        // Codes start at 1: code 1 gives byte 1, 3 the message info, 4 a fresh instance, 5 a
        // builder and 6 the default instance; code 2 and any other code give null.
        switch (what - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new SchemaMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ProtoMessageOne();
            case 4:
                return new SchemaMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

}
