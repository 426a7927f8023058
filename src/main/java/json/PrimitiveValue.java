/*
 * Holds one JSON scalar (a boolean, number or string) and converts it between these three views.
 * The constructors reject null. Conversions follow the stored type: a string read as a number
 * becomes a LazilyParsedNumber, and any non-boolean goes through Boolean.parseBoolean. equals and
 * hashCode agree across numeric types, comparing integral values as longs and other numbers as
 * doubles.
 */
package json;

import com.google.gson.JsonElement;
import com.google.gson.internal.LazilyParsedNumber;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

public final class PrimitiveValue extends JsonElement {
    public final Serializable value;

    public PrimitiveValue(Boolean bool) {
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    public PrimitiveValue(Number number) {
        Objects.requireNonNull(number);
        this.value = number;
    }

    public PrimitiveValue(String str) {
        Objects.requireNonNull(str);
        this.value = str;
    }

    /** Immutable, so the copy is this value itself. */
    @Override
    public PrimitiveValue deepCopy() {
        return this;
    }

    public final boolean asBoolean() {
        Serializable serializable = this.value;
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).booleanValue();
        }
        // Numbers and strings pass through Boolean.parseBoolean, so "TRUE" gives true while "yes"
        // and 1 give false.
        return Boolean.parseBoolean(asString());
    }

    public final Number asNumber() {
        Serializable serializable = this.value;
        // A stored Boolean reaches the Number cast and throws ClassCastException.
        return serializable instanceof String ? new LazilyParsedNumber((String) serializable) : (Number) serializable;
    }

    public final String asString() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            // Integer 5 gives "5", Double 5.0 gives "5.0".
            return asNumber().toString();
        }
        return serializable instanceof Boolean ? ((Boolean) serializable).toString() : (String) serializable;
    }

    public static boolean isIntegral(PrimitiveValue primitiveValue) {
        Serializable serializable = primitiveValue.value;
        if (!(serializable instanceof Number)) {
            return false;
        }
        Number number = (Number) serializable;
        // Only these five types count as integral. Double, Float, BigDecimal and other Number
        // types use the double comparison in equals.
        return (number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        double doubleValue;
        double otherDoubleValue;
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class<?> cls = obj.getClass();
        Class<?> ownClass = PrimitiveValue.class;
        // The class is final, so this exact-class test accepts only PrimitiveValue instances.
        if (ownClass != cls) {
            return false;
        }
        PrimitiveValue primitiveValue = (PrimitiveValue) obj;
        Serializable serializable = this.value;
        Serializable otherValue = primitiveValue.value;
        if (serializable == null) {
            return otherValue == null;
        }
        // Integer 5 and Long 5 compare equal here through longValue.
        if (isIntegral(this) && isIntegral(primitiveValue)) {
            return asNumber().longValue() == primitiveValue.asNumber().longValue();
        }
        // If either side is not a number, plain equals decides, so the string "5" and Integer 5
        // differ.
        if (!(serializable instanceof Number) || !(otherValue instanceof Number)) {
            return serializable.equals(otherValue);
        }
        doubleValue = asNumber().doubleValue();
        otherDoubleValue = primitiveValue.asNumber().doubleValue();
        // Integer 5 against Double 5.0 arrives here as 5.0 == 5.0 and is equal. Two NaN values are
        // also treated as equal, unlike with ==.
        if (doubleValue != otherDoubleValue) {
            return Double.isNaN(doubleValue) && Double.isNaN(otherDoubleValue);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long bits;
        Serializable serializable = this.value;
        if (serializable == null) {
            // A null value hashes to 31.
            return 31;
        }
        // Integral values are widened to double before hashing, so they hash like the non-integral
        // numbers that equals treats as equal.
        if (isIntegral(this)) {
            bits = Double.doubleToLongBits((double) asNumber().longValue());
        } else if (!(serializable instanceof Number)) {
            return serializable.hashCode();
        } else {
            bits = Double.doubleToLongBits(asNumber().doubleValue());
        }
        // Folds 64 bits into 32, the same way Long.hashCode does. For example, Long 5 and Double 5.0
        // hash alike.
        return (int) (bits ^ (bits >>> 32));
    }
}
