/*
 * A RelativeLayout that hosts the SendKitView, an action bar with send and close buttons, an
 * optional message bar and a feedback icon, and moves itself between its original parent
 * (minimized) and a supplied full-screen container (maximized). initialize must run first: it
 * stores the config, window and selection model and wires the child views. setMaximized measures
 * the original parent, toggles the translucent-navigation flag, then calls maximize or minimize.
 * These reparent the view and grow or shrink the content frame by frame. While a keyboard is up,
 * minimize first waits for it to close through KeyboardVisibilityDetector and
 * KeyboardHiddenListener, then retries. The Listener hears about maximize, minimize, send, cancel
 * and feedback taps.
 */
package com.google.android.libraries.social.sendkit.ui;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.libraries.social.analytics.events.UserEvent;
import com.google.android.libraries.social.analytics.util.LoggedOnClickListener;
import com.google.android.libraries.social.analytics.visualelement.VisualElement;
import com.google.android.libraries.social.analytics.visualelement.VisualElementUtil;
import com.google.android.libraries.social.sendkit.api.SendKitPickerResult;
import com.google.android.libraries.social.sendkit.proto.nano.Config;
import com.google.android.libraries.social.sendkit.proto.nano.SelectedSendTargets;
import com.google.android.libraries.social.sendkit.utils.YentaSession;
import com.google.android.libraries.social.sendkit.utils.YentaUtil;
import com.google.logs.social.config.SendKitConstants;
import com.google.social.graph.autocomplete.client.MultipleAutocompleteSessionCloseActionsException;
import com.google.social.graph.autocomplete.client.SessionCloseAction;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;

/**
 * A view capable of being both minimized and then expanded inplace to contain the SendKitView
 * and message bar.
 */
public final class SendKitMaximizingView extends RelativeLayout {

    /**
     * Drives every ValueAnimator here, so getAnimatedFraction is plain elapsed time; the two
     * decelerate curves are then applied separately per axis inside the update callbacks.
     */
    private static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private static final DecelerateInterpolator DECELERATE_INTERPOLATOR =
            new DecelerateInterpolator();
    /**
     * Stronger deceleration (factor 1.8). maximize uses it for width and horizontal offset;
     * minimize uses it for height and vertical offset.
     */
    private static final DecelerateInterpolator DECELERATE_1_8_INTERPOLATOR =
            new DecelerateInterpolator(1.8f);

    /**
     * Editable message field, left null when the config hides the message bar. It is visible while
     * focused or empty; otherwise messageBarInputText shows its text instead.
     */
    EditText messageBarInput;

    /**
     * Read-only mirror of the message text, kept in sync by the text watcher. It is shown only
     * after the field loses focus with text in it, and tapping it swaps back to the editable
     * field.
     */
    private TextView messageBarInputText;

    private TextView actionBarTitle;

    /**
     * Height of originalParent, captured on every setMaximized call; it is the start height of
     * content in maximize and the end height in minimize.
     */
    private int origHeight;

    private int origWidth;

    /**
     * Status bar height in pixels from the platform dimen, or 0 if the lookup fails; it is
     * subtracted from originalOffset.y and used by isKeyboardShown.
     */
    private int statusBarHeight;

    private int navBarHeight;

    /**
     * Window position of originalParent with its y shifted up by statusBarHeight; content is
     * translated to this point at the minimized end of both animations.
     */
    private Point originalOffset;

    /**
     * Parent the view had when setMaximized was first called; minimize moves the view back into it
     * on the last animation frame.
     */
    private ViewGroup originalParent;

    private LinearLayout actionBar;

    private ViewGroup content;

    private RelativeLayout messageBar;

    private View messageBarExtraView;

    private TextView sendButton;

    private View feedbackIcon;

    private Config config;

    private Window window;

    /**
     * True from the start of maximize or minimize until the last animation frame; setMaximized
     * drops requests while it is set, so reparenting never overlaps.
     */
    private boolean isAnimating;

    /**
     * Stays 0 when config.actionBarConfig is null, so no space is reserved above the content and
     * the action bar does not slide.
     */
    private int actionBarHeight;

    /**
     * Last state requested through setMaximized; the selection listener uses it to decide whether
     * to animate the message bar.
     */
    boolean maximized;

    /**
     * Target message bar height in pixels, or 0 when the config hides the bar. It is updated at
     * once, before the height animation finishes, so layout code reads the final value.
     */
    private int messageBarHeight;
    /**
     * Line count last seen in the message field; a change triggers updateMessageBarHeight.
     */
    private int messageBarLineCount;

    private Listener listener;

    private ProgressBar loadingIndicator;

    /**
     * Full-screen container the view is moved into when maximized; initialize empties it and
     * minimize sets it GONE at the end.
     */
    private ViewGroup maximizeParent;

