/*
 * Shows the SendKit picker as a card that slides up from the bottom over a background, and lets
 * the user drag or fling it vertically. Each constructor measures the usable height (display
 * height minus the status bar) and builds a VerticalTouchSwipeController. The controller's hook
 * reads and writes the card's translationY, keeps it at or below the card's minimum Y, and hides
 * the UI once the card passes three quarters of that height. initialize has to run after inflation
 * and before the view is attached, touched or shown, because mainCard, background and
 * sendKitFragment are set only there. onAttachedToWindow then initializes the controller, and the
 * touch and scroll callbacks forward to it.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.google.android.libraries.social.sendkit.api.SendKitPickerResult;
import com.google.android.libraries.social.sendkit.proto.nano.Config;

/**
 * In floating card view mode, the SendKit UI renders a background and the main SendKit UI card
 * near the bottom of the screen. The SendKit UI card can be swiped up and down, within the
 * confines of the floating card.
 */
public final class SendKitCardView extends FrameLayout {

    /**
     * Listener.
     */
    public static class Listener {

        /**
         * Application fragment.
         */
        final SendKitActivityFragment activityFragment;

        /**
         * Constructor.
         *
         * @param activityFragment Application fragment.
         */
        Listener(SendKitActivityFragment activityFragment) {
            this.activityFragment = activityFragment;
        }

        /**
         * Invoked when the UI is first shown.
         */
        public void onShown() {
        }

        /** Invoked when the UI is dismissed. */
        public void onDismissed() {
            // Passes the call on to the fragment's own listener. setUiShown calls this when the
            // slide-out animation ends, or at once when the fragment is maximized.
            activityFragment.listener.onDismissed();
        }

        /**
         * Invoked when the user has finished selected targets and the result is ready for the
         * consumer of SendKit to process.
         *
         * @param result Result of the targeting selection.
         */
        public void onSelectTargets(SendKitPickerResult result) {
            // Hands the picker result straight to the fragment's listener without changing it.
            activityFragment.listener.onSelectTargets(result);
        }
    }

    /**
     * Shared by the show and hide animations in setUiShown, so the card slows down as it nears its
     * target position.
     */
    static final DecelerateInterpolator DECELERATE_INTERPOLATOR =
          new DecelerateInterpolator();

    private View background;
    /**
     * This is the view that moves. All position reads and writes go to its translation, not to
     * this view's; see the getTranslationY override.
     */
    ViewGroup mainCard;
    /**
     * Created in every constructor, but its scroller and gesture detector exist only after
     * onAttachedToWindow calls initialize.
     */
    private VerticalTouchSwipeController touchSwipeController;
    SendKitFragment sendKitFragment;
    Listener listener;
    /**
     * Holds the last state requested through setUiShown. It is set when the animation starts, not
     * when it ends, and onAttachedToWindow also sets it to true for a maximized fragment.
     */
    private boolean shown;
    /**
     * heightPixels is the full display height, used as the off-screen start position for the show
     * animation.
     */
    DisplayMetrics display;
    /**
     * Display height minus status bar height, in pixels. It is the bottom of the card's travel and
     * the base for the three-quarter dismiss threshold.
     */
    private int viewHeight;
    /**
     * Set by initialize from the Config, and zero until then, so getMainContainerMinY and
     * getInitialTranslateY depend on initialize having run.
     */
    private int mainCardHeight;

