package com.google.android.libraries.material.path;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * A Path that can be approximated to a polygon.
 */
public class InspectablePath {

  private static final BezierCalculation.QuadraticBezierCalculation QUADRATIC_CALCULATION =
      new BezierCalculation.QuadraticBezierCalculation();
  private static final BezierCalculation.CubicBezierCalculation CUBIC_CALCULATION =
      new BezierCalculation.CubicBezierCalculation();

  /**
   * Operations are kept in call order, and approximate replays them in that order.
   */
  private ArrayList<Operation> operations = new ArrayList<>();

  /**
   * Begins a new contour at the specified coordinates.
   */
  public void moveTo(float x, float y) {
    operations.add(new MoveOperation(x, y, /* isRelative= */ false));
  }

  /**
   * Adds a cubic bezier curve to the path.
   *
   * @param controlX1 x-coordinate of first control point
   * @param controlY1 y-coordinate of first control point
   * @param controlX2 x-coordinate of second control point
   * @param controlY2 y-coordinate of second control point
   * @param endpointX x-coordinate of endpoint
   * @param endpointY y-coordinate of endpoint
   */
  public void cubicTo(
      float controlX1,
      float controlY1,
      float controlX2,
      float controlY2,
      float endpointX,
      float endpointY) {
    operations.add(
        new CubicOperation(
            controlX1,
            controlY1,
            controlX2,
            controlY2,
            endpointX,
            endpointY,
            /* isRelative= */ false));
  }

  /**
   * Approximates this path to a polygon defined by the returned array.
   *
   * <p>The returned array represents a list of points on this path. Each point contains 3 values.
   * The first is the distance from the start of this path to the point, as a fraction of the total
   * length. The second and third are the x and y values respectively.
   */
  float[] approximate(float tolerance) {
    int operationCount = operations.size();
    ArrayList<PointF> points = new ArrayList<>(operationCount + 1);
    ArrayList<Float> contourLengths = new ArrayList<>(operationCount + 1);

    // Squared so distance checks need no square root.
    float squaredTolerance = tolerance * tolerance;
    // Shared by all operations. A move updates it in place.
    PointF startPoint = new PointF();
    for (int i = 0; i < operationCount; i++) {
      operations.get(i).approximateTo(points, contourLengths, squaredTolerance, startPoint);
    }
    // An empty path becomes a single point at the origin with length 0.
    if (points.isEmpty()) {
      points.add(new PointF(0, 0));
      contourLengths.add(0f);
    }

    // The lengths are cumulative, so the last entry is the total path length.
    float totalDistance = contourLengths.get(contourLengths.size() - 1);
    if (totalDistance == 0f) {
      // No drawing has been done, but we have a start and an end at the same point.
      points.add(points.get(points.size() - 1));
      contourLengths.add(1f);
      totalDistance = 1;
    }

    int numPoints = points.size();
    float[] pointComponents = new float[numPoints * 3];
    int componentIndex = 0;
    for (int i = 0; i < numPoints; i++) {
      PointF point = points.get(i);
      float distance = contourLengths.get(i);
      // For cumulative lengths 0, 0.5 and 2, the fractions are 0, 0.25 and 1.
      pointComponents[componentIndex++] = distance / totalDistance;
      pointComponents[componentIndex++] = point.x;
      pointComponents[componentIndex++] = point.y;
    }
    return pointComponents;
  }

  private static void approximateBezierTo(
      PointF[] controlPoints,
      BezierCalculation bezierCalculation,
      boolean recurse,
      ArrayList<PointF> result,
      ArrayList<Float> contourLengths,
      float squaredTolerance,
      PointF previousPoint) {
    // The list runs from t=0 (tailNode) to t=1. linkedListHead is always the node right after
    // currentNode.
    BezierPointListNode linkedListHead =
        new BezierPointListNode(
            null, 1, bezierCalculation.calculate(1, controlPoints, new PointF()));
    BezierPointListNode tailNode =
        new BezierPointListNode(
            linkedListHead, 0, bezierCalculation.calculate(0, controlPoints, new PointF()));

    float[] nextT = new float[1];

    BezierPointListNode currentNode = tailNode;
    // Keeps inserting midpoints between currentNode and its successor until the midpoint is within
    // tolerance, then moves on. This ends when currentNode is the t=1 node.
    while (linkedListHead != null) {
      boolean gotNewT;
      do {
        PointF p = new PointF();
        gotNewT =
            subdividePoints(
                controlPoints,
                bezierCalculation,
                currentNode.t,
                currentNode.point,
                linkedListHead.t,
                linkedListHead.point,
                nextT,
                p,
                squaredTolerance);
        // A midpoint within tolerance can still hide a curve that crosses its chord there. The
        // quarter point is tested once per curve, because recurse is then cleared. Only the
        // midpoint p is inserted.
        if (!gotNewT && recurse) {
          PointF p2 = new PointF();
          float[] nextT2 = new float[1];
          if (subdividePoints(
              controlPoints,
              bezierCalculation,
              currentNode.t,
              currentNode.point,
              nextT[0],
              p,
              nextT2,
              p2,
              squaredTolerance)) {
            recurse = false;
            gotNewT = true;
          }
        }
        if (gotNewT) {
          // The new node goes between currentNode and its old successor, so the left half is
          // refined first.
          linkedListHead = new BezierPointListNode(linkedListHead, nextT[0], p);
          currentNode.next = linkedListHead;
        }
      } while (gotNewT);
      currentNode = currentNode.next;
      linkedListHead = currentNode.next;
    }

    if (result.isEmpty()) {
      result.add(new PointF(0, 0));
      contourLengths.add(0f);
      previousPoint.set(0f, 0f);
    }

    // Lengths continue from the last existing entry. The t=0 node repeats the previous end point,
    // so it adds a zero-length step and a duplicate point.
    PointF previousPoint2 = result.get(result.size() - 1);
    float lengthSum = contourLengths.get(contourLengths.size() - 1);
    BezierPointListNode tailNode2 = tailNode;
    while (tailNode2 != null) {
      result.add(tailNode2.point);
      lengthSum +=
          PointF.length(
              tailNode2.point.x - previousPoint2.x, tailNode2.point.y - previousPoint2.y);
      contourLengths.add(lengthSum);
      previousPoint2 = tailNode2.point;
      tailNode2 = tailNode2.next;
    }
  }

