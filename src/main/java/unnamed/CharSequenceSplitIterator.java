/*
 * Splits a character sequence into ranges between matches found by the input's match function,
 * computing each range lazily. hasNext and next both call computeNext when nothing is buffered;
 * next hands over the buffered range and resets the state. A negative nextSearchIndex marks that
 * the final piece has been produced.
 */
package unnamed;

import java.util.Iterator;

public final class CharSequenceSplitIterator implements Iterator, ClosableIterator {

    public final SearchInput sequence;

    /**
     * -1 means no element computed yet, 0 means finished, 1 means nextItem holds the next range.
     */
    public int nextState;

    public int currentStartIndex;

    public int nextSearchIndex;

    public TextRange nextItem;

    public int counter;

    public CharSequenceSplitIterator(SearchInput searchInput) {
        this.sequence = searchInput;
        this.nextState = -1;
        // The start is 0 clamped into 0..length.
        this.nextSearchIndex = AppHelpers.coerceInInt(0, 0, searchInput.input.length());
        this.currentStartIndex = this.nextSearchIndex;
    }

    public final void computeNext() {
        SearchInput searchInput = this.sequence;
        CharSequence charSequence = searchInput.input;
        int searchIndex = this.nextSearchIndex;
        if (searchIndex < 0) {
            this.nextState = 0;
            this.nextItem = null;
            return;
        }
        int limit = searchInput.limit;
        // With a positive limit every computed piece counts, and reaching the limit emits the rest
        // as the last piece: "a,b,c" with limit 2 gives 0..0 and then 2..4, which is "b,c". A
        // search start past the end also ends the split.
        if (limit > 0 && ++this.counter >= limit || searchIndex > charSequence.length()) {
            // Range ends are inclusive, so length - 1 is the last character; for "a," the last
            // piece is 2..1, an empty range.
            this.nextItem = new TextRange(this.currentStartIndex, charSequence.length() - 1, 1);
            this.nextSearchIndex = -1;
        } else {
            MatchPair matchPair = (MatchPair) searchInput.getNextMatch.invoke(charSequence, this.nextSearchIndex);
            if (matchPair == null) {
                this.nextItem = new TextRange(this.currentStartIndex, charSequence.length() - 1, 1);
                this.nextSearchIndex = -1;
            } else {
                // For "a,b" split on ",", the match is at index 1 with length 1, so the first
                // range ends just before the match and the next piece starts at 2.
                int index = ((Number) matchPair.first).intValue();
                int length = ((Number) matchPair.second).intValue();
                this.nextItem = new TextRange(this.currentStartIndex, index - 1, 1);
                this.currentStartIndex = index + length;
                // an empty match moves the search one character further
                this.nextSearchIndex = this.currentStartIndex + (length == 0 ? 1 : 0);
            }
        }
        this.nextState = 1;
    }

    @Override
    public final boolean hasNext() {
        if (this.nextState == -1) {
            computeNext();
        }
        int state = this.nextState;
        return state == 1;
    }

    @Override
    public final Object next() {
        if (this.nextState == -1) {
            computeNext();
        }
        int state = this.nextState;
        // Any state other than 0 is 1 here, since computeNext has just run if nothing was
        // buffered.
        if (state != 0) {
            TextRange range = this.nextItem;
            range.getClass();
            this.nextItem = null;
            this.nextState = -1;
            return range;
        }
        Exceptions.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
