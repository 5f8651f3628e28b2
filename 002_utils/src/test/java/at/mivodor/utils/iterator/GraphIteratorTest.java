/*
 * Walks a small cyclic graph from "a" with GraphIterator, in both DFS and BFS, and checks that
 * each reachable node comes back once and null neighbours are dropped.
 */
package at.mivodor.utils.iterator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class GraphIteratorTest {

    /** a -> b, null; b -> a, c; c -> a: a cycle with a null node. */
    private static List<String> walk(IteratorType type) {
        // The edges from b and c lead back to a, so the three-element result shows that visited
        // nodes are not returned again.
        GraphIterator<String> it = new GraphIterator<String>("a", type) {
            protected List<String> getNextNodes(String node) {
                switch (node) {
                    case "a": return new ArrayList<>(Arrays.asList("b", null));
                    case "b": return new ArrayList<>(Arrays.asList("a", "c"));
                    default: return new ArrayList<>(Arrays.asList("a"));
                }
            }

            public void remove() {
            }
        };
        List<String> seen = new ArrayList<>();
        while (it.hasNext()) seen.add(it.next());
        return seen;
    }

    @Test
    public void visitsEachNodeOnceDroppingNulls() {
        assertEquals(Arrays.asList("a", "b", "c"), walk(IteratorType.DFS));
        assertEquals(Arrays.asList("a", "b", "c"), walk(IteratorType.BFS));
    }
}
