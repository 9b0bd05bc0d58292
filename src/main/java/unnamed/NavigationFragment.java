/*
 * Builds a side navigation drawer from the global App menu and passes item clicks to the hosting
 * activity. onCreateView opens the preferences and creates four empty parallel lists.
 * onActivityCreated picks the before- or after-login menu from stored login flags when the menu
 * offers both. It adds one drawer item per menu entry from index 4 on and fills the lists so each
 * list index matches that item's drawer identifier. The lists feed an ActionPagerAdapter, whose
 * createFragment builds the page for a clicked identifier. The built drawer's slider is attached
 * inside rootView, and onSaveInstanceState stores the drawer's state.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import com.zenbetix.como.library.App;
import com.dralevan.SecondStage.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the navigation drawer. actionTypes, viewTypes, contents and names are parallel lists indexed by
 * drawer identifier and handed to ActionPagerAdapter.
 */
public class NavigationFragment extends Fragment {

	public DrawerStateManager drawer;
	public SharedPreferences preferences;
	/**
	 * Built after the lists are filled. Each item click asks it for the fragment matching the
	 * item's drawer identifier.
	 */
	public ActionPagerAdapter navAdapter;
	/**
	 * Bundle key under which newInstance stores the title argument.
	 */
	public static String titleKey = "title";
	public List<String> names;
	public List<String> actionTypes;
	public List<String> viewTypes;
	public List<String> contents;
	/**
	 * Replaced with the hosting activity on every drawer click, so a listener set through
	 * setNavigationListener lasts only until the next click.
	 */
	public NavigationHost navigationListener;
	public View rootView;


	/**
	 * These static accessors let the anonymous click listener read and replace navigationListener.
	 */
	public static NavigationHost getNavigationListener(NavigationFragment fragment){return fragment.navigationListener;}
	
	public static NavigationHost assignNavigationListener(NavigationFragment fragment, NavigationHost listener){
		fragment.navigationListener = listener;
		return listener;
	}
	
	public static NavigationFragment newInstance(final String title) {
		final NavigationFragment pane = new NavigationFragment();
		// Pass the title to the fragment
		final Bundle bundle = new Bundle();
		bundle.putString(titleKey, title);
		pane.setArguments(bundle);
		return pane;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The lists are recreated on every view creation; onActivityCreated appends to them, so they
		// must exist before onActivityCreated runs.
		preferences = getActivity().getSharedPreferences(getString(R.string.KEY), Context.MODE_PRIVATE);
		rootView = inflater.inflate(R.layout.fragment_simple_sample, container, false);
		actionTypes = new ArrayList<>();
		viewTypes = new ArrayList<>();
		contents = new ArrayList<>();
		names = new ArrayList<>();

		return rootView;
	}

	public void setNavigationListener(NavigationHost listener) {
		this.navigationListener = listener;
	}


	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Create the drawer
		final DrawerConfig builder = new DrawerConfig();
		builder.withActivity(getActivity());
		builder.withFullscreen(false);
		// The slider background uses Navi_Bg, the same color each drawer item uses as its
		// background.
		builder.withSliderBackgroundColor(App.appConfig.getColor("Navi_Bg"));

		String headerFontColor = App.appConfig.getColorString("Header_Font");
		StringBuilder colorBuilder = new StringBuilder(headerFontColor);
		colorBuilder.insert(1, "80");
		Color.parseColor(colorBuilder.toString());

		AppUtils.logWebAction("LEFT_DRAWER_MODE","body");

		// The app id selects both the outer and the inner flavor branches below.
		final String current_flavor = AppUtils.getAppIdFromContext(getActivity());

