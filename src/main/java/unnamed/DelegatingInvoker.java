/*
 * Packs eight captured values into one Function1 so either of two call paths can be handed over as
 * a one-argument callback. Each constructor fixes stateId and fills the same eight slots. invoke
 * casts the slots back to the types that constructor accepted and forwards them, with its
 * argument, to yads.cd1.a or yads.qq1.a. The slot a value is stored in must match the slot invoke
 * reads for that stateId.
 */
package unnamed;

import android.text.method.KeyListener;

import java.util.ArrayList;

public final class DelegatingInvoker implements Function1 {
    /**
     * Selects the branch in invoke: 0 comes from the first constructor and 1 from the second; any
     * value other than 0 takes the default branch.
     */
    public final byte stateId;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * The only slot with a declared type, because both constructors pass a yads.w52 here and
     * invoke forwards it without a cast.
     */
    public final yads.w52 thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final Object sixthArg;
    public final Object seventhArg;
    public final Object eighthArg;

    /**
     * The slots do not follow parameter order: scope goes to fourthArg and collector to thirdArg,
     * which is exactly where case 0 reads them back.
     */
    public DelegatingInvoker(yads.xc1 continuationRef, Flow flow, yads.je1 scope, KeyListener keyListener, yads.w52 collector, Function1 callback, ViewHolder viewHolder, yads.o12 resultHolder) {
        this.stateId = 0;
        this.firstArg = continuationRef;
        this.secondArg = flow;
        this.fourthArg = scope;
        this.fifthArg = keyListener;
        this.thirdArg = collector;
        this.sixthArg = callback;
        this.seventhArg = viewHolder;
        this.eighthArg = resultHolder;
    }

    public DelegatingInvoker(yads.wq1 weatherRequest, yads.mq1 forecastRequest, yads.w52 collector, yads.qq1 forecastBuilder, yads.uv shapeSource, yads.w21 valueSource, yads.jp1 listSource, ArrayList items) {
        this.stateId = 1;
        this.firstArg = weatherRequest;
        this.secondArg = forecastRequest;
        this.thirdArg = collector;
        this.fourthArg = forecastBuilder;
        this.fifthArg = shapeSource;
        this.sixthArg = valueSource;
        this.seventhArg = listSource;
        this.eighthArg = items;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.stateId) {
            case 0: {
                yads.xc1 continuationRef = (yads.xc1) this.firstArg;
                Flow flow = (Flow) this.secondArg;
                yads.je1 scope = (yads.je1) this.fourthArg;
                KeyListener keyListener = (KeyListener) this.fifthArg;
                Function1 callback = (Function1) this.sixthArg;
                ViewHolder viewHolder = (ViewHolder) this.seventhArg;
                yads.o12 resultHolder = (yads.o12) this.eighthArg;
                return yads.cd1.a(continuationRef, flow, scope, keyListener, this.thirdArg, callback, viewHolder, resultHolder, value);
            }
            default: {
                yads.wq1 weatherRequest = (yads.wq1) this.firstArg;
                yads.mq1 forecastRequest = (yads.mq1) this.secondArg;
                yads.qq1 forecastBuilder = (yads.qq1) this.fourthArg;
                yads.uv shapeSource = (yads.uv) this.fifthArg;
                yads.w21 valueSource = (yads.w21) this.sixthArg;
                yads.jp1 listSource = (yads.jp1) this.seventhArg;
                ArrayList items = (ArrayList) this.eighthArg;
                // This branch expects a Boolean argument; unboxing null throws
                // NullPointerException and any other type throws ClassCastException.
                boolean enabled = (Boolean) value;
                return yads.qq1.a(weatherRequest, forecastRequest, this.thirdArg, forecastBuilder, shapeSource, valueSource, listSource, items, enabled);
            }
        }
    }
}
