package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The products of the app grouped by section name, parsed from the "data" array of the back-end's
 * getProductList answer: [{"name": section, "products": [product, ...]}, ...].
 */
public class ProductList {
    public LinkedHashMap<String, ArrayList<ProductModel.Product>> sections = new LinkedHashMap<>();

    public ProductList(JSONArray data) throws JSONException {
        for (int i = 0; i < data.length(); i++) {
            JSONObject section = data.getJSONObject(i);
            ArrayList<ProductModel.Product> products = new ArrayList<>();
            JSONArray array = section.getJSONArray("products");
            for (int j = 0; j < array.length(); j++) products.add(new ProductModel.Product(array.getJSONObject(j)));
            sections.put(section.getString("name"), products);
        }
    }

    /** The products of one section; an unknown section has none. */
    public ArrayList<ProductModel.Product> getSectionItems(String sectionName) {
        ArrayList<ProductModel.Product> items = sections.get(sectionName);
        return items == null ? new ArrayList<ProductModel.Product>() : items;
    }
}
