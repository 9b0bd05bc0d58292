/*
 * Builds a map of form fields, keyed by name, from a JSON object whose entries each hold optional
 * type, view and value strings. The constructor walks the object's key names, copies each non-null
 * string into a new FormField and stores it under that name. The getters then look a field up by
 * name. They return an empty string when the name has no entry, but null when the entry exists and
 * lacks that attribute.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FormFieldMap extends HashMap<String, FormFieldMap.FormField> {

    public FormFieldMap(JSONObject formFieldMapData) throws JSONException {
        // Set before the loop because getCount bounds it; it equals the number of top-level keys
        // in the JSON object.
        count = formFieldMapData.length();
        for (int i = 0; i < getCount(); i++)
        {
            // Index i walks the names() array, so each key is visited once and becomes one map
            // entry.
            String name = (String) formFieldMapData.names().get(i);
            JSONObject tempFormFieldData = formFieldMapData.getJSONObject(name);

            FormField tempFormField = new FormField();

            // isNull is true for both an absent key and a JSON null, so either case leaves the
            // attribute null.
            if (!tempFormFieldData.isNull("type")) {
                tempFormField.setType(tempFormFieldData.getString("type"));
            }

            if (!tempFormFieldData.isNull("view")) {
                tempFormField.setView(tempFormFieldData.getString("view"));
            }

            if (!tempFormFieldData.isNull("value")) {
                tempFormField.setValue(tempFormFieldData.getString("value"));
            }



            this.put(name, tempFormField);
        }
    }

    public int count = 0;

    public final int getCount() {
        return this.count == 0 ? 0 : this.count;
    }

    public String getType(String name) {
        try {
            // A missing name makes get return null and the call throw, which the catch turns into
            // an empty string.
            return this.get(name).getType();
        } catch (NullPointerException e) {
            return "";
        }
    }

    public String getValue(String name) {
        try {
            return this.get(name).getValue();
        } catch (NullPointerException e) {
            return "";
        }
    }

    public String getView(String name) {
        try {
            return this.get(name).getView();
        } catch (NullPointerException e) {
            return "";
        }
    }

    /**
     * An inner, non-static class, so each FormField holds a reference to the map that created it.
     */
    public class FormField implements Serializable{
        public String type;
        public String view;
        public String value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getView() {
            return view;
        }

        public void setView(String view) {
            this.view = view;
        }
    }

}
