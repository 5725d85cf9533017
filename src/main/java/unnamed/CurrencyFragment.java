/*
 * A two-field currency converter screen. Amounts are typed only through on-screen keypad buttons
 * into whichever amount field firstFieldActive marks, and the OK button converts that amount into
 * the other field. onActivityCreated must run first: it binds every view field, sets the default
 * pair (USD or DZD to EUR) and wires the listener classes that share this fragment's fields. With
 * a local rate from CurrencyModule the result is written at once; otherwise a request is built,
 * possibly confirmed by the user, and its answer arrives through onDataReceived, which hands it to
 * ConversionResultTask. showConversionRate puts the current rate in the activity subtitle.
 */
package unnamed;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvetec.android.bebound.MainActivity;
import com.syvetec.android.library.bebound.database.Currency;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.be.djezzy.R;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;

import java.util.Locale;

public final class CurrencyFragment extends BaseMainFragment implements View.OnClickListener {
  /**
   * Read and written directly by ConversionResultTask and the listener classes, as are the other
   * non-private view fields.
   */
  EditText firstAmountField;
  
  /**
   * Source currency box; its text is upper-cased and looked up by ISO code when OK is pressed.
   */
  AutoCompleteTextView fromCurrencyView;
  
  private ImageView oneButton;
  
  /**
   * Receives the result while the first field is active and supplies the amount when it is not.
   */
  EditText secondAmountField;
  
  /**
   * Target currency box; it starts as EUR.
   */
  AutoCompleteTextView toCurrencyView;
  
  private ImageView twoButton;
  
  private ImageView threeButton;
  
  private ImageView fourButton;
  
  private ImageView nineButton;
  
  private ImageView eightButton;
  
  private ImageView sevenButton;
  
  private ImageView sixButton;
  
  private ImageView fiveButton;
  
  private ImageView pointButton;
  
  private ImageView zeroButton;
  
  private ImageView deleteButton;
  
  private ImageView deleteAllButton;
  
  private ImageView okButton;

  // true while the first amount field is the one being edited
  boolean firstFieldActive = true;

    @Override
    public final ActionBarConfig getActionBarConfig() {
      return ActionBarConfig.getDefault();
    }

