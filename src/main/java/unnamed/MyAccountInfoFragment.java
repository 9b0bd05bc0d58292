/*
 * Fragment that shows and edits the member's account details (name, gender, birth date, height,
 * weight, email) kept in SharedPreferences. onCreate opens the preferences, onCreateView inflates
 * the rows and builds the date picker, and onActivityCreated fills the fields from preferences and
 * wires the row taps. It must run in that order, because each step uses fields the previous one
 * set. The toolbar save item starts a SaveAccountInfoTask. Its onResult callback writes the fields
 * back to preferences and asks the listener to refresh. Gender taps are committed to preferences
 * immediately, separately from the save.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.zenbetix.como.library.App;

import java.util.Calendar;

public class MyAccountInfoFragment extends ToolbarFragment implements BooleanCallback {
    
	/**
	 * refreshProfile is called after every successful save, so this must be set through
	 * setListener before a save completes.
	 */
	public AccountSelectListener listener;
	public DatePickerDialog datePicker;
	/**
	 * Zero marks an unset part. Every value that comes from the picker is at least 1 after
	 * conversion, so the save check rejects any zero.
	 */
	public int birthYear = 0, birthMonth = 0, birthDay = 0;
	public Calendar calendar;
	/**
	 * Holds the gender that the next tap on the gender row will select: true means that tap picks
	 * male, false means it picks female.
	 */
	public boolean male = true;
	/**
	 * Assigned in onCreate. All account values are stored as strings under the Member_* keys.
	 */
	public SharedPreferences preferences;
	public View rootView;
	public PercentRelativeLayout nameLayout, genderLayout, birthLayout, heightLayout, weightLayout, emailLayout;
	public AppConfig appConfig;
	/**
	 * Kept so onDestroyView can cancel a save that is still pending.
	 */
	public SaveAccountInfoTask saveTask;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(LayoutIds.m_general_my_accountinfo_view, container, false);
		nameLayout = (PercentRelativeLayout)rootView.findViewById(ViewIds.user_name);
		genderLayout = (PercentRelativeLayout)rootView.findViewById(ViewIds.user_gender);
		birthLayout = (PercentRelativeLayout)rootView.findViewById(ViewIds.user_birth);
		heightLayout = (PercentRelativeLayout)rootView.findViewById(ViewIds.user_height);
		weightLayout = (PercentRelativeLayout)rootView.findViewById(ViewIds.user_weight);
		emailLayout = (PercentRelativeLayout)rootView.findViewById(ViewIds.user_email);
		// Read once when the view is created, so the picker opens at today's date rather than at
		// the stored birth date.
		calendar = Calendar.getInstance();
        datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

	    		birthYear = year;
	    		// DatePicker months are zero-based. Choosing January 15, 2000 gives monthOfYear 0,
	    		// so birthMonth becomes 1 and the text reads 2000年1月15日.
	    		birthMonth = monthOfYear + 1;
	    		birthDay = dayOfMonth;
	    		((TextView)birthLayout.findViewById(ViewIds.user_birth_edit)).setText(birthYear + "年" + birthMonth + "月" + birthDay + "日");	
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// Tapping the date text opens the picker, as does tapping the whole birth row wired in
		// onActivityCreated.
		birthLayout.findViewById(ViewIds.user_birth_edit).setOnClickListener(new ThrottledClickListener() {
			
			@Override
			public void onThrottledClick(View v) {

				datePicker.show();
			}
		});
		
		return rootView;
	}
	
    public final void setupToolbar(View view, String title) {
    	Toolbar toolbar;
        (toolbar = (Toolbar) view.findViewById(ViewIds.toolbar)).inflateMenu(MenuIds.main_single_icon);
        // The menu's talk item is reused as the save action and given the system save icon.
        toolbar.getMenu().findItem(ViewIds.talk).setIcon(android.R.drawable.ic_menu_save);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
 
		@Override
        public boolean onMenuItemClick(MenuItem menuItem) {
        	if (menuItem.getItemId() == ViewIds.talk) {
        		// Name, a full birth date, height and weight are required. Email is not checked,
        		// and gender is taken from preferences without validation, so it is an empty
        		// string if no gender was ever tapped.
        		if (!((EditText)rootView.findViewById(ViewIds.user_name_edit)).getText().toString().isEmpty() &&
        				birthYear != 0 && birthMonth != 0 && birthDay != 0 &&
        				!((EditText)rootView.findViewById(ViewIds.user_height_edit)).getText().toString().isEmpty() &&
        				!((EditText)rootView.findViewById(ViewIds.user_weight_edit)).getText().toString().isEmpty()) {
            		// Field values are read at click time. Passing this fragment as the callback
            		// routes the outcome to onResult.
            		saveTask = new SaveAccountInfoTask(getActivity(), MyAccountInfoFragment.this, ((EditText)rootView.findViewById(ViewIds.user_name_edit)).getText().toString(), 
            				preferences.getString("Member_Gender", ""), birthYear, birthMonth, birthDay,
            				((EditText)rootView.findViewById(ViewIds.user_height_edit)).getText().toString(), ((EditText)rootView.findViewById(ViewIds.user_weight_edit)).getText().toString(),
            				((EditText)rootView.findViewById(ViewIds.user_email_edit)).getText().toString());
            		saveTask.execute();
        		}
        		else
            		Toast.makeText(getActivity(), "Please fill in all fields", Toast.LENGTH_LONG).show();
        	}
        	// Every menu click is reported as handled, including items other than save.
        	return true;
        	}
        });
    }
    
    @Override
    public void onResult(Boolean result) {
    	// Only a true result persists anything. A false result changes nothing and shows no
    	// message.
    	if (result) {
        	
			Toast.makeText(getActivity(), "Info saved", Toast.LENGTH_LONG).show();
	    	SharedPreferences.Editor editor = preferences.edit();
	    	// Gender is not written here because the gender taps already committed it.
	    	editor.putString("Member_Name", ((EditText)rootView.findViewById(ViewIds.user_name_edit)).getText().toString());
	    	editor.putString("Member_birth_year", String.valueOf(birthYear));
	    	editor.putString("Member_birth_month", String.valueOf(birthMonth));
	    	editor.putString("Member_birth_day", String.valueOf(birthDay));
	    	editor.putString("Member_Height", ((EditText)rootView.findViewById(ViewIds.user_height_edit)).getText().toString());
	    	editor.putString("Member_Weight", ((EditText)rootView.findViewById(ViewIds.user_weight_edit)).getText().toString());
	    	editor.putString("Member_Email", ((EditText)rootView.findViewById(ViewIds.user_email_edit)).getText().toString());
	    	// commit writes synchronously, so the values are stored before the listener refreshes
	    	// below.
	    	editor.commit();
	    	listener.refreshProfile();		
    	}
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the fragment is restored from saved state it closes itself through a back press and
        // returns early. In that case none of the fields or listeners below are set up.
        if (savedInstanceState != null) {
            getActivity().onBackPressed();
            return;
        }

        appConfig = App.appConfig;
        // Themes the toolbar first, then installs the save menu on it.
        applyThemeToToolbar(rootView, appConfig, title);
        setupToolbar(rootView, title);        
        
        ((EditText)nameLayout.findViewById(ViewIds.user_name_edit)).setText(preferences.getString("Member_Name", ""));
        // The name, height, weight and email rows all follow this pattern: focus the row, then
        // force the soft keyboard up for the view that now holds focus.
        nameLayout.setOnClickListener(new ThrottledClickListener() {
			
			@Override
			public void onThrottledClick(View v) {
			    nameLayout.requestFocus();
	            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.showSoftInput(v.findFocus(), InputMethodManager.SHOW_FORCED);				
			}
		});
        genderLayout.setOnClickListener(new ThrottledClickListener() {
			
			@Override
			public void onThrottledClick(View v) {
    			// Hides any open keyboard before toggling, so it does not stay up over the gender
    			// choice.
    			View view = getActivity().getCurrentFocus();
    			if (view != null) {  
    			    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    			    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    			}						
				
				// With male true, this tap highlights and stores male and flips the flag to false.
				// The next tap then takes the else branch and selects female.
				if (male) {
            		((TextView)genderLayout.findViewById(ViewIds.male_text)).setTextColor(ContextCompat.getColor(getActivity(), ColorIds.text_reformabit));
            		((TextView)genderLayout.findViewById(ViewIds.male_text)).setTypeface(null, Typeface.BOLD);
            		((TextView)genderLayout.findViewById(ViewIds.female_text)).setTextColor(ContextCompat.getColor(getActivity(), ColorIds.black));
            		((TextView)genderLayout.findViewById(ViewIds.female_text)).setTypeface(null, Typeface.NORMAL);
        			SharedPreferences.Editor editor = preferences.edit();
        	    	editor.putString("Member_Gender", "male");
        	    	editor.commit();
        	    	male = !male;
				}
				else {
            		((TextView)genderLayout.findViewById(ViewIds.female_text)).setTextColor(ContextCompat.getColor(getActivity(), ColorIds.text_reformabit));
            		((TextView)genderLayout.findViewById(ViewIds.female_text)).setTypeface(null, Typeface.BOLD);
            		((TextView)genderLayout.findViewById(ViewIds.male_text)).setTextColor(ContextCompat.getColor(getActivity(), ColorIds.black));
            		((TextView)genderLayout.findViewById(ViewIds.male_text)).setTypeface(null, Typeface.NORMAL);
        			SharedPreferences.Editor editor = preferences.edit();	
        	    	editor.putString("Member_Gender", "female");
        	    	editor.commit();
        	    	male = !male;
				}
			}
		});
        birthLayout.setOnClickListener(new ThrottledClickListener() {
			
			@Override
			public void onThrottledClick(View v) {
    			View view = getActivity().getCurrentFocus();
    			if (view != null) {  
    			    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    			    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    			}
    			datePicker.show();
			}
		});
        heightLayout.setOnClickListener(new ThrottledClickListener() {
			
			@Override
			public void onThrottledClick(View v) {
			    heightLayout.requestFocus();
	            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.showSoftInput(v.findFocus(), InputMethodManager.SHOW_FORCED);				
			}
		});
        weightLayout.setOnClickListener(new ThrottledClickListener() {
			
			@Override
			public void onThrottledClick(View v) {
			    weightLayout.requestFocus();
	            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.showSoftInput(v.findFocus(), InputMethodManager.SHOW_FORCED);				
			}
		});
        emailLayout.setOnClickListener(new ThrottledClickListener() {
			
			@Override
			public void onThrottledClick(View v) {
			    emailLayout.requestFocus();
	            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	            imm.showSoftInput(v.findFocus(), InputMethodManager.SHOW_FORCED);				
			}
		});
        // Sets the starting highlight from the stored gender. A stored male sets the flag to
        // false. Anything else, including an empty value, highlights female and leaves the flag
        // true, so the first row tap selects male.
        if (preferences.getString("Member_Gender", "").equals("male")) {
    		((TextView)genderLayout.findViewById(ViewIds.male_text)).setTextColor(ContextCompat.getColor(getActivity(), ColorIds.text_reformabit));
    		((TextView)genderLayout.findViewById(ViewIds.female_text)).setTextColor(ContextCompat.getColor(getActivity(), ColorIds.black));
    		male = false;
        }
        else {
    		((TextView)genderLayout.findViewById(ViewIds.female_text)).setTextColor(ContextCompat.getColor(getActivity(), ColorIds.text_reformabit));
    		((TextView)genderLayout.findViewById(ViewIds.male_text)).setTextColor(ContextCompat.getColor(getActivity(), ColorIds.black));    	
        }
        // A tap on a label selects that gender directly and sets the flag to the opposite gender,
        // keeping the row toggle consistent with the new choice.
        genderLayout.findViewById(ViewIds.male_text).setOnClickListener(new ThrottledClickListener() {
			
			@Override
			public void onThrottledClick(View v) {
        		((TextView)genderLayout.findViewById(ViewIds.male_text)).setTextColor(ContextCompat.getColor(getActivity(), ColorIds.text_reformabit));
        		((TextView)genderLayout.findViewById(ViewIds.male_text)).setTypeface(null, Typeface.BOLD);
        		((TextView)genderLayout.findViewById(ViewIds.female_text)).setTextColor(ContextCompat.getColor(getActivity(), ColorIds.black));
        		((TextView)genderLayout.findViewById(ViewIds.female_text)).setTypeface(null, Typeface.NORMAL);
    			SharedPreferences.Editor editor = preferences.edit();
    	    	editor.putString("Member_Gender", "male");
    	    	editor.commit();
    	    	male = false;				
			}
		});
        genderLayout.findViewById(ViewIds.female_text).setOnClickListener(new ThrottledClickListener() {
			
			@Override
			public void onThrottledClick(View v) {
        		((TextView)genderLayout.findViewById(ViewIds.female_text)).setTextColor(ContextCompat.getColor(getActivity(), ColorIds.text_reformabit));
        		((TextView)genderLayout.findViewById(ViewIds.female_text)).setTypeface(null, Typeface.BOLD);
        		((TextView)genderLayout.findViewById(ViewIds.male_text)).setTextColor(ContextCompat.getColor(getActivity(), ColorIds.black));	
        		((TextView)genderLayout.findViewById(ViewIds.male_text)).setTypeface(null, Typeface.NORMAL);
    			SharedPreferences.Editor editor = preferences.edit();	
    	    	editor.putString("Member_Gender", "female");
    	    	editor.commit();
    	    	male = true;				
			}
		});
        // onResult stores these as decimal strings. A missing key falls back to "0", which the
        // check below treats as unset.
        birthYear = Integer.parseInt(preferences.getString("Member_birth_year", "0"));
        birthMonth = Integer.parseInt(preferences.getString("Member_birth_month", "0"));
        birthDay = Integer.parseInt(preferences.getString("Member_birth_day", "0"));

        // If any part is zero, an empty date template is shown instead of a date.
        if (birthYear == 0 || birthMonth == 0 || birthDay == 0)
			((TextView)birthLayout.findViewById(ViewIds.user_birth_edit)).setText("    年  月  日");
		else
			((TextView)birthLayout.findViewById(ViewIds.user_birth_edit)).setText(birthYear + "年" + birthMonth + "月" + birthDay + "日");
        ((EditText)heightLayout.findViewById(ViewIds.user_height_edit)).setText(preferences.getString("Member_Height", ""));
        ((EditText)weightLayout.findViewById(ViewIds.user_weight_edit)).setText(preferences.getString("Member_Weight", ""));
        ((EditText)emailLayout.findViewById(ViewIds.user_email_edit)).setText(preferences.getString("Member_Email", ""));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window rather than resizing it when the keyboard opens over the
        // lower fields.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The preferences file name comes from a string resource, so this fragment shares that
        // file with any code that uses the same resource.
        preferences = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY),
                Context.MODE_PRIVATE);
    }
    
    @Override
    public void onPause() {
        super.onPause();
		// Hides the keyboard if a view still holds focus when the fragment pauses.
		View view = getActivity().getCurrentFocus();
		if (view != null) {  
		    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
    }
    
    @Override
    public void onDestroyView() {

    	super.onDestroyView();
    	// Dismissing the picker keeps it from outliving the view it writes its date into.
    	datePicker.dismiss();
    	if (saveTask != null) {
    		// Clearing the reference after cancelling means a recreated view starts with no stale
    		// task.
    		saveTask.cancel(true);
    		saveTask = null;
    	}
    }
    
    public void setListener(AccountSelectListener listener) {
    	this.listener = listener;
    }
}
