/*
 * Protocol-buffer style message holding two int lists and two message lists, whose schema names
 * WeightItem and ScoreItem. Each list starts as a shared immutable empty list. Add methods copy a
 * list to a mutable one on first write, and clear methods reset it to the shared empty list.
 * buildMessage answers the runtime's requests by code: schema info, a new instance, a builder, the
 * default instance, and a lazily created parser.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListHolderMessage extends ProtoBase {
    /**
     * Registered with ProtoBase in the static block so the runtime can look up the default
     * instance by class.
     */
    private static final ListHolderMessage DEFAULT_INSTANCE = new ListHolderMessage();
    private IntValueList ids = IntArrayValueList.EMPTY;
    private IntValueList values = IntArrayValueList.EMPTY;
    private MessageList weights = MessageArrayList.EMPTY;
    private MessageList scores = MessageArrayList.EMPTY;
    private static volatile MessageParser PARSER = null;

    static {
        ProtoBase.registerDefaultInstance(ListHolderMessage.class, DEFAULT_INSTANCE);
    }

    public static ListHolderMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns a new builder created from the default instance, not a parser.
     */
    public static ListHolderMessageBuilder getParser() {
        return (ListHolderMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void addAllIds(Iterable iterable) {
        IntValueList ids = this.ids;
        // Copy-on-write: a list that is not mutable, such as the shared EMPTY, is first copied
        // with doubled capacity. For example, a frozen list of 3 ints becomes a mutable copy with
        // capacity 6, and an empty list requests capacity 0.
        if (!((AbstractValueList) ids).isMutable) {
            int size = ids.size();
            ids = ((IntArrayValueList) ids).copyWithCapacity(size + size);
            this.ids = ids;
        }
        BaseRequest.addAll(iterable, ids);
    }

    public final void clearIds() {
        // Clearing swaps in the shared empty list rather than emptying the current one. A list
        // returned earlier by getIdsList therefore keeps its elements.
        this.ids = IntArrayValueList.EMPTY;
    }

    public final void addAllValues(List list) {
        IntValueList values = this.values;
        if (!((AbstractValueList) values).isMutable) {
            int size = values.size();
            values = ((IntArrayValueList) values).copyWithCapacity(size + size);
            this.values = values;
        }
        BaseRequest.addAll(list, values);
    }

    public final void clearValues() {
        this.values = IntArrayValueList.EMPTY;
    }

    public final void addAllWeights(ArrayList arrayList) {
        MessageList weights = this.weights;
        // Message lists are copied with ListCopies.mutableCopy instead of an explicit doubled
        // capacity.
        if (!((AbstractValueList) weights).isMutable) {
            weights = ListCopies.mutableCopy(weights);
            this.weights = weights;
        }
        BaseRequest.addAll(arrayList, weights);
    }

    public final void clearWeights() {
        this.weights = MessageArrayList.EMPTY;
    }

    public final void addAllScores(Iterable iterable) {
        MessageList scores = this.scores;
        if (!((AbstractValueList) scores).isMutable) {
            scores = ListCopies.mutableCopy(scores);
            this.scores = scores;
        }
        BaseRequest.addAll(iterable, scores);
    }

    public final void clearScores() {
        this.scores = MessageArrayList.EMPTY;
    }

    @Override
    public final Object buildMessage(int i) {
        // Request codes are shifted down by one. i of 1 returns byte 1, 3 the schema info, 4 a
        // fresh instance, 5 a builder, 6 the default instance and 7 the parser. An i of 2, or any
        // other value, reaches default and throws.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", WeightItem.class, "", ScoreItem.class};
                ListHolderMessage listHolderMessage = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(listHolderMessage, "", objArr);
            case 3:
                return new ListHolderMessage();
            case 4:
                return new ListHolderMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read without a lock, then re-read
                // under the class lock. This ensures only one parser is ever created and
                // published.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ListHolderMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Throwing null raises a NullPointerException for any unhandled code.
                throw null;
        }
    }

    /**
     * Returns the live list, not a copy. It may be the shared immutable empty list.
     */
    public final List getIdsList() {
        return this.ids;
    }

    public final int getIdsCount() {
        return this.ids.size();
    }

    public final List getValuesList() {
        return this.values;
    }

    public final int getValuesCount() {
        return this.values.size();
    }

    public final MessageList getWeightsList() {
        return this.weights;
    }

    public final int getWeightsCount() {
        return this.weights.size();
    }

    public final MessageList getScoresList() {
        return this.scores;
    }

    public final int getScoresCount() {
        return this.scores.size();
    }
}