    /**
     * When false, a request to minimize skips the animation and reparenting and only resets the
     * view and notifies the listener.
     */
    private boolean animateOnMinimize;

    /**
     * Records that maximize cleared FLAG_TRANSLUCENT_NAVIGATION, so minimize restores the flag
     * even though it is no longer set on the window.
     */
    private boolean translucentNavigationCleared;

    private SendKitView sendKitView;

    private SelectionModel selectionModel;

    /**
     * Fills the parent, inflates the child layout into this view, and reads the platform status
     * and navigation bar heights for later offset and keyboard checks.
     */
    public SendKitMaximizingView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflating into this view makes the later findViewById calls in initialize resolve the
        // child views.
        inflate(getContext(), R.layout.sendkit_ui_maximizing_view, this);
        // A clickable view consumes the touches it receives instead of passing them to views
        // behind it.
        setClickable(true);
        statusBarHeight = 0;
        int result = 0;
        // getIdentifier returns 0 when no such platform dimen exists, so the height falls back to
        // 0.
        int resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        statusBarHeight = result;
        result = 0;
        resourceId = getResources().getIdentifier(
                "navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        navBarHeight = result;
    }

    /**
     * Same setup as the single-argument constructor; each constructor repeats it.
     */
    public SendKitMaximizingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        inflate(getContext(), R.layout.sendkit_ui_maximizing_view, this);
        setClickable(true);
        statusBarHeight = 0;
        int result = 0;
        int resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        statusBarHeight = result;
        result = 0;
        resourceId = getResources().getIdentifier(
                "navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        navBarHeight = result;
    }

    /**
     * Same setup again, with a default style attribute passed to the superclass.
     */
    public SendKitMaximizingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        inflate(getContext(), R.layout.sendkit_ui_maximizing_view, this);
        setClickable(true);
        statusBarHeight = 0;
        int result = 0;
        int resourceId = getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        statusBarHeight = result;
        result = 0;
        resourceId = getResources().getIdentifier(
                "navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        navBarHeight = result;
    }

