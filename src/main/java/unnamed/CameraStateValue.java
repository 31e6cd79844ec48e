/*
 * Immutable camera state that pairs a required type with an optional error, compared by value
 * against any CameraStatusBase through its getters. A null type is rejected at construction, so
 * equals and hashCode use type without a null check, while error may be null.
 */
package unnamed;

public final class CameraStateValue extends CameraStatusBase {
    public final CameraStatusBase.StatusType type;
    public final CameraStatusBase.StatusError error;

    public CameraStateValue(CameraStatusBase.StatusType type, CameraStatusBase.StatusError error) {
        if (type != null) {
            this.type = type;
            this.error = error;
        } else {
            NullErrors.raise("Null type");
            throw null;
        }
    }

    @Override
    public CameraStatusBase.StatusError getError() {
        return this.error;
    }

    @Override
    public CameraStatusBase.StatusType getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CameraStatusBase)) {
            return false;
        } else {
            CameraStatusBase su = (CameraStatusBase) other;
            // Going through getType and getError lets another CameraStatusBase implementation with
            // equal values match; a null error matches only a null error.
            return this.type.equals(su.getType()) && (this.error == null ? su.getError() == null : this.error.equals(su.getError()));
        }
    }

    @Override
    public int hashCode() {
        int h = (this.type.hashCode() ^ 1000003) * 1000003;
        CameraStatusBase.StatusError var2 = this.error;
        // A null error adds 0 to the hash, in line with equals treating two null errors as equal.
        return h ^ (var2 == null ? 0 : var2.hashCode());
    }

    @Override
    public String toString() {
        return "CameraState{type=" + this.type + ", error=" + this.error + "}";
    }
}
