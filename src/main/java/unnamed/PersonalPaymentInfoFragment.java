/*
 * Builds the personal-details part of a payment form and checks it. The name, phone and address
 * groups appear only when the product asks for them, and the email group appears only when no
 * member id is stored. onCreateView reads the product and translations from the arguments that
 * newInstance sets, fills labels and hints in the stored language, and prefills the name for a
 * stored member. validateAndSubmit later reads the fields, passes each filled group to the hosting
 * PaymentActivity and tells it whether all required input is present. The edit-field getters
 * depend on onCreateView having assigned those fields.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dralevan.view.product.LockEditText;
import com.dralevan.view.product.PaymentActivity;

/**
 * Collects the buyer's personal details on the payment screen.
 * Use the {@link PersonalPaymentInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PersonalPaymentInfoFragment extends Fragment {
    /**
     * Inflated layout from onCreateView; its focus listener hides the soft keyboard.
     */
    public View rootView;
    public LinearLayout personalLayout;
    /**
     * Read from the arguments in onCreateView; its needsName, needsPhone and needsShipping results
     * decide which groups are shown and which are checked on submit.
     */
    public ProductModel.Product product;
    /**
     * Each edit field stays null unless its group was shown in onCreateView. The getters and
     * validateAndSubmit dereference them, so they may only be used for groups the product needs.
     */
    public LockEditText firstNameEdit;
    public LockEditText surnameEdit;
    public LockEditText phoneEdit;
    public LockEditText address1Edit;
    public LockEditText address2Edit;
    public LockEditText emailEdit;
    /**
     * Supplies every label and hint text through translate(language, key), with the language read
     * from the preferences.
     */
    public Translations labelObject;


    /**
     * Private preferences file named by the KEY string resource. A non-null "Member_id" entry
     * means a member is stored, which switches the name prefill on and the email group off.
     */
    public SharedPreferences preferences;

    /**
     * Boxed flag, false until validateAndSubmit or setInputValid sets it, so getInputValid reports
     * false before any check.
     */
    public Boolean inputValid = false;


    public PersonalPaymentInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Both objects go under the keys "product" and "LabelObject", which onCreateView reads back.
     * Creating the fragment any other way leaves getArguments null there.
     */
    public static PersonalPaymentInfoFragment newInstance(ProductModel.Product product, Translations LabelObject) {
        PersonalPaymentInfoFragment fragment = new PersonalPaymentInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable("product", product);
        args.putParcelable("LabelObject", LabelObject);

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns the typed email, or an empty string when the field is empty or was never created. It
     * is never created when a member id is stored, or before onCreateView. Each branch logs its
     * own marker through AppUtils.logWebAction.
     */
    public String getEmail() {
        if (emailEdit != null && !(emailEdit.getText().toString().equals(""))) {
            AppUtils.logWebAction("getemail_edit", "a");
            return emailEdit.getText().toString();
        }
        AppUtils.logWebAction("getemail_edit", "b");
        return "";
    }

    public Boolean getInputValid() {
        return inputValid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Both reads depend on the arguments set in newInstance; the translations are needed below
        // before any label is set.
        product = getArguments().getParcelable("product");
        labelObject= getArguments().getParcelable("LabelObject");
        preferences = getActivity().getSharedPreferences(getActivity().getString(R.string.KEY), Context.MODE_PRIVATE);

        rootView = inflater.inflate(R.layout.personal_paymentinfo, container, false);

        personalLayout = (LinearLayout)rootView.findViewById(R.id.personal_linear);
        // Focusing the container rather than an edit field dismisses the soft keyboard.
        personalLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Hide the keyboard
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
            }
        });


        //PERSONAL INFO HEADER
        LinearLayout personalInfo = (LinearLayout) rootView.findViewById(R.id.personal_info);
        TextView personalName = (TextView) rootView.findViewById(R.id.personal_info_name);

        personalName.setText(this.labelObject.translate(
                AppUtils.getLanguage(preferences),
                "@payment_info_personal"));

        //First Name and Last Name
        LinearLayout card_holder_name = (LinearLayout) rootView.findViewById(R.id.personal_name_field);

        // Without a name requirement the edit fields are never looked up, so firstNameEdit and
        // surnameEdit stay null.
        if (product.needsName()) {
            personalInfo.setVisibility(View.VISIBLE);
            firstNameEdit = (LockEditText) rootView.findViewById(R.id.card_holder_name_edit);
            firstNameEdit.setHint(this.labelObject.translate(
                    AppUtils.getLanguage(preferences),
                    "@payment_info_firstName"));

            firstNameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            surnameEdit = (LockEditText) rootView.findViewById(R.id.card_holder_surname_edit);
            surnameEdit.setHint(this.labelObject.translate(
                    AppUtils.getLanguage(preferences),
                    "@payment_info_lastName"));

            surnameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // The stored member name is split on single spaces. The last word becomes the surname
            // and all earlier words are joined back into the first name.
            if (preferences.getString("Member_id",null) != null) {
                // Last word is the surname, everything before it the first name
                String[] name = preferences.getString("Member_Name","").split(" ");
                // For "Ann Marie Lee", name has length 3: last_name is "Lee", first_name starts as
                // "Ann" and the loop adds "Marie". For a one-word name, both fields get that same
                // word.
                String last_name = name[name.length - 1];
                String first_name = name[0];
                if (name.length > 2) {
                    for (int i = 1; i < name.length - 1; i++) {
                        first_name = first_name + " " + name[i];
                    }
                }
                firstNameEdit.setText(first_name);
                surnameEdit.setText(last_name);
            }

        } else {
            personalInfo.setVisibility(View.GONE);
        }

        //MOBILE NO / PHONE NUMBER
        LinearLayout phone_no_header = (LinearLayout) rootView.findViewById(R.id.card_phone_number);
        TextView phone_no_text = (TextView) rootView.findViewById(R.id.card_phone_number_name);

        phone_no_text.setText(this.labelObject.translate(
                AppUtils.getLanguage(preferences),
                "@payment_info_phone"));

        LinearLayout phone_no = (LinearLayout) rootView.findViewById(R.id.card_phone_field);

        // The phone header is hidden when the product needs no phone, and phoneEdit then stays
        // null.
        if (product.needsPhone()) {
            phone_no_header.setVisibility(View.VISIBLE);
            phoneEdit = (LockEditText) rootView.findViewById(R.id.card_phone_number_edit);

            phoneEdit.setHint(
                    this.labelObject.translate(
                            AppUtils.getLanguage(preferences),
                            "@payment_info_must"));

            phoneEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            phone_no_header.setVisibility(View.GONE);
        }

        //ADDRESS STUFF
        LinearLayout address_header = (LinearLayout) rootView.findViewById(R.id.address);
        TextView address_label = (TextView) rootView.findViewById(R.id.address_name);

        address_label.setText(this.labelObject.translate(
                AppUtils.getLanguage(preferences),
                "@payment_info_address"));

        LinearLayout address = (LinearLayout) rootView.findViewById(R.id.address_field);

        // Both address lines are created together, and validateAndSubmit requires both to be
        // non-empty.
        if (product.needsShipping()) {
            address_header.setVisibility(View.VISIBLE);
            address1Edit = (LockEditText) rootView.findViewById(R.id.address_1);
            address1Edit.setHint(
                    this.labelObject.translate(AppUtils.getLanguage(preferences),
                    "@payment_info_addr1_must"));

            address1Edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            address2Edit = (LockEditText) rootView.findViewById(R.id.address_2);

            address2Edit.setHint(
                    this.labelObject.translate(
                            AppUtils.getLanguage(preferences),
                            "@payment_info_addr2_must"));

            address2Edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        } else {
            address_header.setVisibility(View.GONE);
        }

        LinearLayout email_header = (LinearLayout) rootView.findViewById(R.id.email);

        // A stored member id hides the email group entirely and leaves emailEdit null;
        // validateAndSubmit skips the email check under the same test.
        if (preferences.getString("Member_id",null) != null) {
            email_header.setVisibility(View.GONE);
        } else {
            email_header.setVisibility(View.VISIBLE);

            TextView email_text = (TextView) rootView.findViewById(R.id.email_name);

            email_text.setText(this.labelObject.translate(
                    AppUtils.getLanguage(preferences),
                    "@payment_info_email"));

            emailEdit = (LockEditText) rootView.findViewById(R.id.email_edit);

            emailEdit.setHint(
                    this.labelObject.translate(
                            AppUtils.getLanguage(preferences),
                            "@payment_info_must"));

            // Registers this fragment with the custom edit field.
            emailEdit.setCallback(this);
            emailEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Gaining focus restores the normal blue text, clearing the red that a failed email
            // check leaves.
            emailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if(hasFocus){
                        emailEdit.setTextColor(AppUtils.getColor(getActivity(), ColorIds.price_blue));
                    }
                }
            });

            // Pressing Done on the email keyboard closes the keyboard, drops focus and runs the
            // full validation.
            emailEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        AppUtils.hideKeyboard(getActivity());
                        emailEdit.clearFocus();
                        validateAndSubmit();
                    }
                    // Returning false lets the platform continue its default handling of the
                    // action.
                    return false;
                }
            });
        }

        // Same keyboard-hiding rule as the container, applied to the whole inflated view.
        rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Hide the keyboard
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Lets the caller override the flag without running the checks.
     */
    public void setInputValid(boolean valid) {
        this.inputValid = valid;
    }

    /**
     * Sets the flag to true first, and each required group that fails then clears it. Every group
     * is still checked after a failure, so each valid group is still handed to the
     * PaymentActivity.
     */
    public Boolean validateAndSubmit() {
        //First set all the valid as True and then check!
        this.inputValid = true;

        if (product.needsName()) {
            // Both names must be non-empty. When they are, the activity receives them joined with
            // one space, such as "Ann Marie" + " " + "Lee".
            if (TextUtils.isEmpty(firstNameEdit.getText().toString()) || TextUtils.isEmpty(surnameEdit.getText().toString())) {
                this.inputValid = false;
            } else {
                ((PaymentActivity) getActivity()).setName(firstNameEdit.getText() + " " + surnameEdit.getText());
            }
        }

        if (product.needsPhone()) {
            // Only emptiness is checked; the phone text is passed on as typed.
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                this.inputValid = false;
            } else {
                ((PaymentActivity) getActivity()).setPhone(phoneEdit.getText().toString());
            }
        }

        if (product.needsShipping()) {
            // Both address lines are required, and the activity receives them as two separate
            // arguments.
            if (TextUtils.isEmpty(getAddress1()) || TextUtils.isEmpty(getAddress2())) {
                this.inputValid = false;
            } else {
                ((PaymentActivity) getActivity()).setAddress(getAddress1(),getAddress2());
            }
        }

        // Matches the test in onCreateView, so emailEdit exists whenever this branch runs.
        if (preferences.getString("Member_id",null) == null) {

            // An empty email only clears the flag, with no colour change or toast.
            if (TextUtils.isEmpty(emailEdit.getText().toString())) {
                this.inputValid = false;

            } else {
                // A non-empty email must pass AppUtils.isValidEmail. A pass keeps the text blue
                // and hands the email to the activity; a fail turns it red, shows a short toast
                // and clears the flag.
                if (AppUtils.isValidEmail(emailEdit.getText().toString())) {
                    emailEdit.setTextColor(AppUtils.getColor(getActivity(), ColorIds.price_blue));
                    ((PaymentActivity) getActivity()).setEmail(emailEdit.getText().toString());
                } else {
                    emailEdit.setTextColor(Color.RED);
                    Toast.makeText(getActivity(), "Please check Email field", Toast.LENGTH_SHORT).show();
                    this.inputValid = false;
                }
            }
        }

        // The final result picks which pair of activity calls runs: show the preview and mark the
        // section checked, or refresh the preview and mark the section as an error.
        if (this.inputValid) {
            ((PaymentActivity) getActivity()).showPersonalPreviewFields();
            ((PaymentActivity)getActivity()).setPersonalInfoChecked();
        } else {
            ((PaymentActivity) getActivity()).refreshPersonalPreview();
            ((PaymentActivity)getActivity()).setPersonalInfoError(getActivity());
        }
        // The same value stays in inputValid for later reads through getInputValid.
        return this.inputValid;
    }

    /**
     * These getters dereference edit fields that exist only when their group was shown; getEmail
     * is the only getter with a null check.
     */
    public String getAddress1() {
        return address1Edit.getText().toString();
    }

    public String getAddress2() {
        return address2Edit.getText().toString();
    }

    public String getFirstName() {
        return firstNameEdit.getText().toString();
    }

    public String getSurname() {
        return surnameEdit.getText().toString();
    }

    public String getPhone() {
        return phoneEdit.getText().toString();
    }
}
