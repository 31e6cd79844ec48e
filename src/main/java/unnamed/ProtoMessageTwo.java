/*
 * Message type with flags, title and name fields, whose default instance is registered with
 * LiteProtoMessage when the class loads. dispatch answers requests keyed by a small integer code
 * with a byte flag, the message info, a new instance, a builder or the shared default.
 */
package unnamed;

public final class ProtoMessageTwo extends LiteProtoMessage implements LiteProtoMessageView {
    private static final ProtoMessageTwo DEFAULT_INSTANCE = new ProtoMessageTwo();
    private int flags_;
    private String title_;
    private String name_;

    public ProtoMessageTwo() {
        // Both strings start empty.
        title_ = "";
        name_ = "";
    }

    static {
        LiteProtoMessage.registerDefault(ProtoMessageTwo.class, DEFAULT_INSTANCE);
    }
    @Override
    public final Object dispatch(int what, LiteProtoMessage message) {
        // Codes start at 1: code 1 gives byte 1, 3 the message info, 4 a fresh instance, 5 a
        // builder and 6 the default instance; code 2 and any other code give null.
        switch (what - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new LiteProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoMessageTwo();
            case 4:
                return new LiteProtoMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

}
