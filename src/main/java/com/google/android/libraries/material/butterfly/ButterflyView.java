/*
 * Builds and animates a scene of child views from a stage model. setButterflyStage makes one child
 * per animation group (text, image, ellipse or plain view), tags each with a ButterflyViewState,
 * links child states to parent states and joins the per-group ObjectAnimators into one
 * AnimatorSet. ButterflyViewState keeps positions, sizes and pivots as fractions of the stage,
 * turns them into pixel translation, pivot, scale and rotation, composes them with its parent's
 * values and pushes each change down to its children. onMeasure fits the stage aspect ratio into
 * the layout according to ScaleType, and onSizeChanged hands the pixel size to every state. The
 * animator exists only after setButterflyStage, and each time it starts it first resets every
 * state to its initial values.
 */
package com.google.android.libraries.material.butterfly;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Property;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.libraries.material.butterfly.util.Point;
import com.google.android.libraries.material.butterfly.util.PointEvaluator;
import com.google.android.libraries.material.butterfly.util.Size;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A ViewGroup that animates a Butterfly scene model.
 */
public class ButterflyView extends ViewGroup {

  // Butterfly will automatically adjust width and height of the stage
  // depending on your layout size restrictions.
  // Set scaleType through xml attribute butterflyScaleType to choose
  // which dimension you want to fit or zoom.
  private ScaleType scaleType;

  // Stage whose animation groups are shown as child views.
  private ButterflyStage stage;
  /**
   * Group animators for the current stage played together; replaced by each setButterflyStage call
   * and null before the first one.
   */
  private AnimatorSet animator;
  /**
   * Maps an animation group id to its ObjectAnimators, keyed by the animation's property code;
   * filled by createChildAnimator.
   */
  private HashMap<String, SparseArray<ValueAnimator>> animatorsById;
  /**
   * Tracks whether a non-null delegate is set, which gates the accessibility event overrides.
   */
  private boolean hasAccessibilityDelegate;

  /**
   * Loads stage images from the app's assets, resolving each image id against a base path.
   */
  public static class ImageLoader {
    private final String basePath;
    private final Context context;

    public ImageLoader(Context context, String basePath) {
      this.context = context;
      this.basePath = basePath;
    }

    public void loadImage(String imageId, ImageView view) {
      try {
        // The asset path is basePath and imageId joined by File, so an id "a.png" under base "img"
        // opens "img/a.png".
        InputStream stream = context.getAssets().open(new File(basePath, imageId).getPath());
        try {
          view.setImageDrawable(
              new BitmapDrawable(
                  context.getResources(), stream));
        } finally {
          // Closed in finally so the stream is released even when building the drawable throws.
          stream.close();
        }
      } catch (IOException e) {
        // A missing image leaves the view without a drawable.
      }
    }
  }

  /**
   * Possible scale type options for the stage.
   */
  public enum ScaleType {
    FIT_STAGE,  // Fills unrestricted layout dimension and maintains aspect ratio.
    SCALE_STAGE // Scales stage to fill the largest dimension restricted by layout.
  }

  /**
   * Class that represents Butterfly State.
   */
  static class ButterflyViewState {
    private final View view;
    private final ButterflyAnimationGroup animationGroup;
    /**
     * Null for a top-level group; set once in setParent, after which this state's placement is
     * measured from the parent's pivot and composed with the parent's scale and rotation.
     */
    private ButterflyViewState parentViewState;
    /**
     * States to update whenever this state's position, scale or rotation changes, since their
     * placement depends on it.
     */
    private final ArrayList<ButterflyViewState> childViewStates = new ArrayList<>();
    /**
     * Width and height are fractions of the stage size, not pixels; getMeasuredWidth and
     * getMeasuredHeight convert them.
     */
    private float width;
    private float height;
    /**
     * Position of the parent-relative anchor, as fractions of the stage width and height.
     */
    private float x;
    private float y;
    /**
     * Pivot as a fraction of this view's own measured size, so 0.5 is its centre.
     */
    private float pivotX;
    private float pivotY;
    /**
     * Local scale and rotation; the view receives these multiplied or summed with all ancestors'
     * values.
     */
    private float scaleX;
    private float scaleY;
    private float rotation;
    /**
     * Stage size in pixels; zero until the outer setStageSize runs, which makes every pixel value
     * derived from it zero too.
     */
    private float stageWidth;
    private float stageHeight;