    @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
    return paramLayoutInflater.inflate(R.layout.fragment_becurrency, paramViewGroup, false);
  }
  
  @Override
  public final void onActivityCreated(Bundle paramBundle) {
    super.onActivityCreated(paramBundle);
	   AppUtils.trackScreen(getActivity(), "Be-Currency Screen");

    this.fromCurrencyView = (AutoCompleteTextView)findViewById2(R.id.actxt_1_be_currency);
    this.toCurrencyView = (AutoCompleteTextView)findViewById2(R.id.actxt_2_be_currency);

    this.oneButton = (ImageView)findViewById2(R.id.button_1_be_currency);
    this.twoButton = (ImageView)findViewById2(R.id.button_2_be_currency);
    this.threeButton = (ImageView)findViewById2(R.id.button_3_be_currency);
    this.fourButton = (ImageView)findViewById2(R.id.button_4_be_currency);
    this.fiveButton = (ImageView)findViewById2(R.id.button_5_be_currency);
    this.sixButton = (ImageView)findViewById2(R.id.button_6_be_currency);
    this.sevenButton = (ImageView)findViewById2(R.id.button_7_be_currency);
    this.eightButton = (ImageView)findViewById2(R.id.button_8_be_currency);
    this.nineButton = (ImageView)findViewById2(R.id.button_9_be_currency);
    this.pointButton = (ImageView)findViewById2(R.id.button_point_be_currency);
    this.zeroButton = (ImageView)findViewById2(R.id.button_0_be_currency);
    this.okButton = (ImageView)findViewById2(R.id.button_ok_be_currency);
    this.deleteAllButton = (ImageView)findViewById2(R.id.button_delete_all_be_currency);
    this.deleteButton = (ImageView)findViewById2(R.id.button_delete_be_currency);
    this.firstAmountField = (EditText)findViewById2(R.id.editprice_1_be_currency);
    this.secondAmountField = (EditText)findViewById2(R.id.editprice_2_be_currency);
    // Each box gets its own adapter instance; a threshold of 1 makes suggestions appear after a
    // single typed character.
    this.fromCurrencyView.setAdapter(new CurrencyAutoCompleteAdapter(getActivity()));
    this.toCurrencyView.setAdapter(new CurrencyAutoCompleteAdapter(getActivity()));
    this.fromCurrencyView.setThreshold(1);
    this.toCurrencyView.setThreshold(1);

    // The default source is USD or DZD depending on AppUtils.isUsdDefault; the loop below uses the
    // same rule to find the matching Currency for the first rate shown.
    this.fromCurrencyView.setText(AppUtils.isUsdDefault(getActivity())?"USD":"DZD");

    this.toCurrencyView.setText("EUR");

    // Closes any suggestion list the setText calls above may have opened.
    this.fromCurrencyView.dismissDropDown();
    this.toCurrencyView.dismissDropDown();
    // TYPE_NULL keeps the soft keyboard from editing the amounts; together with the focus
    // listeners, the keypad buttons remain the only input path.
    this.firstAmountField.setInputType(InputType.TYPE_NULL);

    this.secondAmountField.setInputType(InputType.TYPE_NULL);

    // Focus listeners hide the soft keyboard, text watchers reopen the suggestion list when a box
    // is emptied, and item clicks write the chosen ISO code into the box.
    this.firstAmountField.setOnFocusChangeListener(new FirstAmountFocusListener(this));
    this.secondAmountField.setOnFocusChangeListener(new SecondAmountFocusListener(this));
    this.fromCurrencyView.addTextChangedListener(new FromCurrencyTextWatcher(this));
    this.toCurrencyView.addTextChangedListener(new ToCurrencyTextWatcher(this));
    this.fromCurrencyView.setOnItemClickListener(new FromCurrencyItemClickListener(this));
    this.toCurrencyView.setOnItemClickListener(new ToCurrencyItemClickListener(this));
    // Every keypad button is handled by this fragment's onClick, which dispatches on the view id.
    this.zeroButton.setOnClickListener(this);
    this.oneButton.setOnClickListener(this);
    this.twoButton.setOnClickListener(this);
    this.threeButton.setOnClickListener(this);
    this.fourButton.setOnClickListener(this);
    this.fiveButton.setOnClickListener(this);
    this.sixButton.setOnClickListener(this);
    this.sevenButton.setOnClickListener(this);
    this.eightButton.setOnClickListener(this);
    this.nineButton.setOnClickListener(this);
    this.pointButton.setOnClickListener(this);
    this.okButton.setOnClickListener(this);
    this.deleteAllButton.setOnClickListener(this);
    this.deleteButton.setOnClickListener(this);
    this.firstAmountField.setMovementMethod(new ScrollingMovementMethod());
    this.secondAmountField.setMovementMethod(new ScrollingMovementMethod());
    // The loader text is set here but the loader starts hidden; it is shown only while a
    // conversion request is being sent.
    setLoaderText(getString(R.string.currency_loader));
    hideLoader();
    Currency currency1 = null, currency2 = null;

    this.fromCurrencyView = (AutoCompleteTextView)findViewById2(R.id.actxt_1_be_currency);
    this.toCurrencyView = (AutoCompleteTextView)findViewById2(R.id.actxt_2_be_currency);
    // Scans the stored currencies for the default source code and for EUR; either one stays null
    // if it is not found, and showConversionRate then does nothing.
    ResultList resultList = CurrencyModule.listCurrencies(getActivity());

    String[] arrayOfString = new String[resultList.size()];
    int i = 0;
    while (i < resultList.size()) {
      if(((Currency)resultList.get(i)).getCurrencyUniqueCode().equals(AppUtils.isUsdDefault(getActivity())?"USD":"DZD")) {
        currency1 = (Currency)resultList.get(i);
      } else {
        if(((Currency)resultList.get(i)).getCurrencyUniqueCode().equals("EUR")) {
          currency2 = (Currency)resultList.get(i);

        }

      }
      arrayOfString[i] = ((Currency)resultList.get(i)).getCurrencyUniqueCode();
      i++;
    }

    showConversionRate(currency1,currency2);
    // The touch listeners decide which amount field is active; they return false so the touch
    // still reaches the field.
    this.firstAmountField.setOnTouchListener(new FirstAmountTouchListener(this));
    this.secondAmountField.setOnTouchListener(new SecondAmountTouchListener(this));

  }
  
  /**
   * Keypad dispatcher: digits, point and the two delete buttons edit the active amount field, and
   * OK runs the conversion. Each branch first clears focus from the currency boxes.
   */
  public final void onClick(View paramView) {
    Currency firstCurrency, secondCurrency, sourceCurrency, targetCurrency;

    switch (paramView.getId()) {

      case R.id.button_0_be_currency:

        appendDigit("0");
        break;
      case R.id.button_1_be_currency:

        appendDigit("1");
        break;

      case R.id.button_2_be_currency:

        appendDigit("2");
        break;
      case R.id.button_3_be_currency:

        appendDigit("3");
        break;

      case R.id.button_4_be_currency:
        appendDigit("4");
        break;


      case R.id.button_5_be_currency:
        appendDigit("5");
        break;

      case R.id.button_6_be_currency:

        appendDigit("6");
        break;
      case R.id.button_7_be_currency:

        appendDigit("7");

        break;
      case R.id.button_8_be_currency:

        appendDigit("8");

        break;
      case R.id.button_9_be_currency:
        appendDigit("9");

        break;
      // Adds a point only if the active amount lacks one, so "12" becomes "12." while "12.5" is
      // left unchanged.
      case R.id.button_point_be_currency:
        clearFieldFocus();
        if(!getActiveAmountField().getText().toString().contains("."))
        getActiveAmountField().setText(getActiveAmountField().getText()+".");
        break;




      // Removes the last character and leaves an empty field as it is; for example "12.5" becomes
      // "12.".
      case R.id.button_delete_be_currency:
        clearFieldFocus();
        if (getActiveAmountField().getText().length() > 0)
          getActiveAmountField().setText(getActiveAmountField().getText().toString().substring(0, getActiveAmountField().getText().length() - 1));

        break;

      case R.id.button_delete_all_be_currency:
        clearFieldFocus();

        getActiveAmountField().setText("");

        break;

      // Both codes are upper-cased before the lookup, so "eur" typed in a box matches "EUR"; if
      // either lookup gives null, the guard below returns.
      case R.id.button_ok_be_currency:
        clearFieldFocus();
        firstCurrency=(Currency)DatabaseManager.getEntityManager(getActivity()).getRepository(Currency.class).findOneBy
                (new Where("currencyIsoCode", fromCurrencyView.getText().toString().toUpperCase()), null);
        secondCurrency=(Currency)DatabaseManager.getEntityManager(getActivity()).getRepository(Currency.class).findOneBy
                (new Where("currencyIsoCode", toCurrencyView.getText().toString().toUpperCase()), null);
        // The active field supplies the amount, so its currency is the source: with the second
        // field active, the amount converts from the "to" box back into the "from" box.
        if (this.firstFieldActive) {
          sourceCurrency = firstCurrency;
          targetCurrency = secondCurrency;
        } else {
          sourceCurrency = secondCurrency;
          targetCurrency = firstCurrency;
        }
        // Nothing happens without both currencies, with the same currency on both sides, or with
        // an empty amount or a lone point.
        if (sourceCurrency == null || targetCurrency == null || sourceCurrency == targetCurrency || getActiveAmountField().getText().toString().equals("") || getActiveAmountField().getText().toString().equals("."))
          return;
        // Commas become points before parsing, so "3,5" parses as 3.5; a null result sends control
        // to the request path below.
        Double d2 = CurrencyModule.convertAmount(getActivity(),
                Double.parseDouble(getActiveAmountField().getText().toString().replace(',', '.')), sourceCurrency, targetCurrency);

        if (d2 != null) {
          showConversionRate(sourceCurrency, targetCurrency);
          // The result goes to the opposite field at width 8 with two decimals in Locale.US, so
          // 3.5 becomes "    3.50"; Locale.US keeps the point as the separator.
          if (this.firstFieldActive) {
            this.secondAmountField.setText(String.format(Locale.US, "%8.2f", new Object[] { d2 }));
            return;
          }
          this.firstAmountField.setText(String.format(Locale.US, "%8.2f", new Object[] { d2 }));
          return;
        }

        // no local rate: a conversion request has to be sent
        long l1 = sourceCurrency.getCurrencyId();
        // The amount is parsed the same way and sent with both currency ids; the answer comes back
        // through onDataReceived.
        long currencyId = targetCurrency.getCurrencyId();
        Request request = CurrencyModule.requestConversion(getActivity(),
                Double.parseDouble(getActiveAmountField().getText().toString().replace(',', '.')), l1, currencyId);
        // A request that can be sent now either waits for the user, where PendingRequestTask sends
        // it and ReloadCurrencyTask only hides the loader, or goes straight on with the loader
        // shown until the answer arrives.
        if (request.couldBeSentNow()) {
          if (request.isWaitingUserConfirmation()) {
            askConfirmation(new PendingRequestTask(this, request), new ReloadCurrencyTask(this));

            return;
          }
          showLoader();

          return;
        }
        // A request that cannot be sent now is handed to onRequestDeferred, and the loader is
        // hidden.
        onRequestDeferred(getActivity(), request);
        hideLoader();
        break;

      // Any other clicked view only logs a message.
      default:
        AppUtils.logMessage("Be-Currency - Info", "Nothing");
        break;
    }


  }

  /**
   * Appends s to the end of the active field's text, so "12" plus "3" gives "123".
   */
  private void appendDigit(String s) {
    clearFieldFocus();
    getActiveAmountField().setText(getActiveAmountField().getText()+s);
  }
  
  /**
   * Runs before every keypad edit and removes focus from both currency boxes.
   */
  private void clearFieldFocus() {
    this.fromCurrencyView.clearFocus();
    this.toCurrencyView.clearFocus();
  }
  
  /**
   * Defers the result handling through runWhenLoaded and still returns whatever the superclass
   * reports.
   */
  public final boolean onDataReceived(ReceivedData paramReceivedData) {
    runWhenLoaded(new ConversionResultTask(this, paramReceivedData));
    return super.onDataReceived(paramReceivedData);
  }
  
  /**
   * Returns the field that firstFieldActive points at; every keypad edit and the OK amount go
   * through it.
   */
  private TextView getActiveAmountField() {
    return this.firstFieldActive ? this.firstAmountField : this.secondAmountField;
  }
  
  /**
   * Writes the rate for one unit of oneCurrency to the activity subtitle; it returns with no
   * change if either currency is null or CurrencyModule has no local rate.
   */
  public final void showConversionRate(Currency oneCurrency, Currency convertedCurrency) {
    if (oneCurrency == null || convertedCurrency == null)
      return; 
    Double conversionRate = CurrencyModule.convertAmount(getActivity(), 1.0D, oneCurrency, convertedCurrency);
    if (conversionRate != null) {

      String s = "1 "+oneCurrency.getCurrencyUniqueCode();


      String s2 = String.format(Locale.US, "%8.2f", new Object[] { conversionRate })+" "+convertedCurrency.getCurrencyUniqueCode();

      // small rates are shown inverted to stay readable
      if(conversionRate < 0.1) {
        // Example: a rate of 0.05 would print as "    0.05", so the pair is flipped and 1/0.05 =
        // 20 shows as "1 Y =    20.00 X" for source X and target Y.
        s = "1 "+convertedCurrency.getCurrencyUniqueCode();


        s2 = String.format(Locale.US, "%8.2f", new Object[] { (1/conversionRate) })+" "+oneCurrency.getCurrencyUniqueCode();

      }

     ((MainActivity)getActivity()).setSubtitle(s+" = "+s2);
    } 
  }
}
