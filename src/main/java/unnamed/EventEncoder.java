/*
 * Singleton encoder for EventRecord values. Loading the class builds two field descriptors, tagged
 * 1 and 2, both with default integer encoding. encode casts its two arguments to the record and
 * the encoder context.
 */
package unnamed;

import java.io.IOException;

public final class EventEncoder implements RecordEncoder {
    public static final EventEncoder INSTANCE = new EventEncoder();

    static {
        FieldDescriptors.create(EventTagMaps.of(EventProtoTag.class, new EventProtoTagImpl(1, EventIntEncoding.DEFAULT)));
        FieldDescriptors.create(EventTagMaps.of(EventProtoTag.class, new EventProtoTagImpl(2, EventIntEncoding.DEFAULT)));
    }

    @Override
    public void encode(Object go, Object go2) throws IOException {
        EventRecord record = (EventRecord) go;
        RecordEncoderContext context = (RecordEncoderContext) go2;
        throw null;
    }
}
