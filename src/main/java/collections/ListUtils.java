package collections;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {
    /**
     * The given elements in order, without the null ones.
     */
    @SafeVarargs
    public static <T> List<T> listOfNonNull(T... elements) {
        List<T> result = new ArrayList<>();
        for (T element : elements) {
            if (element != null) {
                result.add(element);
            }
        }
        return result;
    }
}
