package at.mivodor.utils.iterator;

/**
 * This enum is used to determine the type of iterator used in the <tt>TreeIterator</tt>.
 * <ul>
 *   <li>{@link IteratorType#BFS} Iterates using breadth-first search</li>
 *   <li>{@link IteratorType#DFS} Iterates using depth-first search</li>
 * </ul>
 *
 */
public enum IteratorType {
    /**
     * DFS treats child iterators as a stack, BFS as a queue.
     */
    BFS, DFS
}
