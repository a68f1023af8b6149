/*
 * A completion node that decides once, in its constructor, whether it counts as done. It reads
 * this node's volatile next link through Unsafe at AsyncCoordinator.nextOffset after attaching the
 * job. It then follows FutureNode links through nextNode(). isDone returns the stored result, and
 * isLinked is always true.
 */
package unnamed;

import sun.misc.Unsafe;

public class LinkedFutureNode extends AsyncCoordinator implements Completion {

    public final boolean value;

    public LinkedFutureNode(Job payload) {
        super(true);
        this.attachJob(payload);
      final Unsafe UNSAFE = UnsafeAccess.UNSAFE;
      final long NEXT = AsyncCoordinator.nextOffset;

      // If the first link is not a FutureNode, including when it is null, the node is done = false
      // without walking.
      final LinkNode node = (LinkNode) UNSAFE.getObjectVolatile(this, NEXT);
      final BaseFutureNode possibleWrapper;
      if (node instanceof FutureNode) {
        possibleWrapper = (FutureNode)node;
      } else {
        possibleWrapper = null;
      }

      // Walks up the chain of linked nodes until one of them reports done.
      final boolean value;
      if (possibleWrapper != null) {
        AsyncCoordinator cp = possibleWrapper.nextNode();
        boolean booleanValue = true;
        while (cp.isDone() == false) {
          final LinkNode attached = (LinkNode)UNSAFE.getObjectVolatile(cp, NEXT);
          final BaseFutureNode nextWrapper;
          if (attached instanceof FutureNode) {
            nextWrapper = (FutureNode)attached;
          } else {
            nextWrapper = null;
          }

          // A link that is not a FutureNode before reaching a done coordinator ends the walk with
          // false. Only reaching a coordinator whose isDone is true leaves booleanValue true.
          if (nextWrapper == null) {
            booleanValue = false;
            break;
          }

          cp = nextWrapper.nextNode();
        }

        value = booleanValue;
      } else {
        value = false;
      }
      this.value = value;
    }

    @Override
    public final boolean isDone() {
        return value;
    }

    @Override
    public final boolean isLinked() {
        return true;
    }

}
