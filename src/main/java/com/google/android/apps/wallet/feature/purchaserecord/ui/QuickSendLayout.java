/*
 * Shows an amount-entry panel: digits typed into an EditText are mirrored into a FancyMoneyLayout,
 * and send and request buttons open a contact search that carries the amount. The constructor
 * inflates the views, wires the buttons and calls initialize with US dollars, and initialize can
 * be called again to switch currency, which rebuilds the locale number format and input filter and
 * re-wires the EditText. Each text change is parsed into maybeMostRecentAmount, reported to the
 * optional listener, and passed to updateViews, which enables the buttons only for an amount above
 * zero. Touching the panel or showing the keyboard swaps the prompt for the button row.
 */
package com.google.android.apps.wallet.feature.purchaserecord.ui;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.gmoney.R;
import com.google.android.apps.wallet.feature.money.MoneyUtil;
import com.google.android.apps.wallet.feature.money.api.CurrencySymbolPosition;
import com.google.android.apps.wallet.feature.transfer.api.TransferApi;
import com.google.android.apps.wallet.feature.transfer.api.TransferBundle;
import com.google.android.apps.wallet.feature.transfer.api.TransferTypeMode;
import com.google.android.apps.wallet.widgets.money.FancyMoneyLayout;
import com.google.android.apps.wallet.widgets.money.MoneyValueInputFilter;
import com.google.common.base.Optional;
import com.google.internal.wallet.type.nano.Money;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Currency;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * QuickSendLayout is responsible for displaying a Quick Send view. It contains
 * UI for entering the amount to send/request, and the buttons.
 */
public class QuickSendLayout extends FrameLayout {
  /**
   * Matches the run of leading zeroes, but the lookahead always leaves the last character, so with
   * "." as separator "007" becomes "7", "000" becomes "0", and "00.5" becomes ".5", which
   * afterTextChanged then turns into "0.5".
   */
  private static final Pattern STRIP_LEADING_ZEROES_PATTERN = Pattern.compile("^0+(?!$)");

  /**
   * Interface for a listener that gets called when the amount is updated.
   */
  public interface QuickSendAmountListener {
    /**
     * Receives the parsed amount after each text edit, or absent when the text can't be parsed,
     * such as when it is empty.
     */
    public void onMoneyValueChange(Optional<Money> amount);
  }

  private final LinearLayout buttonLayout;
  private final EditText hiddenEditText;
  private final FancyMoneyLayout fancyMoneyLayout;
  private final TextView promptTextView;
  private final Button requestButton;
  private final Button sendButton;

  /**
   * Looked up once the FrameLayout constructor has run, because field initializers run after
   * super; used to hide the keyboard when the EditText loses focus.
   */
  private final InputMethodManager inputMethodManager =
      (InputMethodManager) getContext().getSystemService(
          Context.INPUT_METHOD_SERVICE);

  /**
   * Zero in the current currency, used in place of an absent amount when launching a transfer or
   * on focus loss; any amount at or below it disables the buttons.
   */
  private Money zeroMoney;
  private Currency currency;

  /**
   * Last amount parsed from the text or set through setMoneyValue; absent until then and whenever
   * the text fails to parse.
   */
  private Optional<Money> maybeMostRecentAmount = Optional.<Money>absent();
  private Optional<QuickSendAmountListener> maybeAmountListener =
      Optional.<QuickSendAmountListener>absent();

  /**
   * Parses typed text with the default locale's symbols and returns BigDecimal, which is what lets
   * the cast in onTextChanged hold.
   */
  private DecimalFormat decimalFormat;
  private String decimalSeparator;
  private MoneyValueInputFilter moneyValueInputFilter;