    /**
     * Must be called before any maximize, minimize or send action, since those read config,
     * window, selectionModel and the views looked up here. selectionModel is assigned before
     * initializeActionBar because that method reads it to set the send button's visibility.
     */
    public void initialize(final Config config, ViewGroup maximizeParent, Window window,
                           final SelectionModel selectionModel) {
        this.config = config;
        this.window = window;
        this.selectionModel = selectionModel;
        // On each selection change the send button is hidden when nothing is selected (INVISIBLE,
        // so it keeps its space). While maximized, the message bar slides in or out over 200 ms.
        this.selectionModel.addListener(new SelectionModel.Listener() {
            @Override
            public void onSelectionChanged(SelectionKey selection) {
                sendButton.setVisibility(selectionModel.isEmpty() ? View.INVISIBLE :
                        View.VISIBLE);
                if (maximized) {
                    showMessageBar(!selectionModel.isEmpty(), 200);
                }
            }
        });
        this.maximizeParent = maximizeParent;
        // Empties the container so that, during maximize, it holds only this view.
        maximizeParent.removeAllViews();
        maximizeParent.setFitsSystemWindows(true);

        feedbackIcon = findViewById(R.id.sendkit_ui_feedback_button);
        feedbackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeedbackClicked();
                }
            }
        });

        initializeActionBar();

        content = (ViewGroup) findViewById(R.id.sendkit_maximizing_content);
        sendKitView = (SendKitView) findViewById(R.id.sendkit_view);
        sendKitView.setOnMaskClickListener(new SendKitView.OnMaskClickListener(this));
        sendKitView.setOnShouldMaximizeListener(new SendKitView.OnShouldMaximizeListener(this));
        sendKitView.setActionBar(findViewById(R.id.action_bar));
        loadingIndicator = (ProgressBar) findViewById(R.id.sendkit_loading_indicator);

        initializeMessageBar();

        // Waits for the next layout pass so originalParent has a real size and window position
        // before maximizing with no animation; otherwise the minimized view is recorded as a
        // visual element.
        if (config.maximized) {
            DisplayUtil.runOnNextGlobalLayout(this, new Runnable() {
                @Override
                public void run() {
                    setMaximizedNoAnimation(true);
                }
            });
        } else {
            VisualElementUtil.attach(this, new VisualElement(SendKitConstants.MINIMIZED_VIEW));
            UserEvent.record(this, -1);
        }

        // The window does not resize for the keyboard by default; focusing the message field
        // switches it to ADJUST_RESIZE so the bar can move above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setWindowFlagsForStatusBar();
    }

    /**
     * Lets the window draw its own status bar background and turns off the translucent status bar,
     * which setStatusBarColor needs in order to take effect on API 21 and later.
     */
    @TargetApi(21)
    private void setWindowFlagsForStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Looks the view up lazily, so this works even before initialize has run.
     */
    public View getSendKitView() {
        if (sendKitView == null) {
            sendKitView = (SendKitView) findViewById(R.id.sendkit_view);
        }
        return sendKitView;
    }

    /**
     * status is a View visibility constant such as VISIBLE or GONE, passed straight to the
     * progress bar.
     */
    public void setLoadingIndicatorVisibility(int status) {
        if (loadingIndicator == null) {
            loadingIndicator = (ProgressBar) findViewById(R.id.sendkit_loading_indicator);
        }
        if (loadingIndicator != null) {
            loadingIndicator.setVisibility(status);
        }
    }

    /**
     * Configures and initializes the message bar.
     */
    private void initializeMessageBar() {
        messageBar = (RelativeLayout) findViewById(R.id.message_bar);
        // When the config hides the bar, none of the input views or listeners are set up,
        // messageBarInput stays null and getMessageText returns null.
        if (config.hideMessageBar) {
            messageBar.setVisibility(View.GONE);
            return;
        }
        messageBarInputText = (TextView) findViewById(R.id.sendkit_ui_message_bar_input_text);
        // Tapping the read-only text swaps in the editable field, focuses it and asks for the soft
        // keyboard without forcing it.
        messageBarInputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageBarInputText.setVisibility(View.GONE);
                messageBarInput.setVisibility(View.VISIBLE);
                messageBarInput.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(messageBarInput,
                            InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        messageBarInput = (EditText) findViewById(R.id.sendkit_ui_message_bar_input);
        VisualElementUtil.attach(messageBarInput, new VisualElement(
                SendKitConstants.ADD_MESSAGE_FIELD));
        // Gaining focus shows the editable field and the add-message title. Losing focus restores
        // ADJUST_NOTHING and shows the read-only text only if there is text; an empty message
        // keeps the editable field. Either way the height is recomputed, because extra lines count
        // only while the field is focused, and the SendKitView mask follows the focus.
        messageBarInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (view == messageBarInput) {
                    boolean isEmpty;
                    if (hasFocus) {
                        window.setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        messageBarInput.setVisibility(View.VISIBLE);
                        messageBarInputText.setVisibility(View.GONE);

                        actionBarTitle.setText(
                                getResources().getString(R.string.sendkit_ui_add_message_title));

                        UserEvent.record(view, 4);
                    } else {
                        window.setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        // A message of length 0 counts as empty.
                        isEmpty = messageBarInput.getText().length() <= 0;

                        messageBarInput.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                        messageBarInputText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                        actionBarTitle.setText(getResources().getString(
                                R.string.sendkit_ui_default_title));
                    }

                    updateMessageBarHeight();
                    sendKitView.setMaskVisible(hasFocus);
                }
            }
        });
        messageBarInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int count) {
                // Logs only pure insertions (nothing replaced, at least one character added), so
                // deletions and replacements are not recorded.
                if (before == 0 && count > 0) {
                    UserEvent.record(messageBarInput, 16);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The height is recomputed only when the wrapped line count changes, not on every
                // keystroke; the mirror text is updated each time.
                int lineCount = messageBarInput.getLineCount();
                if (lineCount != messageBarLineCount) {
                    messageBarLineCount = lineCount;
                    updateMessageBarHeight();
                }
                messageBarInputText.setText(messageBarInput.getText());
            }
        });
        // Unlimited lines and no horizontal scrolling make long text wrap, so the line count grows
        // and drives the bar height. IME_FLAG_NO_FULLSCREEN keeps the keyboard from taking over
        // the screen with its own editor.
        messageBarInput.setMaxLines(Integer.MAX_VALUE);
        messageBarInput.setHorizontallyScrolling(false);
        messageBarInput.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN |
                EditorInfo.IME_ACTION_DONE);
        // Caps the message at config.messageCharacterLimit characters; setFilters replaces any
        // filters the field already had.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(config.messageCharacterLimit);
        messageBarInput.setFilters(FilterArray);

        // Starts from one line so the first height computation uses the base height alone.
        messageBarLineCount = 1;
        updateMessageBarHeight();

        // Attaches any extra view already stored in the field by an earlier setMessageBarExtraView
        // call.
        if (messageBarExtraView != null) {
            setMessageBarExtraView(messageBarExtraView);
        }
    }

    private void initializeActionBar() {
        // The bar color comes from an explicit color when one is given, else from a resource.
        // actionBarHeight is read only when actionBarConfig exists.
        actionBar = (LinearLayout) findViewById(R.id.action_bar);
        if (config.actionBarConfig != null) {
            if (config.actionBarConfig.color != null) {
                actionBar.setBackgroundColor(config.actionBarConfig.color);
            } else {
                actionBar.setBackgroundResource(config.actionBarConfig.colorResId);
            }
            actionBarHeight = getResources().getDimensionPixelSize(R.dimen.sendkit_ui_action_bar_height);
        }
        actionBarTitle = (TextView) findViewById(R.id.sendkit_title);

        sendButton = (TextView) findViewById(R.id.send_button);
        sendButton.setVisibility(selectionModel.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        sendButton.setContentDescription(getResources().getString(
                R.string.sendkit_ui_send_button_content_description,
                getResources().getString(config.seeNamesTextResId)));
        VisualElementUtil.attach(sendButton, new VisualElement(SendKitConstants.PROCEED_BUTTON));
        // Acts only when a listener is set. It commits the SendKitView's default, builds the
        // picker result and attaches the message text (null when the bar is hidden) before passing
        // it to onSelectTargets.
        sendButton.setOnClickListener(new LoggedOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    sendKitView.commitDefault();
                    SendKitPickerResult selectedSendTargets = getSendKitPickerResult();
                    selectedSendTargets.getSelectedSendTargets().messageText = getMessageText();
                    listener.onSelectTargets(selectedSendTargets);
                }
            }
        }));
        if (!TextUtils.isEmpty(config.sendButtonText)) {
            sendButton.setText(config.sendButtonText);
        }
        View closeButton = findViewById(R.id.close_button);
        VisualElementUtil.attach(closeButton, new VisualElement(SendKitConstants.DISMISS_BUTTON));
        // Gathers a ContactMethodField for each selected target, packed from index 0; when a
        // target yields none, the trailing slots stay null. The autocomplete session is closed
        // with DISMISS, and if that throws the error is only logged. The view is then minimized
        // with the default animation and onCancelled is called.
        closeButton.setOnClickListener(new LoggedOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectedSendTargets selectedSendTargets = getSendKitPickerResult()
                        .getSelectedSendTargets();
                ContactMethodField[] selectedSuggestions
                        = new ContactMethodField[selectedSendTargets.target.length];
                int nonNullIndex = 0;
                ContactMethodField suggestionForTarget;
                for (int i = 0; i < selectedSendTargets.target.length; i++) {
                    suggestionForTarget = YentaUtil.getContactMethodField(
                            selectedSendTargets.target[i]);
                    if (suggestionForTarget != null) {
                        selectedSuggestions[nonNullIndex] = suggestionForTarget;
                        nonNullIndex++;
                    }
                }
                try {
                    YentaSession.getInstance(getContext(), config).getSession().close(
                            SessionCloseAction.Type.DISMISS, selectedSuggestions);
                } catch (MultipleAutocompleteSessionCloseActionsException e) {
                    Log.e("SendKit", "Exception when dismissing SendKit", e);
                }
                setMaximized(false);
                if (listener != null) {
                    listener.onCancelled();
                }
            }
        }));
    }

    /**
     * Sets the extra view shown with the message bar.
     *
     * @param messageBarExtraView The view to show, or null to hide the extra view container
     */
    public void setMessageBarExtraView(View messageBarExtraView) {
        // Stored so initializeMessageBar can attach it again. null hides the container; any other
        // view replaces whatever the container held.
        this.messageBarExtraView = messageBarExtraView;
        ViewGroup messageBarExtraViewGroup = (ViewGroup) findViewById(R.id.message_bar_extra_view);
        if (messageBarExtraViewGroup != null) {
            if (messageBarExtraView == null) {
                messageBarExtraViewGroup.setVisibility(View.GONE);
            } else {
                messageBarExtraViewGroup.removeAllViews();
                messageBarExtraViewGroup.setVisibility(View.VISIBLE);
                messageBarExtraViewGroup.addView(messageBarExtraView);
            }
        }
    }

    /**
     * Returns null rather than an empty string when the message bar was never set up.
     */
    public String getMessageText() {
        return messageBarInput != null ? messageBarInput.getText().toString() : null;
    }

    /**
     * Updates both the editable field and its read-only mirror; it does nothing when the message
     * bar is hidden by config.
     */
    public void setMessageText(String messageText) {
        if (messageBarInput != null) {
            messageBarInput.setText(messageText);
            messageBarInputText.setText(messageText);
        }
    }

    /**
     * Whatever height the root has beyond this view plus both system bars is treated as the
     * keyboard. Example: root 1920, view 1000, nav 96, status 72 gives 752, which is above 0, so
     * this returns true.
     */
    public boolean isKeyboardShown() {
        return getRootView().getHeight() - getHeight() - navBarHeight - statusBarHeight > 0;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Hides the soft keyboard attached to this view's window.
     */
    final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Maximize the Sendkit view into full-screen mode.
     *
     * @param animationDuration - the length of the animation between minimized and
     *                          maximized modes in milliseconds
     */
    private void maximize(int animationDuration) {
        // Read before reparenting, since detaching the focused view drops its focus; the last
        // animation frame restores it.
        boolean needToFocusChipsBar = sendKitView.chipsBarHasFocus();
        // The parent of maximizeParent sets the full-screen size. dHeight is how much the content
        // grows. Example: container 1800, origHeight 600, action bar 168, and with a selection a
        // message bar of 150, giving 882.
        View bestContent = (View) maximizeParent.getParent();
        final int dHeight = bestContent.getHeight() - origHeight - actionBarHeight -
                (selectionModel.isEmpty() ? 0 : messageBarHeight);
        final int dWidth = bestContent.getWidth() - origWidth;
        final ViewGroup.LayoutParams contentLayout;
        // Returns before any state changes, so isAnimating is never left set.
        if (actionBar == null || messageBar == null || content == null) {
            return;
        }

        isAnimating = true;

        sendKitView.animateFacesOnMaximize(400);

        // The view is removed from both parents first, because addView throws when a child already
        // has a parent.
        maximizeParent.setVisibility(View.VISIBLE);
        originalParent.removeView(this);
        maximizeParent.removeView(this);
        maximizeParent.addView(this);
        // Content starts at the original size and window offset, so the first frame looks like the
        // minimized view.
        contentLayout = content.getLayoutParams();
        contentLayout.width = origWidth;
        contentLayout.height = origHeight;
        content.setTranslationX(originalOffset.x);
        content.setTranslationY(originalOffset.y);

        // SendKitView gets its final maximized size at once, while the content frame around it
        // animates.
        sendKitView.getLayoutParams().height = bestContent.getHeight() - actionBarHeight -
                (selectionModel.isEmpty() ? 0 : messageBarHeight);
        sendKitView.getLayoutParams().width = bestContent.getWidth();

        requestLayout();

        if (config.actionBarConfig != null) {
            if (config.actionBarConfig.color != null) {
                setStatusBarColor(config.actionBarConfig.color);
            } else {
                setStatusBarColor(ContextCompat.getColor(getContext(),
                        config.actionBarConfig.colorResId));
            }
        }

        // The action bar starts one bar height above its place, fully transparent, then slides
        // down and fades in.
        actionBar.setTranslationY(-actionBarHeight);
        actionBar.setAlpha(0.0f);
        actionBar.setVisibility(VISIBLE);
        actionBar.animate()
                .alpha(1.0f)
                .translationY(0)
                .setDuration(animationDuration)
                .setInterpolator(DECELERATE_INTERPOLATOR)
                .start();
        // The message bar appears only with a selection and when the config allows it; the
        // feedback icon rises by the bar height to stay above it.
        if (!selectionModel.isEmpty() && !config.hideMessageBar) {
            messageBar.setAlpha(0.0f);
            messageBar.setVisibility(View.VISIBLE);
            messageBar.animate()
                    .alpha(1.0f)
                    .translationY(0)
                    .setDuration(animationDuration)
                    .setInterpolator(DECELERATE_INTERPOLATOR)
                    .start();
            feedbackIcon.animate().translationY(-1 * messageBarHeight).setDuration(animationDuration).setInterpolator(DECELERATE_INTERPOLATOR).start();
        }
        content.setBackgroundColor(ContextCompat.getColor(getContext(),
                R.color.sendkit_ui_list_background_color));
        // On each frame, width and x offset follow the 1.8 curve and height and y follow the plain
        // one. Example: origWidth 540, dWidth 540, offset x 540, ratio 0.5 gives width 810 and
        // translationX 270. The y translation moves from originalOffset.y to actionBarHeight. On
        // the last frame, content switches to MATCH_PARENT with margins reserving the action bar
        // at the top and the message bar at the bottom, the translation is cleared and animation
        // ends.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedFraction = valueAnimator.getAnimatedFraction();
                float interpolatedRatio;
                if (animatedFraction == 1) {
                    final ViewGroup.MarginLayoutParams layoutParams =
                            (ViewGroup.MarginLayoutParams) contentLayout;
                    contentLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    contentLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    content.setTranslationX(0);
                    content.setTranslationY(0);
                    layoutParams.setMargins(0, actionBarHeight,
                            0, selectionModel.isEmpty() ? 0 : messageBarHeight);
                    sendKitView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    sendKitView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    isAnimating = false;

                    sendKitView.updateMaximizedState(true);
                    if (needToFocusChipsBar) {
                        sendKitView.focusChipsBar();
                    }
                } else {
                    interpolatedRatio = DECELERATE_1_8_INTERPOLATOR
                            .getInterpolation(animatedFraction);
                    contentLayout.width = origWidth
                            + (int) (dWidth * interpolatedRatio);
                    content.setTranslationX((1 - interpolatedRatio) * originalOffset.x);
                    interpolatedRatio = DECELERATE_INTERPOLATOR.getInterpolation(animatedFraction);
                    contentLayout.height = origHeight + (int) (dHeight * interpolatedRatio);
                    content.setTranslationY(actionBarHeight + (1 - interpolatedRatio)
                            * (originalOffset.y - actionBarHeight));
                }
                content.requestLayout();
            }
        });
        valueAnimator.setDuration(animationDuration);
        valueAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        valueAnimator.start();

        // Records the maximized view as a visual element.
        VisualElementUtil.attach(this, new VisualElement(SendKitConstants.MAXIMIZED_VIEW));
        UserEvent.record(this, -1);

        feedbackIcon.setVisibility(config.hideFeedbackButton ? View.GONE : View.VISIBLE);
        sendKitView.showSendingAsBar();

        // animate is true for any nonzero duration, so it is false when called through
        // setMaximizedNoAnimation.
        if (listener != null) {
            listener.onMaximize(animationDuration != 0);
        }
    }

    /**
     * Minimize the Sendkit view into minimized mode.
     *
     * @param animationDuration - the length of the animation between minimized and
     *                          maximized modes in milliseconds
     */
    private void minimize(final int animationDuration) {
        // The deltas use the same formula as maximize, so the shrink undoes the growth.
        View bestContent = (View) maximizeParent.getParent();
        final int dHeight = bestContent.getHeight() - origHeight - actionBarHeight -
                (selectionModel.isEmpty() ? 0 : messageBarHeight);
        final int dWidth = bestContent.getWidth() - origWidth;
        final ViewGroup.LayoutParams contentLayout;
        // With the keyboard up, this call hides it and returns without animating. The detector
        // waits for a layout with no keyboard, then KeyboardHiddenListener calls
        // setMaximized(false) again, which repeats the measuring and flag handling.
        if (isKeyboardShown()) {
            hideKeyboard();
            KeyboardVisibilityDetector detector = new KeyboardVisibilityDetector(
                    new KeyboardHiddenListener(this, animationDuration));
            detector.run();
            return;
        }

        if (actionBar == null || messageBar == null || content == null) {
            return;
        }
        isAnimating = true;

        sendKitView.animateFacesOnMinimize(400, origWidth);

        // Resets the status bar to black; the color set in maximize is not restored.
        setStatusBarColor(Color.BLACK);
        actionBar.setVisibility(VISIBLE);
        actionBar.setAlpha(1.0f);
        actionBar.animate()
                .alpha(0)
                .translationY(-actionBarHeight)
                .setDuration(animationDuration)
                .setInterpolator(DECELERATE_INTERPOLATOR)
                .start();
        if (!selectionModel.isEmpty() && !config.hideMessageBar) {
            messageBar.setVisibility(View.VISIBLE);
            messageBar.animate()
                    .alpha(0f)
                    .translationY(messageBarHeight)
                    .setDuration(animationDuration)
                    .setInterpolator(DECELERATE_INTERPOLATOR)
                    .start();
            feedbackIcon.animate().translationY(0).setDuration(animationDuration).setInterpolator(DECELERATE_INTERPOLATOR).start();
        }
        // The content is frozen at its current pixel size and its margins cleared, then translated
        // down by actionBarHeight. This replaces the top margin, so the content does not jump
        // while the action bar leaves.
        contentLayout = content.getLayoutParams();
        final ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) contentLayout;
        layoutParams.height = content.getHeight();
        layoutParams.width = content.getWidth();
        content.requestLayout();
        layoutParams.setMargins(0, 0, 0, 0);

        content.setTranslationY(actionBarHeight);
        // SendKitView shrinks to its minimized size at once, while the content frame animates.
        sendKitView.getLayoutParams().height = origHeight;
        sendKitView.getLayoutParams().width = origWidth;

        // Mirrors the maximize animation with the curves swapped: width and x use the plain curve,
        // height and y the 1.8 one. On the last frame the bars are hidden and the view is moved
        // back into originalParent. Content returns to a transparent, MATCH_PARENT frame, and
        // maximizeParent is set GONE.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float interpolatedRatio;
                float animatedFraction = valueAnimator.getAnimatedFraction();
                if (animatedFraction == 1) {
                    actionBar.setVisibility(View.INVISIBLE);
                    if (!config.hideMessageBar) {
                        messageBar.setVisibility(View.INVISIBLE);
                    }
                    maximizeParent.removeView(SendKitMaximizingView.this);
                    originalParent.removeView(SendKitMaximizingView.this);
                    originalParent.addView(SendKitMaximizingView.this);

                    content.setBackgroundColor(Color.TRANSPARENT);
                    contentLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    contentLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    content.setTranslationX(0);
                    content.setTranslationY(0);
                    layoutParams.setMargins(0, 0, 0, 0);
                    sendKitView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    sendKitView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    maximizeParent.setVisibility(View.GONE);
                    isAnimating = false;

                    sendKitView.updateMaximizedState(false);
                } else {
                    interpolatedRatio = DECELERATE_INTERPOLATOR.getInterpolation(animatedFraction);
                    contentLayout.width = origWidth
                            + (int) (dWidth * (1 - interpolatedRatio));
                    content.setTranslationX(interpolatedRatio * originalOffset.x);
                    interpolatedRatio = DECELERATE_1_8_INTERPOLATOR
                            .getInterpolation(animatedFraction);
                    contentLayout.height = origHeight + (int) (dHeight *
                            (1 - interpolatedRatio));
                    content.setTranslationY(actionBarHeight + interpolatedRatio
                            * (originalOffset.y - actionBarHeight));
                }
                content.requestLayout();
            }
        });
        valueAnimator.setDuration(animationDuration);
        valueAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        valueAnimator.start();

        feedbackIcon.setVisibility(View.GONE);

        // Runs right after the animation starts, so the listener hears onMinimize while the view
        // is still shrinking.
        resetAndCallListenerMinimize();
    }

    /**
     * Does nothing below API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    /**
     * With show true, the bar fades and slides in, and content's bottom margin grows only when
     * that animation ends. With show false, the margin is dropped at once and the bar fades and
     * slides below its place but stays VISIBLE. setListener(null) clears the earlier end callback,
     * which the view's animator would otherwise keep and run again, restoring the margin.
     */
    private void showMessageBar(boolean show, long animationDuration) {
        if (config.hideMessageBar) {
            messageBar.setVisibility(View.GONE);
        } else if (show) {
            messageBar.setVisibility(View.VISIBLE);
            messageBar.animate()
                    .alpha(1.0f)
                    .translationY(0)
                    .setDuration(animationDuration)
                    .setInterpolator(DECELERATE_INTERPOLATOR)
                    .setListener(new AnimationEndListener(new AnimationEndListener.Callback() {
                        @Override
                        public void onAnimationEnd() {
                            ((ViewGroup.MarginLayoutParams) content.getLayoutParams())
                                    .setMargins(0, actionBarHeight,
                                            0, messageBarHeight);
                            content.requestLayout();
                        }
                    }))
                    .start();
            feedbackIcon.animate().translationY(-1 * messageBarHeight).setDuration(animationDuration).setInterpolator(DECELERATE_INTERPOLATOR).start();
        } else {
            messageBar.setVisibility(View.VISIBLE);
            messageBar.animate()
                    .alpha(0.0f)
                    .translationY(messageBarHeight)
                    .setDuration(animationDuration)
                    .setInterpolator(DECELERATE_INTERPOLATOR)
                    .setListener(null)
                    .start();
            ((ViewGroup.MarginLayoutParams) content.getLayoutParams())
                    .setMargins(0, actionBarHeight, 0, 0);
            feedbackIcon.animate().translationY(0).setDuration(animationDuration).setInterpolator(DECELERATE_INTERPOLATOR).start();
            content.requestLayout();
        }

    }

    public SendKitPickerResult getSendKitPickerResult() {
        return sendKitView.getSendKitPickerResult(false);
    }

    /**
     * Duration 0 still runs the full maximize or minimize path, including reparenting and the
     * listener callbacks.
     */
    public void setMaximizedNoAnimation(boolean maximized) {
        setMaximized(maximized, 0);
    }

    /**
     * Sets the maximized mode after performing an animation.
     *
     * @param maximized - sets the maximized mode
     */
    public void setMaximized(boolean maximized) {
        setMaximized(maximized, 400);
    }

    /**
     * Sets the maximized mode after performing an animation.
     *
     * @param maximized         - sets the maximized mode
     * @param animationDuration - the length of the animation between minimized and
     *                          maximized modes in milliseconds
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    final void setMaximized(boolean maximized, int animationDuration) {
        if (!animateOnMinimize && !maximized) {
            resetAndCallListenerMinimize();
            return;
        }
        if (isAnimating) {
            return;
        }
        if (originalParent == null) {
            originalParent = (ViewGroup) getParent();
        }
        final int[] originalParentLocation = new int[2];
        originalParent.getLocationInWindow(originalParentLocation);
        originalOffset = new Point(originalParentLocation[0],
                originalParentLocation[1] - statusBarHeight);
        origHeight = originalParent.getHeight();
        origWidth = originalParent.getWidth();
        // Translucent navigation is cleared while maximized and remembered in
        // translucentNavigationCleared, so minimize turns it back on.
        boolean translucentNavigation = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            translucentNavigation = (window.getAttributes().flags &
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        }
        if (maximized) {
            if (translucentNavigation) {
                translucentNavigationCleared = true;
                setTranslucentNavEnabled(false);
            }
            maximize(animationDuration);
        } else {
            if (translucentNavigation || translucentNavigationCleared) {
                translucentNavigationCleared = false;
                setTranslucentNavEnabled(true);
            }
            minimize(animationDuration);
        }
        this.maximized = maximized;
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentNavEnabled(boolean enabled) {
        // setFlags with the flag as its own mask sets that flag and leaves all others unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (enabled) {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /** Resets the view to its original state. */
    public void reset() {
        // Hides the message bar without animation, then resets the SendKitView, passing along
        // whether minimizing animates.
        showMessageBar(false, 0);
        if (sendKitView != null) {
            sendKitView.reset(animateOnMinimize);
        }
    }

    public void setAnimateOnMinimize(boolean animateOnMinimize) {
        this.animateOnMinimize = animateOnMinimize;
    }

    /**
     * Called both when minimize starts and when minimizing is not animated.
     */
    private void resetAndCallListenerMinimize() {
        reset();
        if (listener != null) {
            listener.onMinimize();
        }
    }

    /**
     * Base height from resources. While the field is focused and wraps past one line, each extra
     * line adds the bounds height of a '|' glyph. The result is capped at the max dimen. Example:
     * base 144, glyph 40, three lines gives 224, capped at 200 if that is the max. The bar
     * animates to the new height over 100 ms, and the field is updated at once.
     */
    private void updateMessageBarHeight() {
        if (config.hideMessageBar) {
            messageBarHeight = 0;
            return;
        }
        int height = getResources().getDimensionPixelSize(R.dimen.sendkit_ui_message_bar_height);

        if (messageBarLineCount > 1 && messageBarInput.hasFocus()) {
            Rect bounds = new Rect();
            TextPaint paint = messageBarInput.getPaint();
            paint.getTextBounds(new char[] {'|'} /* any character used in message */, 0, 1,
                    bounds);
            height += bounds.height() * (messageBarLineCount - 1);
        }

        height = Math.min(getResources().getDimensionPixelSize(
                R.dimen.sendkit_ui_message_bar_max_height), height);
        if (height != messageBarHeight) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(messageBarHeight, height);
            valueAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
            valueAnimator.setDuration(100);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (Integer) animator.getAnimatedValue();
                    messageBar.getLayoutParams().height = value;
                    messageBar.requestLayout();
                }
            });
            valueAnimator.start();
            messageBarHeight = height;
        }
    }

    /**
     * onMaximize gets true for animated changes. onMinimize fires when minimizing starts or is
     * skipped, onSelectTargets on send, onCancelled after close, and onFeedbackClicked on the
     * feedback icon.
     */
    public interface Listener {
        void onMaximize(boolean animate);

        void onMinimize();

        void onFeedbackClicked();

        void onSelectTargets(SendKitPickerResult results);

        void onCancelled();
    }

    /**
     * Uses a listener on the root global layout to detect when
     * the keyboard has been removed.
     */
    final class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Inner class: it uses the outer view's isKeyboardShown and view tree observer. It fires
         * at most once, on the first global layout that shows no keyboard.
         */
        private KeyboardHiddenListener listener;

        public KeyboardVisibilityDetector(
                KeyboardHiddenListener keyboardHiddenListener) {
            listener = keyboardHiddenListener;
        }

        @Override
        public void onGlobalLayout() {
            // The listener removes itself before calling back; below API 16 only the older removal
            // method exists.
            if (!isKeyboardShown()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                listener.onHidden();
            }
        }

        /**
         * Must be called to start watching; until then the detector never fires.
         */
        public void run() {
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    /** Starts the close animation once the keyboard has been hidden. */
    static class KeyboardHiddenListener {

        /**
         * View to minimize once the keyboard is gone, and the duration from the original request.
         */
        final SendKitMaximizingView maximizingView;

        final int animationDuration;

        KeyboardHiddenListener(SendKitMaximizingView maximizingView, int animationDuration) {
            this.maximizingView = maximizingView;
            this.animationDuration = animationDuration;
        }

        /**
         * Goes back through setMaximized, which is not blocked by isAnimating, because the first
         * call returned before setting that flag.
         */
        public void onHidden() {
            // Minimize again after a short delay.
            maximizingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    maximizingView.setMaximized(false, animationDuration);
                }
            }, 100);
        }
    }
}
