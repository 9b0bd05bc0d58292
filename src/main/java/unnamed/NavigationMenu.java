/*
 * Parses a JSON array of menu entries into NavigationItem objects and sorts each into before-login
 * and after-login lists. It raises a flag when an item's action maps, through FormFieldMap, to a
 * video, news, album or product view. The menu and its items can be written to and rebuilt from a
 * Parcel, where write and read order must match field by field. The index-based getters read from
 * the full items list.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationMenu implements Parcelable {

	/**
	 * Despite its name, the JSON constructor stores the largest section value seen here, not a
	 * count of distinct sections; it stays 0 if no entry has a positive section.
	 */
	public int sectionCount = 0;//number of sections
	public boolean hasAfterLoginItems = false;//flag of has after login menu items
	public boolean hasAlbum = false;//flag of has album view
	public boolean hasNews = false;//flag of has news view
	public boolean hasVideo = false;//flag of has video view
	public boolean hasProduct = false;//flag of has product view
	/**
	 * The JSON constructor sets this to originalMode, the parcel constructor restores it, and
	 * setMode replaces it.
	 */
	public String mode;

	public static String originalMode = "Original";
	public static String beforeMode = "Before";
	public static String afterMode = "After";


	/**
	 * Holds every parsed entry in input order; an entry flagged for both login states also appears
	 * in both lists below, as the same object.
	 */
	public ArrayList<NavigationItem> items;//all navigation item
	public ArrayList<NavigationItem> afterLoginItems;//navigation item after login
	public ArrayList<NavigationItem> beforeLoginItems;//navigation item before login

	/**
	 * Returns 0 because no file descriptors are written to the parcel.
	 */
	public int describeContents() {
		return 0;
	}

	public void setMode(String mode)
	{
		this.mode = mode;
	}

	// The creator the system looks up by name to read a menu back from a parcel.
	public static final Parcelable.Creator<NavigationMenu> CREATOR =
		new Parcelable.Creator<NavigationMenu>() {
			@Override
			public NavigationMenu createFromParcel(Parcel in) {
				return new NavigationMenu(in);
			}

			@Override
			public NavigationMenu[] newArray(int size) {
				return new NavigationMenu[size];
			}
		};

	/**
	 * Read order must mirror writeToParcel exactly: count, three lists, five flag bytes, then
	 * mode.
	 */
	public NavigationMenu(Parcel in) {
		sectionCount = in.readInt();
		items = in.createTypedArrayList(NavigationItem.CREATOR);
		afterLoginItems = in.createTypedArrayList(NavigationItem.CREATOR);
		beforeLoginItems = in.createTypedArrayList(NavigationItem.CREATOR);
		hasAlbum = in.readByte() != 0;
		hasNews = in.readByte() != 0;
		hasVideo = in.readByte() != 0;
		hasProduct = in.readByte() != 0;
		hasAfterLoginItems = in.readByte() != 0;
		mode = in.readString();

	}

	/**
	 * Missing or JSON-null keys leave the item's defaults: null strings, section 0 and both login
	 * flags false. A non-object element, or a value that cannot be coerced, throws JSONException
	 * and aborts the whole parse.
	 */
	public NavigationMenu(JSONArray array,FormFieldMap formFieldMap) throws JSONException {
		//Initialize all item to default
		sectionCount = 0;

		hasAfterLoginItems = false;
		hasAlbum = false;
		hasNews = false;
		hasVideo = false;
		hasProduct = false;

		//length of array
		int length = array.length();

		//Initial all list
		items = new ArrayList<NavigationItem>();
		afterLoginItems = new ArrayList<NavigationItem>();
		beforeLoginItems = new ArrayList<NavigationItem>();
		sectionCount = 0;
		mode = originalMode;
		//Loop all items in JSONArray
		for (int i = 0; i < length; i++) {

			JSONObject object = array.getJSONObject(i);

			NavigationItem item = new NavigationItem();

			//Extract elements inside JSONObject
			if (!object.isNull("content")) {
				item.setContent(object.getString("content"));
			}
			if (!object.isNull("name")) {
				item.setName( object.getString("name"));
			}

			if (!object.isNull("icon")) {
				item.setIcon( object.getString("icon"));
			}

			if (!object.isNull("action")) {
				item.setAction( object.getString("action"));

				// Only entries with an action are looked up; a null view name, or any name other
				// than the four below, sets no flag.
				String viewName = formFieldMap.getView(  item.getAction() );
				if ( viewName != null ) {

					if (viewName.equals("videoView")) {
						hasVideo = true;
					} else if (viewName.equals("newsView")) {
						hasNews = true;
					} else if (viewName.equals("albumView")) {
						hasAlbum = true;
					} else if (viewName.equals("productView")) {
						hasProduct = true;
					}
				}
			}

			if (!object.isNull("section")) {
				item.setSection( object.getInt("section"));
				// Example: sections 1, 3, 2 leave sectionCount at 3; negative values never raise
				// it above its starting 0.
				if( object.getInt("section") > sectionCount)
					sectionCount = object.getInt("section");
			}

			if (!object.isNull("beforeLogin")) {
				item.setBeforeLogin( object.getBoolean("beforeLogin"));
			}

			if (!object.isNull("afterLogin")) {
				item.setAfterLogin( object.getBoolean("afterLogin"));
			}

			// An item with neither flag true goes only into items.
			if ( item.beforeLogin ) {
				beforeLoginItems.add(item);
			}
			if (item.afterLogin) {
				afterLoginItems.add(item);
			}
			items.add(item);
		}
		if( afterLoginItems.size() >0 )
		{
			hasAfterLoginItems = true;
		}

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeTypedList writes a marker for a null list, and createTypedArrayList reads that back
		// as null, so a null list round-trips as null.
		dest.writeInt(sectionCount);
		dest.writeTypedList(items);
		dest.writeTypedList(afterLoginItems);
		dest.writeTypedList(beforeLoginItems);
		dest.writeByte((byte) ( hasAlbum ? 1 : 0 ));
		dest.writeByte((byte) ( hasNews? 1 : 0 ));
		dest.writeByte((byte) ( hasVideo ? 1 : 0 ));
		dest.writeByte((byte) ( hasProduct? 1 : 0 ));
		dest.writeByte((byte) ( hasAfterLoginItems? 1 : 0 ));
		dest.writeString( mode );
	}


	/**
	 * The index is into items; an out-of-range index throws IndexOutOfBoundsException from
	 * ArrayList.get.
	 */
	public int getSection( int index ){
		return items.get(index).getSection();
	}


	/**
	 * inner class of navigation item
	 *
	 */
	public static class NavigationItem implements Parcelable
	{
		public String content;//content of item
		public String name;//name of item
		public String icon;//icon of item
		public String action;//action
		public int section;//section number
		public boolean beforeLogin = false ;//true will add before login
		public boolean afterLogin= false;//true will add after login


        public NavigationItem(){
        	
        }
        
        public void setSection(int section)
        {
        	this.section = section;
        }
        
        public void setAction(String action)
        {
        	this.action = action;
        }
        
        public void setAfterLogin(boolean afterLogin)
        {
        	this.afterLogin = afterLogin;
        }
        
        public void setContent(String content)
        {
        	this.content = content;
        }
        
        public void setBeforeLogin(boolean beforeLogin)
        {
        	this.beforeLogin = beforeLogin;
        }
        
        public void setIcon(String icon)
        {
        	this.icon = icon;
        }
        
		public int getSection()
		{
			return section;
		}
		public void setName(String name)
		{
			this.name = name;
		}
		public String getAction()
		{
			return action;
		}
		public String getContent()
		{
			return content;
		}
		public String getIcon()
		{
			return icon;
		}
		public String getName()
		{
			return name;
		}
		
		
        @Override
        public int describeContents() {
            return 0;
        }

        public static Creator<NavigationItem> CREATOR = new Creator<NavigationItem>() {
            @Override
            public NavigationItem createFromParcel(Parcel in) {
                return new NavigationItem(in);
            }

            @Override
            public NavigationItem[] newArray(int size) {
                return new NavigationItem[size];
            }
        };

        /**
         * Reads in the same order writeToParcel writes: four strings, the section int, then
         * beforeLogin and afterLogin as single bytes.
         */
        public NavigationItem(Parcel in) {
            content = in.readString();
            name = in.readString();
            icon = in.readString();
            action = in.readString();
            section = in.readInt();
            beforeLogin = in.readByte() != 0;
            afterLogin = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(content);
            dest.writeString(name);
            dest.writeString(icon);
            dest.writeString(action);
            dest.writeInt(section);
            // Each boolean travels as one byte, 1 for true and 0 for false; the reader treats any
            // non-zero byte as true.
            dest.writeByte((byte) (beforeLogin ? 1 : 0 ));
            dest.writeByte((byte) (afterLogin ? 1 : 0 ));
        }
        
	}

	/**
	 * Every index accessor goes through items, so indexes follow the JSON array order, not the
	 * order of the before- or after-login lists.
	 */
	public String getAction( int index ) { return items.get(index).getAction(); }
    public String getContent( int index ) { return items.get(index).getContent();    }
    public String getIcon( int index ) { return items.get(index).getIcon();
    }
    public ArrayList<NavigationItem> getAfterLoginItems() {
        return afterLoginItems;
    }

    /**
     * Replaces only items; the login lists, flags and sectionCount keep the values computed from
     * the original JSON, while getItemCount now reports the new list's size.
     */
    public void setItems(ArrayList<NavigationItem> items) {
        this.items = items;
    }

    public String getName( int index )  {
        return items.get(index).getName();
    }
    public ArrayList<NavigationItem> getBeforeLoginItems() {
       return beforeLoginItems;
    }
    public int getItemCount() {
        return items.size();
    }
}