    public ButterflyViewState(View view,
                              ButterflyAnimationGroup animationGroup) {
      this.view = view;
      this.animationGroup = animationGroup;
      init();
    }

    /**
     * Applies the group's initial values through the setters, so each one also refreshes the view
     * and, for transforms, the child states; it is rerun on reset and after linking a parent.
     */
    public void init() {
      ButterflyAnimationGroup.InitialValues initialValues = animationGroup.getInitialValues();
      view.setBackgroundColor(initialValues.getBackgroundColor());
      setWidth(initialValues.getSize().getWidth());
      setHeight(initialValues.getSize().getHeight());
      setX(initialValues.getPosition().getX());
      setY(initialValues.getPosition().getY());
      setPivotX(initialValues.getAnchorPoint().getX());
      setPivotY(initialValues.getAnchorPoint().getY());
      setScaleX(initialValues.getScale().getX());
      setScaleY(initialValues.getScale().getY());
      setRotation(initialValues.getRotation());
      setAlpha(initialValues.getOpacity());

      // Text size is the font size fraction times the stage width in pixels, e.g. 0.05 on a 400 px
      // stage gives 20 px; before a stage size is known it comes out as 0.
      if (view instanceof TextView) {
        ((TextView) view).setTextColor(initialValues.getTextColor());
        ((TextView) view).setTypeface(initialValues.getTextStyle());
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX,
            stageWidth * initialValues.getFontSize());
        ((TextView) view).setGravity(initialValues.getTextAlignGravity());
      }
    }

    /**
     * Registers this state with the parent before rerunning init, so translations are recomputed
     * relative to the parent.
     */
    public void setParent(ButterflyViewState parent) {
      parentViewState = parent;
      if (parentViewState != null) {
        parentViewState.addChild(this);
      }
      init();
    }

    public void addChild(ButterflyViewState child) {
      childViewStates.add(child);
    }

    public void setStageSize(float stageWidth, float stageHeight) {
      this.stageWidth = stageWidth;
      this.stageHeight = stageHeight;
    }

    public float getWidth() {
      return width;
    }

    /**
     * Pixel width, e.g. 0.25 of a 400 px stage is 100 px.
     */
    public float getMeasuredWidth() {
      return width * stageWidth;
    }

    public void setWidth(float width) {
      this.width = width;
    }

    public float getHeight() {
      return height;
    }

    public float getMeasuredHeight() {
      return height * stageHeight;
    }

    public void setHeight(float height) {
      this.height = height;
    }

    /**
     * Gets the pixel translation X by taking the offset from the parent's pivot, scaling it by the
     * parent's total scale, rotating it by the parent's total rotation and adding the parent's own
     * translation, which recurses up to the root.
     */
    public float getRelativeX() {
      float anchorPointOffset =
          (parentViewState == null ? 0 : parentViewState.getPivotX() * parentViewState.getMeasuredWidth());
      float scale = parentViewState == null ? 1.0f : parentViewState.getRelativeScaleX();
      float angle = parentViewState == null ? 0.0f : parentViewState.getRelativeRotation() % 360;
      // Example: x 0.5 on a 400 px stage with a parent 100 px wide pivoting at 0.5 gives 200 - 50
      // = 150 px, then 300 px with a parent scale of 2.
      float posX = x * stageWidth - anchorPointOffset;
      posX *= scale;
      // The rotation branch needs the Y offset as well; angle is only nonzero when a parent
      // exists, so the parent dereferences here are reached only with a parent.
      if (angle != 0) {
        float posY = y * stageHeight - (parentViewState == null ? 0 : parentViewState.getPivotY() * parentViewState.getMeasuredHeight());
        posY *= parentViewState.getRelativeScaleY();
        // posAngle is the offset's direction measured so that adding the rotation and taking sin
        // gives X and -cos gives Y; rotating (300, 0) by 90 degrees this way yields (0, 300), i.e.
        // clockwise in screen coordinates where Y grows downward.
        double posAngle = -Math.atan2(-posY, posX) + Math.toRadians(90);
        double rotationalLength = Math.hypot(posX, posY);
        posX = (float) (rotationalLength * Math.sin(Math.toRadians(angle) + posAngle));
      }
      // Adding the parent's translation makes the result absolute within this view group.
      float relativeX = posX + (parentViewState == null ? 0 : parentViewState.getRelativeX());
      return relativeX;
    }

