/*
 * Animator evaluator that blends two arrays of path nodes into one working array, which it keeps
 * between calls and reuses. When AppLog.canMorph rejects the start and end arrays it reports an
 * error and returns null.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class PathDataEvaluator implements TypeEvaluator {
    /**
     * Working copy returned from every call, so a caller that keeps the result sees it overwritten
     * on the next evaluate.
     */
    public PathNode[] pathData;

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        PathNode[] startNodes = (PathNode[]) obj;
        PathNode[] endNodes = (PathNode[]) obj2;
        if (AppLog.canMorph(startNodes, endNodes)) {
            // The start nodes are deep-copied only when the working array fails the canMorph check
            // against them, for instance on the first call.
            if (!AppLog.canMorph(pathData, startNodes)) {
                pathData = AppLog.deepCopy(startNodes);
            }
            for (int i = 0; i < startNodes.length; i++) {
                PathNode node = pathData[i];
                PathNode start = startNodes[i];
                PathNode end = endNodes[i];
                // Throws NullPointerException at once if the working node is null.
                node.getClass();
                node.type = start.type;
                int i2 = 0;
                while (true) {
                    float[] params = start.params;
                    // The loop runs over the start node's parameters, so the end and working nodes
                    // need at least that many.
                    if (i2 >= params.length) {
                        break;
                    }
                    // Linear blend by fraction f: with f = 0.25, start 10 and end 30 give 10 *
                    // 0.75 + 30 * 0.25 = 15.
                    node.params[i2] = (params[i2] * (1.0f - f)) + (end.params[i2] * f);
                    i2++;
                }
            }
            return pathData;
        }
        TypeCheckAdapter.reportError("Can't interpolate between two incompatible pathData");
        return null;
    }
}