		// No menu items are added for this flavor
		switch (current_flavor) {
		case "com.zenbetix.sports.reformabit":
			// Leaves all four lists empty, so the adapter receives empty lists and the drawer has
			// no items.
			break;

		default:
			// Only a menu with after-login items chooses between the before- and after-login sets.
			// Otherwise the menu's current items are used unchanged.
			if(App.menu.hasAfterLoginItems){

				switch (current_flavor) {
				case "com.zenbetix.retailcompany.hkshopcom":
					int[] tabIcons;
					// Counts as logged in when FB_Login equals haveProfileTag and
					// Fb_plus_Member_login is true, or when the separate member-login flag is
					// true.
					if(
							(preferences.getString("FB_Login",App.noTokenTag).equals(App.haveProfileTag) && preferences.getBoolean("Fb_plus_Member_login",false))
							|| preferences.getBoolean("HKShop_Member_login",false)){
						AppUtils.logWebAction("MainActivity", "AfterLogin");

						// setMode and setItems change the shared App.menu, so getItemCount and
						// every getter in the loop below read the set chosen here.
						App.menu.setMode(App.menu.afterMode);
						App.menu.setItems(App.menu.getAfterLoginItems());
						// The member and guest icon arrays hold resource ids and are chosen by the
						// same login test.
						tabIcons = MainActivity.memberTabIcons;
					}else{
						AppUtils.logWebAction("MainActivity", "BeforeLogin");
						App.menu.setMode(App.menu.beforeMode);
						App.menu.setItems(App.menu.getBeforeLoginItems());
						tabIcons = MainActivity.guestTabIcons;
					}

					// Four empty placeholders fill indices 0 to 3, which get no drawer item, so
					// each list index equals the identifier given below. For example, a 7-item
					// menu yields identifiers 4, 5 and 6, all lists hold 7 entries, and
					// names.get(5) is item 5's name.
					for (int i = 0; i<4; i++) {
						actionTypes.add("");
						viewTypes.add("");
						contents.add("");
						names.add("");
					}
					// Items start at index 4, so a menu of 4 or fewer items adds no drawer items.
					for (int i = 4; i < App.menu.getItemCount(); i++) {
						App.menu.getIcon(i);
						String name = App.menu.getName(i);

						// The icon is taken from tabIcons one past the item index, so item 4 uses
						// tabIcons[5]. The array therefore needs at least getItemCount() + 1
						// entries.
						builder.addDrawerItems(new ColoredDrawerItem().withName(App.translations.translate(AppUtils.getLanguage(preferences), name)).withTypeface(App.typeface)
								.withTextColor(App.appConfig.getColor("Font_Navi_List"))
								.withDescriptionTextColor(App.appConfig.getColor("Font_Navi_List"))
								.withIcon(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), tabIcons[i + 1])))
								.withSelectedColor(App.appConfig.getColor("Font_Navi_List")).withEnabled(true)
								.withBackgroundColor(App.appConfig.getColor("Navi_Bg")).withIdentifier(i));

						// App.actions maps the item's action key to a type and a view. Each of the
						// four lists grows by one per item, which keeps them aligned.
						String action = App.menu.getAction(i);
						actionTypes.add(App.actions.getType(action));
						viewTypes.add(App.actions.getView(action));
						contents.add(App.menu.getContent(i));
						names.add(App.menu.getName(i));
					}
					break;
				default:

					// Uses the same login test and menu switch as the branch above, but these
					// flavors decode icons from App.icons instead of choosing an icon array.
					if(
							(preferences.getString("FB_Login",App.noTokenTag).equals(App.haveProfileTag) && preferences.getBoolean("Fb_plus_Member_login",false))
							|| preferences.getBoolean("HKShop_Member_login",false)){
						AppUtils.logWebAction("MainActivity", "AfterLogin");

						App.menu.setMode(App.menu.afterMode);
						App.menu.setItems(App.menu.getAfterLoginItems());
					}else{
						AppUtils.logWebAction("MainActivity", "BeforeLogin");
						App.menu.setMode(App.menu.beforeMode);
						App.menu.setItems(App.menu.getBeforeLoginItems());
					}