    public void setX(float x) {
      this.x = x;
      updateX();
    }

    /**
     * Recurses into children because each child's translation includes this state's translation.
     */
    public void updateX() {
      view.setTranslationX(getRelativeX());
      for (final ButterflyViewState child : childViewStates) {
        child.updateX();
      }
    }


    /**
     * Mirrors getRelativeX for the vertical axis, using the parent's Y scale and taking -cos of
     * the rotated angle.
     */
    public float getRelativeY() {
      float anchorPointOffset =
          (parentViewState == null ? 0 : parentViewState.getPivotY() * parentViewState.getMeasuredHeight());
      float scale = parentViewState == null ? 1.0f : parentViewState.getRelativeScaleY();
      float angle = parentViewState == null ? 0.0f : parentViewState.getRelativeRotation() % 360;
      float posY = y * stageHeight - anchorPointOffset;
      posY *= scale;
      if (angle != 0) {
        float posX = x * stageWidth - (parentViewState == null ? 0 : parentViewState.getPivotX() * parentViewState.getMeasuredWidth());
        posX *= parentViewState.getRelativeScaleX();
        double posAngle = -Math.atan2(-posY, posX) + Math.toRadians(90);
        double rotationalLength = Math.hypot(posX, posY);
        posY = (float) -(rotationalLength * Math.cos(Math.toRadians(angle) + posAngle));
      }
      float relativeY = posY + (parentViewState == null ? 0 : parentViewState.getRelativeY());
      return relativeY;
    }

    public void setY(float y) {
      this.y = y;
      updateY();
    }

    public void updateY() {
      view.setTranslationY(getRelativeY());
      for (final ButterflyViewState child : childViewStates) {
        child.updateY();
      }
    }

    public float getPivotX() {
      return pivotX;
    }

    /**
     * The platform pivot is in pixels, so it must be recomputed whenever the measured width
     * changes; the outer setStageSize does this.
     */
    public void setPivotX(float pivotX) {
      this.pivotX = pivotX;
      view.setPivotX(getMeasuredWidth() * pivotX);
    }

    public float getPivotY() {
      return pivotY;
    }

    public void setPivotY(float pivotY) {
      this.pivotY = pivotY;
      view.setPivotY(getMeasuredHeight() * pivotY);
    }

    /**
     * Product of every ancestor's scale with this one, e.g. parent 2 and own 0.5 give 1.
     */
    public float getRelativeScaleX() {
      float scale = parentViewState == null ? 1.0f : parentViewState.getRelativeScaleX();
      return scale * scaleX;
    }

    /**
     * After a scale change the translations are refreshed as well, because children's offsets from
     * this pivot are scaled by it.
     */
    public void setScaleX(float scaleX) {
      this.scaleX = scaleX;
      updateScaleX();
      // updateX and updateY recompute this state's translation and then each child's.
      updateX();
      updateY();
    }

    public void updateScaleX() {
      view.setScaleX(getRelativeScaleX());
      for (final ButterflyViewState child : childViewStates) {
        child.updateScaleX();
      }
    }

    public float getRelativeScaleY() {
      float scale = parentViewState == null ? 1.0f : parentViewState.getRelativeScaleY();
      return scale * scaleY;
    }

    public void setScaleY(float scaleY) {
      this.scaleY = scaleY;
      updateScaleY();
      updateX();
      updateY();
    }

