/*
 * A single-method contract that combines two strings into one; the merge rule is left to each
 * implementation.
 */
package unnamed;

public interface StringMerger {
    String merge(String mergeMe, String mergeTwo);
}
