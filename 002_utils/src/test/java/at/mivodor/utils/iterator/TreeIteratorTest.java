/*
 * Walks the fixed tree r -> a, b; a -> a1, a2; b -> b1 with TreeIterator in depth-first and
 * breadth-first order. The tests check node order, the depth reported after each next(), the
 * effect of skipChildren, and a null child.
 */
package at.mivodor.utils.iterator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class TreeIteratorTest {

    private static final Map<String, List<String>> TREE = new HashMap<>();

    static {
        TREE.put("r", Arrays.asList("a", "b"));
        TREE.put("a", Arrays.asList("a1", "a2"));
        TREE.put("b", Collections.singletonList("b1"));
    }

    private static TreeIterator<String> iterator(IteratorType type) {
        return new TreeIterator<String>("r", type) {
            protected List<String> getChildren(String node) {
                // Nodes missing from the map are leaves.
                return TREE.getOrDefault(node, Collections.emptyList());
            }

            public void remove() {
            }
        };
    }

    /** Each node followed by its relative depth; a node named in skip has its children skipped. */
    private static List<String> walk(TreeIterator<String> it, String skip) {
        List<String> seen = new ArrayList<>();
        while (it.hasNext()) {
            String node = it.next();
            // The depth is appended to the name, so "a12" means node a1 at depth 2 below the
            // start.
            seen.add(node + it.getRelativeDepth());
            // skipChildren applies to the node just returned by next().
            if (node.equals(skip)) it.skipChildren();
        }
        return seen;
    }

    @Test
    public void walksDepthFirst() {
        // Depth-first returns each node before its children, finishing a's subtree before reaching
        // b.
        assertEquals(Arrays.asList("r0", "a1", "a12", "a22", "b1", "b12"), walk(iterator(IteratorType.DFS), ""));
    }

    @Test
    public void walksBreadthFirst() {
        // Breadth-first returns every depth-1 node before any depth-2 node.
        assertEquals(Arrays.asList("r0", "a1", "b1", "a12", "a22", "b12"), walk(iterator(IteratorType.BFS), ""));
    }

    @Test
    public void skipsChildrenInBothOrders() {
        // Skipping a drops a1 and a2 in both orders, while b1 is still reached.
        assertEquals(Arrays.asList("r0", "a1", "b1", "b12"), walk(iterator(IteratorType.DFS), "a"));
        assertEquals(Arrays.asList("r0", "a1", "b1", "b12"), walk(iterator(IteratorType.BFS), "a"));
    }

    @Test
    public void givesNullForANullChildWithNothingLeftAfterIt() {
        TreeIterator<String> it = new TreeIterator<String>("n") {
            protected List<String> getChildren(String node) {
                // This method calls equals on its argument, so the walk finishing shows the null
                // child, returned last by next(), is never expanded.
                return node.equals("n") ? Arrays.asList("n1", null) : Collections.<String>emptyList();
            }

            public void remove() {
            }
        };
        List<String> seen = new ArrayList<>();
        while (it.hasNext()) seen.add(it.next());
        assertEquals(Arrays.asList("n", "n1", null), seen);
    }
}