					// The same four placeholders keep each list index equal to its drawer
					// identifier.
					for (int i = 0; i<4; i++) {
						actionTypes.add("");
						viewTypes.add("");
						contents.add("");
						names.add("");
					}
					for (int i = 4; i < App.menu.getItemCount(); i++) {
						String iconKey = App.menu.getIcon(i);
						String name = App.menu.getName(i);
						// Malformed Base64 throws
						// IllegalArgumentException, and undecodable image bytes make
						// decodeByteArray return null.
						byte[] icon = Base64.decode(App.icons.getImage(iconKey), Base64.DEFAULT);

						// Identifier i is the value the click listener later passes to
						// createFragment and to showFragment.
						builder.addDrawerItems(
								new ColoredDrawerItem().withName(App.translations.translate(AppUtils.getLanguage(preferences), name)).withTypeface(App.typeface).withTextColor(
								App.appConfig.getColor("Font_Navi_List")).withDescriptionTextColor(
								App.appConfig.getColor("Font_Navi_List")).withIcon(new BitmapDrawable(
										getResources(), BitmapFactory.decodeByteArray(icon, 0, icon.length))).withSelectedColor(
								App.appConfig.getColor("Font_Navi_List")).withEnabled(true).withBackgroundColor(
								App.appConfig.getColor("Navi_Bg")).withIdentifier(i));

						String action = App.menu.getAction(i);
						actionTypes.add(App.actions.getType(action));
						viewTypes.add(App.actions.getView(action));
						contents.add(App.menu.getContent(i));
						names.add(App.menu.getName(i));
					}
					break;
				}


			}else{
				// Here the placeholders are added once, before the flavor switch. The branches
				// above add them after choosing the menu set.
				for (int i = 0; i<4; i++) {
					actionTypes.add("");
					viewTypes.add("");
					contents.add("");
					names.add("");
				}
				switch (current_flavor) {
				case "com.zenbetix.retailcompany.hkshopcom":
					// Iterates the menu as it currently stands, since this branch never calls
					// setItems.
					for(int i = 4; i<App.menu.getItemCount(); i++){
						App.menu.getIcon(i);
						String name = App.menu.getName(i);

						// Unlike the after-login branch, the icon here comes from memberTabIcons
						// at index i with no offset.
						builder.addDrawerItems(new ColoredDrawerItem().withName(App.translations.translate(AppUtils.getLanguage(preferences), name)).withTypeface(App.typeface)
								.withTextColor(App.appConfig.getColor("Font_Navi_List"))
								.withDescriptionTextColor(App.appConfig.getColor("Font_Navi_List"))
								.withIcon(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), MainActivity.memberTabIcons[i])))
								.withSelectedColor(App.appConfig.getColor("Font_Navi_List")).withEnabled(true)
								.withBackgroundColor(App.appConfig.getColor("Navi_Bg")).withIdentifier(i));


						String action = App.menu.getAction(i);
						actionTypes.add(App.actions.getType(action));
						viewTypes.add(App.actions.getView(action));
						contents.add(App.menu.getContent(i));
						names.add(App.menu.getName(i));
					}
					break;
				default:

					for (int i = 4; i < App.menu.getItemCount(); i++) {
						String iconKey = App.menu.getIcon(i);
						String name = App.menu.getName(i);
						// Same Base64 decode as in the after-login default branch, so it fails the
						// same way on bad data.
						byte[] icon = Base64.decode(App.icons.getImage(iconKey), Base64.DEFAULT);

						builder.addDrawerItems(
								new ColoredDrawerItem().withName(App.translations.translate(AppUtils.getLanguage(preferences), name)).withTypeface(App.typeface).withTextColor(
								App.appConfig.getColor("Font_Navi_List")).withDescriptionTextColor(
								App.appConfig.getColor("Font_Navi_List")).withIcon(new BitmapDrawable(
										getResources(), BitmapFactory.decodeByteArray(icon, 0, icon.length))).withSelectedColor(
								App.appConfig.getColor("Font_Navi_List")).withEnabled(true).withBackgroundColor(
								App.appConfig.getColor("Navi_Bg")).withIdentifier(i));

						String action = App.menu.getAction(i);
						actionTypes.add(App.actions.getType(action));
						viewTypes.add(App.actions.getView(action));
						contents.add(App.menu.getContent(i));
						names.add(App.menu.getName(i));
					}
					
					break;
				}


			}
			break;
		}

		// Created only after the switch has filled the lists. It also receives the global config,
		// translations, contents, menu, languages and action tables from App.
		navAdapter = new ActionPagerAdapter(getActivity(),preferences,AppUtils.getAppIdFromContext(getActivity()), getActivity().getSupportFragmentManager(), actionTypes, viewTypes, contents, names, App.appConfig, App.translations, App.contents, App.menu, App.languages, App.actions, App.adminMode, App.apiUrl, App.appId);

		AppUtils.logWebAction("LEFT_DRAWER_MODE","onClick");	
			
		builder.withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener(){

			@Override
			public boolean onItemClick(View view,
					int position, IDrawerItem drawerItem) {
				// Casts the hosting activity on every click, so an activity that does not
				// implement NavigationHost throws ClassCastException here.
				assignNavigationListener(NavigationFragment.this, (NavigationHost)NavigationFragment.this.getActivity());
				if(drawerItem!=null) {
					// Identifier 999 opens a web page fragment colored with the header colors,
					// passed with true and position 0, instead of an adapter page.
					if(drawerItem.getIdentifier()==999) {
						WebPageFragment webFragment = WebPageFragment.newInstance("https://www.vendor.example/hk/", App.appConfig.getColor("Header_Font"),App.appConfig.getColor("Header"));
						if(getNavigationListener(NavigationFragment.this)!=null){
							getNavigationListener(NavigationFragment.this).showFragment(true,webFragment, 0);
						}
					} else{
						// Before showing a page, clears the back stack unless the bottom entry
						// names the registration screen.
						if(NavigationFragment.this.getActivity().getSupportFragmentManager().getBackStackEntryCount()>0){
							String backEntry = NavigationFragment.this.getActivity().getSupportFragmentManager().getBackStackEntryAt(0).getName();
							AppUtils.logWebAction("fmfmfmfm", backEntry);
							// Checks whether RegisterFragment's simple name contains the entry
							// name. An entry named "Register" therefore also matches, and the
							// click shows nothing.
							if(RegisterFragment.class.getSimpleName().contains(backEntry)){
								return false;
							}
							// popBackStack only enqueues a pop, so the count re-read in the loop
							// condition stays unchanged. One pop is queued for each entry present.
							for(int i =0; i<NavigationFragment.this.getActivity().getSupportFragmentManager().getBackStackEntryCount();i++){
								NavigationFragment.this.getActivity().getSupportFragmentManager().popBackStack();
							}
						}
						if(getNavigationListener(NavigationFragment.this)!=null){									
							// The long identifier is cast to int and used both to build the page
							// and as its position.
							getNavigationListener(NavigationFragment.this).showFragment(false,navAdapter.createFragment((int)drawerItem.getIdentifier()), (int)drawerItem.getIdentifier());										
						}				
					}
				}

				return false;
			}
			
			
		});
		
		// Receives the same bundle that onSaveInstanceState later fills through drawer.saveInstanceState.
		builder.withSavedInstance(savedInstanceState);
	
		
		// Build the drawer
		drawer = builder.buildView();
		// Leaves no item selected once the drawer is built.
		drawer.deselect();
		// Needs rootView from onCreateView; the slider is attached into its R.id.rootView
		// container.
		ViewGroup root  = rootView.findViewById(R.id.rootView);
		View slider = drawer.getSlider();
		root.addView(slider);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * drawer is set only by onActivityCreated, so this throws if it has not run.
	 */
	@Override
	public void onSaveInstanceState(final Bundle savedInstanceState) {
		// Add the drawer to the save state
		drawer.saveInstanceState(savedInstanceState);

		super.onSaveInstanceState(savedInstanceState);
	}

}
