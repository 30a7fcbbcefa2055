/*
 * Implements the JsonNames annotation as an ordinary object holding a names array, so serializer
 * code can carry alternative JSON names and compare, hash and print them the way a real annotation
 * instance would.
 */
package cn.dalneza.kmp.data.bean;

import java.util.Arrays;

import kotlinx.serialization.json.JsonNames;

/**
 * Runtime instance of the {@link JsonNames} annotation used by the QuotatePlanSummary serializer.
 */
public final class QuotatePlanSummary$$serializer$annotationImpl$kotlinx_serialization_json_JsonNames$0
        implements JsonNames {
    private final String[] names;

    public QuotatePlanSummary$$serializer$annotationImpl$kotlinx_serialization_json_JsonNames$0(String[] names) {
        this.names = names;
    }

    @Override
    public final String[] names() {
        return names;
    }

    @Override
    public final Class<? extends JsonNames> annotationType() {
        return JsonNames.class;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof JsonNames)) return false;
        // Only the names arrays are compared, element by element, so any JsonNames instance with
        // equal names counts as equal.
        if (!Arrays.equals(names(), ((JsonNames) other).names())) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Because multiplication binds tighter than XOR, this is 127 times the member-name hash
        // XORed with the array hash, as the Annotation hashCode contract requires.
        return "names".hashCode() * 127 ^ Arrays.hashCode(names);
    }

    @Override
    public final String toString() {
        return "@kotlinx.serialization.json.JsonNames(names=" + Arrays.toString(names) + ")";
    }
}
