package unnamed;

import java.io.Serializable;

/**
 * Cache key built from a name and an instance id. An empty name is treated the same as null.
 */
public class CacheKey implements Serializable {
    public final String name;
    public final String instanceId;

    public static class SerializedKey implements Serializable {
        public final String name;
        public final String instanceId;

        public SerializedKey(String name, String instanceId) {
            this.name = name;
            this.instanceId = instanceId;
        }

        private Object readResolve() {
            return new CacheKey(this.name, this.instanceId);
        }
    }

    public CacheKey(FacebookToken accessToken) {
        // The token string becomes the key's name, paired with the current instance id.
        this(accessToken.getToken(), AppContext.getInstanceId());
    }

    public CacheKey(String name, String instanceId) {
        // Storing empty as null makes "" and null names produce equal keys with the same hash.
        this.name = StringChecks.isNullOrEmpty(name) ? null : name;
        this.instanceId = instanceId;
    }

    /**
     * The stream holds a SerializedKey instead of this class.
     */
    private Object writeReplace() {
        return new SerializedKey(this.name, this.instanceId);
    }

    public String getName() {
        return this.name;
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) o;
        if (StringChecks.areEqual((Object) cacheKey.name, (Object) this.name) && StringChecks.areEqual((Object) cacheKey.instanceId, (Object) this.instanceId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // A null part hashes as 0, and XOR combines the two parts.
        int hashCode = this.name == null ? 0 : this.name.hashCode();
        if (this.instanceId != null) {
            i = this.instanceId.hashCode();
        }
        return hashCode ^ i;
    }
}