  /**
   * Subdivides the {@link CubicOperation} line segment up until the new point is further than the
   * given tolerance.
   *
   * @param p1 The coordinates of the first point of the segment to subdivide.
   * @param p2 The coordinates of the second point of the segment to subdivide.
   * @param nextT This will contain the t parameter of newPoint.
   * @param newPoint This will contain the coordinates of the newly calculated point.
   * @param squaredTolerance The tolerance allowed for the new point and the linear connection of
   *     points p1 and p2. Use the square distance to minimize calculations.
   * @return {@code true} if the point was outside the tolerance, {@code false} otherwise.
   */
  static boolean subdividePoints(
      PointF[] controlPoints,
      BezierCalculation bezierCalculation,
      float t1,
      PointF p1,
      float t2,
      PointF p2,
      float[] nextT,
      PointF newPoint,
      float squaredTolerance) {
    // Compares the curve at the middle t against the midpoint of the straight chord.
    nextT[0] = (t2 + t1) / 2;

    float midX = (p2.x + p1.x) / 2;
    float midY = (p2.y + p1.y) / 2;

    bezierCalculation.calculate(nextT[0], controlPoints, newPoint);
    float dx = newPoint.x - midX;
    float dy = newPoint.y - midY;
    // Strict comparison, so a deviation exactly equal to the tolerance counts as close enough.
    return (dx * dx) + (dy * dy) > squaredTolerance;
  }

  /**
   * A simple linked list node with a t param, a point and a next node.
   */
  static class BezierPointListNode {

    BezierPointListNode next;

    float t;

    PointF point;

    BezierPointListNode(BezierPointListNode next, float t, PointF point) {
      this.next = next;
      this.t = t;
      this.point = point;
    }
  }

  /**
   * An operation of an {@link InspectablePath} that can be approximated as a sequence of points.
   */
  public interface Operation {
    void approximateTo(
        ArrayList<PointF> result,
        ArrayList<Float> contourLengths,
        float squaredTolerance,
        PointF previousPoint);
  }

  /**
   * A {@link Operation} for moving the current position on the {@link InspectablePath} to the given
   * ending point.
   */
  public static class MoveOperation implements Operation {

    final float x;
    final float y;

    private final boolean isRelative;

    public MoveOperation(float x, float y, boolean isRelative) {
      this.x = x;
      this.y = y;
      this.isRelative = isRelative;
    }

    @Override
    public void approximateTo(
        ArrayList<PointF> result,
        ArrayList<Float> contourLengths,
        float squaredTolerance,
        PointF previousPoint) {
      // Always add a new contour length
      if (!contourLengths.isEmpty()) {
        // Repeating the last length means a move adds no distance, so its point shares the
        // previous point's length fraction.
        contourLengths.add(contourLengths.get(contourLengths.size() - 1));
      } else {
        contourLengths.add(0f);
      }
      PointF newPoint;
      // A relative move with no earlier point is treated as absolute.
      if (isRelative && !result.isEmpty()) {
        PointF previous = result.get(result.size() - 1);
        newPoint = new PointF(previous.x + x, previous.y + y);
      } else {
        newPoint = new PointF(x, y);
      }
      result.add(newPoint);
      // Updates the caller's shared PointF in place.
      previousPoint.set(newPoint);
    }
  }

  /**
   * A {@link Operation} for adding a cubic Bezier function to the {@link InspectablePath},
   * using the current point as the first control point and the given ending point.
   */
  public static class CubicOperation implements Operation {

    final float x1;
    final float y1;
    final float x2;
    final float y2;
    final float x3;
    final float y3;

    private final boolean isRelative;

    public CubicOperation(
        float x1, float y1, float x2, float y2, float x3, float y3, boolean isRelative) {
      this.x1 = x1;
      this.y1 = y1;
      this.x2 = x2;
      this.y2 = y2;
      this.x3 = x3;
      this.y3 = y3;
      this.isRelative = isRelative;
    }

    @Override
    public void approximateTo(
        ArrayList<PointF> result,
        ArrayList<Float> contourLengths,
        float squaredTolerance,
        PointF previousPoint) {
      // The curve starts at the last approximated point, or at the origin when none exists yet.
      PointF previousPoint2 = result.isEmpty() ? new PointF(0, 0) : result.get(result.size() - 1);
      PointF[] controlPoints;
      // Relative control and end points are offsets from the curve's start point.
      if (isRelative) {
        controlPoints =
            new PointF[] {
              previousPoint2,
              new PointF(x1 + previousPoint2.x, y1 + previousPoint2.y),
              new PointF(x2 + previousPoint2.x, y2 + previousPoint2.y),
              new PointF(x3 + previousPoint2.x, y3 + previousPoint2.y)
            };
      } else {
        controlPoints =
            new PointF[] {
              previousPoint2, new PointF(x1, y1), new PointF(x2, y2), new PointF(x3, y3)
            };
      }
      approximateBezierTo(
          controlPoints,
          CUBIC_CALCULATION,
          /* recurse= */ true,
          result,
          contourLengths,
          squaredTolerance,
          previousPoint);
    }
  }
}
