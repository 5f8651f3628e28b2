package at.mivodor.utils.iterator;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * This class is a wrapper of the <tt>TreeIterator</tt>, doing the needed adaptations to iterate over a
 * graph structure. This iterator ignores any <tt>null</tt> nodes returned by the method <tt>getNextNodes(T value)</tt>
 * that would get returned by the <tt>next()</tt> call.
 *
 */
public abstract class GraphIterator<T> extends TreeIterator<T> {
    private T next;
    /**
     * Keyed by identity, so equal but distinct objects count as separate nodes.
     */
    private IdentityHashMap<T, T> visited = new IdentityHashMap<>();

    /**
     * Creates a new <tt>GraphIterator</tt> starting at the given set of child nodes with a certain iterator
     * strategy.
     *
     * @param nodes the start nodes
     * @param type the iterator type used
     */
    public GraphIterator(Collection<T> nodes, IteratorType type) {
        super(nodes, type);
    }

    /**
     * Creates a new <tt>GraphIterator</tt> starting at the given set of child nodes with a DFS strategy.
     *
     * @param nodes the start nodes
     */
    public GraphIterator(Collection<T> nodes) {
        super(nodes);
    }

    /**
     * Creates a new <tt>GraphIterator</tt> starting at the given node with a certain iterator strategy.
     *
     * @param node the start node
     * @param type the iterator type used
     */
    public GraphIterator(T node, IteratorType type) {
        super(node, type);
    }

    /**
     * Creates a new <tt>GraphIterator</tt> starting at the given node with a DFS strategy.
     *
     * @param node the start node
     */
    public GraphIterator(T node) {
        super(node);
    }

    /**
     * Checks if the iteration has more elements.
     *
     * @return <tt>true</tt> if the iteration has more elements
     */
    @Override
    public boolean hasNext() {
        // Holds an element already fetched but not yet returned by next().
        if (next != null) return true;

        while (super.hasNext()) {
            T t = super.next();

            // A node counts as visited only once next() has returned it.
            if (visited.get(t) != t) {
                next = t;
                return true;
            } else {
                // The parent iterator already queued the children of this repeated node; dropping
                // them stops cycles from being walked again.
                skipChildren();
            }
        }

        return false;
    }

    /**
     * Returns the next element in the iteration.
     *
     * @return the next element in the iteration
     */
    @Override
    public T next() {
        // Returns only what hasNext() buffered, so hasNext() must be called before each next().
        T t = next;
        next = null;

        visited.put(t, t);

        return t;
    }

    /**
     * This method is used in the main iterator to get the child nodes that should come next in the tree iterator.
     * Any <tt>null</tt> entries returned by <tt>getNextNodes(T node)</tt> are removed.
     *
     * @param node the parent node
     * @return the list of child nodes
     */
    @Override
    protected List<T> getChildren(T node) {
        // getNextNodes must return a non-null list that supports remove, since nulls are stripped
        // from it in place.
        List<T> children = getNextNodes(node);
        while (children.contains(null)) children.remove(null);
        return children;
    }

    /**
     * This method is used in the main iterator to get the elements that should come next in the graph iterator.
     * The purpose of the graph iterator is to avoid iterating through the same children twice. In any case of
     * <tt>null</tt> values returned in this call they will be ignored. Since this is a modified iterator derived
     * from <tt>TreeIterator</tt> the logic of this method just needs to handle the graph order.
     *
     * @param node the parent node
     * @return the list of nodes following the given node
     */
    protected abstract List<T> getNextNodes(T node);
}
