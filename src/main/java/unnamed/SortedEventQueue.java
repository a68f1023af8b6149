/*
 * Queue over a LinkedList in which add keeps tasks in state 3 ordered by descending priority, with
 * the lower sequence first among equal priorities. Every other operation passes straight to the
 * list.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Queue;

public final class SortedEventQueue extends StatusBuilder implements Queue, Collection
{
    public final LinkedList delegate;
    
    public SortedEventQueue() {
        super((byte) 17);
        delegate = new LinkedList();
    }
    
    /**
     * Hands out the backing list itself, so changes made through it skip the ordering that add
     * applies.
     */
    @Override
    public final Object getQueue() {
        return delegate;
    }
    
    @Override
    public final boolean add(final Object o) {
        // Any element that is not a QueuedTask fails this cast with ClassCastException.
        QueuedTask task = (QueuedTask) o;
        if (task.state == 3) {
            // Keeps entries in state 3 ordered by priority, then by sequence
            final ListIterator listIterator = this.delegate.listIterator();
            while (listIterator.hasNext()) {
                final QueuedTask current = (QueuedTask) listIterator.next();
                // Entries in other states keep their positions and are stepped over.
                if (current.state != 3) {
                    continue;
                }
                final double e = current.priority;
                final double e2 = task.priority;
                // Trace: with list priorities 5 then 3, adding 4 changes nothing at 5. At 3 the
                // new task takes that slot and 3 is carried on, giving 5, 4, 3.
                if (!(e < e2) && (e != e2 || current.getSequence() <= task.getSequence())) {
                    continue;
                }
                // Displacement carries the weaker task forward, so each later state-3 entry shifts
                // one place and the last carried one is appended at the end.
                listIterator.set(task);
                task = current;
            }
            this.delegate.add(task);
        }
        else {
            // Tasks in any other state go to the tail with no reordering.
            this.delegate.add(task);
        }
        return true;
    }
    
    @Override
    public final boolean addAll(final Collection collection) {
        // Appends the whole collection in its own order, without the priority ordering.
        return this.delegate.addAll(collection);
    }
    
    @Override
    public final void clear() {
        this.delegate.clear();
    }
    
    @Override
    public final boolean contains(final Object o) {
        return this.delegate.contains(o);
    }
    
    @Override
    public final boolean containsAll(final Collection collection) {
        return this.delegate.containsAll(collection);
    }
    
    @Override
    public final Object element() {
        return this.delegate.element();
    }
    
    @Override
    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }
    
    @Override
    public final Iterator iterator() {
        return this.delegate.iterator();
    }
    
    @Override
    public final boolean offer(final Object o) {
        // offer appends directly, without the priority ordering that add applies.
        return this.delegate.offer(o);
    }
    
    @Override
    public final Object peek() {
        return this.delegate.peek();
    }
    
    @Override
    public final Object poll() {
        return this.delegate.poll();
    }
    
    @Override
    public final Object remove() {
        return this.delegate.remove();
    }
    
    @Override
    public final boolean removeAll(final Collection collection) {
        return this.delegate.removeAll(collection);
    }
    
    @Override
    public final boolean retainAll(final Collection collection) {
        return this.delegate.retainAll(collection);
    }
    
    @Override
    public final int size() {
        return this.delegate.size();
    }
    
    @Override
    public final Object[] toArray() {
        return this.delegate.toArray();
    }
    
    @Override
    public final boolean remove(final Object o) {
        return this.delegate.remove(o);
    }
    
    @Override
    public final Object[] toArray(final Object[] a) {
        return this.delegate.toArray(a);
    }
}