  public QuickSendLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Elevation exists only from Lollipop on, so older devices skip it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      setElevation(getResources().getDimension(R.dimen.fab_elevation));
    }

    LayoutInflater.from(context).inflate(R.layout.quick_send_contents, this, true);
    buttonLayout = (LinearLayout) findViewById(R.id.ButtonRow);
    hiddenEditText = (EditText) findViewById(R.id.HiddenEditText);
    fancyMoneyLayout = (FancyMoneyLayout) findViewById(R.id.FancyMoneyEditText);
    promptTextView = (TextView) findViewById(R.id.PromptView);
    requestButton = (Button) this.findViewById(R.id.RequestButton);
    sendButton = (Button) this.findViewById(R.id.SendButton);

    requestButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handleRequestButtonClick();
      }
    });

    sendButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handleSendButtonClick();
      }
    });

    // Gives every field a US dollar value so the text watcher and buttons work even if no caller
    // runs initialize; a later initialize call replaces these.
    initialize(Currency.getInstance(Locale.US), CurrencySymbolPosition.PRECEDE_AMOUNT,
        MoneyUtil.zeroMoney(Currency.getInstance(Locale.US)), false);
  }

  /**
   * Any touch inside the panel swaps the prompt for the button row; returning false lets the touch
   * still reach the child views.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    promptTextView.setVisibility(View.INVISIBLE);
    buttonLayout.setVisibility(View.VISIBLE);

    return false;
  }

  /**
   * The money filter replaces the one an earlier initialize set and goes after any other filters
   * the layout already set, so those keep applying.
   */
  private void configureHiddenEditText() {
    // Configure the regular EditText
    InputFilter[] oldFilters = hiddenEditText.getFilters();
    if (oldFilters == null) {
      oldFilters = new InputFilter[0];
    }
    // One extra slot leaves room to append the new money filter; when an earlier one was dropped,
    // the copy below trims the unused slot, so old filters [A, M] become [A, M'] rather than [A,
    // M, M'].
    InputFilter[] newFilters = new InputFilter[oldFilters.length + 1];
    int count = 0;
    for (InputFilter filter : oldFilters) {
      if (!(filter instanceof MoneyValueInputFilter)) {
        newFilters[count++] = filter;
      }
    }
    newFilters[count++] = moneyValueInputFilter;
    hiddenEditText.setFilters(Arrays.copyOf(newFilters, count));

    // Removing the movement method and long click keeps the user from moving the cursor or opening
    // the selection menu, so edits stay at the end where the click handler puts the cursor.
    hiddenEditText.setMovementMethod(null);
    hiddenEditText.setLongClickable(false);

    hiddenEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No-op.
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        fancyMoneyLayout.setJiggleEnabled();
        try {
          // DecimalFormat.parse reads the longest number at the start, so "12." gives 12; empty
          // text throws and leaves the amount absent, which disables the buttons.
          BigDecimal amount = (BigDecimal) decimalFormat.parse(s.toString());
          maybeMostRecentAmount = Optional.of(
              MoneyUtil.fromBigDecimal(amount, currency));
        } catch (ParseException e) {
          maybeMostRecentAmount = Optional.<Money>absent();
        }

        // The listener hears the new amount before the views refresh.
        if (maybeAmountListener.isPresent()) {
          maybeAmountListener.get().onMoneyValueChange(maybeMostRecentAmount);
        }

        updateViews();
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Strip off leading zeroes, keeping a single zero if the text is only zeroes.
        String stringPatch = STRIP_LEADING_ZEROES_PATTERN.matcher(s.toString())
            .replaceFirst("");

        // A text that would start with the separator, whether typed that way or left so by the
        // strip above, gets a zero in front.
        if (stringPatch.startsWith(decimalSeparator)) {
          stringPatch = "0" + stringPatch;
        }
        // Replacing the text runs both watchers again; on that pass the text is already stripped,
        // so this check ends the loop.
        if (!stringPatch.equals(s.toString())) {
          s.replace(0, Math.max(s.length(), 0), stringPatch);
        }
      }
    });

    hiddenEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (view.equals(hiddenEditText)) {
          if (!hasFocus) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // Leaving the field rewrites the text from the last amount, or clears it when there is
            // none or it is zero, since setMoneyValue shows zero as empty text.
            setMoneyValue(maybeMostRecentAmount.or(zeroMoney));
          }
        }
      }
    });

    hiddenEditText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        fancyMoneyLayout.jiggle();

        // Move the cursor to the end of the text.
        CharSequence text = hiddenEditText.getText();
        if (text != null) {
          int end = Math.max(text.length(), 0);
          hiddenEditText.setSelection(end, end);
        }
      }
    });

    // Accessibility delegates are set only from Ice Cream Sandwich on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      hiddenEditText.setAccessibilityDelegate(new AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(
            View v, AccessibilityNodeInfo info) {
          super.onInitializeAccessibilityNodeInfo(v, info);
          // Screen readers hear the prompt followed by the amount with its unit; parseDecimal
          // turns unparseable or empty text into zero, so an empty field is announced as a zero
          // amount.
          info.setText(getResources().getString(R.string.enter_an_amount_description) + ". "
              + MoneyUtil.toShortStringWithUnit(
              MoneyUtil.fromBigDecimal(
                  parseDecimal(hiddenEditText.getText().toString()),
                  currency)));
        }
      });
    }
  }

  /**
   * Opens the contact search for a send, carrying the last amount or zero if none was parsed; a
   * listener set through setQuickSendButtonOnClickListener takes this one's place.
   */
  private void handleSendButtonClick() {
    getContext().startActivity(
        TransferApi.createContactSearchActivityIntent(
            getContext(),
            new TransferBundle(TransferTypeMode.TYPE_SEND_MONEY)
                .withAmount(maybeMostRecentAmount.or(zeroMoney)),
            true));
  }

  /**
   * Same as a send but in request mode, with false instead of true as the last argument;
   * setQuickRequestButtonOnClickListener takes this one's place.
   */
  private void handleRequestButtonClick() {
    getContext().startActivity(
        TransferApi.createContactSearchActivityIntent(
            getContext(),
            new TransferBundle(TransferTypeMode.TYPE_REQUEST)
                .withAmount(maybeMostRecentAmount.or(zeroMoney)),
            false));
  }

  /**
   * Initializes the attributes for the QuickSendLayout.
   *
   * @param currency The currency to use for this view.
   * @param zeroMoney The zero money in |currency|.
   * @param showKeyboard Whether or not the keyboard should be shown instantly.
   */
  public void initialize(Currency currency, CurrencySymbolPosition currencySymbolPosition,
      Money zeroMoney, boolean showKeyboard) {
    // These fields are set before configureHiddenEditText, whose filter and watchers read them.
    this.currency = currency;
    this.zeroMoney = zeroMoney;

    fancyMoneyLayout.initialize(currency, currencySymbolPosition);

    // The number format follows the device locale, not the currency: with a German default locale,
    // "1,5" parses as 1.5 whatever the currency is.
    decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());
    decimalFormat.setParseBigDecimal(true);
    decimalSeparator = String.valueOf(
        DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator());

    // Built from the same separator and the currency's fraction digits, for example 2 for US
    // dollars and 0 for Japanese yen.
    moneyValueInputFilter = new MoneyValueInputFilter(
        decimalSeparator, 4, currency.getDefaultFractionDigits());

    configureHiddenEditText();

    if (showKeyboard) {
      showKeyboard();
    }
  }

  /**
   * Shows the same button row a touch would, then focuses the EditText before asking for the soft
   * keyboard, since showSoftInput acts on the focused view.
   */
  private void showKeyboard() {
    promptTextView.setVisibility(View.INVISIBLE);
    buttonLayout.setVisibility(View.VISIBLE);
    hiddenEditText.requestFocus();

    InputMethodManager inputMethodManager = (InputMethodManager) getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.showSoftInput(hiddenEditText, InputMethodManager.SHOW_IMPLICIT);
  }

  /**
   * Records money as the latest amount, then writes it into the EditText; zero clears the text and
   * leaves the prompt state as it was, while a nonzero amount also shows the button row. setText
   * runs the text watcher, which re-parses the text and notifies the listener.
   */
  public void setMoneyValue(Money money) {
    maybeMostRecentAmount = Optional.of(money);
    if (MoneyUtil.equals(money, zeroMoney)) {
      hiddenEditText.setText("");
    } else {
      hiddenEditText.setText(MoneyUtil.toShortStringWithoutUnit(money));

      promptTextView.setVisibility(View.INVISIBLE);
      buttonLayout.setVisibility(View.VISIBLE);
    }

    updateViews();
  }

  /**
   * Replaces any earlier listener; Optional.of rejects null.
   */
  public void setAmountListener(QuickSendAmountListener amountListener) {
    maybeAmountListener = Optional.of(amountListener);
  }

  /**
   * Replaces the click handler the constructor installed, so this button no longer opens the
   * default contact search.
   */
  public void setQuickSendButtonOnClickListener(OnClickListener onClickListener) {
    sendButton.setOnClickListener(onClickListener);
  }

  public void setQuickRequestButtonOnClickListener(OnClickListener onClickListener) {
    requestButton.setOnClickListener(onClickListener);
  }

  /**
   * Buttons are enabled only for a present amount strictly above zero: 0.01 enables them, while 0
   * or unparseable text disables them.
   */
  private void updateViews() {
    if (!maybeMostRecentAmount.isPresent()
        || MoneyUtil.lessThanOrEqual(maybeMostRecentAmount.get(), zeroMoney)) {
      requestButton.setEnabled(false);
      sendButton.setEnabled(false);
    } else {
      requestButton.setEnabled(true);
      sendButton.setEnabled(true);
    }

    // The display gets the raw text, not the parsed amount, so it matches exactly what was typed.
    fancyMoneyLayout.setDisplayedAmountDecimalString(hiddenEditText.getText().toString());
  }

  /**
   * Static, so it builds its own default-locale format on each call instead of using the instance
   * one; unparseable text yields zero.
   */
  private static BigDecimal parseDecimal(String decimalStr) {
    BigDecimal amount;

    try {
      DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());
      decimalFormat.setParseBigDecimal(true);
      amount = (BigDecimal) decimalFormat.parse(decimalStr);
    } catch (ParseException e) {
      amount = BigDecimal.ZERO;
    }

    return amount;
  }
}
