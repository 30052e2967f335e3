/*
 * Lite protobuf message with an optional int and an optional long. bitField0 records which of them
 * has been set, so the has methods can tell an explicit zero from a value never set. The static
 * setters change the instance they are given, and dynamicMethod answers the runtime's numbered
 * requests.
 */
package app.flags;

public final class SettingsProto extends LiteMessage<SettingsProto, SettingsProtoBuilder> implements LiteMessageOrBuilder {
    private static final SettingsProto DEFAULT_INSTANCE;

    /**
     * Bit 1 marks intValue as set and bit 2 marks longValue; both start clear.
     */
    private int bitField0;

    private int intValue;
    private long longValue;

    static {
        SettingsProto defaultInstance = new SettingsProto();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(SettingsProto.class, defaultInstance);
    }

    public static SettingsProtoBuilder newBuilder() {
        return (SettingsProtoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setIntValue(SettingsProto proto, int i) {
        // Setting the presence bit first makes hasIntValue true even when i is 0.
        proto.bitField0 |= 1;
        proto.intValue = i;
    }

    public static void setLongValue(SettingsProto proto, long v) {
        proto.bitField0 |= 2;
        proto.longValue = v;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Dispatches on i - 1: i = 1 gives byte 1, 3 the message info, 4 a new instance, 5 a new
        // builder and 6 the default; i = 2 and any other value give null.
        switch (i - 1) {
            default:
                return null;
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new SettingsProto();
            case 4:
                return new SettingsProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final boolean hasIntValue() {
        return (bitField0 & 1) != 0;
    }

    public final int getIntValue() {
        return intValue;
    }

    public final boolean hasLongValue() {
        return (bitField0 & 2) != 0;
    }

    public final long getLongValue() {
        return longValue;
    }
}
