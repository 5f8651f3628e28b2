package at.mivodor.utils.iterator;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class is used to iterate over a tree-structure.
 *
 * @param <T> the element type.
 */
public abstract class TreeIterator<T> implements Iterator<T> {
    /**
     * Pending sibling iterators; the last one in the list always supplies the next element.
     */
    private List<Iterator<T>> iterators;
    private T last;
    /**
     * Depth per iterator; start nodes are at 0 and their children at 1.
     */
    private IdentityHashMap<Iterator<T>, Integer> depth;
    private int curDepth = -1;
    private IteratorType type;
    private boolean lastAddedChildIterator = false;

    /**
     * Constructor for a single start node.
     *
     * @param node the start node
     */
    public TreeIterator(T node) {
        this(node, IteratorType.DFS);
    }

    /**
     * Constructor for a single start node.
     *
     * @param node the start node
     * @param type the iterator type
     */
    public TreeIterator(T node, IteratorType type) {
        List<T> nodes = new LinkedList<>();
        // A null start node gives an empty iteration.
        if (node != null) nodes.add(node);
        init(nodes, type);
    }

    /**
     * Constructor for a collection of start nodes.
     *
     * @param nodes the start nodes
     */
    public TreeIterator(Collection<T> nodes) {
        this(nodes, IteratorType.DFS);
    }

    /**
     * Constructor for a collection of start nodes.
     *
     * @param nodes the start nodes
     * @param type the iterator type
     */
    public TreeIterator(Collection<T> nodes, IteratorType type) {
        init(nodes, type);
    }

    private void init(Collection<T> nodes, IteratorType type) {
        iterators = new LinkedList<>();
        last = null;

        Iterator<T> firstIt = nodes.iterator();

        iterators.add(firstIt);

        this.type = type;
        depth = new IdentityHashMap<>();
        depth.put(firstIt, 0);
    }

    @Override
    public boolean hasNext() {
        Iterator<T> it = getLastIterator();

        // Exhausted iterators are dropped from the end until one with elements remains.
        while (it != null && !it.hasNext()) {
            iterators.remove(it);
            depth.remove(it);

            it = getLastIterator();
        }

        if (it != null) return it.hasNext();
        else return false;
    }

    @Override
    public T next() {
        lastAddedChildIterator = false;

        Iterator<T> it = getLastIterator();
        if (it != null) {
            T next = it.next();

            // A null element discards the rest of its iterator and moves to the next pending one
            // that has elements; with none left, null is returned as when nothing is pending.
            while (next == null) {
                iterators.remove(it);
                depth.remove(it);

                if (!hasNext()) return null;
                it = getLastIterator();
                next = it.next();
            }

            curDepth = depth.get(it);

            if (next != null) {
                List<T> children = getChildren(next);

                if (!children.isEmpty()) {
                    Iterator<T> childIt = children.iterator();
                    depth.put(childIt, curDepth + 1);

                    // DFS appends children so they drain before their siblings; BFS puts them
                    // first so they wait until earlier iterators are done.
                    if (type == IteratorType.DFS) {
                        iterators.add(childIt);
                    } else if (type == IteratorType.BFS) {
                        iterators.add(0, childIt);
                    }

                    lastAddedChildIterator = true;
                }
            }

            last = next;
            return next;
        }

        // Returns null when nothing is pending.
        return null;
    }

    public T last() {
        return last;
    }

    public void skipChildren() {
        // Acts only right after next() has queued children, and removes that same iterator from
        // the end or the front.
        if (lastAddedChildIterator && !iterators.isEmpty()) {
            if (type == IteratorType.DFS) {
                iterators.remove(iterators.size() - 1);
            } else if (type == IteratorType.BFS) {
                iterators.remove(0);
            }
        }
    }

    public int getRelativeDepth() {
        return curDepth;
    }

    private Iterator<T> getLastIterator() {
        if (iterators.isEmpty()) return null;
        else return iterators.get(iterators.size() - 1);
    }

    /**
     * Must not return null; an empty list means no children.
     */
    protected abstract List<T> getChildren(T node);

    @Override
    public abstract void remove();
}
