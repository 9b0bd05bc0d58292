/*
 * Shows the contact entries of one navigation menu section and opens the matching app or screen
 * when a row is tapped. The caller sets the section index with setSelectedPosition before the
 * activity is created; onActivityCreated then pulls the menu, contents, action map and colors from
 * the static App holders, resolves the section title and installs ContactListAdapter and the click
 * handler. Each row position maps through contents to a key, and the action map gives that key's
 * type and value, which choose the intent. The index is saved as "mPos" and restored only if none
 * was set.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenbetix.como.library.App;

import java.util.List;

public class ContactListFragment extends Fragment {

    public NavigationMenu sectionList;
    public ListView listView = null;
    /**
     * -1 means no section is chosen; while it stays -1 onActivityCreated installs neither adapter
     * nor click listener and the list stays empty.
     */
    public int selectedPosition = -1;
    public AppConfig themeColors;
    public FormFieldMap contactDetails;
    public Contents contents;
    public String sectionTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout root is cast straight to ListView, so contact_list must have a
        // ListView as its root.
        listView = (ListView) inflater.inflate(R.layout.contact_list, container, false);
        listView.setBackgroundResource(android.R.color.white);
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A saved index is used only when setSelectedPosition has not already set one, so a value
        // from the caller wins over the restored one.
        if(savedInstanceState != null){
            if(selectedPosition == -1)
                selectedPosition = savedInstanceState.getInt("mPos");
        }

        if(selectedPosition!=-1){

            themeColors = App.appConfig;
            contactDetails = App.actions;
            contents = App.contents;
            sectionList = App.menu;
            // All data comes from static App holders. sectionTitle is the key for every later
            // lookup in contents.
            sectionTitle = sectionList.getContent(selectedPosition);

            listView.setAdapter(new ContactListAdapter());

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id) {
                    // The click can arrive after the fragment is detached, when getActivity()
                    // returns null and no intent can be started.
                    if (getActivity() == null)
                        return;

                    // Row position picks a key within the section, and that key selects both the
                    // action type and its value; a type with no matching case does nothing.
                    String rowKey = contents.getKey(sectionTitle, position);
                    String rowType = contactDetails.getType(rowKey);

                    switch (rowType) {
                        case "defaultPhoneClient":
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // package query keeps startActivity from throwing
                            // ActivityNotFoundException on devices with no dialer.
                            Uri number = Uri.parse("tel:"
                                    + contactDetails.getValue(rowKey));
                            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                            PackageManager pm = getActivity().getPackageManager();
                            List<ResolveInfo> callAppsList = pm.queryIntentActivities(
                                    callIntent, 0);
                            if (callAppsList.size() > 0) { // Check if intent is supported
                                startActivity(callIntent);      //If phone exists to call
                            }
                            break;
                        case "facebookClient":
                            String facebook_id = contactDetails
                                    .getValue(rowKey);
                            Uri uri = Uri.parse(facebook_id);
                            // The profile address is wrapped into the app's own scheme and locked
                            // to its package; if that app is missing the launch throws and the
                            // catch opens the raw value with ACTION_VIEW instead.
                            Intent facebookIntent = new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(
                                    "fb://facewebmodal/f?href=" + uri));
                            facebookIntent
                                    .setPackage("com.facebook.katana");
                            try {
                                startActivity(facebookIntent);
                            } catch (Exception e) {
                                // Open URL in browser
                                facebookIntent = new Intent();
                                facebookIntent.setAction(Intent.ACTION_VIEW);
                                facebookIntent.setData(Uri.parse(facebook_id));
                                startActivity(facebookIntent);
                            }
                            break;
                        case "instagramClient":
                            String instagram_id = contactDetails
                                    .getValue(rowKey);
                            // replaceAll treats its first argument as a regular expression, so the
                            // dots match any character; values without that https prefix pass
                            // through unchanged. The rewritten address goes to the app package,
                            // the original one to the fallback.
                            Uri uri2 = Uri.parse(instagram_id
                                    .replaceAll("https://instagram.com/",
                                            "http://instagram.com/_u/"));
                            Intent instagramIntent = new Intent(
                                    Intent.ACTION_VIEW, uri2);
                            instagramIntent
                                    .setPackage("com.instagram.android");
                            try {
                                startActivity(instagramIntent);
                            } catch (Exception e) {
                                // Open URL in browser
                                instagramIntent = new Intent();
                                instagramIntent.setAction(Intent.ACTION_VIEW);
                                instagramIntent.setData(Uri.parse(instagram_id));
                                startActivity(instagramIntent);
                            }
                            break;
                        case "whatsappClient":

                            try {
                                // The value becomes an smsto: address sent to the messaging app's
                                // package through a chooser with an empty title; any failure is
                                // only logged.
                                String sendSMSTo = "smsto:"
                                        + contactDetails.getValue(rowKey);
                                Intent smsIntent = new Intent(
                                        Intent.ACTION_SENDTO, Uri.parse(sendSMSTo));
                                smsIntent.setPackage("com.whatsapp");
                                startActivity(Intent.createChooser(smsIntent, ""));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "defaultEmailClient":
                            String my_email = contactDetails
                                    .getValue(rowKey);
                            // message/rfc822 narrows the chooser to email apps; the recipient is
                            // the row value and subject and body are fixed texts. With no app to
                            // handle it the user sees a toast.
                            final Intent emailIntent = new Intent(
                                    android.content.Intent.ACTION_SEND);
                            emailIntent.setType("message/rfc822");
                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                                    new String[]{my_email});
                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                                    "subject of email");
                            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                                    "body of email");
                            try {
                                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(
                                        getActivity(),
                                        "There are no email clients installed.",
                                        Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case "webView":
                            // The value is loaded as a page in a WebPageFragment with the header
                            // font and header colors from the theme; the hosting activity must
                            // implement NavigationHost to show it.
                            WebPageFragment page = WebPageFragment.newInstance(
                                    contactDetails.getValue(rowKey), themeColors.getColor("Header_Font"), themeColors.getColor("Header"));
                            NavigationHost host = (NavigationHost) getActivity();
                            if (host != null)
                                host.showFragment(true, page, 0);
                            break;
                        case "lineClient":
                            String urlStr = "line://ti/p/~" + contactDetails.getValue(rowKey);
                            try {
                                AppUtils.logWebAction("sendText", urlStr);
                                Intent i = Intent.parseUri(urlStr, Intent.URI_INTENT_SCHEME);
                                startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public class ContactListAdapter extends BaseAdapter {

        public int getCount() {
            // The count comes from the section's item list, so contents and sectionTitle must be
            // set before the adapter is attached, which onActivityCreated does.
            return contents.get(sectionTitle).getItems().size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            final String iconName;

            // convertView is reused when given, so icon, title, font and color are all set again
            // on each call.
            if (row == null) {
                final LayoutInflater inflater = getActivity()
                        .getLayoutInflater();
                row = inflater.inflate(R.layout.contact_row, parent, false);
            }

            ImageView imageView = (ImageView)row.findViewById(R.id.row_icon);
            iconName = contents.getIcon(sectionTitle, position);
            AppUtils.logWebAction("uri", iconName);
            // The icon is looked up by name among the app's drawables; getIdentifier returns 0
            // when no drawable has that name.
            int resID = getResources().getIdentifier(iconName, "drawable",  getActivity().getPackageName());
            imageView.setImageResource(resID);
            TextView textView = (TextView) row.findViewById(R.id.row_title);
            textView.setText(contents.getTitle(sectionTitle, position));
            textView.setTypeface(App.typeface);
            textView.setTextColor(themeColors.getColor("Font_main"));
            return row;
        }
    }

    /**
     * Must be called before onActivityCreated for the section to be shown; later calls do not
     * reload the list.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "mPos" for the restore in onActivityCreated.
        outState.putInt("mPos", selectedPosition);
    }
}
