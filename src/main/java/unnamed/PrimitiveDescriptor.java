/*
 * Describes a serial type that has a name and a primitive kind but no child elements. Its element
 * count is 0, and every per-element accessor throws IllegalStateException whatever the index. It
 * is neither nullable nor inline and has no annotations. Equality and hashing rest on the name and
 * the kind together.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class PrimitiveDescriptor implements SerialElement {
    public final String serialName;
    public final PrimitiveSerialKind kind;

    @Override
    public final boolean isNullable() {
        return false;
    }

    /**
     * Only kind is null-checked, yet equals and hashCode call methods on serialName, so callers
     * must pass a non-null name.
     */
    public PrimitiveDescriptor(String serialName, PrimitiveSerialKind kind) {
        Objects.requireNonNull(kind);
        this.serialName = serialName;
        this.kind = kind;
    }

    @Override
    public final int getElementIndex(String name) {
        // The name is null-checked before the throw, so a null name gives NullPointerException
        // instead.
        Objects.requireNonNull(name);
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public final int getElementsCount() {
        return 0;
    }

    @Override
    public final boolean isElementOptional(int i) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public final String getElementName(int i) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public final List getElementAnnotations(int i) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public final List getAnnotations() {
        return ListConstants.EMPTY;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PrimitiveDescriptor) {
            PrimitiveDescriptor primitiveDescriptor = (PrimitiveDescriptor) obj;
            return this.serialName.equals(primitiveDescriptor.serialName) && WidgetHelper.equalObjects(this.kind, primitiveDescriptor.kind);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Name hash plus 31 times kind hash. Equal descriptors match in both parts, so equal
        // objects hash alike.
        return this.serialName.hashCode() + (this.kind.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return ListUtils.appendAndClose(new StringBuilder("PrimitiveDescriptor("), this.serialName, ')');
    }

    @Override
    public final SerialElement getElementDescriptor(int i) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public final ExceptionReporter getKind() {
        return this.kind;
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final boolean isInline() {
        return false;
    }
}
