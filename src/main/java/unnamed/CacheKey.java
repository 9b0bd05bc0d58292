package unnamed;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;

import java.io.Serializable;

/**
 * Cache key built from an access token string and a Facebook app id. An empty token string is
 * treated the same as null.
 */
public class CacheKey implements Serializable {
    public final String accessTokenString;
    public final String applicationId;

    public static class SerializedKey implements Serializable {
        public final String accessTokenString;
        public final String applicationId;

        public SerializedKey(String accessTokenString, String applicationId) {
            this.accessTokenString = accessTokenString;
            this.applicationId = applicationId;
        }

        private Object readResolve() {
            return new CacheKey(this.accessTokenString, this.applicationId);
        }
    }

    public CacheKey(AccessToken accessToken) {
        // The token string is paired with the Facebook app id.
        this(accessToken.getToken(), FacebookSdk.getApplicationId());
    }

    public CacheKey(String accessTokenString, String applicationId) {
        // Storing empty as null makes "" and null token strings produce equal keys with the same hash.
        this.accessTokenString = StringChecks.isNullOrEmpty(accessTokenString) ? null : accessTokenString;
        this.applicationId = applicationId;
    }

    /**
     * The stream holds a SerializedKey instead of this class.
     */
    private Object writeReplace() {
        return new SerializedKey(this.accessTokenString, this.applicationId);
    }

    public String getAccessTokenString() {
        return this.accessTokenString;
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) o;
        if (StringChecks.areEqual(cacheKey.accessTokenString, this.accessTokenString) && StringChecks.areEqual(cacheKey.applicationId, this.applicationId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // A null part hashes as 0, and XOR combines the two parts.
        int hashCode = this.accessTokenString == null ? 0 : this.accessTokenString.hashCode();
        if (this.applicationId != null) {
            i = this.applicationId.hashCode();
        }
        return hashCode ^ i;
    }
}
