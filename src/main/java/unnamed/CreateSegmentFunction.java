/*
 * Function reference of arity two that builds a new SemaphoreSegment from a numeric id and the
 * preceding segment.
 */
package unnamed;

public final class CreateSegmentFunction extends FunctionRef implements SegmentFactory {
      public static final CreateSegmentFunction CREATE_SEGMENT = new CreateSegmentFunction(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

      public CreateSegmentFunction(int arity, Class<?> owner, String name, String signature, int flags) {
         super(arity, owner, name, signature, flags);
      }

      /**
       * The id arrives boxed and is unboxed through Number.longValue, so any Number type is
       * accepted; prev must be a SemaphoreSegment or null.
       */
      @Override
      public Object invoke(Object id, Object prev) {
         long longValue = ((Number) id).longValue();
         SemaphoreSegment segment = (SemaphoreSegment) prev;
         int segmentSize = SemaphoreSupport.segmentSize;
         return new SemaphoreSegment(longValue, segment, 0);
      }
   }
