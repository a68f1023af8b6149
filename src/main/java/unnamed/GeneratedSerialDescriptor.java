/*
 * Immutable descriptor of a serializable class, built in one pass from a SerialClassBuilder's
 * parallel lists of element names, descriptors, annotations and optionality flags. The constructor
 * turns those lists into arrays indexed by element position, plus a name set and a name-to-index
 * map, and the accessors read these by index or by name. Equality and toString use the serial
 * name, the type parameters and the per-element descriptors, while the hash comes from a LazyValue
 * created at construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GeneratedSerialDescriptor
        implements SerialElement, NamedElementSet
{
    public final List[] elementAnnotations;
    public final ExceptionReporter kind;
    public final HashSet names;
    /**
     * Taken from the constructor argument rather than from the builder's list sizes; the by-index
     * accessors throw ArrayIndexOutOfBoundsException for an index past the arrays.
     */
    public final int elementCount;
    public final Map indices;
    public final SerialElement[] elementDescriptors;
    public final String[] elementNames;
    public final SerialElement[] typeParameterDescriptors;
    public final boolean[] elementOptional;
    public final String serialName;
    public final LazyValue hashCodeLazy;

    public GeneratedSerialDescriptor(String serialName_, ExceptionReporter kind_, int elementCount_, List typeParametersRaw,
                                     SerialClassBuilder builder)
    {
        serialName = serialName_;
        kind = kind_;
        elementCount = elementCount_;
        final ArrayList elementNamesList = builder.elementNames;
        // Duplicate names collapse to one entry in this set but stay separate in elementNames.
        HashSet hs = new HashSet(MapSizing.capacityFor(IterableSizes.sizeOrDefault(elementNamesList, 12)));
        CollectionOps.copyInto(elementNamesList, hs);
        names = hs;
        String[] arr = new String[0];
        arr = (String[]) elementNamesList.toArray(arr);
        elementNames = arr;
        // compact is applied to both the element list and the type parameter list, producing the
        // arrays that the index accessors and Arrays.equals in equals work on.
        elementDescriptors = DescriptorArrays.compact(builder.elementDescriptors);
        List[] arrList = new List[0];
        arrList = (List[]) builder.annotations.toArray(arrList);
        elementAnnotations = arrList;
        final ArrayList src = builder.optionality;
        final boolean[] arrBool = new boolean[src.size()];
        final int i = src.size();
        int j = 0;
        int k = 0;
        while (k < i) {
            Object obj = src.get(k);
            k += 1;
            // Each flag is unboxed, so a null entry in the builder's optionality list throws
            // NullPointerException.
            arrBool[j] = (Boolean) obj;
            j += 1;
        }
        elementOptional = arrBool;
        String[] names = elementNames;
        names.getClass();
        // Each element name is paired with the index supplied by the indexing iterator, and the
        // pairs become the indices map.
        final LazyIterable edz = new LazyIterable(new ArraySource(names, (byte) 13), (byte) 1);
        final ArrayList ar = new ArrayList(IterableSizes.sizeOrDefault(edz, 10));
        final Iterator iter = edz.iterator();
        while (true) {
            IndexingIterator pvIter = (IndexingIterator) iter;
            if (!pvIter.source.hasNext())
                break;
            IndexedItem next = (IndexedItem) pvIter.next();
            Object name = next.value;
            Integer index = next.index;
            ar.add(new MatchPair(name, index));
        }
        indices = PairMaps.toMap(ar);
        typeParameterDescriptors = DescriptorArrays.compact(typeParametersRaw);
        final StoreLambda storeLambda = new StoreLambda(this, (byte) 6);
        hashCodeLazy = new LazyValue(storeLambda);
    }

    @Override
    public final Set getNameSet()
    {
        return names;
    }

    @Override
    public final boolean isNullable()
    {
        return false;
    }

    @Override
    public final int getElementIndex(String s)
    {
        // A null name throws NullPointerException, and a name absent from indices returns -3.
        s.getClass();
        Integer ivalue = (Integer) indices.get(s);
        if (ivalue != null)
        {
            return (int) ivalue;
        }
        return (int) -3;
    }

    @Override
    public final int getElementsCount()
    {
        return elementCount;
    }

    @Override
    public final String getElementName(int idx)
    {
        return elementNames[idx];
    }

    /**
     * Equal to another GeneratedSerialDescriptor only if it has the same serial name, equal type
     * parameter arrays, the same element count, and, at every position, element descriptors with
     * equal serial names and kinds. Element names, optionality and annotations are not compared.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (!(obj instanceof GeneratedSerialDescriptor)) return false;
        SerialElement nc = (SerialElement) obj;
        String otherName = nc.getSerialName();
        if (!serialName.equals(otherName)) return false;
        GeneratedSerialDescriptor other = (GeneratedSerialDescriptor) obj;
        if (!Arrays.equals(typeParameterDescriptors, other.typeParameterDescriptors)) return false;
        int count = elementCount;
        if (count != nc.getElementsCount()) return false;
        for (int i = 0; i < count; i++) {
            SerialElement[] descriptors = elementDescriptors;
            if (!WidgetHelper.equalObjects(descriptors[i].getSerialName(), nc.getElementDescriptor(i).getSerialName())
                    || !WidgetHelper.equalObjects(descriptors[i].getKind(), nc.getElementDescriptor(i).getKind()))
                return false;
        }
        return true;
    }

    @Override
    public final List getElementAnnotations(int arg2)
    {
        return elementAnnotations[arg2];
    }

    @Override
    public final SerialElement getElementDescriptor(int idx)
    {
        return elementDescriptors[idx];
    }

    /**
     * Class-level annotations are always empty; per-element annotations come from
     * getElementAnnotations.
     */
    @Override
    public final List getAnnotations()
    {
        return EmptyCollections.LIST;
    }

    @Override
    public final ExceptionReporter getKind()
    {
        return kind;
    }

    @Override
    public final String getSerialName()
    {
        return serialName;
    }

    @Override
    public final int hashCode()
    {
        // The Number comes from the LazyValue built over a StoreLambda in the constructor.
        return ((Number) hashCodeLazy.getValue()).intValue();
    }

    @Override
    public final boolean isElementOptional(int idx)
    {
        return elementOptional[idx];
    }

    @Override
    public final boolean isInline()
    {
        return false;
    }

    @Override
    public final String toString()
    {
        // Formats each value from intRangeTo(0, elementCount) with ElementFormatter and joins them
        // with ", " between "serialName(" and ")".
        return CollectionOps.joinToString(AppHelpers.intRangeTo(0, elementCount), ", ", serialName + "(", ")", new ElementFormatter(this, (byte) 3), 24);
    }
}