    public SendKitCardView(Context context) {
        super(context);

        Resources resources = this.getResources();
        display = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(
              Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(display);
        int statusBarHeight = 0;
        // Looks up the platform status bar dimension by name. getIdentifier returns 0 when it is
        // not found, and the status bar height then stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        // For example, a 1920-pixel display with a 63-pixel status bar gives a viewHeight of 1857.
        viewHeight = display.heightPixels - statusBarHeight;

        // The controller only stores the view and the hook here. Touches do nothing until
        // initialize creates its gesture detector and scroller.
        touchSwipeController =
            new VerticalTouchSwipeController(
                  this,
                  new VerticalTouchSwipeController.ViewHook() {
                      @Override
                      public int getVerticalY() {
                          // Goes through the overridden getTranslationY, so this reports the
                          // card's position rather than this view's.
                          return (int) getTranslationY();
                      }

                      @Override
                      public int getMinVerticalY() {
                          return getMainContainerMinY();
                      }

                      @Override
                      public boolean dontIntercept() {
                          // While the fragment is maximized, the controller neither intercepts
                          // touches nor applies fling steps, so gestures go to the maximized UI.
                          return sendKitFragment != null && sendKitFragment.isMaximized();
                      }

                      @Override
                      public void updateVerticalY(int translatedY) {
                          setContainerTranslationY(translatedY);
                      }

                      @Override
                      public void onActionDown() {}

                      @Override
                      public void onActionUp() {
                          // When the finger lifts, a card at or below three quarters of viewHeight
                          // is dismissed. For example, with viewHeight 1600 any translation of
                          // 1200 or more closes the UI.
                          if (getVerticalY() >= viewHeight * .75) {
                              setUiShown(false);
                          }
                      }

                      @Override
                      public void onComputeScroll(int translatedY) {
                          // Fling steps are ignored while the fragment is maximized.
                          if (!sendKitFragment.isMaximized()) {
                              // Scrolling past three quarters of the view height stops the
                              // scroll and dismisses the container
                              if (translatedY > viewHeight * .75) {
                                  touchSwipeController.forceScrollerFinished();
                                  setUiShown(false);
                              } else if (translatedY < getMainContainerMinY()) {
                                  touchSwipeController.forceScrollerFinished();
                                  setContainerTranslationY(getMainContainerMinY());
                              } else {
                                  setContainerTranslationY(translatedY);
                              }
                          }
                      }
                  });
    }

    /**
     * Same setup as the single-argument constructor. Android's layout inflater uses this form when
     * the view comes from XML with attributes.
     */
    public SendKitCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = this.getResources();
        display = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(
              Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(display);
        int statusBarHeight = 0;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        viewHeight = display.heightPixels - statusBarHeight;

        touchSwipeController =
            new VerticalTouchSwipeController(
                  this,
                  new VerticalTouchSwipeController.ViewHook() {
                      @Override
                      public int getVerticalY() {
                          return (int) getTranslationY();
                      }

                      @Override
                      public int getMinVerticalY() {
                          return getMainContainerMinY();
                      }

                      @Override
                      public boolean dontIntercept() {
                          return sendKitFragment != null && sendKitFragment.isMaximized();
                      }

                      @Override
                      public void updateVerticalY(int translatedY) {
                          setContainerTranslationY(translatedY);
                      }

                      @Override
                      public void onActionDown() {}

                      @Override
                      public void onActionUp() {
                          if (getVerticalY() >= viewHeight * .75) {
                              setUiShown(false);
                          }
                      }

                      @Override
                      public void onComputeScroll(int translatedY) {
                          if (!sendKitFragment.isMaximized()) {
                              // Scrolling past three quarters of the view height stops the
                              // scroll and dismisses the container
                              if (translatedY > viewHeight * .75) {
                                  touchSwipeController.forceScrollerFinished();
                                  setUiShown(false);
                              } else if (translatedY < getMainContainerMinY()) {
                                  touchSwipeController.forceScrollerFinished();
                                  setContainerTranslationY(getMainContainerMinY());
                              } else {
                                  setContainerTranslationY(translatedY);
                              }
                          }
                      }
                  });
    }

    /**
     * Same setup again, with a default style attribute passed on to FrameLayout.
     */
    public SendKitCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources resources = this.getResources();
        display = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(
              Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(display);
        int statusBarHeight = 0;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        viewHeight = display.heightPixels - statusBarHeight;

        touchSwipeController =
            new VerticalTouchSwipeController(
                  this,
                  new VerticalTouchSwipeController.ViewHook() {
                      @Override
                      public int getVerticalY() {
                          return (int) getTranslationY();
                      }

                      @Override
                      public int getMinVerticalY() {
                          return getMainContainerMinY();
                      }

                      @Override
                      public boolean dontIntercept() {
                          return sendKitFragment != null && sendKitFragment.isMaximized();
                      }

                      @Override
                      public void updateVerticalY(int translatedY) {
                          setContainerTranslationY(translatedY);
                      }

                      @Override
                      public void onActionDown() {}

                      @Override
                      public void onActionUp() {
                          if (getVerticalY() >= viewHeight * .75) {
                              setUiShown(false);
                          }
                      }

                      @Override
                      public void onComputeScroll(int translatedY) {
                          if (!sendKitFragment.isMaximized()) {
                              // Scrolling past three quarters of the view height stops the
                              // scroll and dismisses the container
                              if (translatedY > viewHeight * .75) {
                                  touchSwipeController.forceScrollerFinished();
                                  setUiShown(false);
                              } else if (translatedY < getMainContainerMinY()) {
                                  touchSwipeController.forceScrollerFinished();
                                  setContainerTranslationY(getMainContainerMinY());
                              } else {
                                  setContainerTranslationY(translatedY);
                              }
                          }
                      }
                  });
    }

    /**
     * The listener may stay null: setUiShown checks for null before each callback.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void initialize(Config config, FragmentManager fragmentManager) {
        background = findViewById(R.id.sendkit_ui_background);
        mainCard = (ViewGroup) findViewById(R.id.sendkit_ui_main_card);
        // The card stays invisible until setUiShown(true) moves it off-screen and makes it
        // visible, so it does not appear at its layout position first.
        mainCard.setVisibility(INVISIBLE);
        Resources resources = getResources();
        double faceRowAndPaddingMaxHeight =
              resources.getDimensionPixelSize(R.dimen.sendkit_ui_face_row_height)
              + resources.getDimensionPixelSize(R.dimen.sendkit_ui_face_row_padding);
        double autocompleteMinHeight =
              resources.getDimensionPixelSize(R.dimen.sendkit_ui_autocomplete_min_height);
        // The targets area is the autocomplete minimum, plus one face row with padding for each
        // row shown when minimized, plus one extra padding. For example, 150 + 2 × (120 + 16) + 16
        // gives 438 pixels.
        double targetsShownHeight =
              (autocompleteMinHeight
               + faceRowAndPaddingMaxHeight * config.numRowsWhenMinimized
               + resources.getDimensionPixelSize(R.dimen.sendkit_ui_face_row_padding));
        double sharingOptionSizeAppx = resources
              .getDimensionPixelSize(R.dimen.sendkit_ui_shareable_apps_grid_row_height);
        // The cast makes this a floating division, so a partly filled last row still counts. For
        // example, 7 handlers at 3 per row give ceil(2.33) = 3 rows.
        double rowsOfShareableAppsMax =
              Math.ceil((double) config.intentHandler.length / config.numShareableAppsPerRow);
        // The card height is the apps grid height plus the targets area. For example, 3 rows × 100
        // + 438 gives 738. The result is written into the card's layout params before its next
        // layout.
        mainCardHeight = (int) ((sharingOptionSizeAppx * rowsOfShareableAppsMax) + targetsShownHeight);
        mainCard.getLayoutParams().height = mainCardHeight;

        // Reuses a fragment already in the container and creates a new one only when none is
        // found.
        sendKitFragment = (SendKitFragment) fragmentManager.findFragmentById(
              R.id.sendkit_fragment_container);
        if (sendKitFragment == null) {
            sendKitFragment = SendKitFragment.newInstance(config);
        }

        // Attaches a fresh listener on every initialize call, including to a reused fragment.
        sendKitFragment.setListener(new SendKitFragment.Listener(this, config));

        sendKitFragment.setAnimateOnMinimize(false);
        // When the fragment maximizes, it moves its content into this view.
        sendKitFragment.setMaximizeParentView(
              (ViewGroup) findViewById(R.id.sendkit_ui_maximize_view_reparent));

        // Leave the visibility alone while maximized.
        if (!sendKitFragment.isMaximized()) {
            setVisibility(View.INVISIBLE);
        }

        // replace puts the fragment into the container, taking the place of any fragment already
        // there.
        fragmentManager.beginTransaction()
              .replace(R.id.sendkit_fragment_container, sendKitFragment)
              .commit();

        background.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View unused) {
                // Tapping outside the card, on the background, dismisses the UI the same way a
                // swipe past the threshold does.
                setUiShown(false);
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    private int getMainContainerMinY() {
        // This is the smallest translation the card may have, where its bottom edge sits exactly
        // at viewHeight. For example, viewHeight 1857 and a 738-pixel card give 1119. A card
        // taller than viewHeight makes this negative.
        return this.viewHeight - this.mainCardHeight;
    }

    /**
     * Sets the Y position of the main container view that is responsible for translating in
     * response to tracking a finger drag or fling up/down.
     *
     * @param y The Y position that the main container should be set to.
     */
    final void setContainerTranslationY(int y) {
        mainCard.setTranslationY(y);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances any fling in the controller, which calls the hook's onComputeScroll with the
        // scroller's new Y.
        touchSwipeController.onComputeScroll();
        // Requests another draw so computeScroll runs again next frame and every fling step
        // reaches the hook.
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every event, including those a child later consumes, so a
        // fling is detected anywhere on the card.
        touchSwipeController.dispatchTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        // Returns true whatever the children did, so this view keeps receiving the whole gesture.
        return true;
    }

    public boolean isUiShown() {
        return shown;
    }

    /**
     * Animates main touch controller floating card into view or out of view. If the card is
     * currently maximized, it will close instead.
     *
     * @param shown {@code true} to animate the card into view, {@code false} to close the card.
     */
    public void setUiShown(boolean shown) {
        // A repeated request for the current state does nothing, so a second dismiss does not call
        // onDismissed again.
        if (shown == this.shown) {
            return;
        }
        if (shown) {
            // Computed before the card moves, because it depends only on viewHeight and
            // mainCardHeight.
            int desiredTranslationY = getInitialTranslateY();
            // Starts the card at the full display height, below the visible area, and then
            // animates it up.
            setContainerTranslationY(display.heightPixels);
            this.setVisibility(View.VISIBLE);
            mainCard.setVisibility(VISIBLE);

            mainCard
                  .animate()
                  .translationY(desiredTranslationY)
                  .setListener(
                        new AnimationEndListener(new AnimationEndListener.Callback() {
                            @Override
                            public void onAnimationEnd() {
                                if (listener != null) {
                                    listener.onShown();
                                }
                            }
                        }))
                  .setInterpolator(DECELERATE_INTERPOLATOR)
                  .setDuration(200)
                  .start();
        } else {
            // A maximized fragment skips the slide-out, and the listener is told straight away.
            if (!sendKitFragment.isMaximized()) {
                mainCard
                      .animate()
                      .translationY(viewHeight)
                      .setListener(
                            new AnimationEndListener(new AnimationEndListener.Callback() {
                                @Override
                                public void onAnimationEnd() {
                                    if (listener != null) {
                                        listener.onDismissed();
                                    }
                                }
                            }))
                      .setInterpolator(DECELERATE_INTERPOLATOR)
                      .setDuration(100)
                      .start();
            } else if (listener != null) {
                listener.onDismissed();
            }
        }
        // The state is recorded immediately, so isUiShown changes before the animation ends.
        this.shown = shown;
    }

    private int getInitialTranslateY() {
        // Takes the lower of two positions: the top quarter of viewHeight, or the position where
        // the whole card fits. For example, with viewHeight 1600 and a 700-pixel card, max(400,
        // 900) = 900 and the whole card is visible. With a 1400-pixel card, max(400, 200) = 400,
        // so a quarter stays empty and the rest of the card extends below the screen.
        return Math.max((int) (.25 * viewHeight), viewHeight - mainCardHeight);
    }

    @Override
    public float getTranslationY() {
        // Reports the card's translation instead of this view's. The hook's getVerticalY and the
        // dismiss thresholds depend on this.
        return mainCard.getTranslationY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes the touch stream from the children only once the finger has moved beyond touch
        // slop, or while a drag is already under way.
        return touchSwipeController.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = touchSwipeController.onTouchEvent(event);
        // Falls back to FrameLayout handling when the controller does not consume the event, for
        // example on a down event.
        return consumed || super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Creates the controller's scroller and gesture detector. Drag and fling handling starts
        // only after this.
        touchSwipeController.initialize();
        // When already maximized, stop any scrolling and treat the card as shown.
        if (sendKitFragment.isMaximized()) {
            touchSwipeController.forceScrollerFinished();
            shown = true;
        }
    }
}