    public void updateScaleY() {
      view.setScaleY(getRelativeScaleY());
      for (final ButterflyViewState child : childViewStates) {
        child.updateScaleY();
      }
    }

    /**
     * Sum of all ancestors' rotations with this one, in degrees.
     */
    public float getRelativeRotation() {
      float resultRotation = rotation + (parentViewState == null ? 0.0f : parentViewState.getRelativeRotation());
      return resultRotation;
    }

    public void setRotation(float rotation) {
      this.rotation = rotation;
      updateRotation();
      updateX();
      updateY();
    }

    public void updateRotation() {
      view.setRotation(getRelativeRotation());
      for (final ButterflyViewState child : childViewStates) {
        child.updateRotation();
      }
    }

    /**
     * Alpha affects only this view; unlike the transforms it is not propagated to child states.
     */
    public void setAlpha(float alpha) {
      view.setAlpha(alpha);
    }

    /**
     * Animatable property over the stage-fraction position; set applies X and then Y, each update
     * walking the whole subtree.
     */
    public static final Property<ButterflyViewState, Point> POSITION =
        new Property<ButterflyViewState, Point>(Point.class, "position") {
          @Override
          public Point get(ButterflyViewState state) {
            return new Point(state.x, state.y);
          }

          @Override
          public void set(ButterflyViewState state, Point value) {
            state.setX(value.getX());
            state.setY(value.getY());
          }
        };

    /**
     * Animatable scale pair; createPropertyValuesHolder pairs it with PointEvaluator.
     */
    public static final Property<ButterflyViewState, Point> SCALE =
        new Property<ButterflyViewState, Point>(Point.class, "scale") {
          @Override
          public Point get(ButterflyViewState state) {
            return new Point(state.scaleX, state.scaleY);
          }

          @Override
          public void set(ButterflyViewState state, Point value) {
            state.setScaleX(value.getX());
            state.setScaleY(value.getY());
          }
        };

    /**
     * Animatable local rotation in degrees, before parent rotations are added.
     */
    public static final Property<ButterflyViewState, Float> ROTATION =
        new Property<ButterflyViewState, Float>(Float.class, "rotation") {
          @Override
          public Float get(ButterflyViewState state) {
            return state.rotation;
          }

          @Override
          public void set(ButterflyViewState state, Float value) {
            state.setRotation(value);
          }
        };

