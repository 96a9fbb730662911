package com.google.android.libraries.material.butterfly;

import com.google.android.libraries.material.butterfly.util.Size;

import java.util.List;

/**
 * A Butterfly scene: the stage size and its animation groups, in drawing order.
 */
public class ButterflyStage {

  private final Size size;
  private final List<ButterflyAnimationGroup> animationGroups;

  public ButterflyStage(Size size, List<ButterflyAnimationGroup> animationGroups) {
    this.size = size;
    this.animationGroups = animationGroups;
  }

  public Size getSize() {
    return size;
  }

  public List<ButterflyAnimationGroup> getAnimationGroups() {
    return animationGroups;
  }
}
