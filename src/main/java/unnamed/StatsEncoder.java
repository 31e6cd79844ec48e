/*
 * Singleton encoder for StatsRecord values. Loading the class builds one field descriptor with tag
 * 1 and default integer encoding, and encode casts its arguments to the record and the encoder
 * context.
 */
package unnamed;

import java.io.IOException;

public final class StatsEncoder implements RecordEncoder {
    public static final StatsEncoder INSTANCE = new StatsEncoder();

    static {
        FieldDescriptors.create(StatsTagMaps.of(StatsProtoTag.class, new StatsProtoTagImpl(1, StatsIntEncoding.DEFAULT)));
    }

    @Override
    public void encode(Object go, Object go2) throws IOException {
        StatsRecord record = (StatsRecord) go;
        RecordEncoderContext context = (RecordEncoderContext) go2;
        throw null;
    }
}
