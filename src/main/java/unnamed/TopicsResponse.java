/*
 * Response carrying plain and encrypted topic lists, compared without regard to order.
 */
package unnamed;

import java.util.Objects;

import java.util.HashSet;
import java.util.List;

public final class TopicsResponse {
    public final List encryptedTopics;
    public final List topics;

    public TopicsResponse(ImmutableObjectList topics) {
        // A response built from topics alone gets EmptyListHolder.EMPTY as its encrypted list.
        this(topics, EmptyListHolder.EMPTY);
    }

    public TopicsResponse(List topics, List encryptedTopics) {
        this.topics = topics;
        this.encryptedTopics = encryptedTopics;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicsResponse)) {
            return false;
        }
        // Sizes must match and the element sets must be equal, so order is ignored: [a, b] equals
        // [b, a]. Duplicates are not counted separately, so [a, a, b] equals [a, b, b], since both
        // have size 3 and the set {a, b}.
        if (this.topics.size() == ((TopicsResponse) obj).topics.size() && this.encryptedTopics.size() == ((TopicsResponse) obj).encryptedTopics.size() && new HashSet(this.topics).equals(new HashSet(((TopicsResponse) obj).topics)) && new HashSet(this.encryptedTopics).equals(new HashSet(((TopicsResponse) obj).encryptedTopics))) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same sets that equals compares, so equal responses get equal hashes.
        return Objects.hash(new HashSet(this.topics), new HashSet(this.encryptedTopics));
    }

    @Override
    public final String toString() {
        return "GetTopicsResponse: Topics=" + this.topics + ", EncryptedTopics=" + this.encryptedTopics;
    }
}
