/*
 * Plugin descriptor marked as inline; its equality and hash add the inline flag to the base
 * descriptor's identity.
 */
package unnamed;

import java.util.Arrays;

public final class InlineClassDescriptor extends PluginDescriptor
{

    /**
     * Always true, so isInline always returns true and equals always passes its flag check against
     * another instance of this class.
     */
    public final boolean inlineClass = true;

    public InlineClassDescriptor(String s, PluginSerializer nc)
    {
        super(s, nc, 1);
    }

    /**
     * Equal only to another InlineClassDescriptor with the same serial name, equal type parameter
     * arrays, the same element count, and a matching serial name and kind for each element
     * descriptor; element names are not compared.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (!(obj instanceof InlineClassDescriptor)) return false;
        SerialElement nc = (SerialElement) obj;
        String otherName = nc.getSerialName();
        if (!serialName.equals(otherName)) return false;
        InlineClassDescriptor descr1 = (InlineClassDescriptor) obj;
        if (!descr1.inlineClass) return false;
        SerialElement[] arr = (SerialElement[]) typeParameterDescriptors.getValue();
        SerialElement[] arr2 = (SerialElement[]) descr1.typeParameterDescriptors.getValue();
        if (!Arrays.equals(arr, arr2)) return false;
        int count = elementsCount;
        if (count != nc.getElementsCount()) return false;
        for (int i = 0; i < count; i++) {
            if (!WidgetHelper.equalObjects(getElementDescriptor(i).getSerialName(), nc.getElementDescriptor(i).getSerialName())
                    || !WidgetHelper.equalObjects(getElementDescriptor(i).getKind(), nc.getElementDescriptor(i).getKind()))
                return false;
        }

        return true;
    }

    @Override
    public final int hashCode()
    {
        // Scales the base hash by 31, so a base hash of 0 stays 0.
        return super.hashCode() * 31;
    }

    @Override
    public final boolean isInline()
    {
        return inlineClass;
    }
}
