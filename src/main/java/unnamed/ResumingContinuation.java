/*
 * Continuation for a suspended OwnerScope.write call. invokeSuspend stores the resumed result,
 * sets the top bit of label and re-enters write with this object, so write can tell a resumption
 * from a first call.
 */
package unnamed;

import java.io.FileOutputStream;

public final class ResumingContinuation extends BaseContinuation
{

    public FileOutputStream firstStream;
    public FileOutputStream secondStream;
    public Object result;
    public int label;
    public final OwnerScope owner;

    public ResumingContinuation(OwnerScope ownerscope, BaseContinuation basecontinuation)
    {
        super(basecontinuation);
        owner = ownerscope;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        label |= 0x80000000;
        return owner.write(null, this);
    }
}