    /**
     * Reads alpha back from the view because the state keeps no alpha field.
     */
    public static final Property<ButterflyViewState, Float> ALPHA =
        new Property<ButterflyViewState, Float>(Float.class, "alpha") {
          @Override
          public Float get(ButterflyViewState state) {
            return state.view.getAlpha();
          }

          @Override
          public void set(ButterflyViewState state, Float value) {
            state.setAlpha(value);
          }
        };

  }

  public ButterflyView(Context context) {
    this(context, null);
  }

  public ButterflyView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ButterflyView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    Resources.Theme theme = context.getTheme();
    TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.ButterflyView, 0, 0);
    try {
      // The attribute's integer is used as the enum ordinal: 0 is FIT_STAGE, 1 is SCALE_STAGE, and
      // FIT_STAGE is used when the attribute is absent.
      scaleType = ScaleType.values()[typedArray
          .getInt(R.styleable.ButterflyView_butterflyScaleType, ScaleType.FIT_STAGE.ordinal())];
    } finally {
      typedArray.recycle();
    }
  }

  /**
   * Sets the scaleType for this view.
   */
  public void setScaleType(ScaleType scaleType) {
    this.scaleType = scaleType;
    requestLayout();
  }

  /**
   * Initializes state objects and view properties as defined in the ButterflyStage.
   */
  public void resetButterflyState() {
    // Every child is expected to carry a ButterflyViewState tag, which setButterflyStage sets for
    // each view it adds.
    for (int i = 0; i < getChildCount(); i++) {
      ((ButterflyViewState) getChildAt(i).getTag(R.id.butterfly_view_state)).init();
    }
  }

  /**
   * Rebuilds all children and the animator for a new stage; the view type is chosen in order:
   * text, then background image, then shape code 1 as an ellipse, else a plain view.
   */
  public void setButterflyStage(final ButterflyStage stage, final ImageLoader imageLoader) {
    // Clearing the old children first keeps the child list matched one-to-one with the new stage's
    // groups.
    removeAllViews();
    this.stage = stage;
    this.animator = new AnimatorSet();
    this.animatorsById = new HashMap<>();

    final HashMap<String, View> views = new HashMap<>();
    View view;
    final List<Animator> animators = new ArrayList<>(stage.getAnimationGroups().size());
    for (final ButterflyAnimationGroup animationGroup : stage.getAnimationGroups()) {
      if (animationGroup.getText() != null) {
        view = new TextView(getContext());
        ((TextView) view).setText(animationGroup.getText());
      } else if (animationGroup.hasBackgroundImage()) {
        view = createChildImageView();
        imageLoader.loadImage(animationGroup.getBackgroundImageId(), (ImageView) view);
        ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
      } else if (animationGroup.getShape() == 1) {
        view = new EllipseView(getContext());
      } else {
        view = new View(getContext()) {
          @Override
          public boolean hasOverlappingRendering() {
            // Suppress the overlapping rendering to avoid extra invalidate calls when view
            // is transparent.
            return false;
          }
        };
      }

      // Constructing the state applies initial values at once; stageWidth is still 0 here, so
      // pixel values are fixed later by setStageSize.
      final ButterflyViewState state = new ButterflyViewState(view, animationGroup);
      view.setTag(R.id.butterfly_view_state, state);
      // createChildAnimator writes into animatorsById, so that map must be recreated before this
      // loop, as it is above.
      animators.add(createChildAnimator(state, animationGroup));
      addView(view);
      views.put(animationGroup.getId(), view);
    }

    // Set parent of each view state.
    for (final ButterflyAnimationGroup animationGroup : stage.getAnimationGroups()) {
      // Parents are linked in a second pass so a parent group may appear after its child in the
      // list.
      if (animationGroup.getParentId() != null) {
        final ButterflyViewState childState = ((ButterflyViewState) views
            .get(animationGroup.getId()).getTag(R.id.butterfly_view_state));
        final ButterflyViewState parentState = ((ButterflyViewState) views
            .get(animationGroup.getParentId()).getTag(R.id.butterfly_view_state));
        childState.setParent(parentState);
      }
    }

    // All group animators share one set so one start call runs the whole scene.
    this.animator.playTogether(animators);
    // The whole scene starts 300 ms after start is called.
    this.animator.setStartDelay(300);
    this.animator.addListener(animatorRestartListener);
    // Apply the current size right away if the view has already been laid out.
    requestLayout();
    // onSizeChanged does not fire when the size stays the same, so a view already sized would
    // otherwise keep zero stage sizes in the new states.
    if (getWidth() != 0 || getHeight() != 0) {
      setStageSize(getWidth(), getHeight());
    }
  }

  /**
   * Return an animator that can be played to animate the view. It might be null before
   * {@link #setButterflyStage} is called.
   */
  public Animator getButterflyAnimator() {
    // Returns the same AnimatorSet each call until the next setButterflyStage replaces it.
    return animator;
  }

  /**
   * Creates a child image view. Default implementation creates an {@link ImageView}.
   *
   * @return The created image view
   */
  protected ImageView createChildImageView() {
    return new ImageView(getContext());
  }

  private Keyframe createKeyframe(ButterflyKeyframe<?> keyframe) {
    Keyframe result;
    // Float and Integer values use the primitive keyframe types; any other type becomes an object
    // keyframe, such as the Points used for position and scale.
    if (keyframe.getType() == Float.class) {
      result = Keyframe.ofFloat(keyframe.getFraction(), (Float) keyframe.getValue());
    } else if (keyframe.getType() == Integer.class) {
      result = Keyframe.ofInt(keyframe.getFraction(), (Integer) keyframe.getValue());
    } else {
      result = Keyframe.ofObject(keyframe.getFraction(), keyframe.getValue());
    }
    return result;
  }

  private PropertyValuesHolder createPropertyValuesHolder(
      ButterflyAnimation<?> animation, Keyframe[] keyframes) {
    // Property codes other than 0 to 3 match no case and leave the result null.
    PropertyValuesHolder propertyValuesHolder = null;
    switch (animation.getProperty()) {
      case 0: // opacity
        propertyValuesHolder = PropertyValuesHolder.ofKeyframe(ButterflyViewState.ALPHA, keyframes);
        break;
      case 1: // position
        propertyValuesHolder =
            PropertyValuesHolder.ofKeyframe(ButterflyViewState.POSITION, keyframes);
        propertyValuesHolder.setEvaluator(new PointEvaluator());
        break;
      case 3: // rotation
        propertyValuesHolder =
            PropertyValuesHolder.ofKeyframe(ButterflyViewState.ROTATION, keyframes);
        break;
      case 2: // scale
        propertyValuesHolder =
            PropertyValuesHolder.ofKeyframe(ButterflyViewState.SCALE, keyframes);
        propertyValuesHolder.setEvaluator(new PointEvaluator());
        break;
    }
    return propertyValuesHolder;
  }

  /**
   * Combines the group's animations into one AnimatorSet and records each ObjectAnimator in
   * animatorsById under the group id.
   */
  private Animator createChildAnimator(
      final ButterflyViewState state, final ButterflyAnimationGroup animationGroup) {

    SparseArray<ValueAnimator> animators = new SparseArray<>();
    // A second animation with the same property code in one group replaces the first in this
    // array, though both still play.
    animatorsById.put(animationGroup.getId(), animators);

    // A constant 1.0 float animator standing for the whole group animation.
    final List<Animator> childAnimators = new ArrayList<>(animationGroup.getAnimations().size() + 1);
    childAnimators.add(ValueAnimator.ofFloat(1.0f));

    for (final ButterflyAnimation<?> animation : animationGroup.getAnimations()) {

      final Keyframe[] keyframes = new Keyframe[animation.getKeyframes().size()];
      TimeInterpolator interpolator = null;
      ButterflyKeyframe<?> butterflyKeyframe;
      Keyframe keyframe;
      // Example: keyframes at 0, 0.5 and 1 with interpolators A, B and C get null, A and B; C is
      // not used.
      for (int i = 0; i < animation.getKeyframes().size(); i++) {
        butterflyKeyframe = animation.getKeyframes().get(i);
        keyframe = createKeyframe(butterflyKeyframe);
        // Each key frame gets the interpolator of the previous key frame, since that
        // interpolator describes the motion towards the next key frame.
        keyframe.setInterpolator(interpolator);
        keyframes[i] = keyframe;
        interpolator = butterflyKeyframe.getInterpolator();
      }

      // Must run after all interpolators are assigned, since wrapping needs each keyframe's and
      // its predecessor's fraction.
      PreMKeyframeTimeInterpolator.wrapInterpolators(keyframes);

      final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(state,
          createPropertyValuesHolder(animation, keyframes));
      objectAnimator.setStartDelay(animation.getDelay());
      objectAnimator.setDuration(animation.getDuration());
      // Linear timing maps elapsed time straight to keyframe fractions, so easing comes only from
      // the keyframe interpolators.
      objectAnimator.setInterpolator(new LinearInterpolator());
      childAnimators.add(objectAnimator);
      animators.put(animation.getProperty(), objectAnimator);
    }
    final AnimatorSet childAnimator = new AnimatorSet();
    childAnimator.playTogether(childAnimators);
    return childAnimator;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Without a stage the view takes the size given by the specs.
    if (stage == null) {
      setMeasuredDimension(
          MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
      return;
    }

    Size stageSize = stage.getSize();
    // Example: a 400x200 stage with AT_MOST 300 for both specs resolves to 300x200.
    int width = resolveSize(stageSize.getWidth(), widthMeasureSpec);
    int height = resolveSize(stageSize.getHeight(), heightMeasureSpec);

    // When the layout changed either size, one side is cut back to keep the stage ratio: 300x200
    // with ratio 2 becomes 300x150.
    if (width != stageSize.getWidth() || height != stageSize.getHeight()) {
      float stageAspectRatio = (float) stageSize.getWidth() / stageSize.getHeight();
      float viewAspectRatio = (float) width / height;
      if (viewAspectRatio > stageAspectRatio) {
        width = Math.round(stageAspectRatio * height);
      } else if (viewAspectRatio < stageAspectRatio) {
        height = Math.round(width / stageAspectRatio);
      }
    }

    // If the result is still smaller than a spec size, it is scaled: for 300x150 in 300x300 the
    // width and height scales are 1 and 2, so FIT_STAGE keeps 300x150 and SCALE_STAGE gives
    // 600x300.
    if (width < MeasureSpec.getSize(widthMeasureSpec)
        || height < MeasureSpec.getSize(heightMeasureSpec)) {
      float widthScale = MeasureSpec.getSize(widthMeasureSpec) / (float) width;
      float heightScale = MeasureSpec.getSize(heightMeasureSpec) / (float) height;
      float scale;
      switch (scaleType) {
        case FIT_STAGE:
          scale = Math.min(widthScale, heightScale);
          break;
        case SCALE_STAGE:
          scale = Math.max(widthScale, heightScale);
          break;
        default:
          throw new IllegalStateException("Unrecognized scaleType" + scaleType);
      }
      // Compound assignment converts the float product back to int by truncation.
      width *= scale;
      height *= scale;
    }

    setMeasuredDimension(width, height);

    // Each child is measured exactly at its fraction of the stage, e.g. 0.5 of 300 px is 150 px.
    for (int i = 0; i < getChildCount(); i++) {
      final View child = getChildAt(i);
      ButterflyViewState state = (ButterflyViewState) child.getTag(R.id.butterfly_view_state);
      child.measure(
          MeasureSpec.makeMeasureSpec(Math.round(state.getWidth() * width), MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(Math.round(state.getHeight() * height), MeasureSpec.EXACTLY));
    }
  }

  @Override
  protected void onLayout(boolean changed, int l,
                          int t, int r, int b) {
    // Every child is laid out at the origin with its pivot there; getRelativeX and getRelativeY
    // then move it into place through translation.
    for (int i = 0; i < getChildCount(); i++) {
      final View child = getChildAt(i);
      ButterflyViewState state = (ButterflyViewState) child.getTag(R.id.butterfly_view_state);
      int width = child.getMeasuredWidth();
      int height = child.getMeasuredHeight();
      // Offset each child so that its pivot point lies at the origin.
      int top = -Math.round(height * state.getPivotY());
      int left = -Math.round(width * state.getPivotX());
      child.layout(left, top, left + width, top + height);
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Passes the new pixel size to every state so pixel-based values follow the layout.
    setStageSize(w, h);
  }

  /**
   * Order matters per state: the stage size is stored first, then translations and pivots are
   * recomputed from it.
   */
  private void setStageSize(int width, int height) {
    for (int i = 0; i < getChildCount(); i++) {
      final View child = getChildAt(i);
      ButterflyViewState state = (ButterflyViewState) child.getTag(R.id.butterfly_view_state);
      state.setStageSize(width, height);
      // Update properties that depends on stage size.
      state.updateX();
      state.updateY();
      // Re-setting the stored pivot fractions recomputes the pixel pivots for the new measured
      // size.
      state.setPivotX(state.pivotX);
      state.setPivotY(state.pivotY);

      // Matches the text sizing in init, which used a stage width that may have been 0.
      if (child instanceof TextView) {
        ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX,
            width * state.animationGroup.getInitialValues().getFontSize());
      }
    }
  }

  @Override
  public void setAccessibilityDelegate(View.AccessibilityDelegate delegate) {
    super.setAccessibilityDelegate(delegate);
    // A null delegate turns the accessibility overrides below off.
    hasAccessibilityDelegate = (delegate != null);
  }

  @Override
  public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
    // Without a delegate, events from this view are dropped.
    if (hasAccessibilityDelegate) {
      super.sendAccessibilityEventUnchecked(event);
    }
  }

  @Override
  public boolean onRequestSendAccessibilityEvent(View child, AccessibilityEvent event) {
    // Without a delegate, child requests are refused and go no further up the hierarchy.
    return hasAccessibilityDelegate && super.onRequestSendAccessibilityEvent(child, event);
  }

  /**
   * Resets every state at each start, so repeated runs begin from the groups' initial values.
   */
  private final Animator.AnimatorListener animatorRestartListener = new AnimatorListenerAdapter() {
    @Override
    public void onAnimationStart(Animator animation) {
      resetButterflyState();
    }
  };

  /**
   * Wraps a keyframe interpolator so it works on one keyframe interval: the input is treated as a
   * fraction of the whole animation, rescaled to the interval, eased, and mapped back.
   */
  static final class PreMKeyframeTimeInterpolator implements TimeInterpolator {
    private final float startFraction;
    private final float endFraction;
    private final TimeInterpolator interpolator;

    public PreMKeyframeTimeInterpolator(TimeInterpolator interpolator, float startFraction, float endFraction) {
      // The interval must lie within 0 to 1 and be non-empty; two consecutive keyframes at the
      // same fraction fail this check.
      if (startFraction < 0 || endFraction > 1 || startFraction >= endFraction) {
        throw new IllegalArgumentException("Interval should be in range [0-1].");
      }
      this.interpolator = interpolator;
      this.startFraction = startFraction;
      this.endFraction = endFraction;
    }

    /**
     * Example: interval 0.5 to 1 and input 0.75 give a local 0.5; if the interpolator returns 0.8
     * the result is 0.8 * 0.5 + 0.5 = 0.9.
     */
    public float getInterpolation(float input) {
      final float fraction = (input - startFraction) / (endFraction - startFraction);
      return interpolator.getInterpolation(fraction) * (endFraction - startFraction) + startFraction;
    }

    /**
     * Replaces each keyframe's interpolator in place with one bound to the interval from the
     * previous keyframe's fraction to its own.
     */
    public static void wrapInterpolators(Keyframe... keyframes) {
      // Keyframes are left unchanged from Android M (API 23) on.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        for (int i = 0; i < keyframes.length; i++) {
          final Keyframe keyframe = keyframes[i];
          // A first keyframe at fraction 0 is skipped, since its interval would be empty and the
          // constructor would throw.
          if (keyframe.getInterpolator() != null && (i > 0 || keyframe.getFraction() > 0)) {
            keyframe.setInterpolator(new PreMKeyframeTimeInterpolator(keyframe.getInterpolator(), i > 0 ? keyframes[i - 1].getFraction() : 0, keyframe.getFraction()));
          }
        }
      }
    }
  }

  /**
   * A view that renders an ellipse path. It assumes that both horizontal/vertical radii has to add
   * up to view's width/height respectively (i.e. xScale = width/2 and yScale = height/2).
   */
  static class EllipseView extends View {

    /**
     * Oval outline rebuilt to fill the view whenever its size changes.
     */
    private Path backgroundPath;
    private Paint backgroundPaint;

    public EllipseView(Context context) {
      super(context);
      backgroundPath = new Path();
      backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Colours the oval's paint instead of setting a background drawable, so init's background
     * colour fills only the ellipse.
     */
    @Override
    public void setBackgroundColor(int color) {
      backgroundPaint.setColor(color);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
      // Create a path with an oval shape.
      backgroundPath.reset();
      backgroundPath.addOval(new RectF(0, 0, w, h), Path.Direction.CW);
    }

    /**
     * Draws nothing visible until onSizeChanged has built the path, since the path starts empty.
     */
    @Override
    public void onDraw(Canvas canvas) {
      canvas.drawPath(backgroundPath, backgroundPaint);
    }

    @Override
    public boolean hasOverlappingRendering() {
      // Suppress the overlapping rendering to avoid extra invalidate calls when view
      // is transparent.
      return false;
    }
  }
}
